/*
 * Shows the payment methods as a list of buttons in a dialog and reports which one was tapped. A
 * caller packs the method captions into the fragment arguments with encodeParameters; onCreate
 * reads them back and builds a SelectPaymentMethodDialogAdapter that fills the buttons container.
 * A tap travels from the item to the adapter to this dialog, which dispatches the tapped index as
 * a fragment event and dismisses itself. The receiver reads the index back with
 * decodeClickedItemIndex. Only captions are passed, so the index is the position in the caller's
 * original list.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.data.subscription.PaymentMethodData;
import com.velbevan.karaoke.shared.R;

import java.util.List;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;
import llc.dalistudio.extensions.mvo.views.AdapterViewGroupBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;

public class SelectPaymentMethodDialog extends AlertDialogFragment {
    private static final String CAPTIONS_PARAMETER_ID = "868f57ab-d858-408f-a3ba-52ccfad5f93c";

    /**
     * Same as the two-argument form, writing into a new Bundle.
     */
    public static Bundle encodeParameters(List<PaymentMethodData> paymentMethods) {
        return encodeParameters(paymentMethods, new Bundle());
    }

    /**
     * Captions are copied in list order, so button i matches paymentMethods.get(i); an empty list
     * stores an empty array, and a null list throws NullPointerException at size().
     */
    public static Bundle encodeParameters(List<PaymentMethodData> paymentMethods, Bundle to) {
        int count = paymentMethods.size();
        String[] result = new String[count];
        for(int i=0; i<count; i++) {
            result[i] = paymentMethods.get(i).caption;
        }
        // Replaces any earlier captions under this key; the same bundle is returned so calls can
        // be chained.
        to.putStringArray(CAPTIONS_PARAMETER_ID, result);
        return to;
    }

    /**
     * Expects arguments built by encodeParameters; Bundle.getStringArray gives null when the key
     * is absent.
     */
    private static String[] decodeCaptionsParameter(Bundle from) {
        return from.getStringArray(CAPTIONS_PARAMETER_ID);
    }

    /**
     * Holds the container with id buttons that the adapter built in onCreate fills with one view
     * per caption.
     */
    private final AdapterViewGroupBinding _playButtons = new AdapterViewGroupBinding(true, R.id.buttons);
    /**
     * Groups the bindings so onUICreated and onDestroyUI attach and detach them together.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_playButtons);

    private final SelectPaymentMethodDialogAdapter.OnItemClickListener _onItemClickListener = new SelectPaymentMethodDialogAdapter.OnItemClickListener() {
        @Override
        public void onItemClicked(int index) {
            handleItemClickedAt(index);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built before any UI exists, so it is already set on the binding when the
        // content view is attached.
        final SelectPaymentMethodDialogAdapter adapter = new SelectPaymentMethodDialogAdapter(getActivity(), decodeCaptionsParameter(getArguments()));
        adapter.setOnItemClickListener(_onItemClickListener);
        _playButtons.setAdapter(adapter);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_auth_subscription_paymentmethod, container, false);
    }

    @Override
    protected void onUICreated(View contentView) {
        super.onUICreated(contentView);

        _contentView.attach(contentView);
    }

    @Override
    protected void onDestroyUI() {
        _contentView.detach();

        super.onDestroyUI();
    }

    @Override
    protected void onDialogCreated(AlertDialog.Builder dialogBuilder, Bundle savedInstanceState) {
        super.onDialogCreated(dialogBuilder, savedInstanceState);

        // The cancel button has no listener, so closing the dialog that way dispatches no event.
        dialogBuilder.setTitle("Please select payment method");
        dialogBuilder.setNegativeButton(getString(R.string.cancel),null);
    }

    private void handleItemClickedAt(int index) {
        // Sends the tapped index as the event data, then closes the dialog.
        dispatchFragmentEvent(-1, index);

        dismiss();
    }

    /**
     * Unboxes the Integer sent by handleItemClickedAt; any other type throws ClassCastException
     * and null throws NullPointerException.
     */
    public static int decodeClickedItemIndex(Object eventData) {
        return (int)eventData;
    }
}
