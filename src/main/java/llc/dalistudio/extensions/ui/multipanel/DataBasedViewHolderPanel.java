/*
 * Holds back a subclass's data binding until the panel is attached to a host and setHaveData(true)
 * has been called, in whichever order these happen. _isDataAttached records that onAttachToData
 * has run without a matching onDetachFromData, and navigation reaches onNavigateTo only while it
 * is set. Losing either the host or the data calls onDetachFromData.
 */
package llc.dalistudio.extensions.ui.multipanel;

import android.view.View;

import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;

/**
 * Provides a base class for view holder panels that are connected to some
 * underlying data.
 *
 */
public abstract class DataBasedViewHolderPanel extends ViewHolderPanel {

	private IPanelHost _host;

	private boolean _haveData = false;

	private boolean _isDataAttached = false;

	/**
	 * Constructs a new instance for the specified view.
	 *
	 * @param viewHolder The view displayed by this panel.
	 */
	public DataBasedViewHolderPanel(View viewHolder) {
		super(viewHolder);
	}

	@Override
	protected final void onAttached(IPanelHost host, int[] indexPath) {

		_host = host;

		if (_haveData) {
			this.performAttachToData(indexPath);
		}
	}

	@Override
	protected final void onNavigate(int[] indexPath,
			ITransitionOrchestrator orch) {

		if (_isDataAttached) {
			this.onNavigateTo(indexPath, orch);
		}
	}

	@Override
	protected final void onDetached() {

		_host = null;

		if (_isDataAttached) {
			this.performDetachFromData();
		}
	}

	protected final IPanelHost getPanelHost() {
		return _host;
	}

	/**
	 * Repeated calls with the same value do nothing. If this becomes true while detached, only the
	 * flag is set, and binding happens in the next onAttached using that call's index path.
	 */
	protected final void setHaveData(boolean haveData) {

		if (_haveData != haveData) {

			_haveData = haveData;

			if (haveData) {
				final IPanelHost host = _host;
				if (host != null) {
					this.performAttachToData(host.peekIndexPath());
				}
			} else if (_isDataAttached) {
				this.performDetachFromData();
			}
		}
	}

	private void performAttachToData(int[] indexPath) {

		_isDataAttached = true;

		this.onAttachToData(indexPath);
	}

	private void performDetachFromData() {

		_isDataAttached = false;

		this.onDetachFromData();
	}

	protected abstract void onAttachToData(int[] indexPath);

	protected abstract void onDetachFromData();

	protected abstract void onNavigateTo(int[] indexPath,
			ITransitionOrchestrator orch);
}
