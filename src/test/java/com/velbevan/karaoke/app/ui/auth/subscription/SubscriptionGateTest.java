/*
 * Checks the subscription gates and the routes they offer. A new user's gate leads to
 * StoreActivity, to the promo-code screen and, through demo mode, to MainActivity. The expired
 * gates, for phones and for Fire TV, are reached by a subscriptionExpired notice or built
 * directly, and they share the same text and subscribe route.
 */
package com.velbevan.karaoke.app.ui.auth.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import java.util.List;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.auth.AuthorizationManager;
import com.velbevan.karaoke.app.data.auth.AuthorizationState;
import com.velbevan.karaoke.app.ui.auth.subscription.store.StoreActivity;
import com.velbevan.karaoke.app.ui.main.MainActivity;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The subscription gate offers the store, a promo code and demo mode. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionGateTest {
    @Test
    public void newUserGateLeadsToStorePromoCodeAndDemo() {
        Activity gate = TestApp.atSubscriptionGate("mira@example.org");
        assertEquals(SubscriptionNewUserActivity.class, gate.getClass());
        assertTrue(LaunchApp.texts(gate).contains("Welcome! Subscribe to sing every song."));

        assertEquals(StoreActivity.class, LaunchApp.click(gate, R.id.button_subscribe).getClass());
        assertEquals(SubscribeWithPromocodeActivity.class, LaunchApp.click(gate, R.id.button_use_promocode).getClass());
        // Opening the store and the promo screen leaves the state at SUBSCRIBING; of the routes
        // clicked here, only demo mode changes it.
        assertEquals(AuthorizationState.SUBSCRIBING, KaraokeApplicationContext.get().getAuthorizationManager().getAuthorizationState());

        // Demo reauthorizes: the session works without a subscription.
        assertEquals(MainActivity.class, LaunchApp.click(gate, R.id.button_demomode).getClass());
        assertTrue(KaraokeApplicationContext.get().getAuthorizationManager().isInDemoMode());
    }

    @Test
    public void expiredSubscriptionGateListsTheStoreAndChecksAPromoCode() {
        Activity main = TestApp.signedUpInDemo("omar@example.org");
        AuthorizationManager manager = KaraokeApplicationContext.get().getAuthorizationManager();
        manager.subscriptionExpired(manager.getSessionID(), null, null);
        Activity gate = LaunchApp.follow(main);
        assertEquals(SubscriptionExpiredActivity.class, gate.getClass());
        // The store opened from the expired gate lists the yearly plan.
        assertTrue(LaunchApp.texts(LaunchApp.click(gate, R.id.button_subscribe)).contains("12 months"));

        Activity promo = LaunchApp.click(gate, R.id.button_use_promocode);
        ((EditText) promo.findViewById(R.id.promocode_input)).setText("SING2024");
        promo.findViewById(R.id.submit_button).performClick();
        LaunchApp.idle();
        assertTrue(LaunchApp.dialogTexts().contains("The promo code SING2024 is not valid."));
    }

    @Test
    public void expiredGatesShowTheirLayouts() {
        TestApp.atSubscriptionGate("omar@example.org");
        // The activities queued while reaching the gate are cleared, so each click below returns
        // the activity that this gate started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Both gate classes are built without an intent; the loop checks that the Fire TV gate
        // shares the phone gate's text and subscribe route.
        for (Class<? extends Activity> type : List.of(SubscriptionExpiredActivity.class, FireTVSubscriptionExpiredActivity.class)) {
            Activity gate = Robolectric.buildActivity(type).setup().get();
            assertTrue(LaunchApp.texts(gate).contains("Your subscription has expired."));
            assertEquals(StoreActivity.class, LaunchApp.click(gate, R.id.button_subscribe).getClass());
        }
    }
}
