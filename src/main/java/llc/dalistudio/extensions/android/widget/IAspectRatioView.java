/*
 * Contract for views that are given a width and height pair through setAspectSize.
 */
package llc.dalistudio.extensions.android.widget;

public interface IAspectRatioView
{
    void setAspectSize(int width, int height);
}
