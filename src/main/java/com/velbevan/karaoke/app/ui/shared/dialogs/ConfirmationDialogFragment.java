/*
 * Shows an alert dialog whose title, message and up to three button labels arrive in the fragment
 * arguments, each as either a string resource id or plain text. Callers fill a
 * StartupParameters.Builder and encode it into a Bundle. onCreate decodes the same five keys, and
 * onDialogCreated applies them to the AlertDialog.Builder through small proxy classes, so a
 * resource id and a string each reach the matching builder setter. Button clicks and cancellation
 * are reported through dispatchFragmentEvent with one of four event codes.
 */
package com.velbevan.karaoke.app.ui.shared.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;
import llc.dalistudio.extensions.android.res.StringResourceProvider;

/**
 * Fragment showing a confirmation dialog
 */
@SuppressWarnings("WeakerAccess")
public class ConfirmationDialogFragment extends AlertDialogFragment {

    /**
     * Outcome codes passed to dispatchFragmentEvent: CLOSED on cancel, and OK, CANCEL or NEUTRAL
     * for the matching button. Receivers tell outcomes apart by these values, so they must stay
     * distinct.
     */
    public static final int EVENT_CODE_CLOSED = 0;

    public static final int EVENT_CODE_OK = -1;

    public static final int EVENT_CODE_CANCEL = 1;

    public static final int EVENT_CODE_NEUTRAL = 2;


    /**
     * Bundle keys shared by Builder.encode, which writes them, and onCreate, which reads them.
     * Changing a key must change both sides, and arguments already stored under the old key would
     * no longer be found.
     */
    private static final String TITLE_RESOURCE_ID_PARAMETER_ID = "db500a14-a7e6-49c4-9d66-785a4f1bdb0a";

    private static final String MESSAGE_RESOURCE_ID_PARAMETER_ID = "96c577c4-af64-4809-ba5e-885d0cf9ab04";

    private static final String OK_BUTTON_TITLE_RESOURCE_ID_PARAMETER_ID = "1451f45d-2fe2-47ee-96a3-96d8ee3421c7";

    private static final String CANCEL_BUTTON_TITLE_RESOURCE_ID_PARAMETER_ID = "482ca3ed-5044-485d-8f2b-8faea37727cf";

    private static final String NEUTRAL_BUTTON_TITLE_RESOURCE_ID_PARAMETER_ID = "E4Ol81mK3EySLIn-449lSA";

    /**
     * onCreate reads these keys from getArguments(), so the Bundle the builder encodes has to end
     * up as this fragment's arguments.
     */
    public static StartupParameters.Builder buildStartupParameters() {
        return new StartupParameters.Builder();
    }

    /**
     * Filled in onCreate and applied in onDialogCreated, so onCreate must run before the dialog is
     * built.
     */
    private StringResourceProvider _title;

    private StringResourceProvider _message;

    private StringResourceProvider _okButtonTitle;

    private StringResourceProvider _cancelButtonTitle;

    private StringResourceProvider _neutralButtonTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each of the five values is read back under the same key Builder.encode used to write it.
        Bundle arguments = getArguments();

        _title = StringResourceProvider.decode(arguments, TITLE_RESOURCE_ID_PARAMETER_ID);
        _message = StringResourceProvider.decode(arguments, MESSAGE_RESOURCE_ID_PARAMETER_ID);

        _okButtonTitle = StringResourceProvider.decode(arguments, OK_BUTTON_TITLE_RESOURCE_ID_PARAMETER_ID);

        _cancelButtonTitle = StringResourceProvider.decode(arguments, CANCEL_BUTTON_TITLE_RESOURCE_ID_PARAMETER_ID);

