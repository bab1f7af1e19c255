/*
 * Contract for a header view exposing its toolbar and a title setter.
 */
package llc.dalistudio.extensions.ui.tv.app;

import androidx.appcompat.widget.Toolbar;

public interface IActivityHeader {

    Toolbar getToolbar();

    void setTitle(CharSequence toolbar);
}
