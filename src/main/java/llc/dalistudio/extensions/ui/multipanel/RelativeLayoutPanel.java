/*
 * A RelativeLayout base that keeps the same lifecycle rules as the other panel bases: attach only
 * from DETACHED, navigateTo and detach only from ATTACHED, each throwing IllegalStateException
 * otherwise. Each entry point updates the state first and then calls its abstract hook, so
 * subclasses supply only the onAttached, onNavigate and onDetached behaviour. Detaching returns
 * the panel to DETACHED, so it may be attached again later.
 */
package llc.dalistudio.extensions.ui.multipanel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;

public abstract class RelativeLayoutPanel extends RelativeLayout implements IPanel {
    private PanelState _state = PanelState.DETACHED;

    public RelativeLayoutPanel(Context context) {
        super(context);
    }

    public RelativeLayoutPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RelativeLayoutPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Throws while the panel is ATTACHED, because that state's flag forbids configuration changes;
     * while DETACHED the call passes.
     */
    protected final void makeConfigurationChange() {
        if (!_state.canChangeConfiguration) {
            throw new IllegalStateException();
        }
    }

    @Override
    public void attach(IPanelHost panelHost, int[] indexPath) {
        // A panel can be attached again after it has been detached
        if (_state != PanelState.DETACHED) {
            throw new IllegalStateException();
        }

        // Setting ATTACHED before the hook lets onAttached navigate or detach the panel at once.
        _state = PanelState.ATTACHED;

        onAttached(panelHost, indexPath);
    }

    @Override
    public void navigateTo(int[] indexPath, ITransitionOrchestrator transitions) {
        if (_state != PanelState.ATTACHED) {
            throw new IllegalStateException();
        }

        onNavigate(indexPath, transitions);
    }

    @Override
    public void detach() {
        if (_state != PanelState.ATTACHED) {
            throw new IllegalStateException();
        }

        // The state changes before onDetached, so the hook sees the panel as DETACHED and may
        // reattach it.
        _state = PanelState.DETACHED;
        onDetached();
    }


    // Called once the panel is attached; implementers may keep the panel host
    protected abstract void onAttached(IPanelHost panelHost, int[] indexPath);

    // Called for every navigation; transitions is null when the navigation is not animated
    protected abstract void onNavigate(int[] indexPath, ITransitionOrchestrator transitions);

    /**
     * Runs once per successful detach, after the state is already DETACHED.
     */
    protected abstract void onDetached();
}
