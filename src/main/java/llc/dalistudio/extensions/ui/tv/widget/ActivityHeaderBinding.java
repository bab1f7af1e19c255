/*
 * Keeps a title for a bound view and forwards it to that view when the view implements
 * IActivityHeader, both on attach and whenever the title changes.
 */
package llc.dalistudio.extensions.ui.tv.widget;

import android.view.View;

import llc.dalistudio.extensions.mvo.views.ViewBinding;
import llc.dalistudio.extensions.ui.tv.app.IActivityHeader;

public class ActivityHeaderBinding extends ViewBinding {

    private CharSequence _title;

    private IActivityHeader _header;

    public ActivityHeaderBinding(boolean isRequired, int viewId) {
        super(isRequired, viewId);
    }

    public ActivityHeaderBinding(boolean isRequired, int viewId, int visibility) {
        super(isRequired, viewId, visibility);
    }

    public IActivityHeader getHeader() {
        return _header;
    }

    @Override
    protected View onAttach(View target) {
        // Other view types are rejected by returning null without calling the superclass attach.
        if (target instanceof IActivityHeader) {
            _header = (IActivityHeader) target;
            _header.setTitle(_title);

            return super.onAttach(target);
        }

        return null;
    }

    @Override
    protected void onDetach(View target) {
        _header = null;
        super.onDetach(target);
    }

    public void setTitle(CharSequence title) {
        // Compared by reference, so an equal title in a new object is still pushed again.
        if (_title != title) {
            _title = title;

            if (_header != null) {
                _header.setTitle(_title);
            }
        }
    }
}
