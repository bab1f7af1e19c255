/*
 * Cross-fades two direct children, a background view and a content view, according to the value at
 * this panel's state offset in each navigated index path. When the panel is attached, onAttached
 * finds both children by ID and makes them transparent. Each navigation then works out target
 * alphas. It either applies them at once or hands the single reused Animator to the transition
 * coordinator of the panel's group, which moves both alphas from their current values.
 * setStateOffset must run before any navigation, while the panel state still allows configuration
 * changes.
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
 * This panel is controlled by the value of its state. It cross fades between a
 * semi-transparent background view ({@code R.id.preview_background}), and a
 * separate content view ({@code R.id.preview_content}), as the panel's state
 * changes.
 *
 * <dl>
 * <dt><code>app:transitionGroupID</code></dt>
 * <dd>The transition group ID associated with this panel (default: 0).</dd>
 * </dl>
 *
 */
public class ContentPreviewPanel extends FrameLayoutPanel {

	/**
	 * The background alpha levels for state values 0, 1, and 2.
	 *
	 * There are three levels of depth, from 0 to 2, with 0 being the weakest
	 * (most transparent) and 2 being strong (most opaque).
	 */
	private static float[] _backgroundAlphas = { 0f, 0.7f, 0.8f };

	/**
	 * Direct children found by ID in onAttached. Both must exist by then, because they are
	 * dereferenced with no null check.
	 */
	private View _backgroundView;
	private View _contentView;
	/**
	 * Position in the index path that is read on every navigation. The default -1 is out of range
	 * for any array, so setStateOffset must be called before the first navigation.
	 */
	private int _stateOffset = -1;
	/**
	 * Resource ID read from app:transitionGroupID. It chooses which coordinator of the
	 * orchestrator animates this panel.
	 */
	private int _transitionGroupID = 0;

	/**
	 * One presenter reused for every animated navigation. Each prepareTransition call overwrites
	 * the views, starts and deltas left by the previous one.
	 */
	private final Animator _animator = new Animator();

	public ContentPreviewPanel(Context context) {
		super(context);
	}

	public ContentPreviewPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0, 0);
	}

	public ContentPreviewPanel(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs, defStyleAttr, 0);
	}

	public ContentPreviewPanel(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs, defStyleAttr, defStyleRes);
	}

	private void init(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {

		// Reads the styled attribute and keeps the field's current value as the fallback when the
		// attribute is absent. recycle must come after the last read.
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.ContentPreviewPanel, defStyleAttr, defStyleRes);

		_transitionGroupID = a.getResourceId(
				R.styleable.ContentPreviewPanel_transitionGroupID,
				_transitionGroupID);

		a.recycle();
	}

	/**
	 * Sets the offset of the panel's state.
	 *
	 * @param stateOffset
	 *            The depth offset of the panel's state.
	 */
	public void setStateOffset(int stateOffset) {
		// Throws IllegalStateException unless the current panel state allows configuration
		// changes, so the offset is assigned only when that check passes.
		this.makeConfigurationChange();
		_stateOffset = stateOffset;
	}

	@Override
	protected void onAttached(IPanelHost host, int[] indexPath) {
		_backgroundView = findBackgroundView();
		_contentView = findContentView();

		// Both views start transparent, so the first animated navigation fades them in from zero.
		_backgroundView.setAlpha(0f);
		_contentView.setAlpha(0f);
	}

	private View findBackgroundView() {
		return this.findDirectChildWithID(R.id.preview_background);
	}

	private View findContentView() {
		return this.findDirectChildWithID(R.id.preview_content);
	}

	/**
	 * Scans immediate children only. A nested view with the same ID is not found, and null is
	 * returned when no child matches.
	 */
	private View findDirectChildWithID(int id) {

		final int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View v = this.getChildAt(i);
			if (v.getId() == id) {
				return v;
			}
		}

		return null;
	}

	@Override
	protected void onNavigate(int[] indexPath, ITransitionOrchestrator orch) {
		// Looks up the coordinator for this panel's transition group. A null result makes the
		// private overload set the alphas immediately.
		this.onNavigate(indexPath,
				TransitionOrchestrator.getTransitionCoordinator(orch,
						_transitionGroupID));
	}

	private void onNavigate(int[] newIndexPath,
			ITransitionCoordinator coordinator) {
		// Negative values clamp to 0 and values above 2 clamp to 2. For example, a path value of 1
		// gives a background of 1/2 = 0.5 and content of 1. A value of 5 gives background 1 and
		// content 0. A value of -1 gives 0 for both.
		int indexLevel = Math.max(0, newIndexPath[_stateOffset]);
		int stateZ = Math.min(2, indexLevel);
		int contentZ = Math.min(2, indexLevel);

		float newBgAlpha = stateZ / 2f;
		float newContentAlpha = (contentZ == 1) ? 1f : 0f;

		if (coordinator != null) {
			// The Animator takes the views' current alphas as its start values, so a transition
			// that begins mid-animation continues from what is on screen.
			_animator.prepareTransition(_backgroundView, newBgAlpha,
					_contentView, newContentAlpha);
			coordinator.animateAlongsideTransition(_animator);
		} else {
			_backgroundView.setAlpha(newBgAlpha);
			_contentView.setAlpha(newContentAlpha);
		}
	}

	@Override
	protected void onDetached() {
	}

	/**
	 * Interpolates both alphas linearly with progress as start + progress × (target − start). For
	 * example, going from 0.5 toward 1 at progress 0.4 gives 0.7.
	 */
	private static class Animator extends TransitionPresenter {

		private View _backgroundView;
		private float _backgroundAlphaStart;
		private float _backgroundAlphaDelta;

		private View _contentView;
		private float _contentAlphaStart;
		private float _contentAlphaDelta;

		public void prepareTransition(View backgroundView,
				float newBackgroundAlpha, View contentView,
				float newContentAlpha) {

			_backgroundView = backgroundView;
			_backgroundAlphaStart = backgroundView.getAlpha();
			_backgroundAlphaDelta = newBackgroundAlpha - _backgroundAlphaStart;

			_contentView = contentView;
			_contentAlphaStart = contentView.getAlpha();
			_contentAlphaDelta = newContentAlpha - _contentAlphaStart;
		}

		@Override
		protected void onBeginTransition(float progress) {
		}

		@Override
		protected void onPresentTransition(float progress) {

			_backgroundView.setAlpha(_backgroundAlphaStart
					+ progress * _backgroundAlphaDelta);
			_contentView.setAlpha(_contentAlphaStart + progress
					* _contentAlphaDelta);
		}

		@Override
		protected void onFinishTransition(float progress, boolean finalize) {
			// Finishing only applies the final progress value. If a transition ends below progress
			// 1, the views keep their intermediate alphas.
			this.onPresentTransition(progress);
		}
	}
}
