/*
 * Subscription-expired screen for Fire TV that only picks its layout; the buttons are handled by
 * BaseSubscribeActivity.
 */
package com.velbevan.karaoke.app.ui.auth.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.shared.R;

public class FireTVSubscriptionExpiredActivity extends BaseSubscribeActivity {

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.ui_auth_subscriptionexpired_firetv, container, false);
    }
}
