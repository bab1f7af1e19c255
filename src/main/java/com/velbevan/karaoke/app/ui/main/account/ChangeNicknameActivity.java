/*
 * Nickname editing screen that binds a text input and a submit button to ChangeNicknameModel. The
 * submit button and the save menu item both call updateNickname with the typed text and the exit
 * flag off. Leaving through a back-press dialog can instead save with the exit flag on, so the
 * model reports SUCCESS_COMPLETED. On back, the model's state decides: in WORKING a dialog appears
 * only when the text differs from the last loaded nickname, while during OPERATION or
 * OPERATION_ERROR it always appears. A suggestion URI delivered as an error action fills the input
 * with the suggested name.
 */
package com.velbevan.karaoke.app.ui.main.account;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velbevan.karaoke.app.ui.shared.mvo.activities.loadable.BasePersistableActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;
import llc.dalistudio.extensions.text.StringUtils;

public class ChangeNicknameActivity extends BasePersistableActivity<ChangeNicknameModel.TransientState, ChangeNicknameModel> {
    /**
     * Nickname input; its text is read on every submit and each time input state is saved.
     */
    private final InputTextViewBinding _nicknameInput = new InputTextViewBinding(true, R.id.nickname_input);

    private final ClickableViewBinding _submitButton = new ClickableViewBinding(true, R.id.submit_button, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleSubmitButtonClicked();
        }
    });

    /**
     * Groups both bindings so a single attach or detach call manages them with the view's
     * lifetime.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_nicknameInput, _submitButton);

    @Override
    protected ChangeNicknameModel onCreateModel(Bundle savedInstanceState, Bundle persistentState) {
        // The host's persistent state goes to the model, which restores its nicknames and change
        // flag from it.
        return new ChangeNicknameModel(
                getActivity(),
                _applicationContext.getPersistableActivityStorage(),
                _applicationContext.getContentServer(),
                persistentState);
    }

    @Override
    protected void onModelEvent(StatefulModelEvent<ChangeNicknameModel.TransientState> event, boolean isStartup) {
        super.onModelEvent(event, isStartup);

        // Startup events are skipped, so the toast appears only for a success seen while the
        // screen is running.
        if (!isStartup && (event instanceof StatefulModelEvent.OperationSucceeded)) {
            Toast.makeText(this.getActivity(), "Screen name has been successfully updated", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_main_account_changenickname, container, false);
    }

    @Override
    protected void onUICreated(View view) {
        super.onUICreated(view);

        // Binds both controls to the inflated view; onDestroyView detaches them again.
        _contentView.attach(view);
    }

    @Override
    public void onDestroyView() {
        // Detached before super tears the view down, so the bindings release it first.
        _contentView.detach();

        super.onDestroyView();
    }

    @Override
    protected void onPopulateWorkingScreen(ChangeNicknameModel model, BaseLoadableUserActivityModel.State oldState, BaseLoadableUserActivityModel.State newState, StatefulModelEvent<ChangeNicknameModel.TransientState> evt) {
        // Overwrites the input with the model's nickname each time the working screen is
        // populated; that is the typed text whenever saveInputState has stored it.
        _nicknameInput.setText(model.getNickname());
    }

    private void handleSubmitButtonClicked() {
        saveChanges(false);
    }

    private void saveChanges(boolean isGoingBack) {
        // isGoingBack becomes the model's exit flag, which makes a successful save end with
        // SUCCESS_COMPLETED instead of SUCCESS_RELOAD.
        getModel().updateNickname(StringUtils.toNonNullString(_nicknameInput.getText()), isGoingBack);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem aItem) {
        if (aItem.getItemId() == R.id.save_button) {
            saveChanges(false);
            return true;
        }

        return super.onOptionsItemSelected(aItem);
    }

    @Override
    public void onBackPressed() {
        // True means a dialog took over, so default back handling is skipped and the dialog's
        // answer decides.
        if (!showFinishConfirmationDialog()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns whether a confirmation dialog was shown. Example: in WORKING with "Ann" loaded and
     * "Ann" typed, saveInputState returns false, the switch breaks and false lets back proceed;
     * with "Bob" typed the dialog is shown. Any state not listed also returns false.
     */
    public boolean showFinishConfirmationDialog() {
        final ChangeNicknameModel model = this.getModel();

        switch (model.getState()) {
            case WORKING:
                // Also stores the typed text in the model before it is compared with the loaded
                // nickname.
                if (saveInputState(model)) {
                    showConfirmationDialog(R.string.quit_without_saving_settings,
                            /* No */
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Negative answer: save, and leave once the save succeeds.
                                    ChangeNicknameActivity.this.saveChanges(true);
                                }
                            },
                            /* Yes */
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ChangeNicknameActivity.this.getActivity().finish();
                                }
                            });

                    return true;
                }
                break;
            // An operation is running or has failed, so the dialog is shown whether or not the
            // text changed.
            case OPERATION_ERROR:
            case OPERATION:
                showConfirmationDialog(R.string.return_without_saving,
                        /* No */
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The negative answer retries the save with the exit flag on.
                                ChangeNicknameActivity.this.saveChanges(true);
                            }
                        },
                        /* Yes */
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Finishing here drops the unsaved text.
                                ChangeNicknameActivity.this.getActivity().finish();
                            }
                        });

                return true;
        }

        return false;
    }

    private void showConfirmationDialog(int resId, DialogInterface.OnClickListener handleNoEventListener, DialogInterface.OnClickListener handleYesEventListener) {
        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this.getActivity());
        dlgBuilder.setMessage(getString(resId));
        // Callers pass the save handler for the negative button and the finish handler for the
        // positive one.
        dlgBuilder.setNegativeButton(getString(R.string.no), handleNoEventListener);
        dlgBuilder.setPositiveButton(getString(R.string.yes), handleYesEventListener);

        AlertDialog dlg = dlgBuilder.create();
        dlg.show();
    }

    @Override
    protected boolean onErrorAction(Uri actionURI) {
        if ("velbevan".equals(actionURI.getScheme())
                && "screenname".equals(actionURI.getHost())
                && "/suggest".equals(actionURI.getPath())) {
            _nicknameInput.setText(actionURI.getQueryParameter("name"));

            return true;
        }

        return super.onErrorAction(actionURI);
    }

    @Override
    protected void onSaveInputState(ChangeNicknameModel model) {
        super.onSaveInputState(model);
        // Keeps the model's nickname and change flag in step with the input whenever the base
        // saves input state; the returned flag is not needed here.
        saveInputState(model);
    }

    private boolean saveInputState(ChangeNicknameModel model) {
        model.saveInputState(_nicknameInput.getText());
        // True when the typed text differs from the last loaded nickname.
        return model.hasDataChanged();
    }
}
