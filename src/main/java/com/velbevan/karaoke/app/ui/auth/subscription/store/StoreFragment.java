/*
 * Sells the subscription options of one type, with the user's reward points shown above them. A
 * tap on a row reaches pay in one of two ways: at once when the option has a single payment
 * method, or after SelectPaymentMethodDialog reports a pick through onFragmentEvent. pay
 * dispatches on the method type, and flows that need another screen start activities for result.
 * onActivityResult chains those steps by request code, taking the invoice to the card page and the
 * billing details to EBSPayment, and hands each confirmation to one of the model's verify methods.
 * The EBS outcome comes back as an IAC event instead. _selectedOption, _ebsPaymentMethod and
 * _ebsTransactionID carry one payment's state between these callbacks.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.paypal.android.sdk.payments.PayPalAuthorization;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalFuturePaymentActivity;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.velbevan.extensions.paypal.PayPalServiceHandle;
import com.velbevan.karaoke.app.data.subscription.GatewayPaymentMethodData;
import com.velbevan.karaoke.app.data.subscription.PaymentMethodData;
import com.velbevan.karaoke.app.data.subscription.PaypalPaymentMethodData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionData;
import com.velbevan.karaoke.app.data.subscription.WebPaymentResultData;
import com.velbevan.karaoke.app.data.subscription.WebStorePaymentMethodData;
import com.velbevan.karaoke.app.ui.shared.mvo.BaseEditingContext;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BaseAdapter;
import com.velbevan.karaoke.app.ui.shared.mvo.activities.table.BasePersistableFragment;
import com.velbevan.karaoke.app.ui.shared.subscription.WebStoreActivity;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import java.math.BigDecimal;
import java.util.UUID;

import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;

import stubs.ebs.EBSPayment;

/**
 * The subscription store: lists the options of one subscription type with the user's reward points.
 * Tapping an option pays for it with its payment method (asking which one when it has several):
 * rewards are spent by the model, web store and wire transfer open their pages, a card payment goes
 * through the invoice and the card page, PayPal through the PayPal SDK, EBS through the billing
 * details and its SDK; the payments found are verified by the model.
 */
