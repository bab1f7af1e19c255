/*
 * Shows and enables this image button only while the value at its state offset in the navigated
 * index path is 0, and otherwise sets it to GONE. On attach the host hands back a reserved index
 * path array. On each navigation the new level is compared with the presented one, and a change is
 * either applied at once or animated as an alpha fade through the group's transition coordinator.
 * A click copies the host's current path into the reserved array, overwrites the state-offset
 * entry and asks the host to navigate synchronously.
 */
package llc.dalistudio.extensions.ui.multipanel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import llc.dalistudio.extensions.android.R;
import llc.dalistudio.extensions.ui.animation.ITransitionCoordinator;
import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;
import llc.dalistudio.extensions.ui.animation.TransitionOrchestrator;
import llc.dalistudio.extensions.ui.animation.TransitionPresenter;

/**
 * Displays a drawer button when its target drawer panel does not have focus.
 *
 *
 * <dl>
 * <dt><code>app:transitionGroupID</code></dt>
 * <dd>The transition group ID associated with this panel (default: 0).</dd>
 * </dl>
 *
 */
public class DrawerExpandButtonPanel extends ImageButtonPanel implements
		MultiPanelFragment.ISingleStatePanel {

	private IPanelHost _host;
	private int _stateOffset = -1;
	/**
	 * Array reserved through the host in onAttached and reused on every click, so a click
	 * allocates no new path.
	 */
	private int[] _provisionalIndexPath;

	/**
	 * True while the button is presented as shown and enabled. transitionTo compares against it to
	 * skip levels that have not changed.
	 */
	private boolean _presentedLevel;

	private int _transitionGroupID = 0;
	private final Animator _animator = new Animator();

	public DrawerExpandButtonPanel(Context context) {
		super(context);
		init(context, null, 0);
	}

	public DrawerExpandButtonPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public DrawerExpandButtonPanel(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr) {

		this.setFocusable(false);

		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.DrawerExpandButtonPanel, defStyleAttr, 0);

		_transitionGroupID = a.getResourceId(
				R.styleable.DrawerExpandButtonPanel_transitionGroupID,
				_transitionGroupID);

		a.recycle();
	}

	/**
	 * Sets the offset of the panel's state.
	 *
	 * @param stateOffset
	 *            The depth offset of the panel's state.
	 */
	@Override
	public void setStateOffset(int stateOffset) {
		this.makeConfigurationChange();
		_stateOffset = stateOffset;
	}

	@Override
	protected void onAttached(IPanelHost host, int[] indexPath) {

		_host = host;
		// Passes in the array held so far so the host can reuse it; on the first attach the field
		// is still null. The returned reference must be kept, because clicks write into it.
		_provisionalIndexPath = host.updateProvisionalIndexPath(_provisionalIndexPath);

		final boolean newPresentedLevel = indexPathToLevel(indexPath);

		// Applied directly and without animation. _presentedLevel starts false, so going through
		// transitionTo would skip a hidden initial level and leave the view as it was inflated.
		this.performTransitionTo(newPresentedLevel, null);
	}

	@Override
	protected void onNavigate(int[] indexPath, ITransitionOrchestrator orch) {

		boolean newLevel = indexPathToLevel(indexPath);
		this.transitionTo(newLevel,
				TransitionOrchestrator.getTransitionCoordinator(orch,
						_transitionGroupID));
	}

	private boolean indexPathToLevel(int[] indexPath) {
		// Requires setStateOffset to have been called first. With the default -1 this index
		// throws.
		return indexPath[_stateOffset] == 0;
	}

	private void transitionTo(boolean newLevel, ITransitionCoordinator coordinator) {

		if (_presentedLevel != newLevel) {
			this.performTransitionTo(newLevel, coordinator);
		}
	}

	private void performTransitionTo(boolean newLevel, ITransitionCoordinator coordinator) {
		_presentedLevel = newLevel;
		if (coordinator != null) {
			_animator.prepareTransition(this, newLevel);
			coordinator.animateAlongsideTransition(_animator);
		} else {

			// Without a coordinator the change is immediate. Hiding leaves alpha untouched, and
			// showing resets it to 1 in case an earlier fade left it lower.
			this.setEnabled(newLevel);

			if (newLevel) {
				this.setAlpha(1f);
				this.setVisibility(VISIBLE);
			} else {
				this.setVisibility(GONE);
			}
		}
	}

	@Override
	public boolean performClick() {
		// Normal click handling runs first. Navigation is requested only while a host is attached.
		final boolean b = super.performClick();

		final IPanelHost host = _host;
		if (host != null) {

			// Set drawer to an open state.
			host.copyIndexPath(_provisionalIndexPath);
			// The copy just above keeps every other level equal to the host's current path, so
			// only this entry differs.
			_provisionalIndexPath[_stateOffset] = 65535;
			// Passing true asks the host to finish the change before returning.
			host.navigateTo(_provisionalIndexPath, true);
		}

		return b;
	}

	@Override
	protected void onDetached() {
		_host = null;
	}

	private static class Animator extends TransitionPresenter {

		private View _view;
		private float _alphaStart;
		private float _alphaDelta;
		private boolean _enable;

		public void prepareTransition(View view, boolean enabled) {
			_view = view;
			_alphaStart = view.getAlpha();
			_alphaDelta = (enabled ? 1f : 0f) - _alphaStart;
			_enable = enabled;
		}

		/**
		 * At the start the view is made visible so either fade can be seen. Its enabled state
		 * jumps straight to the target, so a button that is fading out stops responding at once.
		 */
		@Override
		protected void onBeginTransition(float progress) {

			_view.setEnabled(_enable);
			_view.setVisibility(VISIBLE);
		}

		@Override
		protected void onPresentTransition(float progress) {
			_view.setAlpha(_alphaStart + progress * _alphaDelta);
		}

		/**
		 * The finish ignores progress and finalize. A shown button snaps to alpha 1, and a hidden
		 * one becomes GONE at whatever alpha it had reached.
		 */
		@Override
		protected void onFinishTransition(float progress, boolean finalize) {
			if (_enable) {
				_view.setAlpha(1f);
			} else {
				_view.setVisibility(GONE);
			}
		}
	}
}
