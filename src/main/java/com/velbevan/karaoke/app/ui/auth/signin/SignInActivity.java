/*
 * Collects an email and password, checks them and hands sign-in requests to SignInModel; it also
 * opens the password-retrieval and sign-up screens. All view bindings are grouped in _contentView,
 * which is attached to the inflated layout in onUICreated and detached in onDestroyView. Input
 * flows both ways: onPopulateWorkingScreen copies the model's email and password into the fields,
 * and onSaveInputState copies the field text back into the model. A successful retrieve-password
 * result is shown in a confirmation dialog. A cache-reset error action reruns a normal sign-in
 * with a cache reset requested.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velbevan.extensions.utils.UserInputValidator;
import com.velbevan.karaoke.app.ui.auth.signup.SignUpActivity;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.ime.IMEUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;
import llc.dalistudio.extensions.text.StringUtils;

public class SignInActivity extends BasePersistableActivity<Object, SignInModel> {

    /**
     * Request code that onActivityResult compares against to recognise the result of the
     * retrieve-password activity.
     */
    private static final int RETRIEVE_PASSWORD_REQUEST_ID = 1;
    // GUID generated for current screen dialog
    private static final String RETRIEVE_PASSWORD_RESULT_DIALOG_TAG = "55c2f6b5-b298-4992-841d-724337f1ebb6";

    /**
     * Read by beginSignIn, retrievePassword and onSaveInputState, and filled from the model in
     * onPopulateWorkingScreen.
     */
    private final InputTextViewBinding _userEmailTextView = new InputTextViewBinding(false, R.id.email_input);
    private final InputTextViewBinding _userPasswordTextView = new InputTextViewBinding(false, R.id.password_input);
    /**
     * Each button binding routes its click to a private handler in this class.
     */
    private final ClickableViewBinding _signInButton = new ClickableViewBinding(false, R.id.button_sign_in, new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            handleSignInButtonClicked();
        }
    });
    /**
     * This path skips the email and password checks in beginSignIn.
     */
    private final ClickableViewBinding _signInAccountlessButton = new ClickableViewBinding(false, R.id.sign_in_accountless_button, new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            handleSignInAccountlessButtonClicked();
        }
    });
    private final ClickableViewBinding _retrieveButton = new ClickableViewBinding(false, R.id.button_retrieve, new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            retrievePassword();
        }
    });
    private final ClickableViewBinding _signUpButton = new ClickableViewBinding(false, R.id.sign_up_button, new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            handleSignUpButtonClicked();
        }
    });
    /**
     * Must stay after the bindings it lists, because Java runs field initializers in textual
     * order. One attach or detach call then covers every binding.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_userEmailTextView, _userPasswordTextView, _signInButton,
            _signInAccountlessButton,
            _retrieveButton, _signUpButton);

    @Override
    protected SignInModel onCreateModel(Bundle arguments, Bundle savedState) {
        // The saved bundle is passed so the model can restore earlier input after the activity is
        // recreated.
        return new SignInModel(_applicationContext.getContentServer(), _authorizationManager, savedState);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_auth_signin, container, false);
    }

    @Override
    protected void onUICreated(View UI) {
        super.onUICreated(UI);
        // Binds every grouped view to the layout returned by onCreateUI, once the base class has
        // handled the view.
        _contentView.attach(UI);
    }

    @Override
    public void onDestroyView() {
        // Releases the bindings before the base class tears down the view, mirroring the attach in
        // onUICreated.
        _contentView.detach();
        super.onDestroyView();
    }

    /**
     * Overridden with no body, so no options menu is built here.
     */
    @Override
    protected void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // do nothing;
    }

    @Override
    public void onDestroyOptionsMenu() {
        // do nothing;
    }

    private void handleSignInButtonClicked() {
        beginSignIn(false, false);
    }

    private void handleSignInAccountlessButtonClicked() {
        // Passing true for requestCacheReset has no effect here, because beginSignIn only forwards
        // that flag on the account path.
        beginSignIn(true, true);
    }

    /**
     * Email is validated before password, so if both are invalid only the email message is shown.
     * When isAccountless is true, both checks are skipped and the model is called even with empty
     * fields.
     */
    private void beginSignIn(boolean isAccountless, boolean requestCacheReset) {

        CharSequence userEmail = _userEmailTextView.getText();
        CharSequence userPassword = _userPasswordTextView.getText();

        if (!isAccountless && !UserInputValidator.validateEmail(userEmail)) {
            Toast.makeText(this, R.string.shared_please_enter_email_message, Toast.LENGTH_SHORT).show();
        } else if (!isAccountless && !UserInputValidator.validatePassword(userPassword)) {
            Toast.makeText(this, R.string.shared_please_enter_password_message, Toast.LENGTH_SHORT).show();
        } else {
            // The keyboard is hidden only when the request actually goes to the model, not when a
            // validation toast is shown.
            IMEUtils.hideSoftKeyboard(this);
            final SignInModel model = getModel();
            // Null field text becomes a non-null string, so the model never receives null
            // credentials from this path.
            final String email = StringUtils.toNonNullString(userEmail);
            final String password = StringUtils.toNonNullString(userPassword);

            if(isAccountless) {
                model.signInAccountless(email, password);
            }
            else {
                model.signIn(email, password, requestCacheReset);
            }
        }
    }

    private void retrievePassword() {
        // invoke retrieve password activity
        Intent activityIntent = new Intent(this, RetrievePasswordActivity.class);

        CharSequence email = _userEmailTextView.getText();

        // With null text no startup parameters are encoded, and the retrieve screen starts without
        // a prefilled email.
        if (email != null) {
            RetrievePasswordActivity.encodeStartupParameters(email.toString(), activityIntent);
        }

        // Started for a result so that onActivityResult can show the message the retrieve screen
        // returns.
        startActivityForResult(activityIntent, RETRIEVE_PASSWORD_REQUEST_ID, null);
    }

    private void handleSignUpButtonClicked() {
        Intent activityIntent = new Intent(this, SignUpActivity.class);
        startActivity(activityIntent);
    }

    @Override
    protected void onPopulateWorkingScreen(SignInModel model, BaseLoadableUserActivityModel.State previousState,
                                           BaseLoadableUserActivityModel.State currentState,
                                           StatefulModelEvent<Object> event) {
        // Overwrites the fields from the model each time the working screen is populated; this is
        // how input comes back after recreation.
        _userEmailTextView.setText(model.getEmail());
        _userPasswordTextView.setText(model.getPassword());
    }

    @Override
    protected void onSaveInputState(SignInModel model) {
        super.onSaveInputState(model);
        // Copies the current field text into the model so that it is included when the model's
        // state is persisted.
        model.saveInputState(_userEmailTextView.getText(), _userPasswordTextView.getText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results with no data show nothing.
        if (requestCode == RETRIEVE_PASSWORD_REQUEST_ID && resultCode == Activity.RESULT_OK && data != null) {
            ConfirmationDialogFragment dialog = registerFragmentForEvents(new ConfirmationDialogFragment());

            String message = RetrievePasswordActivity.decodeResult(data);

            dialog.show(getChildFragmentManager(), RETRIEVE_PASSWORD_RESULT_DIALOG_TAG,
                    ConfirmationDialogFragment.buildStartupParameters().
                            setMessage(message).
                            setOKButtonTitle(R.string.ok).
                            encode());
        }
    }

    @Override
    protected boolean onErrorAction(Uri actionUri) {
        if("velbevan".equals(actionUri.getScheme()) && "internal".equals(actionUri.getHost()) && "/cache/reset".equals(actionUri.getPath())) {
            beginSignIn(false, true);
            return true;
        }
        return super.onErrorAction(actionUri);
    }
}
