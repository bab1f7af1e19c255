/*
 * Shows a welcome screen that leads to sign-in. It can also show a sign-out notice once. Callers
 * build the launch extras with encodeStartupParameters. On creation, the activity shows a
 * confirmation dialog if that extra is set and the dialog has not been shown yet. A boolean kept
 * in saved instance state records that it was shown, so recreating the activity does not show it
 * again. Tapping Continue starts SignInActivity and closes this screen.
 */
package com.velbevan.karaoke.app.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velbevan.karaoke.app.ui.auth.signin.SignInActivity;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.ActivityExtended;
import llc.dalistudio.extensions.android.app.instancedata.BooleanInstanceData;
import llc.dalistudio.extensions.android.app.instancedata.InstanceData;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;

public class WelcomeActivity extends ActivityExtended
{
	private static final String INSTANCE_DATA_ID = "BgcGDA4ACgUNCQwOBAwOCw";
	/**
	 * Key for the boolean intent extra that asks for the sign-out dialog; the encoder writes it
	 * and onCreate reads it.
	 */
	private static final String SHOW_SIGN_OUT_DIALOG_PARAMETER_ID = "DQAADg0HDAU";

	/**
	 * Fragment tag for the sign-out dialog.
	 */
	private static final String SIGN_OUT_DIALOG_TAG = "AgEIAQkHDw0DCQ8FBAEADA";

	public static Bundle encodeStartupParameters(final boolean showSignOutDialog)
	{
		return encodeStartupParameters(showSignOutDialog, new Bundle());
	}

	/**
	 * Writes the flag into the caller's bundle and returns that same bundle, so it can be chained
	 * onto existing extras; a value already under the key is replaced.
	 */
	public static Bundle encodeStartupParameters(final boolean showSignOutDialog, final Bundle encodeInto)
	{
		encodeInto.putBoolean(SHOW_SIGN_OUT_DIALOG_PARAMETER_ID, showSignOutDialog);
		return encodeInto;
	}

	private final ClickableViewBinding _continueButton = new ClickableViewBinding
	(
		true,
		R.id.continue_button,
		new View.OnClickListener()
		{
			@Override
			public void onClick(final View view)
			{
				handleContinueButtonClicked();
			}
		}
	);

	private final ContentViewBinding _contentView = new ContentViewBinding(_continueButton);

	/**
	 * Starts false and is handed to InstanceData, so its value goes into and comes back from the
	 * saved state.
	 */
	private final BooleanInstanceData _signOutDialogShown = new BooleanInstanceData(false);
	private InstanceData _instanceData;

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Has to be built before the flag is read below; it gets the saved state together with the
		// flag, and save() in onSaveInstanceState writes the flag back.
		_instanceData = new InstanceData(INSTANCE_DATA_ID, savedInstanceState, _signOutDialogShown);

		setContentView(R.layout.ui_auth_welcome);

		// A missing extra counts as false. The flag is set before the dialog is shown, so a
		// recreated activity that still has the same intent does not show a second dialog.
		if (getIntent().getBooleanExtra(SHOW_SIGN_OUT_DIALOG_PARAMETER_ID, false) && !_signOutDialogShown.get())
		{
			_signOutDialogShown.set(true);

			registerFragmentForEvents(new ConfirmationDialogFragment())
				.show
				(
					getChildFragmentManager(),
					SIGN_OUT_DIALOG_TAG,
					ConfirmationDialogFragment
						.buildStartupParameters()
						.setMessage(R.string.user_signed_out)
						.setOKButtonTitle(R.string.ok)
						.encode()
				);
		}
	}

	@Override
	protected void onViewCreated(final View view)
	{
		super.onViewCreated(view);

		_contentView.attach(view);
	}

	@Override
	protected void onDestroyView()
	{
		_contentView.detach();

		super.onDestroyView();
	}

	private void handleContinueButtonClicked()
	{
		startActivity(new Intent(getApplicationContext(), SignInActivity.class));

		// Finishing means Back from the sign-in screen does not come back here.
		finish();
	}

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);

		_instanceData.save(outState);
	}
}
