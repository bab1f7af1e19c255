/*
 * Lets the user type a song number and, when the search button is pressed, opens the song playing
 * screen for that number. The input and button bindings are grouped into one content binding. It
 * is attached to the inflated layout in onUICreated and detached in onDestroyView, so both are
 * only live while the view exists. The soft keyboard is hidden before leaving for playback and
 * whenever the screen pauses.
 */
package com.velbevan.karaoke.app.ui.main.songnumber;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velbevan.extensions.utils.UserInputValidator;
import com.velbevan.karaoke.app.ui.shared.SessionValidatingActivity;
import com.velbevan.karaoke.app.ui.shared.SessionValidatingModel;
import com.velbevan.karaoke.app.ui.shared.playsong.PlaySongActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.ime.IMEUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;

public class SongNumberActivity extends SessionValidatingActivity
{

	private final InputTextViewBinding _songNumberInput = new InputTextViewBinding(true, R.id.songnumber_input);

	private final ClickableViewBinding _searchButton = new ClickableViewBinding(true, R.id.search_button, new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			handleSearchButtonClicked();
		}
	});

	/**
	 * Groups both bindings so one attach or detach call covers them; the input and button fields
	 * must be declared above this one, because Java runs field initializers in order and they
	 * would still be null here otherwise.
	 */
	private final ContentViewBinding _contentView = new ContentViewBinding(_songNumberInput, _searchButton);

	@Override
	protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.ui_main_songnumber, container, false);
	}

	@Override
	protected void onUICreated(View ui)
	{
		super.onUICreated(ui);

		_contentView.attach(ui);
	}

	/**
	 * Left empty: state changes of the session model need no update on this screen.
	 */
	@Override
	protected void onPopulateWorkingScreen(SessionValidatingModel model, BaseLoadableUserActivityModel.State previousState, BaseLoadableUserActivityModel.State currentState, StatefulModelEvent<Object> event)
	{
	}

	@Override
	protected void onDestroyView()
	{
		// Detaches ahead of the base teardown, the reverse of onUICreated, where attach follows
		// super.
		_contentView.detach();

		super.onDestroyView();
	}

	@Override
	public void onPause()
	{
		// Keeps the keyboard from staying open over whatever comes next once this screen pauses.
		IMEUtils.hideSoftKeyboard(getActivity());

		super.onPause();
	}

	private void handleSearchButtonClicked()
	{
		CharSequence songNumber = _songNumberInput.getText();
		
		// Only a value accepted by UserInputValidator is passed on; anything else gets a short
		// toast asking for input, and the screen stays where it is.
		if (UserInputValidator.validateString(songNumber))
		{
	       IMEUtils.hideSoftKeyboard(getActivity());
			// Only the song number is supplied; the other three startup parameters are passed as
			// null.
			startActivity(PlaySongActivity.encodeStartupParameters(getActivity(), null, songNumber.toString(), null, null));
		}
		else
		{
			// TODO: move out the string to a resource
			Toast.makeText(getActivity(), "Please enter song number", Toast.LENGTH_SHORT).show();
		}
	}
}
