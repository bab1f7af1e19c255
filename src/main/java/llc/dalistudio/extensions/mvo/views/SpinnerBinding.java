/*
 * Holds a spinner's adapter and selected position and reports selections with a userChange flag.
 * setSelection dispatches with false, and the internal listener dispatches with true when the
 * spinner reports a position different from the cache. The ComboBoxLikeBinding methods forward to
 * the native ones, and dispatch prefers the combo box listener field over this class's own
 * listener.
 */
package llc.dalistudio.extensions.mvo.views;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import llc.dalistudio.extensions.mvo.adapters.ComboBoxAdapter;

public class SpinnerBinding extends BaseViewBinding<Spinner> implements ComboBoxLikeBinding
{
	public SpinnerBinding(boolean isRequired, int viewId)
	{
		super(isRequired, viewId);
	}

	public SpinnerBinding(boolean isRequired, int viewId, OnItemSelectedListener onItemSelectedListener)
	{
		super(isRequired, viewId);
		_onItemSelectedListener = onItemSelectedListener;
	}

	public void setAdapter(SpinnerAdapter adapter)
	{
		if(_adapter != adapter)
		{
			_adapter = adapter;

			Spinner target = getTarget();
			if(target != null)
				target.setAdapter(adapter);
		}
	}

	public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener)
	{
		// Clearing the combo box listener makes the new listener the one that dispatchItemSelected
		// calls.
		_onItemSelectedListener = onItemSelectedListener;
		_comboboxOnItemSelectedListener = null;
	}

	public void setSelection(int index)
	{
		// Without an adapter the call is ignored.
		if(_adapter != null && getSelectedItemPosition() != index)
		{
			// The cache is set before the spinner is told, so its later callback for the same
			// position matches, and handleItemSelected does not send a second event marked as a
			// user change.
			_selectedPosition = index;

			Spinner target = getTarget();
			if(target != null)
				target.setSelection(index, false);

			dispatchItemSelected(index, false);
		}
	}

	public int getSelectedItemPosition()
	{
		// While attached, the spinner's value is read and cached. While detached, the cached value
		// is returned if an adapter exists, and -1 otherwise.
		Spinner target = getTarget();
		if(target != null)
			return _selectedPosition = target.getSelectedItemPosition();
		else if(_adapter != null)
			return _selectedPosition;

		return -1;
	}

	@Override
	protected Spinner onAttach(View view)
	{
		Spinner target = null;
		if(view instanceof Spinner)
		{
			target = (Spinner)view;
			target.setAdapter(_adapter);
			target.setSelection(_selectedPosition);
			target.setOnItemSelectedListener(_internalOnItemSelectedListener);
			// Reading the position back makes the cache match what the spinner actually selected,
			// so a later callback for that position is not reported as a user change.
			_selectedPosition = target.getSelectedItemPosition();
		}

		return target;
	}

	@Override
	protected void onDetach(Spinner view)
	{
		view.setOnItemSelectedListener(null);
		view.setAdapter(null);
	}

	private void handleItemSelected(int position)
	{
		if(_selectedPosition != position)
		{
			_selectedPosition = position;
			dispatchItemSelected(position, true);
		}
	}

	private void dispatchItemSelected(int position, boolean userChange)
	{
		// At most one listener is called, and the combo box listener wins when both are set.
		if(_comboboxOnItemSelectedListener != null)
			_comboboxOnItemSelectedListener.onItemSelected(this, position, userChange);
		else if(_onItemSelectedListener != null)
			_onItemSelectedListener.onItemSelected(this, position, userChange);
	}

	private final AdapterView.OnItemSelectedListener _internalOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
		{
			handleItemSelected(position);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{

		}
	};

	private SpinnerAdapter _adapter;
	/**
	 * -1 means nothing is selected yet.
	 */
	private int _selectedPosition = -1;

	private OnItemSelectedListener _onItemSelectedListener;

	public interface OnItemSelectedListener
	{
		void onItemSelected(SpinnerBinding spinnerBinding, int position, boolean userChange);
	}

	// ComboBoxLikeBinding

	@Override
	public final void setAdapter(ComboBoxAdapter adapter)
	{
		// The cast succeeds only for adapters that also implement SpinnerAdapter.
		setAdapter((SpinnerAdapter)adapter);
	}

	@Override
	public final void setSelectedIndex(int position)
	{
		setSelection(position);
	}

	@Override
	public int getSelectedIndex()
	{
		return getSelectedItemPosition();
	}

	/**
	 * When this is non-null it takes precedence in dispatchItemSelected, and
	 * setOnItemSelectedListener clears it.
	 */
	private ComboBoxLikeBinding.OnItemSelectedListener _comboboxOnItemSelectedListener;
}
