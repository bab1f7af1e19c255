/*
 * Sign-up form screen: it validates the six inputs, asks SignUpModel to sign up and reacts to the
 * model's results. When the model's GET_REFERRERS operation succeeds with a non-empty list, it
 * opens PickReferrerFragment in a SingleFragmentActivity with the submitted values and that list.
 * View bindings are declared as fields and grouped into _contentView, which is attached to the
 * inflated layout in onUICreated and detached in onDestroyView. The fromAccountless flag from the
 * launching intent decides whether the cancel button is shown, and cancelling asks the model to
 * return to accountless mode. An error action URI can suggest another nickname, and onErrorAction
 * copies it into the nickname field.
 */
package com.velbevan.karaoke.app.ui.auth.signup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velbevan.extensions.android.SingleFragmentActivity;
import com.velbevan.extensions.utils.UserInputValidator;
import com.velbevan.karaoke.app.ui.shared.legal.PrivacyPolicyActivity;
import com.velbevan.karaoke.app.ui.shared.legal.TermsOfServiceActivity;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.ime.IMEUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;
import llc.dalistudio.extensions.text.StringUtils;

public class SignUpActivity extends BasePersistableActivity<SignUpModel.TransientState, SignUpModel> {

    public static Bundle encodeStartupParameters(boolean fromAccountless) {
        return encodeStartupParameters(fromAccountless, new Bundle());
    }

    /**
     * onModelCreated reads this flag from the intent extras, so the returned bundle has to be put
     * into the launching intent's extras.
     */
    public static Bundle encodeStartupParameters(boolean fromAccountless, Bundle bundle) {
        bundle.putBoolean(FROM_ACCOUNTLESS_PARAMETER_ID, fromAccountless);
        return bundle;
    }

    @Override
    protected SignUpModel onCreateModel(Bundle savedInstanceState, Bundle savedState) {
        return new SignUpModel(_applicationContext.getContentServer(), savedState);
    }

    @Override
    protected void onModelCreated(SignUpModel model, Bundle savedState) {
        // Read before calling super, so the flag is already set while the base class handles the
        // new model. A missing extra counts as false, which hides the cancel button.
        _fromAccountless = getIntent().getBooleanExtra(FROM_ACCOUNTLESS_PARAMETER_ID, false);
        super.onModelCreated(model, savedState);
        _cancelButtonContainer.setVisibility(_fromAccountless ? View.VISIBLE : View.GONE);
    }

    /**
     * Left empty, so changes to the working state update nothing here beyond what the base class
     * does.
     */
    @Override
    protected void onPopulateWorkingScreen(SignUpModel model, BaseLoadableUserActivityModel.State previousState, BaseLoadableUserActivityModel.State currentState, StatefulModelEvent<SignUpModel.TransientState> modelEvent) {

    }

