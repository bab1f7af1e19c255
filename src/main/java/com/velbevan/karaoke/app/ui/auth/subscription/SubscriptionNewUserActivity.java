/*
 * Subscription screen that supplies only the ui_auth_subscription_newuser layout; all button
 * handling comes from BaseSubscribeActivity.
 */
package com.velbevan.karaoke.app.ui.auth.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.shared.R;

public class SubscriptionNewUserActivity extends BaseSubscribeActivity {
    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.ui_auth_subscription_newuser, container, false);
    }
}
