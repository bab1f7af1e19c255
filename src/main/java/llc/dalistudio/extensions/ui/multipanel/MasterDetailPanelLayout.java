/*
 * Resizes the direct child with ID master according to the value at this layout's state offset in
 * each navigated index path. onAttached finds that child and collapses its width to 0. Each
 * navigation then computes a target width and either assigns it at once or animates it with a
 * ValueAnimator. If there is no such child, both steps do nothing. setStateOffset must be called
 * before navigation.
 */
package llc.dalistudio.extensions.ui.multipanel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import llc.dalistudio.extensions.android.R;
import llc.dalistudio.extensions.ui.animation.ITransitionOrchestrator;

public class MasterDetailPanelLayout extends LinearLayoutPanel {

	private View _masterView;
	private int _stateOffset = -1;

	public MasterDetailPanelLayout(Context context) {
		super(context);
	}

	public MasterDetailPanelLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MasterDetailPanelLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public MasterDetailPanelLayout(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Sets the offset of the panel's state.
	 *
	 * @param stateOffset
	 *            The depth offset of the panel's state.
	 */
	public void setStateOffset(int stateOffset) {
		this.makeConfigurationChange();
		_stateOffset = stateOffset;
	}

	@Override
	protected void onAttached(IPanelHost host, int[] indexPath) {
		_masterView = this.findMasterView();

		if (_masterView != null) {
			// The cast expects LinearLayout parameters, which a direct child of this layout has.
			// Calling setLayoutParams again makes the width change take effect in layout.
			LayoutParams layoutParams = (LayoutParams) _masterView
					.getLayoutParams();
			layoutParams.width = 0;
			_masterView.setLayoutParams(layoutParams);
		}
	}

	private View findMasterView() {

		final int childCount = this.getChildCount();
		for (int i = 0; i < childCount; i++) {
			final View v = this.getChildAt(i);
			if (v.getId() == R.id.master) {
				return v;
			}
		}

		return null;
	}

	@Override
	protected void onNavigate(int[] newIndexPath, ITransitionOrchestrator orch) {
		final View masterView = _masterView;
		if (masterView != null) {
			final LayoutParams lp = (LayoutParams) masterView
					.getLayoutParams();
			// Target width in pixels is the squared path value times 100. A value of 0 gives 0, 1
			// gives 100, 2 gives 400 and 3 gives 900.
			final int width = (int) (Math.pow(newIndexPath[_stateOffset], 2.0) * 100);

			if (orch != null) {
				// The orchestrator only decides between animated and immediate. The animator is
				// not passed to it, runs on its own default timing, and starts from the current
				// width.
				ValueAnimator valueAnimator = ValueAnimator.ofInt(lp.width,
						width);
				valueAnimator
						.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
							@Override
							public void onAnimationUpdate(
									ValueAnimator animation) {
								// Each frame writes the animated width into the shared params and
								// reapplies them to request a new layout.
								lp.width = (Integer) animation
										.getAnimatedValue();
								masterView.setLayoutParams(lp);
							}
						});
				valueAnimator.start();
			} else {
				lp.width = width;
				masterView.setLayoutParams(lp);
			}
		}
	}

	@Override
	protected void onDetached() {

	}
}
