/*
 * Reauthorize screen variant that only supplies its own layout; the buttons, the model and click
 * handling all come from BaseReauthorizeActivity.
 */
package com.velbevan.karaoke.app.ui.auth.reauthorize;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.shared.R;

public class SubscribedElsewhereActivity extends BaseReauthorizeActivity
{
	@Override
	protected View onCreateUI(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.ui_auth_subscribed_elsewhere, container, false);
	}
}
