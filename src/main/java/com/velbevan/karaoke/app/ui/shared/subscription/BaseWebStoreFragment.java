/*
 * Presents a web store page and turns the subscription events reported by its model into UI. A
 * failure shows a dialog that finishes the activity on OK. A cancel either cancels a subscription
 * the authorization manager is running, or finishes the activity with
 * SUBSCRIPTION_CANCELLED_RESULT_ID. The fragment registers itself as the model's observer once the
 * model is created and clears that on destroy. While the model is in an operation state, a back
 * press asks for confirmation instead of leaving.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.app.Activity;
import android.os.Bundle;

import com.velbevan.karaoke.app.data.auth.AuthorizationState;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.webview.BaseAuthorizedWebViewFragment;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.models.BaseWebViewActivityModel;

public abstract class BaseWebStoreFragment<Model extends BaseWebStoreModel>
    extends BaseAuthorizedWebViewFragment<Object, Model>
    implements BaseWebStoreModel.SubscriptionEventObserver
{
    /**
     * Result code set on the activity when a cancel arrives while the authorization manager is not
     * in the SUBSCRIBING state.
     */
    public static final int SUBSCRIPTION_CANCELLED_RESULT_ID = 1;
    public static final int FIRST_USER_RESULT_ID = 2;

    /**
     * Used both to show the failure dialog and to recognize its result in onFragmentEvent, so both
     * uses must stay the same constant.
     */
    private static final String SUBSCRIPTION_FAILED_DIALOG_TAG = "54b3ed00-9098-409f-8038-bf1830fd8fa3";

    @Override
    protected void onModelCreated(Model model, Bundle savedInstanceState) {
        super.onModelCreated(model, savedInstanceState);
        // The model calls its observer without a null check, so the observer must be set before
        // any subscription event arrives.
        model.setSubscriptionEventObserver(this);
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so the model no longer references this fragment.
        getModel().setSubscriptionEventObserver(null);
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // If the confirmation dialog is shown, the back press is consumed and the base handling is
        // skipped.
        return showFinishConfirmationDialog() || super.onBackPressed();
    }

    private boolean showFinishConfirmationDialog() {
        final BaseWebViewActivityModel.State state = getModel().getState();
        // Only the OPERATION and OPERATION_ERROR states, meaning payment verification or its
        // error, need an exit confirmation; every other state returns false.
        if (state == BaseWebViewActivityModel.State.OPERATION ||
            state == BaseWebViewActivityModel.State.OPERATION_ERROR)
        {
            showFinishConfirmationDialog(
                new ConfirmationDialogFragment(),
                ConfirmationDialogFragment.buildStartupParameters()
                    .setMessage(R.string.shared_subscription_webstore_paymentverification_exitconfirmation)
                    .setOKButtonTitle(R.string.yes)
                    .setCancelButtonTitle(R.string.no)
                    .encode()
            );
            return true;
        } else
            return false;
    }

    @Override
    public void onSubscriptionSucceeded(String sessionID, String extendedSubscriptionTitle) {
        // Success is not handled in this base class; a success event that reaches this
        // implementation throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSubscriptionFailed(String error) {
        registerFragmentForEvents(new ConfirmationDialogFragment())
            .show(
                getChildFragmentManager(),
                SUBSCRIPTION_FAILED_DIALOG_TAG,
                ConfirmationDialogFragment.buildStartupParameters()
                    .setMessage(error)
                    .setOKButtonTitle(R.string.ok)
                    .encode()
            );
    }

    @Override
    public void onSubscriptionCancelled() {
        // In the SUBSCRIBING state the cancel is forwarded to the authorization manager and the
        // activity stays open; in any other state the activity finishes with the cancel result
        // code.
        if(_authorizationManager.getAuthorizationState() == AuthorizationState.SUBSCRIBING)
            _authorizationManager.cancelSubscription();
        else {
            Activity activity = getActivity();
            activity.setResult(SUBSCRIPTION_CANCELLED_RESULT_ID);
            activity.finish();
        }
    }

    @Override
    public void onFragmentEvent(String tag, int resultCode, Object resultData) {
        if(SUBSCRIPTION_FAILED_DIALOG_TAG.equals(tag)) {
            // Only OK finishes the activity; any other result leaves the store page open.
            if(resultCode == Activity.RESULT_OK)
                getActivity().finish();
        } else
            super.onFragmentEvent(tag, resultCode, resultData);
    }
}
