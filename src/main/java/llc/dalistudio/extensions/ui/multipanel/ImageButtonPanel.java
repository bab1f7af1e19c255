/*
 * Image button base class whose PanelState field guards the panel lifecycle. attach is valid only
 * from DETACHED, while navigateTo and detach require ATTACHED, and a call out of order throws
 * IllegalStateException. Subclasses implement the hooks that accepted calls forward to.
 */
package llc.dalistudio.extensions.ui.multipanel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;

/**
 * Provides a base class for panels that are image buttons.
 *
 */
public abstract class ImageButtonPanel extends AppCompatImageButton implements
	IPanel {

	private PanelState _state = PanelState.DETACHED;

	public ImageButtonPanel(Context context) {
		super(context);
	}

	public ImageButtonPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageButtonPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Subclass setters call this, and it throws unless the current state's canChangeConfiguration
	 * flag allows changes.
	 */
	protected final void makeConfigurationChange() {
		if (!_state.canChangeConfiguration) {
			throw new IllegalStateException();
		}
	}

	@Override
	public void attach(IPanelHost host, int[] indexPath) {
		if (_state != PanelState.DETACHED) {
			throw new IllegalStateException();
		}

		// The state is set before onAttached runs, so the hook sees ATTACHED, and an exception in
		// the hook leaves the state changed.
		_state = PanelState.ATTACHED;
		this.onAttached(host, indexPath);
	}

	@Override
	public void navigateTo(int[] indexPath, ITransitionOrchestrator orch) {
		if (_state != PanelState.ATTACHED) {
			throw new IllegalStateException();
		}

		this.onNavigate(indexPath, orch);
	}

	@Override
	public void detach() {
		if (_state != PanelState.ATTACHED) {
			throw new IllegalStateException();
		}

		// DETACHED is set before onDetached, so a repeated detach throws.
		_state = PanelState.DETACHED;
		this.onDetached();
	}

	protected abstract void onAttached(IPanelHost host, int[] indexPath);

	protected abstract void onNavigate(int[] indexPath,
			ITransitionOrchestrator orch);

	protected abstract void onDetached();
}
