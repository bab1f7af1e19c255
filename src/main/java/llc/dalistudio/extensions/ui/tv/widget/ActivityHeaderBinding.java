package llc.dalistudio.extensions.ui.tv.widget;

import android.view.View;

import llc.dalistudio.extensions.mvo.views.ViewBinding;
import llc.dalistudio.extensions.ui.tv.app.IActivityHeader;

/**
 * Keeps the title so it can be pushed to whichever header attaches later.
 */
public class ActivityHeaderBinding extends ViewBinding {

    private CharSequence _title;

    private IActivityHeader _header;

    public ActivityHeaderBinding(boolean activated, int bindingLayoutResId) {
        super(activated, bindingLayoutResId);
    }

    public ActivityHeaderBinding(boolean activated, int bindingLayoutResId, int partitionId) {
        super(activated, bindingLayoutResId, partitionId);
    }

    public IActivityHeader getHeader() {
        return _header;
    }

    @Override
    protected View onAttach(View partitionView) {
        // Only views implementing IActivityHeader are accepted. Any other view gets null and is
        // not stored.
        if (partitionView instanceof IActivityHeader) {
            _header = (IActivityHeader) partitionView;
            // The stored title is applied on attach, even when it is null.
            _header.setTitle(_title);

            return super.onAttach(partitionView);
        }

        return null;
    }

    @Override
    protected void onDetach(View partitionView) {
        // After detach, setTitle only stores the value.
        _header = null;
        super.onDetach(partitionView);
    }

    public void setTitle(CharSequence title) {
        // Compares by reference. An equal text in a new instance is sent again; the same instance
        // is skipped.
        if (_title != title) {
            _title = title;

            if (_header != null) {
                _header.setTitle(_title);
            }
        }
    }
}
