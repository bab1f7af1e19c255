/*
 * Receives a payment-result launch and forwards the Intent's payment ID extra through IAC as a
 * RESULT_OK event under RESULT_EVENT_ID. It then closes at once without showing any UI.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.app.Activity;
import android.os.Bundle;

import llc.dalistudio.extensions.android.app.IAC;

public class EBSPaymentResultActivity extends Activity {

    public static final String RESULT_EVENT_ID = "0dacb3f8-2145-44fe-a1d5-ff703a83cc29";
    public static final String PAYMENT_ID_PARAMETER_ID = "payment_id";

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        // The payment ID is null if the launching Intent lacks the extra, and it is forwarded as
        // it is.
        IAC.dispatchEvent(RESULT_EVENT_ID, Activity.RESULT_OK, getIntent().getStringExtra(PAYMENT_ID_PARAMETER_ID));
        finish();
    }
}
