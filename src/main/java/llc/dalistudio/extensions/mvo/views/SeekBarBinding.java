/*
 * Stores max, progress, secondary progress and a change listener for a seek bar. While attached,
 * the bar holds the progress: the progress setters write only into the bar, and the fields are
 * refreshed at onDetach. onAttach sets max before progress because the bar clamps progress to its
 * max.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;
import android.widget.SeekBar;

public class SeekBarBinding extends BaseViewBinding<SeekBar>
{

	public SeekBarBinding(boolean isRequired, int viewId)
	{
		super(isRequired, viewId);
	}

	public SeekBarBinding(boolean isRequired, int viewId, SeekBar.OnSeekBarChangeListener onSeekBarChangeListener)
	{
		this(isRequired, viewId);
		_listener = onSeekBarChangeListener;
	}

	public SeekBarBinding(boolean isRequired, int viewId, int max)
	{
		this(isRequired, viewId);
		_max = max;
	}

	public SeekBarBinding(boolean isRequired, int viewId, int max, SeekBar.OnSeekBarChangeListener onSeekBarChangeListener)
	{
		this(isRequired, viewId);
		_max = max;
		_listener = onSeekBarChangeListener;
	}

	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener)
	{
		if(_listener != onSeekBarChangeListener)
		{
			_listener = onSeekBarChangeListener;

			SeekBar target = getTarget();
			if(target != null)
				target.setOnSeekBarChangeListener(_listener);
		}
	}

	public void setMax(int max)
	{
		if(_max != max)
		{
			_max = max;

			SeekBar target = getTarget();
			if(target != null)
				target.setMax(_max);
		}
	}

	public int getMax()
	{
		return _max;
	}

	public int getProgress()
	{
		SeekBar target = getTarget();
		if(target != null)
			return target.getProgress();

		return _progress;
	}

	/**
	 * While attached the cached field is left alone and is refreshed only at onDetach.
	 */
	public void setProgress(int progress)
	{
		SeekBar target = getTarget();
		if(target != null)
			target.setProgress(progress);
		else
			_progress = progress;
	}

	/**
	 * Divides by the cached max. For example, progress 16384 with the default max 65535 gives
	 * about 0.25. A max of 0 yields NaN or infinity, as float division does not throw.
	 */
	public float getNormalizedProgress()
	{
		return (float)getProgress() / _max;
	}

	public void setNormalizedProgress(float progressRatio)
	{
		// The result is truncated. For example, 0.5 * 65535 = 32767.5, which becomes 32767.
		setProgress((int)(progressRatio * _max));
	}

	public void setSecondaryProgress(int progress)
	{
		SeekBar target = getTarget();
		if(target != null)
			target.setSecondaryProgress(progress);
		else
			_secondaryProgress = progress;
	}

	/**
	 * The pressed state stands in for touch tracking, and the result is false while detached.
	 */
	public boolean isTrackingTouch()
	{
		SeekBar target = getTarget();
		if(target != null)
			return target.isPressed();

		return false;
	}

	@Override
	protected SeekBar onAttach(View view)
	{
		SeekBar target = null;
		if(view instanceof SeekBar)
		{
			target = (SeekBar)view;
			// Max is set first so the restored progress is not clamped by the bar's previous max.
			target.setMax(_max);
			target.setProgress(_progress);
			target.setSecondaryProgress(_secondaryProgress);
			target.setOnSeekBarChangeListener(_listener);
		}

		return target;
	}

	@Override
	protected void onDetach(SeekBar view)
	{
		// Both progress values are read before the listener is removed, so user drags persist
		// until the next attach.
		_progress = view.getProgress();
		_secondaryProgress = view.getSecondaryProgress();
		view.setOnSeekBarChangeListener(null);
	}

	/**
	 * This default applies unless a constructor or setMax supplies another max.
	 */
	private int _max = 65535;
	private int _progress = 0;
	private int _secondaryProgress = 0;
	private SeekBar.OnSeekBarChangeListener _listener;
}
