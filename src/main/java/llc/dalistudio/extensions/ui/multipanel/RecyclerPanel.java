/*
 * A RecyclerView base that enforces the panel lifecycle: attach is accepted only while DETACHED,
 * navigateTo and detach only while ATTACHED, and each throws IllegalStateException otherwise.
 * After the state check and change, control passes to the abstract onAttached, onNavigate or
 * onDetached hook, so a detached panel can be attached again.
 */
package llc.dalistudio.extensions.ui.multipanel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;

public abstract class RecyclerPanel extends RecyclerView implements IPanel {
    private PanelState _state = PanelState.DETACHED;

    public RecyclerPanel(Context context) {
        super(context);
    }

    public RecyclerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Subclasses call this before a configuration change; it throws while ATTACHED, since only
     * DETACHED and CONFIGURING allow changes.
     */
    protected final void makeConfigurationChange() {
        if (_state != null && !_state.canChangeConfiguration) {
            throw new IllegalStateException();
        }
    }


    @Override
    public void attach(IPanelHost panelHost, int[] indexPath) {
        // A panel can be attached again after it has been detached
        if (_state != PanelState.DETACHED) {
            throw new IllegalStateException();
        }

        // The state is set before onAttached, so a hook that calls navigateTo or detach passes
        // their checks.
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

        // Marked DETACHED before onDetached runs, so a second detach from the hook throws while
        // attach succeeds.
        _state = PanelState.DETACHED;
        onDetached();
    }


    // Called once the panel is attached; implementers may keep the panel host
    protected abstract void onAttached(IPanelHost panelHost, int[] indexPath);

    // Called for every navigation; transitions is null when the navigation is not animated
    protected abstract void onNavigate(int[] indexPath, ITransitionOrchestrator transitions);

    /**
     * Called after the panel is marked DETACHED.
     */
    protected abstract void onDetached();
}
