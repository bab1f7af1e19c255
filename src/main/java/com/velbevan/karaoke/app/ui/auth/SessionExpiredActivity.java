/*
 * Session-expired screen with two buttons. Reauthorize opens SignInActivity; sign out asks the
 * SessionExpiredModel to send a SignOutRequest. The buttons are bound through a ContentViewBinding
 * attached to the inflated UI in onUICreated and detached in onDestroyView before the base
 * teardown. The activity does not finish after either action, and its per-state population is
 * empty.
 */
package com.velbevan.karaoke.app.ui.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.ui.auth.signin.SignInActivity;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BaseActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;

public class SessionExpiredActivity
        extends BaseActivity<Object, SessionExpiredModel> {

    private final ClickableViewBinding _reauthorizeButton =
            new ClickableViewBinding(true, R.id.reauthorize_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleReauthorizeButtonClicked();
                }
            });

    private final ClickableViewBinding _signOutButton =
            new ClickableViewBinding(true, R.id.sign_out_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSignOutButtonClicked();
                }
            });

    private final ContentViewBinding _contentView =
            new ContentViewBinding(_reauthorizeButton, _signOutButton);

    @Override
    protected SessionExpiredModel onCreateModel(Bundle savedInstanceState) {
        return new SessionExpiredModel(_applicationContext.getContentServer());
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_auth_sessionexpired, container, false);
    }

    @Override
    protected void onUICreated(View ui) {
        super.onUICreated(ui);

        _contentView.attach(ui);
    }

    @Override
    protected void onDestroyView() {
        _contentView.detach();

        super.onDestroyView();
    }

    @Override
    protected void onPopulateWorkingScreen(SessionExpiredModel model,
            BaseLoadableUserActivityModel.State previousState,
            BaseLoadableUserActivityModel.State currentState,
            StatefulModelEvent<Object> event) {

    }

    private void handleReauthorizeButtonClicked() {
        // This screen is not finished, so it stays beneath SignInActivity in the back stack.
        startActivity(new Intent(getApplicationContext(), SignInActivity.class));
    }

    private void handleSignOutButtonClicked() {
        // Starts the model's only operation; this activity has no code that reacts to the result.
        getModel().signOut();
    }
}