    @Override
    protected void onModelEvent(StatefulModelEvent<SignUpModel.TransientState> modelEvent, boolean updateScreen) {
        // The base class handles every event first. The rest of this method reacts only to a
        // successful GET_REFERRERS operation.
        super.onModelEvent(modelEvent, updateScreen);

        if (!(modelEvent instanceof StatefulModelEvent.OperationSucceeded)) {
            return;
        }

        // The request object carries the values that were submitted, so they are taken from it
        // rather than read again from the text fields.
        SignUpModel.OperationRequest operationRequest = (SignUpModel.OperationRequest) ((StatefulModelEvent.OperationSucceeded) modelEvent).operationRequest;

        if (operationRequest.type != SignUpModel.OperationRequest.Type.GET_REFERRERS) {
            return;
        }

        // With an empty list nothing is opened here. One or more referrers always opens the
        // picker, even if there is only one to choose from.
        if (modelEvent.transientState.referrers.size() > 0) {
            startActivity(SingleFragmentActivity.createIntent(getApplicationContext(), PickReferrerFragment.class, PickReferrerFragment.encodeStartupParameters(
                    operationRequest.email,
                    operationRequest.firstName,
                    operationRequest.lastName,
                    operationRequest.nickname,
                    operationRequest.password,
                    modelEvent.transientState.referrers)));
        }
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_auth_signup, container, false);
    }

    @Override
    protected void onUICreated(View mainView) {
        super.onUICreated(mainView);
        // Attached after super, so each binding in _contentView finds its view in the inflated
        // layout.
        _contentView.attach(mainView);
    }

    @Override
    protected void onDestroyView() {
        // Detached before super, so the bindings let go of their views while the view is still
        // being torn down.
        _contentView.detach();
        super.onDestroyView();
    }

    /**
     * The checks run in field order and stop at the first failure, which shows a single toast. For
     * example, a bad email together with mismatched passwords shows only bad_email. The
     * confirmation is compared only after the password itself passes validatePassword.
     */
    private void handleSubmitButtonClicked() {
        CharSequence email = _emailTextView.getText();

        if (!UserInputValidator.validateEmail(email)) {
            Toast.makeText(getApplicationContext(), R.string.bad_email, Toast.LENGTH_SHORT).show();
            return;
        }

        CharSequence firstName = _firstNameTextView.getText();

        if (!UserInputValidator.validateString(firstName)) {
            Toast.makeText(getApplicationContext(), R.string.bad_first_name, Toast.LENGTH_SHORT).show();
            return;
        }

        CharSequence lastName = _lastNameTextView.getText();

        if (!UserInputValidator.validateString(lastName)) {
            Toast.makeText(getApplicationContext(), R.string.bad_last_name, Toast.LENGTH_SHORT).show();
            return;
        }

        CharSequence nickname = _nicknameTextView.getText();

        if (!UserInputValidator.validateString(nickname)) {
            Toast.makeText(getApplicationContext(), R.string.bad_account_name, Toast.LENGTH_SHORT).show();
            return;
        }

        CharSequence password = _passwordTextView.getText();

        if (!UserInputValidator.validatePassword(password)) {
            Toast.makeText(getApplicationContext(), R.string.bad_password, Toast.LENGTH_SHORT).show();
            return;
        }

        CharSequence confirmPassword = _confirmPasswordTextView.getText();

        if (!StringUtils.equals(password, confirmPassword)) {
            Toast.makeText(getApplicationContext(), R.string.new_passwords_don_t_match, Toast.LENGTH_SHORT).show();
            return;
        }

        // The keyboard is hidden before the request is sent, and toNonNullString turns each
        // CharSequence into the String the model expects.
        IMEUtils.hideSoftKeyboard(this);
        getModel().signUp(
                StringUtils.toNonNullString(email),
                StringUtils.toNonNullString(firstName),
                StringUtils.toNonNullString(lastName),
                StringUtils.toNonNullString(nickname),
                StringUtils.toNonNullString(password));
    }

    private void handleCancelButtonClicked() {
        IMEUtils.hideSoftKeyboard(this);
        getModel().returnToAccountlessMode();
    }

    @Override
    protected boolean onErrorAction(Uri errorAction) {
        // Only a URI with scheme velbevan, host screenname and path /suggest is handled here. Its
        // name query parameter replaces the nickname input, and returning true marks the action as
        // handled. Any other URI goes to the base class.
        if ("velbevan".equals(errorAction.getScheme()) && ALTERNATE_SCREEN_NAME_ACTION_HOST.equals(errorAction.getHost())
                && "/suggest".equals(errorAction.getPath())) {
            _nicknameTextView.setText(errorAction.getQueryParameter("name"));
            return true;
        } else {
            return super.onErrorAction(errorAction);
        }
    }

    private void handleTOSButtonClicked() {
        startActivity(new Intent(this, TermsOfServiceActivity.class));
    }

    private void handlePrivacyPolicyButtonClicked() {
        startActivity(new Intent(this, PrivacyPolicyActivity.class));
    }

    private static final String ALTERNATE_SCREEN_NAME_ACTION_HOST = "screenname";
    /**
     * Opaque key for the fromAccountless flag in the intent extras.
     */
    private static final String FROM_ACCOUNTLESS_PARAMETER_ID = "DQADAg0HDAU";

    /**
     * Set from the intent in onModelCreated.
     */
    private boolean _fromAccountless;

    private final InputTextViewBinding _emailTextView = new InputTextViewBinding(true, R.id.email_input);
    private final InputTextViewBinding _firstNameTextView = new InputTextViewBinding(true, R.id.first_name_input);
    private final InputTextViewBinding _lastNameTextView = new InputTextViewBinding(true, R.id.last_name_input);
    private final InputTextViewBinding _nicknameTextView = new InputTextViewBinding(true, R.id.nickname_input);
    private final InputTextViewBinding _passwordTextView = new InputTextViewBinding(true, R.id.password_input);
    private final InputTextViewBinding _confirmPasswordTextView = new InputTextViewBinding(true, R.id.confirm_password_input);
    private final ClickableViewBinding _submitButton = new ClickableViewBinding(true, R.id.sign_up_button, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleSubmitButtonClicked();
        }
    });
    private final ClickableViewBinding _cancelButton = new ClickableViewBinding(true, R.id.cancel_button, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleCancelButtonClicked();
        }
    });
    /**
     * Bound to the same view id as _cancelButton; onModelCreated sets its visibility from
     * _fromAccountless.
     */
    private final ViewBinding _cancelButtonContainer = new ViewBinding(true, R.id.cancel_button, View.GONE);
    private final ClickableViewBinding _tosButton = new ClickableViewBinding(
            true,
            R.id.tos_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleTOSButtonClicked();
                }
            }
    );


    private final ClickableViewBinding _privacyPolicyButton = new ClickableViewBinding(
            true,
            R.id.privacypolicy_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handlePrivacyPolicyButtonClicked();
                }
            }
    );


    /**
     * Declared after every binding it lists, because Java initialises fields in declaration order;
     * placed earlier, it would receive null for the later bindings. A new binding must be added
     * here to be attached and detached with the layout.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_emailTextView, _firstNameTextView, _lastNameTextView, _nicknameTextView,
            _passwordTextView, _confirmPasswordTextView, _submitButton, _cancelButton, _cancelButtonContainer, _tosButton, _privacyPolicyButton);
}
