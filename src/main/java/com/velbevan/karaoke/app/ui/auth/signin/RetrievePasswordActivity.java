/*
 * Password-recovery screen: the user's e-mail arrives as an intent extra and is shown in a text
 * field. Once it passes e-mail validation, it is submitted to the model as a retrieval operation.
 * When the model reports success, the server's message goes into the activity result for the
 * caller to read with decodeResult. The typed e-mail is copied into the model when input state is
 * saved and written back into the field whenever the working screen is populated, so it survives
 * recreation.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velbevan.extensions.utils.UserInputValidator;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.ime.IMEUtils;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;

public class RetrievePasswordActivity
    extends BasePersistableActivity<RetrievePasswordModel.TransientState, RetrievePasswordModel> {
    private static final String EMAIL_PARAMETER_ID = "email";
    /**
     * Extra key shared by encodeResult and decodeResult; both must use it for the caller to find
     * the message.
     */
    private static final String SUCCESS_MESSAGE_RESULT_ID = "5342d01d-4373-46dd-ab24-c9138ab1644e";

    public static Intent encodeStartupParameters(String userEmail, Intent receiver) {
        // Puts the e-mail into the given intent and returns that same intent so the call can be
        // chained.
        receiver.putExtra(EMAIL_PARAMETER_ID, userEmail);
        return receiver;
    }

    private static Intent encodeResult(String successMessage) {
        Intent receiver = new Intent();
        receiver.putExtra(SUCCESS_MESSAGE_RESULT_ID, successMessage);
        return receiver;
    }

    public static String decodeResult(Intent intent) {
        return intent.getStringExtra(SUCCESS_MESSAGE_RESULT_ID);
    }

    private final InputTextViewBinding _emailInput = new InputTextViewBinding(true, R.id.email_input);
    private final ClickableViewBinding _retrieveButton = new ClickableViewBinding(true, R.id.retrieve_button, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            retrieve();
        }
    });
    /**
     * Groups both bindings so they are attached and detached together with the view.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_emailInput,
        _retrieveButton);

    @Override
    protected void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Don't populate any options
    }

    @Override
    public void onDestroyOptionsMenu() {
        // Nothing to do
    }

    @Override
    protected RetrievePasswordModel onCreateModel(Bundle activityState, Bundle modelState) {
        RetrievePasswordModel result;
        Intent intent = getIntent();
        // Null when there is no intent or no e-mail extra; the model uses this value only when no
        // saved state exists.
        String userEmail = intent == null ? null : intent.getStringExtra(EMAIL_PARAMETER_ID);
        result = new RetrievePasswordModel(_applicationContext.getContentServer(), userEmail, modelState);
        return result;
    }

    @Override
    protected void onModelEvent(StatefulModelEvent<RetrievePasswordModel.TransientState> event, boolean pendingActivity) {
        super.onModelEvent(event, pendingActivity);

        // Only a successful operation sets RESULT_OK with the message; other events leave the
        // result untouched here.
        if (event instanceof StatefulModelEvent.OperationSucceeded)
            setResult(Activity.RESULT_OK, encodeResult(event.transientState.successMessage));
    }

    @Override
    protected void onSaveInputState(RetrievePasswordModel model) {
        super.onSaveInputState(model);
        model.saveInputState(_emailInput.getText());
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle activityState) {
        return inflater.inflate(R.layout.ui_auth_retrievepassword, container, false);
    }

    @Override
    protected void onUICreated(View container) {
        super.onUICreated(container);
        _contentView.attach(container);
    }

    @Override
    public void onDestroyView() {
        // Bindings are detached before the base teardown, the reverse of attaching them after the
        // base setup.
        _contentView.detach();
        super.onDestroyView();
    }

    private void retrieve() {
        CharSequence userEmail = _emailInput.getText();

        // Invalid input only shows a short toast and submits nothing; the keyboard is hidden only
        // on the valid path.
        if (UserInputValidator.validateEmail(userEmail)) {
            IMEUtils.hideSoftKeyboard(this);
            getModel().submit(userEmail.toString());
        } else
            Toast.makeText(this, R.string.shared_please_enter_email_message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPopulateWorkingScreen(RetrievePasswordModel model, BaseLoadableUserActivityModel.State previousState, BaseLoadableUserActivityModel.State newState, StatefulModelEvent<RetrievePasswordModel.TransientState> event) {
        _emailInput.setText(model.getUserEmail());
    }
}
