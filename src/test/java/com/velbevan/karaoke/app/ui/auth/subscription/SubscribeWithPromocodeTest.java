/*
 * Checks the promo-code screen reached from the subscription gate. An empty code is refused on the
 * form with the bad_promotional_code toast, while a typed code is sent to the server, which
 * refuses it with a titled dialog. The user stays in the SUBSCRIBING state throughout.
 */
package com.velbevan.karaoke.app.ui.auth.subscription;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import java.util.List;

import com.velbevan.karaoke.app.KaraokeApplicationContext;
import com.velbevan.karaoke.app.LaunchApp;
import com.velbevan.karaoke.app.TestApp;
import com.velbevan.karaoke.app.data.auth.AuthorizationState;
import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Redeeming a promo code at the gate; the server takes none. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeWithPromocodeTest {
    @Test
    public void promoCodeIsRefusedAndTheUserStaysAtTheGate() {
        Activity gate = TestApp.atSubscriptionGate("lena@example.org");
        Activity promo = LaunchApp.click(gate, R.id.button_use_promocode);

        // An empty code is not sent.
        promo.findViewById(R.id.submit_button).performClick();
        assertEquals(promo.getString(R.string.bad_promotional_code), ShadowToast.getTextOfLatestToast());

        ((EditText) promo.findViewById(R.id.promocode_input)).setText("SING2024");
        promo.findViewById(R.id.submit_button).performClick();
        LaunchApp.idle();
        // The whole dialog is compared, with its title, the message echoing the code and the
        // single OK button, so any extra text or button fails the test.
        assertEquals(List.of("Promo code", "The promo code SING2024 is not valid.", "OK"), LaunchApp.dialogTexts());
        assertEquals(AuthorizationState.SUBSCRIBING, KaraokeApplicationContext.get().getAuthorizationManager().getAuthorizationState());
    }
}
