/*
 * Shows the invoice web page for a chosen subscription package and payment method, building on
 * BaseWebStoreFragment. The two IDs travel in the arguments Bundle under private keys, and
 * onCreateModel decodes them into an InvoiceModel, which assembles the invoice URL. The fragment
 * registers itself as the model's proceed listener. When the page signals proceed, it finishes the
 * activity with result code PROCEED_RESULT_ID and the reference number, which callers read through
 * decodeReferenceNumberResult. A dismiss request just finishes the activity.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.data.subscription.PaymentMethodData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionData;
import com.velbevan.karaoke.app.ui.shared.subscription.BaseWebStoreFragment;

public class InvoiceFragment extends BaseWebStoreFragment<InvoiceModel> implements InvoiceModel.ProceedEventListener {

    /**
     * Custom result codes, distinct from the platform's RESULT_CANCELED (0) and RESULT_OK (-1).
     */
    public static final int FIRST_USER_RESULT_ID = 3;
    public static final int PROCEED_RESULT_ID = 2;

    private static final String PACKAGE_ID_PARAMETER_ID = "574564fd-d913-4666-b020-143366e1919f";
    private static final String PAYMENT_METHOD_ID_PARAMETER_ID = "8269781b-baf6-482d-a5ec-c5db0ad3a24b";
    private static final String REFERENCE_NUMBER_RESULT_ID = "664dec45-4a83-40e2-a63a-b39011383aeb";

    public static Bundle encodeParameters(SubscriptionOptionData subscriptionOption, PaymentMethodData paymentMethod) {
        return encodeParameters(subscriptionOption, paymentMethod, new Bundle());
    }

    /**
     * Stores only the package ID and the payment method ID, so subscriptionOption and
     * paymentMethod must not be null. Returns the same bundle it was given.
     */
    public static Bundle encodeParameters(SubscriptionOptionData subscriptionOption, PaymentMethodData paymentMethod, Bundle bundle) {
        bundle.putString(PACKAGE_ID_PARAMETER_ID, subscriptionOption.packageID);
        bundle.putString(PAYMENT_METHOD_ID_PARAMETER_ID, paymentMethod.id);
        return bundle;
    }

    private static String decodePackageIDParameter(Bundle arguments) {
        return arguments.getString(PACKAGE_ID_PARAMETER_ID);
    }

    private static String decodePaymentMethodIDParameter(Bundle arguments) {
        return arguments.getString(PAYMENT_METHOD_ID_PARAMETER_ID);
    }

    @Override
    protected InvoiceModel onCreateModel(Context context, AuthorizationManager authorizationManager, Bundle savedState) {
        final Bundle arguments = getArguments();
        final KaraokeApplicationContext appContext = _applicationContext;

        // The IDs come from the arguments Bundle, and a missing key yields null, which is passed
        // on to the URL assembly.
        return new InvoiceModel(context, authorizationManager,
                appContext.getServerAPI(), appContext.getContentServer(),
                savedState,
                decodePackageIDParameter(arguments), decodePaymentMethodIDParameter(arguments));
    }

    @Override
    protected void onModelCreated(InvoiceModel model, Bundle savedState) {
        super.onModelCreated(model, savedState);
        // Without this, the model's proceed events would not reach onProceedButtonClicked.
        model.setProceedEventListener(this);
    }

    @Override
    public void onDismissRequested() {
        getActivity().finish();
    }

    @Override
    public void onProceedButtonClicked(String referenceNumber) {
        final Activity activity = getActivity();

        final Intent result = new Intent();
        result.putExtra(REFERENCE_NUMBER_RESULT_ID, referenceNumber);

        // Finishes with the custom PROCEED_RESULT_ID rather than RESULT_OK, so callers must check
        // for that code before reading the reference number.
        activity.setResult(PROCEED_RESULT_ID, result);
        activity.finish();
    }

    /**
     * Returns null when the extra is absent.
     */
    public static String decodeReferenceNumberResult(Intent intent) {
        return intent.getStringExtra(REFERENCE_NUMBER_RESULT_ID);
    }
}
