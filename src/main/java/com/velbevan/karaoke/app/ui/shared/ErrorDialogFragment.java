/*
 * Shows an ErrorHandler.Error as an alert dialog and reports the user's choice back through
 * fragment events. The error arrives as a parcelable argument built by encodeStartupParameters, is
 * read in onCreate, and then drives the title, message and buttons in onDialogCreated. Sign-up and
 * subscribe buttons dispatch EVENT_CODE_SUBSCRIBE, while custom buttons and tapped links in the
 * message dispatch EVENT_CODE_ACTION with a Uri that decodeActionResult extracts. onStart makes
 * those message links respond to taps.
 */
package com.velbevan.karaoke.app.ui.shared;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.content.requests.AppContentServerRequest;
import com.velbevan.karaoke.app.data.ErrorButton;
import com.velbevan.karaoke.app.data.error.ErrorAction;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;
import llc.dalistudio.extensions.collections.ImmutableList;

public class ErrorDialogFragment extends AlertDialogFragment implements ErrorPresenter.ActionHandler {
    public static final int EVENT_CODE_OK = 0;
    public static final int EVENT_CODE_SUBSCRIBE = 1;
    public static final int EVENT_CODE_ACTION = 2;

    /**
     * Bundle key for the parcelled error; it only has to be unique among this fragment's
     * arguments.
     */
    private static final String ERROR_PARAMETER_ID = "5404a967-8fd3-4259-bceb-829040688730";

    private ErrorHandler.Error _error;

    public ErrorDialogFragment() {
        super();
    }

    /**
     * Builds the arguments bundle; it must be set with setArguments before onCreate, which reads
     * it without a null check.
     */
    public static Bundle encodeStartupParameters(ErrorHandler.Error error) {
        return encodeStartupParameters(error, new Bundle());
    }

    private static Bundle encodeStartupParameters(ErrorHandler.Error error, Bundle bundle) {
        bundle.putParcelable(ERROR_PARAMETER_ID, error);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fragment arguments survive recreation, so the error is reloaded from them rather than
        // from savedInstanceState.
        _error = getArguments().getParcelable(ERROR_PARAMETER_ID);
    }

    @Override
    protected void onDialogCreated(AlertDialog.Builder builder, Bundle savedInstanceState) {
        super.onDialogCreated(builder, savedInstanceState);

        Context context = getContext();


        builder.setTitle(_error.getCaption(context));

        // Internal errors skip action links and append the code as three hex groups; for example,
        // 0x0001000200000003 is shown as "(1-2-3)", taken from bits 63-48, bits 47-32 and the low
        // 32 bits.
        if (_error.contentServerErrorType == AppContentServerRequest.ContentErrorType.INTERNAL_ERROR) {
            long internalErrorCode = _error.internalErrorCode;
            builder.setMessage(String.format("%s\n(%x-%x-%x)",
                    _error.getMessage(context),
                    ((internalErrorCode >> 48) & 0xFFFF),
                    ((internalErrorCode >> 32) & 0xFFFF),
                    (internalErrorCode & 0xFFFFFFFFL)));
        } else {
            builder.setMessage(ErrorPresenter.prepareErrorText(_error.getMessage(context), _error.actions, this));
        }

        // The type decides the buttons: ACCOUNT_REQUIRED and NOT_AVAILABLE_IN_DEMO add a second
        // button that leads to subscription, and MESSAGE may carry server-defined buttons.
        switch (_error.type) {
            case ACCOUNT_REQUIRED:
                builder.setNegativeButton(R.string.sign_up, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ErrorDialogFragment.this.handleSubscribeButtonClicked();
                    }
                });
                // A null listener means OK just closes the dialog without dispatching an event.
                builder.setPositiveButton(R.string.ok, null);
                break;
            case NOT_AVAILABLE_IN_DEMO:
                builder.setNegativeButton(R.string.subscribe, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ErrorDialogFragment.this.handleSubscribeButtonClicked();
                    }
                });
                builder.setPositiveButton(R.string.ok, null);
                break;
            case TRY_LATER:
            case NETWORK:
                builder.setPositiveButton(R.string.ok, null);
                break;
            case MESSAGE:
                // When buttons is null, MESSAGE errors get a plain OK button.
                if (!populateCustomButtons(context, builder)) {
                    builder.setPositiveButton(R.string.ok, null);
                }
                break;
        }
    }

    /**
     * Returns true for any non-null list, so an empty list leaves the dialog with no buttons; more
     * than three buttons throws IllegalArgumentException. For example, two buttons put index 1 on
     * the negative slot and index 0 on the positive slot.
     */
    private boolean populateCustomButtons(Context context, AlertDialog.Builder builder) {
        ImmutableList<ErrorButton> buttons = _error.buttons;
        if (buttons != null) {
            // cases fall through so that every button up to the list size gets populated
            switch (buttons.size()) {
                default:
                    throw new IllegalArgumentException();
                case 3:
                    populateCustomButton(context, builder, buttons.get(2), DialogInterface.BUTTON_NEUTRAL);
                case 2:
                    populateCustomButton(context, builder, buttons.get(1), DialogInterface.BUTTON_NEGATIVE);
                case 1:
                    populateCustomButton(context, builder, buttons.get(0), DialogInterface.BUTTON_POSITIVE);
                case 0:
                    break;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * A button without an action gets no listener, so tapping it only closes the dialog.
     */
    private void populateCustomButton(Context context, AlertDialog.Builder builder, ErrorButton button, int index) {
        String title = button.title.get(context);
        Uri action = button.action;
        DialogInterface.OnClickListener listener;

        if (action == null) {
            listener = null;
        } else {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ErrorDialogFragment.this.handleCustomButtonClicked(action);
                }
            };
        }

        switch (index) {
            case DialogInterface.BUTTON_NEUTRAL:
                builder.setNeutralButton(title, listener);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                builder.setNegativeButton(title, listener);
                break;
            case DialogInterface.BUTTON_POSITIVE:
                builder.setPositiveButton(title, listener);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // The message view exists only once super.onStart has shown the dialog; LinkMovementMethod
        // lets the ClickableSpans built by ErrorPresenter receive taps.
        TextView textView = (TextView) getDialog().findViewById(android.R.id.message);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void handleCustomButtonClicked(Uri clickedButtonAction) {
        // The dialog is dismissed before the event goes out, so the receiver never sees it still
        // on screen.
        dismiss();
        dispatchFragmentEvent(EVENT_CODE_ACTION, clickedButtonAction);
    }

    private void handleSubscribeButtonClicked() {
        dismiss();
        dispatchFragmentEvent(EVENT_CODE_SUBSCRIBE);

    }

    @Override
    public void onErrorAction(ErrorAction action) {
        // Unlike the button handlers, tapping a link in the message does not dismiss the dialog.
        dispatchFragmentEvent(EVENT_CODE_ACTION, action.uri);
    }

    public static @NonNull
    Uri decodeActionResult(@NonNull Object eventObject) {
        return (Uri) eventObject;
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No custom view is supplied; the title, message and buttons all come from
        // onDialogCreated.
        return null;
    }
}
