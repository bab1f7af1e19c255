/*
 * Keeps a checked flag for a compound button that persists while no view is attached. onAttach
 * copies the flag into the button and installs an internal listener, and onDetach reads the
 * button's state back and removes that listener. Both setChecked and user taps update the flag,
 * and the optional listener learns which one caused a change through userChange.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;
import android.widget.CompoundButton;

public class CompoundButtonBinding extends BaseViewBinding<CompoundButton>
{
	public CompoundButtonBinding(boolean isRequired, int viewId)
	{
		super(isRequired, viewId);
	}

	public CompoundButtonBinding(boolean isRequired, int viewId, OnCheckedChangeListener onCheckedChangeListener)
	{
		super(isRequired, viewId);
		_onCheckedChangeListener = onCheckedChangeListener;
	}

	public boolean isChecked()
	{
		return _isChecked;
	}

	/**
	 * Setting the flag before calling checkBox.setChecked matters: the internal listener then
	 * finds no difference and does not send a second callback marked as a user change. The
	 * listener gets userChange false.
	 */
	public void setChecked(boolean isChecked)
	{
		if(_isChecked != isChecked)
		{
			_isChecked = isChecked;

			CompoundButton checkBox = getTarget();
			if(checkBox != null)
				checkBox.setChecked(isChecked);

			if(_onCheckedChangeListener != null)
				_onCheckedChangeListener.onCheckedChanged(this, isChecked, false);
		}
	}

	@Override
	protected CompoundButton onAttach(View view)
	{
		CompoundButton checkBox = (CompoundButton)view;
		checkBox.setChecked(_isChecked);
		checkBox.setOnCheckedChangeListener(_internalOnCheckedChangeListener);
		return checkBox;
	}

	@Override
	protected void onDetach(CompoundButton view)
	{
		// The state is read before the listener is removed, so a tap made while the view was
		// attached is kept for the next attach.
		_isChecked = view.isChecked();
		view.setOnCheckedChangeListener(null);
	}

	/**
	 * Button callbacks that match the cached flag are dropped, so only real user changes reach the
	 * listener with userChange true.
	 */
	private void handleCheckedChanged(boolean isChecked)
	{
		if(_isChecked != isChecked)
		{
			_isChecked = isChecked;
			if(_onCheckedChangeListener != null)
				_onCheckedChangeListener.onCheckedChanged(this, isChecked, true);
		}
	}

	private final CompoundButton.OnCheckedChangeListener _internalOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			handleCheckedChanged(isChecked);
		}
	};

	private boolean _isChecked;
	private OnCheckedChangeListener _onCheckedChangeListener;

	public interface OnCheckedChangeListener
	{
		void onCheckedChanged(CompoundButtonBinding viewBinding, boolean isChecked, boolean userChange);
	}
}
