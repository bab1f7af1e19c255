package com.velbevan.karaoke.app.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.ui.auth.signin.ActivateFireTVActivity;
import com.velbevan.karaoke.app.ui.auth.signin.SignInModel;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.instancedata.BooleanInstanceData;
import llc.dalistudio.extensions.android.app.instancedata.InstanceData;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;

/**
 * Welcome screen backed by a persistable SignInModel, offering two actions: open
 * ActivateFireTVActivity, or sign in without an account through the model. Callers build its start
 * intent with the encodeStartupParameters overloads, which chain down to one that writes a single
 * boolean. When that flag is true, the screen shows a device-deactivated confirmation dialog once.
 * A BooleanInstanceData, saved through InstanceData, records that the dialog was shown, so
 * recreating the activity while the intent still carries the flag does not show it again.
 */
public class FireTVWelcomeActivity extends BasePersistableActivity<Object, SignInModel> {

    /**
     * Each overload supplies one missing container, first an Intent and then a Bundle, and
     * delegates. The key is therefore written in one place; for example, (context, true) yields an
     * intent whose extras map the dialog key to true.
     */
    public static Intent encodeStartupParameters(Context context, boolean isShowExpiredDialog) {
        Intent intent = new Intent(context, FireTVWelcomeActivity.class);

        return encodeStartupParameters(isShowExpiredDialog, intent);
    }

    public static Intent encodeStartupParameters(boolean isShowExpiredDialog, Intent intent) {
        Bundle startupParams = encodeStartupParameters(isShowExpiredDialog);

        intent.putExtras(startupParams);

        return intent;
    }

    public static Bundle encodeStartupParameters(boolean isShowExpiredDialog) {
        Bundle startupParams = new Bundle();

        return encodeStartupParameters(isShowExpiredDialog, startupParams);
    }

    /**
     * Writes into the caller's bundle and returns that same bundle, so the flag can be added to
     * existing extras.
     */
    public static Bundle encodeStartupParameters(boolean isShowExpiredDialog, Bundle startupParams) {

        startupParams.putBoolean(SHOW_SIGN_OUT_DIALOG_PARAMETER_ID, isShowExpiredDialog);

        return startupParams;
    }

    /**
     * The keys are only compared as strings; INSTANCE_DATA_ID names this screen's saved-state
     * entry and must stay stable for restored state to be found.
     */
    private static final String INSTANCE_DATA_ID = "BgcGDA4ACgUNCQwOBAwOCw";

    private static final String SHOW_SIGN_OUT_DIALOG_PARAMETER_ID = "DQAADg0HDAU";

    private static final String SIGN_OUT_DIALOG_TAG = "AgEIAQkHDw0DCQ8FBAEADA";

    private final ClickableViewBinding _activateButton =
            new ClickableViewBinding(false, R.id.button_activate, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleActivateButtonClicked();
                }
            });

    private final ClickableViewBinding _signInAccountlessButton =
            new ClickableViewBinding(false, R.id.sign_in_accountless_button, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleSignInAccountlessButtonClicked();
                }
            });


    private final ContentViewBinding _contentView =
            new ContentViewBinding(_activateButton,
                    _signInAccountlessButton);

    /**
     * Starts false. InstanceData receives it together with savedInstanceState and saves it again
     * in onSaveInstanceState.
     */
    private final BooleanInstanceData _signOutDialogShown =
            new BooleanInstanceData(false);

    /**
     * Set in onModelCreated; onSaveInstanceState dereferences it, so the model must be created
     * before state is saved.
     */
    private InstanceData _instanceData;

    @Override
    protected SignInModel onCreateModel(Bundle savedInstanceState, Bundle persistentState) {
        return new SignInModel(_applicationContext.getContentServer(),
                _authorizationManager, persistentState);
    }

    @Override
    protected void onModelCreated(SignInModel model, Bundle savedInstanceState) {
        super.onModelCreated(model, savedInstanceState);

        // Built with savedInstanceState before the check below, which relies on a restored true
        // flag after recreation.
        _instanceData = new InstanceData(INSTANCE_DATA_ID, savedInstanceState, _signOutDialogShown);

        // Read from the intent extras, not from savedInstanceState.
        boolean isShowSignOutDialog = getIntent().getBooleanExtra(SHOW_SIGN_OUT_DIALOG_PARAMETER_ID, false);
        // Example: on a fresh launch with the extra true, the flag is false, so it is set and the
        // dialog shows. After a rotation the extra is still true but the flag is restored true, so
        // nothing shows.
        if (isShowSignOutDialog &&
                !_signOutDialogShown.get()) {
            // Set before show so the saved state already records the dialog even if the activity
            // is recreated while it is open.
            _signOutDialogShown.set(true);

            ConfirmationDialogFragment dialog =
                    registerFragmentForEvents(new ConfirmationDialogFragment());

            dialog.show(getChildFragmentManager(), SIGN_OUT_DIALOG_TAG,
                    ConfirmationDialogFragment.buildStartupParameters()
                            .setMessage(R.string.device_deactivated)
                            .setOKButtonTitle(R.string.ok)
                            .encode());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        _instanceData.save(outState);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_auth_welcome_firetv, container, false);
    }

    @Override
    protected void onUICreated(View ui) {
        super.onUICreated(ui);

        // Buttons are bound to the inflated UI here and released in onDestroyView before the base
        // teardown.
        _contentView.attach(ui);
    }

    @Override
    public void onDestroyView() {
        _contentView.detach();

        super.onDestroyView();
    }

    @Override
    protected void onPopulateWorkingScreen(SignInModel model,
            BaseLoadableUserActivityModel.State previousState,
            BaseLoadableUserActivityModel.State currentState,
            StatefulModelEvent<Object> event) {

    }

    private void handleActivateButtonClicked() {
        startActivity(ActivateFireTVActivity.encodeStartupParameters(this));
    }

    private void handleSignInAccountlessButtonClicked() {
        // Hands the accountless sign-in to the model with both arguments null; nothing in this
        // activity reacts to the outcome, since onPopulateWorkingScreen is empty.
        getModel().signInAccountless(null, null);
    }
}