        _neutralButtonTitle = StringResourceProvider.decode(arguments, NEUTRAL_BUTTON_TITLE_RESOURCE_ID_PARAMETER_ID);
    }

    @Override
    protected void onDialogCreated(AlertDialog.Builder builder, Bundle savedInstanceState) {
        super.onDialogCreated(builder, savedInstanceState);

        // Title and message go through the library's predefined builder targets. The buttons use
        // proxies instead, so each label is paired with a listener that reports its own event
        // code.
        _title.setValueOf(StringResourceProvider.ALERTDIALOG_BUILDER_TITLE, builder);

        _message.setValueOf(StringResourceProvider.ALERTDIALOG_BUILDER_MESSAGE, builder);

        // A tap on the positive button calls handleOKButtonClicked, which dispatches
        // EVENT_CODE_OK; the cancel and neutral buttons below follow the same pattern.
        _okButtonTitle.setValueOf(new PositiveButtonProxy(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleOKButtonClicked();
            }
        }), builder);

        _cancelButtonTitle.setValueOf(new NegativeButtonProxy(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleCancelButtonClicked();
            }
        }), builder);

        _neutralButtonTitle.setValueOf(new NeutralButtonProxy(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handleNeutralButtonClicked();
            }
        }), builder);
    }

    /**
     * Routes a label to setPositiveButton, using the int overload for a resource id and the String
     * overload for literal text, with the same listener in both. The other two proxies differ only
     * in the builder setter they call.
     */
    private static class PositiveButtonProxy implements StringResourceProvider.ValueProxy<AlertDialog.Builder> {

        private final DialogInterface.OnClickListener _onClickListener;

        private PositiveButtonProxy(DialogInterface.OnClickListener onClickListener) {
            _onClickListener = onClickListener;
        }

        @Override
        public void operation(int resourceId, AlertDialog.Builder builder) {
            builder.setPositiveButton(resourceId, _onClickListener);
        }

        @Override
        public void operation(String text, AlertDialog.Builder builder) {
            builder.setPositiveButton(text, _onClickListener);
        }
    }

    private static class NegativeButtonProxy implements StringResourceProvider.ValueProxy<AlertDialog.Builder> {

        private final DialogInterface.OnClickListener _onClickListener;

        private NegativeButtonProxy(DialogInterface.OnClickListener onClickListener) {
            _onClickListener = onClickListener;
        }

        @Override
        public void operation(int resourceId, AlertDialog.Builder builder) {
            builder.setNegativeButton(resourceId, _onClickListener);
        }

        @Override
        public void operation(String text, AlertDialog.Builder builder) {
            builder.setNegativeButton(text, _onClickListener);
        }
    }

    private static class NeutralButtonProxy implements StringResourceProvider.ValueProxy<AlertDialog.Builder> {

        private final DialogInterface.OnClickListener _onClickListener;

        private NeutralButtonProxy(DialogInterface.OnClickListener onClickListener) {
            _onClickListener = onClickListener;
        }

        @Override
        public void operation(int resourceId, AlertDialog.Builder builder) {
            builder.setNeutralButton(resourceId, _onClickListener);
        }

        @Override
        public void operation(String text, AlertDialog.Builder builder) {
            builder.setNeutralButton(text, _onClickListener);
        }
    }

    /**
     * Reports the positive button to the host as EVENT_CODE_OK, which is -1.
     */
    private void handleOKButtonClicked() {
        dispatchFragmentEvent(EVENT_CODE_OK);
    }

    private void handleCancelButtonClicked() {
        dispatchFragmentEvent(EVENT_CODE_CANCEL);
    }

    private void handleNeutralButtonClicked() {
        dispatchFragmentEvent(EVENT_CODE_NEUTRAL);
    }

    /**
     * Runs when the dialog is cancelled rather than closed by one of its buttons, and reports
     * EVENT_CODE_CLOSED after the superclass has handled the cancel.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        dispatchFragmentEvent(EVENT_CODE_CLOSED);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle instanceState) {
        // Returning null supplies no custom view, leaving the content to the AlertDialog built in
        // onDialogCreated.
        return null;
    }

    /**
     * Holds only the Builder; the parameters themselves travel as a Bundle.
     */
    public static class StartupParameters {

        public static class Builder {

            /**
             * All five start null, and encode hands them to StringResourceProvider.encode as they
             * are, so an unset value is handled there.
             */
            private StringResourceProvider _title = null;

            private StringResourceProvider _message = null;

            private StringResourceProvider _okButton = null;

            private StringResourceProvider _cancelButton = null;

            private StringResourceProvider _neutralButton = null;

            public Builder setTitle(int resourceId) {
                _title = new StringResourceProvider(resourceId);

                return this;
            }

            public Builder setTitle(String value) {
                _title = new StringResourceProvider(value);

                return this;
            }

            public Builder setMessage(int resourceId) {
                _message = new StringResourceProvider(resourceId);

                return this;
            }

            public Builder setMessage(String value) {
                _message = new StringResourceProvider(value);

                return this;
            }

            public Builder setOKButtonTitle(int resourceId) {
                _okButton = new StringResourceProvider(resourceId);

                return this;
            }

            public Builder setOKButtonTitle(String value) {
                // The String setters for the buttons turn null into a null provider, so null
                // clears an earlier label; the int setters always create one. For example,
                // setOKButtonTitle("Yes") followed by setOKButtonTitle((String) null) leaves
                // _okButton null.
                _okButton = (value == null ? null : new StringResourceProvider(value));

                return this;
            }

            public Builder setCancelButtonTitle(int resourceId) {
                _cancelButton = new StringResourceProvider(resourceId);

                return this;
            }

            public Builder setCancelButtonTitle(String value) {
                _cancelButton = (value == null ? null : new StringResourceProvider(value));

                return this;
            }

            public Builder setNeutralButtonTitle(int resourceId) {
                _neutralButton = new StringResourceProvider(resourceId);

                return this;
            }

            public Builder setNeutralButtonTitle(String value) {
                _neutralButton = (value == null ? null : new StringResourceProvider(value));

                return this;
            }

            /**
             * Writes the parameters into a new Bundle and returns it.
             */
            public Bundle encode() {

                Bundle bundle = new Bundle();

                encode(bundle);

                return bundle;
            }

            /**
             * Writes into the given bundle, which may already hold other arguments, under the same
             * keys onCreate decodes.
             */
            public void encode(Bundle bundle) {

                StringResourceProvider.encode(_title, bundle, TITLE_RESOURCE_ID_PARAMETER_ID);
                StringResourceProvider.encode(_message, bundle, MESSAGE_RESOURCE_ID_PARAMETER_ID);

                StringResourceProvider.encode(_okButton, bundle, OK_BUTTON_TITLE_RESOURCE_ID_PARAMETER_ID);

                StringResourceProvider.encode(_cancelButton, bundle, CANCEL_BUTTON_TITLE_RESOURCE_ID_PARAMETER_ID);

                StringResourceProvider.encode(_neutralButton, bundle, NEUTRAL_BUTTON_TITLE_RESOURCE_ID_PARAMETER_ID);

            }
        }
    }
}
