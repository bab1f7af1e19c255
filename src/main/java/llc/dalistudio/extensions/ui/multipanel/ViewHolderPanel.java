package llc.dalistudio.extensions.ui.multipanel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;

/**
 * Panel lifecycle on a view holder: DETACHED to ATTACHED to DETACHED. navigateTo is only legal
 * while ATTACHED, and out-of-order calls throw.
 */
public abstract class ViewHolderPanel extends RecyclerView.ViewHolder implements IPanel {
    private PanelState _state = PanelState.DETACHED;

    public ViewHolderPanel(View itemView) {
        super(itemView);
    }

    @Override
    public void attach(IPanelHost panelHost, int[] indexPath) {

        // A panel can be attached again after it has been detached
        if (_state != PanelState.DETACHED) {
            throw new IllegalStateException();
        }

        // Updated before onAttached, so the callback may already navigate.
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

        // Updated before onDetached, so the callback may re-attach.
        _state = PanelState.DETACHED;
        onDetached();
    }


    // Called once the panel is attached; implementers may keep the panel host
    protected abstract void onAttached(IPanelHost panelHost, int[] indexPath);

    // Called for every navigation; transitions is null when the navigation is not animated
    protected abstract void onNavigate(int[] indexPath, ITransitionOrchestrator transitions);

    protected abstract void onDetached();
}
