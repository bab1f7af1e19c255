/*
 * Shows a form with the current password, a new password and its confirmation, checks the input
 * locally, and hands only a fully valid pair to ChangePasswordModel, which runs the server
 * request. The button binding and submit share calculateInputStatus. onBackPressed also uses it,
 * together with the model state, to decide whether leaving needs a confirmation dialog. Field
 * bindings are attached to the inflated layout in onUICreated and detached in onDestroyView, and a
 * toast reports success when the model signals it.
 */
package com.velbevan.karaoke.app.ui.main.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velbevan.extensions.utils.UserInputValidator;
import com.velbevan.karaoke.app.ui.shared.dialogs.ConfirmationDialogFragment;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BaseActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;
import llc.dalistudio.extensions.text.StringUtils;

public class ChangePasswordActivity extends BaseActivity<Object, ChangePasswordModel> {
    /**
     * Outcome of the local form check, computed fresh on each submit or back press. EMPTY is
     * returned only when the current password fails validation and all three fields are empty.
     */
    private enum InputStatus {
        EMPTY,
        PASSWORD_INCORRECT,
        NEW_PASSWORD_INCORRENT,
        PASSWORDS_DONT_MATCH,
        OK
    }

    /**
     * The three input bindings read the live text of their fields and nothing is cached, so each
     * check sees what is currently typed.
     */
    private final InputTextViewBinding _currentPasswordTextView = new InputTextViewBinding(true, R.id.current_password);
    private final InputTextViewBinding _newPasswordTextView = new InputTextViewBinding(true, R.id.new_password);
    private final InputTextViewBinding _newPasswordConfirmationTextView = new InputTextViewBinding(true, R.id.confirm_new_password_settings);

    /**
     * Tapping the button runs the same validation path as calling submit directly.
     */
    private final ClickableViewBinding _changePasswordButton = new ClickableViewBinding(
            true,
            R.id.change_password_settings_button,
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submit();
                }
            }
    );

    /**
     * Groups every binding so that one attach call and one detach call cover the whole form.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(
            _currentPasswordTextView,
            _newPasswordTextView,
            _newPasswordConfirmationTextView,
            _changePasswordButton
    );

    @Override
    protected void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // NO MENU
    }

    @Override
    public void onDestroyOptionsMenu() {
        // NO MENU
    }

    @Override
    protected ChangePasswordModel onCreateModel(Bundle savedInstanceState) {
        return new ChangePasswordModel(_applicationContext.getContentServer());
    }

    @Override
    protected void onModelEvent(StatefulModelEvent<Object> modelEvent, boolean existing) {
        // The base handling runs for every event; on top of it, only an OperationSucceeded event
        // adds the success toast.
        super.onModelEvent(modelEvent, existing);
        if (modelEvent instanceof StatefulModelEvent.OperationSucceeded) {
            Toast.makeText(getActivity(), "Your password has been successfully changed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_main_account_changepassword, parent, false);
    }

    @Override
    protected void onUICreated(View view) {
        super.onUICreated(view);
        // The bindings look up their views by id inside the layout inflated in onCreateUI, so
        // attaching must follow inflation.
        _contentView.attach(view);
    }

    @Override
    public void onDestroyView() {
        // Detached before the base class tears down the view, so no binding keeps working on a
        // destroyed layout.
        _contentView.detach();
        super.onDestroyView();
    }

    /**
     * Sends the current and new password text to the model only when every check passes; the
     * confirmation field is checked but never sent. EMPTY and PASSWORD_INCORRECT share the
     * invalid-password message, so an untouched form gets the same toast as a bad current
     * password.
     */
    public void submit() {
        switch (calculateInputStatus()) {
            case OK:
                getModel().submit(
                        _currentPasswordTextView.getText().toString(),
                        _newPasswordTextView.getText().toString());
                break;
            case EMPTY:
            case PASSWORD_INCORRECT:
                Toast.makeText(getApplicationContext(), R.string.main_account_changepassword_error_invalid_password, Toast.LENGTH_SHORT).show();
                break;
            case NEW_PASSWORD_INCORRENT:
                Toast.makeText(getApplicationContext(), R.string.main_account_changepassword_error_invalid_new_password, Toast.LENGTH_SHORT).show();
                break;
            case PASSWORDS_DONT_MATCH:
                Toast.makeText(getApplicationContext(), R.string.main_account_changepassword_error_invalid_password_confirmation, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While idle, leaving with any typed input asks for confirmation and an untouched form
        // closes at once. While a request runs or after it has failed, leaving always asks. Any
        // other state falls through to the default back behavior.
        switch (getModel().getState()) {
            case WORKING:
                if (calculateInputStatus() != InputStatus.EMPTY) {
                    showFinishConfirmationDialog(
                            new ConfirmationDialogFragment(),
                            ConfirmationDialogFragment.buildStartupParameters()
                                    .setMessage(R.string.main_account_changepassword_exit_dialog_message)
                                    .setOKButtonTitle(R.string.ok)
                                    .setCancelButtonTitle(R.string.cancel)
                                    .encode());
                    // Returning here skips the default back handling, so the screen stays open and
                    // the dialog decides whether it finishes.
                    return;
                }
                break;
            case OPERATION:
            case OPERATION_ERROR:
                showFinishConfirmationDialog(
                        new ConfirmationDialogFragment(),
                        ConfirmationDialogFragment.buildStartupParameters()
                                .setMessage(R.string.main_account_changepassword_exit_operation_dialog_message)
                                .setOKButtonTitle(R.string.ok)
                                .setCancelButtonTitle(R.string.cancel)
                                .encode());
                return;
        }

        super.onBackPressed();
    }

    /**
     * Checks run in a fixed order and return at the first failure: current password, then new
     * password, then the match. For example, a valid current and new password with a confirmation
     * differing by one character yields PASSWORDS_DONT_MATCH. An invalid current password yields
     * PASSWORD_INCORRECT whatever the other fields hold, unless all three are empty.
     */
    private InputStatus calculateInputStatus() {
        CharSequence currentPassword = _currentPasswordTextView.getText();
        CharSequence newPassword = _newPasswordTextView.getText();
        CharSequence newPasswordConfirmation = _newPasswordConfirmationTextView.getText();

        if (UserInputValidator.validatePassword(currentPassword)) {
            if (UserInputValidator.validatePassword(newPassword)) {
                if (StringUtils.equals(newPassword, newPasswordConfirmation)) {
                    return InputStatus.OK;
                } else {
                    return InputStatus.PASSWORDS_DONT_MATCH;
                }
            } else {
                return InputStatus.NEW_PASSWORD_INCORRENT;
            }
        } else {
            // Reached only when the current password fails validation. A form with all three
            // fields empty is treated as not started rather than as an error.
            if (StringUtils.isEmpty(currentPassword) && StringUtils.isEmpty(newPassword) && StringUtils.isEmpty(newPasswordConfirmation)) {
                return InputStatus.EMPTY;
            } else {
                return InputStatus.PASSWORD_INCORRECT;
            }
        }
    }

    /**
     * The form shows no model data, so state changes need no screen update here.
     */
    @Override
    protected void onPopulateWorkingScreen(ChangePasswordModel model, BaseLoadableUserActivityModel.State oldState, BaseLoadableUserActivityModel.State newState, StatefulModelEvent<Object> event) {
    }
}
