package com.velbevan.karaoke.app.ui.auth.reauthorize;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.TextViewBinding;

public class ReauthorizeActivity extends BaseReauthorizeActivity
{
	private final TextViewBinding _messageTextView = new TextViewBinding(true, R.id.message_text_view);

	private final ContentViewBinding _contentView = new ContentViewBinding(_messageTextView);

	/**
	 * Reauthorize screen that adds a message text view on top of the base buttons. On each
	 * working-screen population it sets the title and message from the authorization manager. Its
	 * own content binding is attached after the base one in onUICreated and detached before the
	 * base one in onDestroyView.
	 */
	@Override
	protected View onCreateUI(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// attachToRoot is false, so the inflated view is returned without being added to
		// container.
		return inflater.inflate(R.layout.ui_auth_reauthorize, container, false);
	}

	@Override
	protected void onUICreated(final View view)
	{
		super.onUICreated(view);

		_contentView.attach(view);
	}

	@Override
	protected void onDestroyView()
	{
		_contentView.detach();

		super.onDestroyView();
	}

	@Override
	protected void onPopulateWorkingScreen(final BaseReauthorizeModel model, final BaseLoadableUserActivityModel.State previousState, final BaseLoadableUserActivityModel.State newState, final StatefulModelEvent<Object> event)
	{
		// Keeps the base population step in the chain even though it is empty now.
		super.onPopulateWorkingScreen(model, previousState, newState, event);

		final String reauthorizeCaption = _authorizationManager.getReauthorizeCaption();

		// A null caption leaves the current title unchanged, while the message below is set
		// whatever it holds.
		if (reauthorizeCaption != null)
		{
			setTitle(reauthorizeCaption);
		}

		_messageTextView.setText(_authorizationManager.getReauthorizeMessage());
	}
}
