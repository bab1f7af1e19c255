/*
 * Adds peekTarget to a binding, exposing its currently attached target.
 */
package llc.dalistudio.extensions.mvo.ui;

public interface SingleUIElementBinding<UI, ViewType> extends UIElementBinding<UI>
{
    ViewType peekTarget();
}
