/*
 * A FrameLayout that implements Checkable by adding android state_checked to its own drawable
 * state while checked. setChecked and toggle update the flag and refresh the drawable state, and
 * onCreateDrawableState adds the checked state when the flag is set.
 */
package llc.dalistudio.extensions.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableFrameLayout extends FrameLayout implements Checkable
{
	// ----
	private static final int[] CHECKED_STATE_SET = {
			android.R.attr.state_checked
	};

	// ----
	private boolean _checked = false;

	// ----
	public CheckableFrameLayout(Context context)
	{
		super(context);
	}

	public CheckableFrameLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	// ----
	@Override
	public void setChecked(boolean checked)
	{
		// Refreshing only on a real change avoids rebuilding the drawable state needlessly.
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
		// One extra slot is reserved because mergeDrawableStates writes into the array returned by
		// super, which needs room for state_checked.
		final int[] states = super.onCreateDrawableState(extraSpace + 1);

		if(_checked)
		{
			mergeDrawableStates(states, CHECKED_STATE_SET);
		}

		return states;
	}
}
