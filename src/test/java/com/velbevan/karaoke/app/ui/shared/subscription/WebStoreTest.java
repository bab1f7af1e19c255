package com.velbevan.karaoke.app.ui.shared.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.iac.DataCoordination;
import com.velbevan.karaoke.app.ui.auth.subscription.SubscribeWithPromocodeActivity;
import com.velbevan.karaoke.app.ui.auth.subscription.store.StoreActivity;
import com.velbevan.karaoke.app.ui.main.MainActivity;
import com.velbevan.karaoke.app.ui.main.account.CancelRecurringPaymentActivity;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.PaidBilling;

/** The web stores and managing a subscription. */
@RunWith(RobolectricTestRunner.class)
public class WebStoreTest {
    private static String url(Activity page) {
        // Returns the URL currently held by the page's web view.
        return LaunchApp.web(page).getUrl();
    }

    @Test
    public void managementOptionsOfferStorePromoCodeWebStoreAndMessage() {
        TestApp.signedUpInDemo("ines@example.org");
        Activity options = Robolectric.buildActivity(SubscriptionManagementOptionsActivity.class).setup().get();
        LaunchApp.follow(options);
        assertTrue(LaunchApp.texts(options).containsAll(List.of("You have no subscription: you can sing the free songs.", "Web store")));
        ViewGroup actions = options.findViewById(R.id.actions);
        List<Class<?>> opened = new ArrayList<>();
        // Each row's first child is its button. Each click starts a screen, which follow builds,
        // and its class is recorded in click order.
        for (int i = 0; i < 3; i++) {
            ((ViewGroup) actions.getChildAt(i)).getChildAt(0).performClick();
            opened.add(LaunchApp.follow(options).getClass());
        }
        assertEquals(List.of(StoreActivity.class, SubscribeWithPromocodeActivity.class, WebStoreActivity.class), opened);
        ((ViewGroup) actions.getChildAt(3)).getChildAt(0).performClick();
        // Without a recurring payment, row 3 shows a dialog instead of opening a page.
        LaunchApp.follow(options);
        assertEquals(List.of("Recurring payment", "You have no recurring payment.", "OK"), LaunchApp.dialogTexts());
    }

    @Test
    public void subscriberWorksOutOfDemoAndTheOptionsDescribeTheSubscription() throws Exception {
        TestApp.signedUpInDemo("ines@example.org");
        // The user is marked subscribed on the stub billing, and relaunch restarts the app so the
        // new state is loaded. The drawer then offers feedback, and the options screen describes
        // the subscription.
        PaidBilling.subscribe("ines@example.org", "2030-01-31", "30");
        Activity main = TestApp.relaunch();
        assertTrue(TestApp.drawerTexts(main).contains(main.getString(R.string.drawer_menu_item_feedback)));
        Activity options = Robolectric.buildActivity(SubscriptionManagementOptionsActivity.class).setup().get();
        LaunchApp.follow(options);
        assertTrue(LaunchApp.texts(options).contains("Your subscription runs until 2030-01-31."));
    }

    @Test
    public void webStorePaymentIsRefusedUnlessPaid() {
        TestApp.signedUpInDemo("yuki@example.org");
        Activity store = Robolectric.buildActivity(FireTVStoreActivity.class).setup().get();
        assertTrue(url(store).contains("/firetv-store?"));
        // A success URL with no payment on record leaves the page showing the refusal text.
        LaunchApp.pageSends(store, "velbevan://subscription/success?sessionID=W-1&message=receipt");
        assertEquals(List.of("Karaoke", "No payment was received."), LaunchApp.texts(store));

        // Once the stub billing is installed, the same kind of success URL from the web store
        // leads on to the main activity.
        PaidBilling.install();
        Activity web = Robolectric.buildActivity(WebStoreActivity.class, WebStoreActivity.encodeStartupParameters(store, "https://mobile.karaoke.example/store", "Web store")).setup().get();
        LaunchApp.pageSends(web, "velbevan://subscription/success?sessionID=W-2&message=receipt");
        assertEquals(MainActivity.class, LaunchApp.follow(web).getClass());
    }

    @Test
    public void afterARefusedPaymentBackAsksAndYesLeaves() {
        TestApp.signedUpInDemo("yuki@example.org");
        Activity store = Robolectric.buildActivity(FireTVStoreActivity.class).setup().get();
        LaunchApp.pageSends(store, "velbevan://subscription/success?sessionID=W-1&message=receipt");
        // After a refused payment, back asks before leaving, and "Yes" finishes the store.
        store.onBackPressed();
        LaunchApp.idle();
        assertEquals(List.of("The payment is being verified. Leave anyway?", "No", "Yes"), LaunchApp.dialogTexts());
        LaunchApp.tap("Yes");
        assertTrue(store.isFinishing());
    }

    @Test
    public void recurringPaymentIsCancelledOnThePageTheOptionsPointTo() throws Exception {
        TestApp.signedUpInDemo("mila@example.org");
        PaidBilling.subscribe("mila@example.org", "2030-01-31", "30");
        Activity account = TestApp.drawer(TestApp.relaunch(), R.string.main_account_activity_title);
        // click presses the manage-subscription button and returns the options screen it opened.
        // With a subscription present, row 3 then opens the cancel page.
        Activity options = LaunchApp.click(account, R.id.button_manage_subscription);
        ((ViewGroup) ((ViewGroup) options.findViewById(R.id.actions)).getChildAt(3)).getChildAt(0).performClick();
        Activity page = LaunchApp.follow(options);
        assertEquals("https://mobile.karaoke.example/cancel-recurring", url(page));

        List<Intent> notices = new ArrayList<>();
        // Registered before the cancel URL is sent, so the finished broadcast is caught; exactly
        // one is expected.
        LocalBroadcastManager.getInstance(page).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                notices.add(intent);
            }
        }, DataCoordination.UserAccount.CancelRecurringSubscription.FINISHED_INTENT_FILTER);
        LaunchApp.pageSends(page, "velbevan://subscription/cancel");
        // Hands the page's return back to the options screen.
        LaunchApp.returnFrom(options, page);
        // Both screens close, and the account screen is told to reload.
        assertTrue(options.isFinishing());
        assertEquals(1, notices.size());
    }

    @Test
    public void cancelRecurringPaymentOpensItsPage() {
        TestApp.signedUpInDemo("ravi@example.org");
        Activity page = Robolectric.buildActivity(CancelRecurringPaymentActivity.class).setup().get();
        // Opened without extras, the page still loads the cancel URL, here followed by a query
        // string.
        assertTrue(url(page).contains("/cancel-recurring?"));
    }
}
