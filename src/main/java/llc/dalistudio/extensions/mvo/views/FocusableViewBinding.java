/*
 * Stores a focus change listener and installs it on the view at attach, then clears it from the
 * view at detach. hasFocus and requestFocus query the attached view directly and return false
 * while none is attached.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;

public class FocusableViewBinding extends BaseViewBinding<View>
{
	public FocusableViewBinding(boolean isRequired, int viewId)
	{
		super(isRequired, viewId);
	}

	public FocusableViewBinding(boolean isRequired, int viewId, View.OnFocusChangeListener onFocusChangeListener)
	{
		super(isRequired, viewId);
		_onFocusChangeListener = onFocusChangeListener;
	}

	public boolean hasFocus()
	{
		View target = getTarget();
		return target != null && target.hasFocus();
	}

	public boolean requestFocus()
	{
		View target = getTarget();
		if(target != null)
			return target.requestFocus();

		return false;
	}

	/**
	 * A call with the listener already stored does nothing. While detached the listener is only
	 * stored, and onAttach applies it.
	 */
	public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener)
	{
		if(_onFocusChangeListener != onFocusChangeListener)
		{
			_onFocusChangeListener = onFocusChangeListener;

			View target = getTarget();
			if(target != null)
				target.setOnFocusChangeListener(onFocusChangeListener);
		}
	}

	@Override
	protected View onAttach(View view)
	{
		view.setOnFocusChangeListener(_onFocusChangeListener);
		return view;
	}

	@Override
	protected void onDetach(View view)
	{
		view.setOnFocusChangeListener(null);
	}

	private View.OnFocusChangeListener _onFocusChangeListener;
}
