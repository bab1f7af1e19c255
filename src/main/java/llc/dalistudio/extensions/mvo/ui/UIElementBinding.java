/*
 * Minimal contract for something that attaches to a UI root and later detaches.
 */
package llc.dalistudio.extensions.mvo.ui;

public interface UIElementBinding<UI>
{
    void attach(UI ui);
    void detach();
}
