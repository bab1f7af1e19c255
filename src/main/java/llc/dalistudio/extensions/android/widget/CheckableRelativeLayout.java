/*
 * A RelativeLayout that implements Checkable. Its checked flag is published as android
 * state_checked in the view's drawable state, and any change made through setChecked or toggle
 * refreshes that state so backgrounds that depend on it redraw.
 */
package llc.dalistudio.extensions.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable
{
	// ----
	private static final int[] CHECKED_STATE_SET = {
			android.R.attr.state_checked
	};

	// ----
	private boolean _checked = false;

	// ----
	public CheckableRelativeLayout(Context context)
	{
		super(context);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// ----
	@Override
	public void setChecked(boolean checked)
	{
		// The drawable state is refreshed only when the flag actually changes.
		if(_checked != checked)
		{
			_checked = checked;
			refreshDrawableState();
		}
	}

	// ----
	@Override
	public boolean isChecked()
	{
		return _checked;
	}

	// ----
	@Override
	public void toggle()
	{
		setChecked(!_checked);
	}

	// ----
	@Override
	public int[] onCreateDrawableState(int extraSpace)
	{
		// The extra slot holds state_checked when it is merged into the states super returns.
		// Without it, the merge would have no room to write.
		final int[] states = super.onCreateDrawableState(extraSpace + 1);

		if(_checked)
		{
			mergeDrawableStates(states, CHECKED_STATE_SET);
		}

		return states;
	}

}
