/*
 * A frame panel that turns user interaction for its subtree on or off from one entry of the
 * navigation index path. On attach and on every navigation, the entry at the configured state
 * offset is read; 0 enables interaction and any other value disables it. Disabling blocks
 * descendant focus, clears the current focus and stops touch events from reaching children.
 */
package llc.dalistudio.extensions.ui.multipanel.drawer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import llc.dalistudio.extensions.android.R;
import llc.dalistudio.extensions.ui.animation.ITransitionCoordinator;
import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;
import llc.dalistudio.extensions.ui.animation.TransitionOrchestrator;
import llc.dalistudio.extensions.ui.multipanel.FrameLayoutPanel;
import llc.dalistudio.extensions.ui.multipanel.IPanelHost;

public class ContentPanel extends FrameLayoutPanel {
    /**
     * Index into the index path that holds this panel's state; the default of -1 must be replaced
     * through setStateOffset before attach or navigation, or decodeState indexes out of bounds.
     */
    private int _stateOffset = -1;
    private boolean _userInteractionEnabled = true;
    private int _transitionGroupID = 0;

    //region Java
    public ContentPanel(Context context) {
        super(context);
    }
    //endregion

    //region XML
    public ContentPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ContentPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public ContentPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ContentPanel, defStyleAttr, defStyleRes);
        {
            // When the attribute is absent, the current value (0) is kept as the fallback.
            _transitionGroupID = a.getResourceId(R.styleable.ContentPanel_transitionGroupID, _transitionGroupID);
        }
        // The TypedArray must be recycled once its values have been read.
        a.recycle();
    }
    //endregion

    //region OPTIONS AND INITIALIZATION

    public void setStateOffset(int stateOffset) {
        makeConfigurationChange();
        _stateOffset = stateOffset;
    }

    @Override
    protected void onDetached() {
    }

    @Override
    protected void onAttached(IPanelHost host, int[] indexPath) {
        // Attach applies the state directly, with no coordinator.
        boolean state = decodeState(indexPath);
        presentNavigationTransition(state, null);
    }

    @Override
    protected void onNavigate(int[] indexPath, ITransitionOrchestrator orchestrator) {
        boolean state = decodeState(indexPath);
        ITransitionCoordinator coordinator = TransitionOrchestrator.getTransitionCoordinator(orchestrator, _transitionGroupID);
        presentNavigationTransition(state, coordinator);
    }

    private boolean decodeState(int[] indexPath) {
        // Example: path {2, 0, 1} with offset 1 reads 0, so interaction is enabled; with offset 2
        // it reads 1 and interaction is disabled.
        return indexPath[_stateOffset] == 0;
    }

    //endregion

    //region STATE

    private void presentNavigationTransition(boolean state, ITransitionCoordinator coordinator) {
        setUserInteractionEnabled(state);
    }

    private void setUserInteractionEnabled(boolean enabled) {
        // Focus policy and focus are touched only when the flag actually changes, so repeated
        // navigations to the same state do nothing.
        if (_userInteractionEnabled != enabled) {
            _userInteractionEnabled = enabled;
            super.setDescendantFocusability(enabled ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
            // Blocking descendant focusability alone does not take focus away from a child that
            // already holds it, so focus is cleared explicitly.
            if (!enabled)
                clearFocus();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The short-circuit skips the superclass dispatch while disabled, so children never see
        // the event and false is returned.
        return _userInteractionEnabled && super.dispatchTouchEvent(ev);
    }

    //endregion

}
