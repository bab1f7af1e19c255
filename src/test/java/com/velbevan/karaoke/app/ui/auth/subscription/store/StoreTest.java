/*
 * Runs the store, opened from the subscription gate, through each payment method against a test
 * server that verifies no payment unless PaidBilling is installed. pay taps a plan and a payment
 * button and returns the store. Each web step is then reached with LaunchApp.follow, driven by the
 * callback the page would send, and handed back with returnFrom, after which the store shows the
 * server's verdict in a dialog. The tests check that verdict and that the state stays SUBSCRIBING,
 * or that a paid verification reaches MainActivity.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import static com.velbevan.karaoke.app.LaunchApp.all;
import static com.velbevan.karaoke.app.LaunchApp.click;
import static com.velbevan.karaoke.app.LaunchApp.idle;
import static com.velbevan.karaoke.app.LaunchApp.pageSends;
import static com.velbevan.karaoke.app.LaunchApp.returnFrom;
import static com.velbevan.karaoke.app.LaunchApp.texts;
import static com.velbevan.karaoke.app.LaunchApp.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.PaymentMethodActivity;
import com.paypal.android.sdk.payments.ProofOfPayment;
import com.velbevan.karaoke.app.AuthorizationFlowTest;
import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.content.requests.GetBillingDetailsRequest;
import com.velbevan.karaoke.app.data.auth.AuthorizationState;
import com.velbevan.karaoke.app.ui.main.MainActivity;
import com.velbevan.karaoke.shared.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.PaidBilling;

/** The store lists the plans; every payment method ends unpaid. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * Child positions of the payment buttons inside the dialog's R.id.buttons group, used by pay;
     * no test here taps position 0.
     */
    private static final int REWARDS = 1, WIRE_TRANSFER = 2, EBS = 3, PAYPAL = 4, CARD = 5;

    /** Opens the store from the gate, taps the first plan and picks a payment method; returns the store. */
    static Activity pay(int method) {
        // Plan position 0 is the first row of the store's list.
        return pay(0, method);
    }

    static Activity pay(int plan, int method) {
        Activity store = click(TestApp.atSubscriptionGate("noor@example.org"), R.id.button_subscribe);
        ListView list = store.findViewById(R.id.list);
        // The plan's position is also passed as the row ID of the item click.
        list.performItemClick(list.getChildAt(plan), plan, plan);
        // idle lets the plan selection open the payment dialog before its buttons are looked up.
        idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.buttons)).getChildAt(method).performClick();
        // A second idle lets the chosen method start its next screen or service before the caller
        // looks for it.
        idle();
        return store;
    }

    /** Pays by card: the invoice page proceeds, the card page reports success; back at the store. */
    static Activity payByCard() {
        Activity store = pay(CARD);
        Activity invoice = LaunchApp.follow(store);
        assertTrue(web(invoice).getUrl().contains("/invoice?"));
        // The invoice page's proceed callback carries a reference number; once it is returned to
        // the store, the store opens the card page.
        pageSends(invoice, "velbevan://subscription/proceed?reference_no=R-17");
        returnFrom(store, invoice);

        Activity card = LaunchApp.follow(store);
        assertTrue(web(card).getUrl().contains("/card-payment?"));
        // The card page reports success, yet the outcome is the server's verification, which
        // refuses here and accepts only with PaidBilling installed.
        pageSends(card, "velbevan://subscription/success?sessionID=S-17&message=paid");
        return returnFrom(store, card);
    }

    @Test
    public void storeListsThePlansOfTheTypeItIsOpenedFor() {
        TestApp.atSubscriptionGate("noor@example.org");
        // The store is opened for the year type, so only the yearly plan is listed and the monthly
        // one is left out.
        Activity store = Robolectric.buildActivity(StoreActivity.class, StoreActivity.encodeStartupParameters(RuntimeEnvironment.getApplication(), "year")).setup().get();
        idle();
        assertTrue(texts(store).contains("12 months"));
        assertFalse(texts(store).contains("1 month"));
    }

    @Test
    public void rewardPointsAreRefused() {
        Activity store = pay(REWARDS);
        assertEquals(List.of("Karaoke", "You do not have enough reward points."), texts(store));
        assertEquals(AuthorizationState.SUBSCRIBING, KaraokeApplicationContext.get().getAuthorizationManager().getAuthorizationState());
    }

    @Test
    public void cardPaymentGoesThroughInvoiceAndCardPageAndIsRefused() {
        assertEquals(List.of("Karaoke", "No payment was received."), texts(payByCard()));
        assertEquals(AuthorizationState.SUBSCRIBING, KaraokeApplicationContext.get().getAuthorizationManager().getAuthorizationState());
    }

    @Test
    public void paidVerificationTakesTheUserToMain() {
        PaidBilling.install();
        // PaidBilling makes the server confirm the payment, so the same card path now ends in
        // MainActivity.
        assertEquals(MainActivity.class, LaunchApp.follow(payByCard()).getClass());
    }

    @Test
    public void wireTransferOpensItsPage() {
        Activity store = pay(WIRE_TRANSFER);
        Activity wire = LaunchApp.follow(store);
        assertEquals(WireTransferActivity.class, wire.getClass());
        assertTrue(web(wire).getUrl().contains("/wire-transfer?"));
    }

    @Test
    public void payPalRunsItsSDKAndTheConfirmationIsRefused() throws Exception {
        Activity store = pay(1, PAYPAL); // the yearly plan is paid once: the SDK's PaymentActivity
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric runs no services: create the one the store started and serve its binder to the SDK's bind.
        Intent service = shadowOf(app).getNextStartedService();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayPalService.class),
                Robolectric.buildService(PayPalService.class, service).create().startCommand(0, 1).get().onBind(service));
        Intent started = shadowOf(app).getNextStartedActivity();
        // The intent that starts the SDK has to carry the PayPal configuration set up by the
        // store.
        assertTrue(started.hasExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION));
        Activity sdk = Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
        // The wait runs at most 100 rounds of 50 ms real time, about 5 seconds in all, each also
        // advancing the main looper by one second, and it stops as soon as the SDK has started an
        // activity.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50); // the SDK checks the device on a thread of its own, then opens its payment screen
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        ActivityController<PaymentMethodActivity> method = Robolectric.buildActivity(PaymentMethodActivity.class, shadowOf(app).getNextStartedActivity());
        // The payment-method screen is given the SDK's PaymentActivity as its calling activity
        // before setup, as if that activity had started it.
        shadowOf(method.get()).setCallingActivity(sdk.getComponentName());
        // The SDK's own screen shows the yearly plan, its price and the card option, so the store
        // passed the chosen plan into the payment.
        assertTrue(texts(method.setup().get()).containsAll(List.of("12 months", "$ 39.99", "Pay with Card")));

        // The SDK's confirmation, built through its Parcelable creators (its constructors are package-private).
        Parcel proof = Parcel.obtain(), confirmation = Parcel.obtain();
        // The five strings are written in the order in which ProofOfPayment's creator reads them
        // back.
        for (String value : new String[] {"approved", "PAY-17", "2025-01-01T00:00:00Z", "sale", "T-17"}) {
            proof.writeString(value);
        }
        // Each parcel is rewound to position 0 after writing, since the creator reads from the
        // current position and would otherwise find nothing.
        proof.setDataPosition(0);
        confirmation.writeString("mock");
        // The confirmation carries the same payment the store sent to the SDK, taken back from the
        // intent that started it.
        confirmation.writeParcelable((PayPalPayment) started.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT), 0);
        confirmation.writeParcelable((ProofOfPayment) ProofOfPayment.CREATOR.createFromParcel(proof), 0);
        confirmation.setDataPosition(0);
        // The result is delivered for the intent that started the SDK, so the store takes it as
        // the reply to that request.
        shadowOf(store).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION,
                (PaymentConfirmation) PaymentConfirmation.CREATOR.createFromParcel(confirmation)));
        idle();
        assertEquals(List.of("Karaoke", "No payment was received."), texts(store));
        assertEquals(AuthorizationState.SUBSCRIBING, KaraokeApplicationContext.get().getAuthorizationManager().getAuthorizationState());
    }

    @Test
    public void ebsKeepsTheBillingDetailsAndItsPaymentIsRefused() {
        Activity store = pay(EBS);
        Activity billing = LaunchApp.follow(store);
        assertTrue(texts(billing).containsAll(List.of("noor Test", "noor@example.org")));
        // The fourth text field of the billing form is the city, as the server read below
        // confirms.
        all(billing.getWindow().getDecorView(), EditText.class).get(3).setText("Pune");
        billing.findViewById(R.id.proceed_button).performClick();
        idle();
        assertTrue(billing.isFinishing());
        // Reading the billing details back from the server shows that the edited city was saved
        // before the form finished.
        assertEquals("Pune", AuthorizationFlowTest.run(new GetBillingDetailsRequest(TestApp.server()), true).getBillingDetails().city);
        returnFrom(store, billing);
        // The payment SDK hands its payment ID back through EBSPaymentResultActivity; the server verifies it.
        assertEquals(EBSPaymentResultActivity.class, LaunchApp.follow(store).getClass());
        idle();
        assertEquals(List.of("Karaoke", "No payment was received."), texts(store));
        assertEquals(AuthorizationState.SUBSCRIBING, KaraokeApplicationContext.get().getAuthorizationManager().getAuthorizationState());
    }
}
