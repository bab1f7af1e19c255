/*
 * Caches max and progress and pushes both into a progress bar on attach, while the setters update
 * the bar at once if one is attached. Detach reads nothing back, so the cached values are those
 * last set through this binding.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;
import android.widget.ProgressBar;

public class ProgressBarBinding extends BaseViewBinding<ProgressBar>
{
	public ProgressBarBinding(boolean isRequired, int viewId)
	{
		super(isRequired, viewId);
	}

	/**
	 * Without this constructor max starts at 0, so setProgress(float) yields 0 until setMax is
	 * called.
	 */
	public ProgressBarBinding(boolean isRequired, int viewId, int max)
	{
		super(isRequired, viewId);
		_max = max;
	}

	public void setMax(int max)
	{
		if(_max != max)
		{
			_max = max;

			ProgressBar target = getTarget();
			if(target != null)
				target.setMax(_max);
		}
	}

	public int getMax()
	{
		return _max;
	}

	/**
	 * The ratio is scaled by the current cached max and truncated toward zero. For example, max
	 * 200 and ratio 0.337 give 67.4, which becomes 67. If both values change, set max first.
	 */
	public void setProgress(float progressRatio)
	{
		setProgress((int)(_max * progressRatio));
	}

	public void setProgress(int progress)
	{
		if(_progress != progress)
		{
			_progress = progress;

			ProgressBar target = getTarget();
			if(target != null)
				target.setProgress(_progress);
		}
	}

	public int getProgress()
	{
		return _progress;
	}

	@Override
	protected ProgressBar onAttach(View view)
	{
		// A view of another type is not configured, and null is returned.
		if(view instanceof  ProgressBar)
		{
			ProgressBar target = (ProgressBar)view;
			target.setMax(_max);
			target.setProgress(_progress);
			return target;
		}

		return null;
	}

	@Override
	protected void onDetach(ProgressBar view)
	{

	}

	private int _max, _progress;
}