public class StoreFragment
        extends BasePersistableFragment<
            Object,
            StoreModel,
            BaseAdapter.NO_DISPLAY_MODES,
            StoreAdapter,
            BaseEditingContext> {
    /**
     * Bundle key for the subscription type; encodeStartupParameters writes it and onCreateModel
     * reads it back, so both must go through this constant.
     */
    private static final String SUBSCRIPTION_TYPE_PARAMETER_ID = "c3b1f0a2-5e8d-4f7a-9b62-1d4e8a7c0f35";

    /**
     * Tag the payment method dialog is shown under; onFragmentEvent compares event tags against it
     * to tell the dialog's pick from other child events.
     */
    private static final String
            PAYMENT_METHOD_DIALOG_TAG = "5a0e2c7d-8b14-4f63-a9d1-e27c4b3f6a08";

    /**
     * Request codes that onActivityResult switches on; they must stay distinct, or one flow's
     * result would be taken for another's.
     */
    private static final int
            INVOICE_REQUEST_ID = 1,
            TWO_CHECKOUT_PAYMENT_REQUEST_ID = 2,
            PAYPAL_PAYMENT_REQUEST_ID = 3,
            PAYPAL_FUTURE_PAYMENT_REQUEST_ID = 4,
            BILLING_DETAILS_REQUEST_ID = 5;

    /**
     * Text of the reward points, bound to BR.rewardPoints inside the subscription_options_binding
     * content view. _contentView is attached to the inflated layout in onUICreated and detached in
     * onDestroyUI.
     */
    private final ObjectDataBinding<String> _rewardPoints = new ObjectDataBinding<>(true, BR.rewardPoints);
    private final ContentViewDataBinding _bindings = new ContentViewDataBinding(true, R.id.subscription_options_binding, _rewardPoints);
    private final ContentViewBinding _contentView = new ContentViewBinding(_bindings);

    /**
     * The option whose payment method is being picked in the payment method dialog.
     */
    private SubscriptionOptionData _selectedOption;

    /**
     * Replaced on each PayPal payment and released in onDestroy, so at most one handle is held at
     * a time.
     */
    private PayPalServiceHandle _payPalService;

    /**
     * The EBS payment under way: its method, and the reference it is paid under.
     */
    private GatewayPaymentMethodData _ebsPaymentMethod;
    /**
     * Generated in payWithEBS just before the SDK starts, then passed with the returned payment ID
     * to verifyEBSPayment.
     */
    private String _ebsTransactionID;

    /**
     * With no type, the bundle holds the key with a null value, so getString in onCreateModel
     * yields null.
     */
    public static Bundle encodeStartupParameters() {
        return encodeStartupParameters(null);
    }

    public static Bundle encodeStartupParameters(String subscriptionType) {
        final Bundle args = new Bundle();
        args.putString(SUBSCRIPTION_TYPE_PARAMETER_ID, subscriptionType);
        return args;
    }

    @Override
    protected StoreModel onCreateModel(Bundle arguments, Bundle savedInstanceState) {
        return new StoreModel(_applicationContext.getContentServer(), getArguments().getString(SUBSCRIPTION_TYPE_PARAMETER_ID), savedInstanceState);
    }

    @Override
    protected StoreAdapter onCreateAdapter(StoreModel model) {
        return new StoreAdapter(getActivity(), model);
    }

    @Override
    public View onCreateUI(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.ui_auth_subscription_store, viewGroup, false);
    }

    @Override
    protected void onUICreated(View view, Bundle bundle) {
        super.onUICreated(view, bundle);

        // Attached after the superclass has set up the UI; onDestroyUI detaches it before the
        // superclass tears the UI down.
        _contentView.attach(view);
    }

    @Override
    public void onDestroyUI() {
        _contentView.detach();

        super.onDestroyUI();
    }

    @Override
    public void onDestroy() {
        // Only the most recent PayPal handle is held, and it is released here when the fragment
        // goes away.
        if (_payPalService != null) _payPalService.release();

        super.onDestroy();
    }

    /**
     * Empty: the store adds no menu items of its own.
     */
    @Override
    protected void onCreateOptionsMenu(MenuInflater menuInflater, Menu menu) {
    }

    @Override
    protected void onPresentViews(StoreModel model, BaseLoadableTableUserActivityModel.State oldState,
                                  BaseLoadableTableUserActivityModel.State newState, StatefulModelEvent<Object> event) {
        super.onPresentViews(model, oldState, newState, event);

        // Refreshes the points text whenever the new state is WORKING; other states leave the last
        // value on screen.
        if (newState == BaseLoadableTableUserActivityModel.State.WORKING)
            _rewardPoints.setValue(model.getRewardPointsString());
    }

    @Override
    protected void onListItemClick(int position) {
        final SubscriptionOptionData option = getModel().getItemAt(position);

        // With exactly one method, payment starts at once. Otherwise the option is kept in
        // _selectedOption so onFragmentEvent can index its paymentMethods with the dialog's pick.
        // An empty list also takes this dialog branch.
        if (option.paymentMethods.size() == 1) {
            pay(option, option.paymentMethods.get(0));
        } else {
            _selectedOption = option;
            final SelectPaymentMethodDialog dialog = new SelectPaymentMethodDialog();
            registerFragmentForEvents(dialog);
            dialog.show(getChildFragmentManager(), PAYMENT_METHOD_DIALOG_TAG, SelectPaymentMethodDialog.encodeParameters(option.paymentMethods));
        }
    }

    private void pay(SubscriptionOptionData option, PaymentMethodData paymentMethod) {
        final Activity activity = getActivity();

        // REWARDS finishes inside the model. WEB_STORE and WIRE_TRANSFER open pages without
        // waiting for a result. TWO_CHECKOUT, PAYPAL and the default case all continue in
        // onActivityResult.
        switch (paymentMethod.type) {
            case REWARDS:
                getModel().activateReward(option.packageID);
                break;
            case WEB_STORE:
                startActivity(WebStoreActivity.encodeStartupParameters(activity, ((WebStorePaymentMethodData) paymentMethod).url, paymentMethod.caption));
                break;
            case WIRE_TRANSFER:
                startActivity(WireTransferActivity.encodeParameters(activity, option));
                break;
            case TWO_CHECKOUT:
                // The invoice receives the option and the method; its proceed result carries the
                // reference number the card page is then opened with.
                startActivityForResult(InvoiceActivity.encodeParameters(option, paymentMethod, new Intent(activity, InvoiceActivity.class)), INVOICE_REQUEST_ID);
                break;
            case PAYPAL:
                payWithPayPal(option, (PaypalPaymentMethodData) paymentMethod);
                break;
            // Any type not listed above lands here and is cast to GatewayPaymentMethodData. The
            // method is stored for payWithEBS, which runs only once the billing details screen
            // returns RESULT_OK.
            default:
                // EBS takes the billing details first.
                _ebsPaymentMethod = (GatewayPaymentMethodData) paymentMethod;
                startActivityForResult(new Intent(activity, BillingDetailsActivity.class), BILLING_DETAILS_REQUEST_ID);
                break;
        }
    }

    private void payWithEBS() {
        // The SDK hands its payment ID back through EBSPaymentResultActivity.
        subscribeToIACEvent(EBSPaymentResultActivity.RESULT_EVENT_ID);
        // A fresh reference for each EBS attempt; a later attempt overwrites it, so onIACEvent
        // verifies against the latest one.
        _ebsTransactionID = UUID.randomUUID().toString();
        // The price and currency come from the method that pay stored.
        EBSPayment.pay(getActivity(), EBSPaymentResultActivity.class, _ebsTransactionID, _ebsPaymentMethod.price, _ebsPaymentMethod.currencyID);
    }

    @Override
    public void onIACEvent(String eventName, int eventKey, Object eventObject) {
        // Every other event name and any key other than RESULT_OK is ignored; the event object is
        // cast to the payment ID string.
        if (EBSPaymentResultActivity.RESULT_EVENT_ID.equals(eventName) && eventKey == Activity.RESULT_OK)
            getModel().verifyEBSPayment((String) eventObject, _ebsTransactionID);
    }

    private void payWithPayPal(SubscriptionOptionData option, PaypalPaymentMethodData paymentMethod) {
        // The same configuration goes into the service handle and into whichever PayPal intent is
        // built below.
        final PayPalConfiguration configuration = new PayPalConfiguration()
                .environment(PayPalConfiguration.ENVIRONMENT_NO_NETWORK)
                .clientId(paymentMethod.id)
                // A future (recurring) payment's consent screen names the merchant and its terms.
                .merchantName(getString(R.string.app_name))
                .merchantPrivacyPolicyUri(Uri.parse(_applicationContext.getServerAPI().assemblePrivacyPolicyHTMLURL()))
                .merchantUserAgreementUri(Uri.parse(_applicationContext.getServerAPI().assembleTermsOfServiceHTMLURL()));

        // A handle left from an earlier attempt is released before the new one is obtained.
        if (_payPalService != null) _payPalService.release();
        _payPalService = new PayPalServiceHandle(getActivity(), configuration);
        _payPalService.obtain();

        // A recurring method asks for future-payment consent and returns an authorization code. A
        // one-off method charges the price in currencyID as a sale, titled with the option.
        if (paymentMethod.isRecurring) {
            final Intent intent = new Intent(getActivity(), PayPalFuturePaymentActivity.class);
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, configuration);
            startActivityForResult(intent, PAYPAL_FUTURE_PAYMENT_REQUEST_ID);
        } else {
            final Intent intent = new Intent(getActivity(), PaymentActivity.class);
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, configuration);
            intent.putExtra(PaymentActivity.EXTRA_PAYMENT, new PayPalPayment(new BigDecimal(paymentMethod.price), paymentMethod.currencyID, option.title, PayPalPayment.PAYMENT_INTENT_SALE));
            startActivityForResult(intent, PAYPAL_PAYMENT_REQUEST_ID);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first. Each case here acts only on its own code and
        // ignores cancelled or failed results.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case INVOICE_REQUEST_ID:
                // Only the invoice's proceed result continues the flow; its reference number opens
                // the card page.
                if (resultCode == InvoiceFragment.PROCEED_RESULT_ID)
                    startActivityForResult(TwoCheckoutPaymentActivity.encodeStartupParameters(getActivity(), InvoiceFragment.decodeReferenceNumberResult(data)), TWO_CHECKOUT_PAYMENT_REQUEST_ID);
                break;
            case TWO_CHECKOUT_PAYMENT_REQUEST_ID:
                if (resultCode == Activity.RESULT_OK) {
                    final WebPaymentResultData result = TwoCheckoutPaymentActivity.decodeResult(data);
                    getModel().verifyTwoCheckoutPayment(result.sessionID, result.message);
                }
                break;
            case PAYPAL_PAYMENT_REQUEST_ID:
                if (resultCode == Activity.RESULT_OK) {
                    // The confirmation's proof of payment supplies the payment ID the model
                    // verifies.
                    final PaymentConfirmation confirmation = data.getParcelableExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                    getModel().verifyPaypalPayment(confirmation.getProofOfPayment().getPaymentId());
                }
                break;
            case BILLING_DETAILS_REQUEST_ID:
                // EBS starts only after the billing details screen returns OK, so
                // _ebsPaymentMethod has already been set by pay.
                if (resultCode == Activity.RESULT_OK)
                    payWithEBS();
                break;
            case PAYPAL_FUTURE_PAYMENT_REQUEST_ID:
                if (resultCode == Activity.RESULT_OK) {
                    final PayPalAuthorization authorization = data.getParcelableExtra(PayPalFuturePaymentActivity.EXTRA_RESULT_AUTHORIZATION);
                    // The client metadata ID is read from the SDK at this point and sent with the
                    // authorization code.
                    getModel().verifyPaypalFuturePayment(PayPalConfiguration.getClientMetadataId(getActivity()), authorization.getAuthorizationCode());
                }
                break;
        }
    }

    @Override
    public void onFragmentEvent(String tag, int resultCode, Object eventData) {
        // The dialog's index points into the paymentMethods of the option saved by
        // onListItemClick; any other tag goes to the superclass.
        if (PAYMENT_METHOD_DIALOG_TAG.equals(tag)) {
            final SubscriptionOptionData option = _selectedOption;
            pay(option, option.paymentMethods.get(SelectPaymentMethodDialog.decodeClickedItemIndex(eventData)));
        } else {
            super.onFragmentEvent(tag, resultCode, eventData);
        }
    }
}
