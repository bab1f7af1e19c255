/*
 * Base screen for reauthorization prompts; subclasses supply the layout through onCreateUI. It
 * binds the reauthorize and sign-out buttons in that layout and forwards their clicks to the
 * model's reauthorize() and signOut(). The model is a BaseReauthorizeModel built from the app's
 * content server and the launch parameters. Filling the working screen does nothing at this level,
 * and subclasses can override it.
 */
package com.velbevan.karaoke.app.ui.auth.reauthorize;

import android.os.Bundle;
import android.view.View;

import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;

public abstract class BaseReauthorizeActivity extends BasePersistableActivity<Object, BaseReauthorizeModel>
{
	private final ClickableViewBinding _reauthorizeButton = new ClickableViewBinding
	(
		false,
		R.id.reauthorize_button,
		new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				handleReauthorizeButtonClicked();
			}
		}
	);

	private final ClickableViewBinding _signOutButton = new ClickableViewBinding
	(
		false,
		R.id.sign_out_button,
		new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				handleSignOutButtonClicked();
			}
		}
	);

	private final ContentViewBinding _contentView = new ContentViewBinding(_reauthorizeButton, _signOutButton);

	@Override
	protected BaseReauthorizeModel onCreateModel(final Bundle parameters, final Bundle savedState)
	{
		// The launch parameters are passed as the model's persistent-state bundle; savedState is
		// not used here.
		return new BaseReauthorizeModel(_applicationContext.getContentServer(), parameters);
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
		// Unbinds before the base class tears the view down, the reverse of the attach order in
		// onUICreated.
		_contentView.detach();

		super.onDestroyView();
	}

	@Override
	protected void onPopulateWorkingScreen(final BaseReauthorizeModel model, final BaseLoadableUserActivityModel.State previousState, final BaseLoadableUserActivityModel.State newState, final StatefulModelEvent<Object> event)
	{
		// Nothing
	}

	/**
	 * Final, so that every subclass sends this button to the model the same way.
	 */
	protected final void handleReauthorizeButtonClicked()
	{
		getModel().reauthorize();
	}

	protected final void handleSignOutButtonClicked()
	{
		getModel().signOut();
	}
}
