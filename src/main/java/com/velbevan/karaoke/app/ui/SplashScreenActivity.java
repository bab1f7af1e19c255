/*
 * Splash screen that reads the authorization state once its model exists and starts one model
 * operation based on it: authorize again, cancel a subscription, or wait out a timeout. The model
 * reports back through onModelEvent. Only a transient state with isTimeout set makes this activity
 * ask the application to open the root activity for the authorization state that holds at that
 * moment. A null state skips the model and hands over at once.
 */
package com.velbevan.karaoke.app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.KaraokeApplication;
import com.velbevan.karaoke.app.data.auth.AuthorizationState;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BaseActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;

public class SplashScreenActivity
        extends BaseActivity<SplashScreenModel.TransientState, SplashScreenModel> {

    @Override
    protected SplashScreenModel onCreateModel(Bundle savedInstanceState) {
        return new SplashScreenModel(_applicationContext.getContentServer());
    }

    @Override
    protected void onModelCreated(SplashScreenModel model, Bundle savedInstanceState) {
        super.onModelCreated(model, savedInstanceState);

        AuthorizationState authorizationState =
                _applicationContext.getAuthorizationManager().getAuthorizationState();

        // With no state, no model operation starts and the application picks the root activity
        // immediately.
        if (authorizationState == null) {
            launchRootActivityForCurrentAuthorizationState();
        } else
            switch (authorizationState) {
                // Authorization success reaches onModelEvent with no timeout flag, so this
                // activity launches nothing for this path.
                case SIGNED_IN:
                case WORKING:
                    model.beginAuthorization();
                    break;
                // The model sends the same AuthorizeRequest here as for AUTHORIZE; only the
                // request type differs.
                case SUBSCRIBING:
                    model.cancelSubscription();
                    break;
                // Each of these states waits TIMEOUT_MSECS (1000 ms) in the model; the timeout
                // event then triggers the launch in onModelEvent.
                case SESSION_EXPIRED:
                case SIGNED_OUT:
                case SUBSCRIPTION_EXPIRED:
                case SUBSCRIPTION_RENEWED:
                case REAUTHORIZATION_REQUESTED:
                    model.beginTimeout();
                    break;
            }
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_splashscreen, container, false);
    }

    @Override
    protected void onModelEvent(StatefulModelEvent<SplashScreenModel.TransientState> info, boolean isInstantEvent) {
        super.onModelEvent(info, isInstantEvent);

        SplashScreenModel.TransientState transientState = info.transientState;
        // The null check is needed because events can carry no transient state, and only a timeout
        // state should leave the splash screen.
        if (transientState != null &&
                transientState.isTimeout) {
            launchRootActivityForCurrentAuthorizationState();
        }
    }

    /**
     * Left empty, so changes in model state do not alter the inflated splash layout.
     */
    @Override
    protected void onPopulateWorkingScreen(SplashScreenModel model,
            BaseLoadableUserActivityModel.State previousState,
            BaseLoadableUserActivityModel.State currentState,
            StatefulModelEvent<SplashScreenModel.TransientState> event) {

    }

    private void launchRootActivityForCurrentAuthorizationState() {
        ((KaraokeApplication) getApplication()).launchRootActivityForCurrentAuthorizationState();
    }
}
