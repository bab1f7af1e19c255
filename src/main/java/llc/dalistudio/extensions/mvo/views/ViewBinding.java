/*
 * Keeps a visibility value for a view, pushing changes to the view when attached and applying the
 * stored value on attach. VisibilityAdapter drives that value from an observable boolean: it
 * subscribes in its constructor, applies the current value at once, and applies it again on each
 * change.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;

import llc.dalistudio.extensions.data.observable.IObservableBooleanValue;
import llc.dalistudio.extensions.data.observable.IObservableValue;

public class ViewBinding extends BaseViewBinding<View> {

    private int _visibility = View.VISIBLE;

    public ViewBinding(boolean isRequired, int viewId) {
        super(isRequired, viewId);
    }

    /**
     * visibility is one of the View visibility constants and is used until setVisibility changes
     * it.
     */
    public ViewBinding(boolean isRequired, int viewId, int visibility) {
        this(isRequired, viewId);
        _visibility = visibility;
    }

    public void setVisibility(int visibility) {
        if (_visibility != visibility) {
            _visibility = visibility;
            View v = getTarget();
            if (v != null)
                v.setVisibility(visibility);
        }
    }

    /**
     * Returns the stored value without reading the view.
     */
    public int getVisibility() {
        return _visibility;
    }

    @Override
    protected View onAttach(View target) {
        target.setVisibility(_visibility);
        return target;
    }

    @Override
    protected void onDetach(View target) {

    }

    /**
     * Maps true to trueVisibility and false to falseVisibility, which default to VISIBLE and GONE;
     * e.g. an observable reading false hides the view with GONE, so it takes no layout space.
     */
    public static class VisibilityAdapter implements IObservableValue.Observer<IObservableBooleanValue> {

        private final IObservableBooleanValue _visibility;
        private final ViewBinding _target;
        private final int _falseVisibility;
        private final int _trueVisibility;

        public VisibilityAdapter(IObservableBooleanValue visibility, ViewBinding target) {
            this(visibility, target, View.GONE);
        }

        public VisibilityAdapter(IObservableBooleanValue visibility, ViewBinding target, int falseVisibility) {
            this(visibility, target, falseVisibility, View.VISIBLE);
        }

        /**
         * apply runs last, once all fields are set, so the target starts in step with the
         * observable's current value.
         */
        public VisibilityAdapter(IObservableBooleanValue visibility, ViewBinding target, int falseVisibility, int trueVisibility) {
            _visibility = visibility;
            visibility.addObserver(this);
            _target = target;
            _falseVisibility = falseVisibility;
            _trueVisibility = trueVisibility;

            apply();
        }

        @Override
        public void onValueChanged(IObservableBooleanValue value) {
            apply();
        }

        private void apply() {
            _target.setVisibility(_visibility.get() ? _trueVisibility : _falseVisibility);
        }
    }
}
