/*
 * Keeps text, a focus listener and one TextWatcher for a text view across attach and detach. While
 * attached, the view's text is the source of truth: getText and setText first copy it into the
 * cache, and while detached the cached copy is used and later applied by onAttach. onDetach saves
 * the text, hides the cursor and unhooks both listeners, and onAttach restores them.
 */
package llc.dalistudio.extensions.mvo.views;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class InputTextViewBinding extends BaseViewBinding<TextView>
{
	public InputTextViewBinding(boolean isRequired, int viewId)
	{
		super(isRequired, viewId);
	}

	public InputTextViewBinding(boolean isRequired, int viewId, View.OnFocusChangeListener onFocusChangedListener)
	{
		super(isRequired, viewId);
		_onFocusChangedListener = onFocusChangedListener;
	}

	public void setText(CharSequence text)
	{
		// Reading the view's text first means the comparison is made against what the user may
		// have typed, not a stale cache.
		TextView current = getTarget();
		if(current != null)
			_text = current.getText();

		// This is a reference comparison, so equal text held in a different object is still
		// written to the view.
		if(_text != text)
		{
			_text = text;

			TextView target = getTarget();
			if(target != null)
				target.setText(text);
		}
	}

	public CharSequence getText()
	{
		TextView target = getTarget();
		if(target != null)
			_text = target.getText();

		return _text;
	}

	public boolean requestFocus()
	{
		TextView target = getTarget();
		return target != null && target.requestFocus();
	}

	public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener)
	{
		if(_onFocusChangedListener != onFocusChangeListener)
		{
			_onFocusChangedListener = onFocusChangeListener;

			TextView target = getTarget();
			if(target != null)
				target.setOnFocusChangeListener(_onFocusChangedListener);
		}
	}

	/**
	 * While attached, the previous watcher is removed before the new one is added, so the view
	 * holds at most the one this binding set. While detached the watcher is only stored, and
	 * onAttach adds it.
	 */
	public void setTextChangedListener(TextWatcher textWatcher)
	{
		TextView target = getTarget();
		if(target != null)
		{
			if(_textChangedListener != textWatcher)
			{
				if(_textChangedListener != null)
					target.removeTextChangedListener(_textChangedListener);

				_textChangedListener = textWatcher;

				if(_textChangedListener != null)
					target.addTextChangedListener(_textChangedListener);
			}
		}
		else
			_textChangedListener = textWatcher;
	}

	@Override
	protected TextView onAttach(View view)
	{
		TextView target = (TextView)view;
		target.setText(_text);
		// Restores the cursor that onDetach hides.
		target.setCursorVisible(_isCursorVisible);
		target.setOnFocusChangeListener(_onFocusChangedListener);
		if(_textChangedListener != null)
			target.addTextChangedListener(_textChangedListener);
		return target;
	}

	@Override
	protected void onDetach(TextView view)
	{
		// The text is saved before the view is unhooked, so user edits survive until the next
		// attach.
		_text = view.getText();
		view.setCursorVisible(false);
		view.setOnFocusChangeListener(null);
		if(_textChangedListener != null)
			view.removeTextChangedListener(_textChangedListener);
	}

	private View.OnFocusChangeListener _onFocusChangedListener;
	private CharSequence _text;
	private boolean _isCursorVisible = true;
	private TextWatcher _textChangedListener;
}
