/*
 * Hosts StoreFragment as its single fragment. The static helpers build start intents whose extras
 * come from StoreFragment's own parameter encoding, either with or without an active subscription
 * id.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.content.Context;
import android.content.Intent;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class StoreActivity extends FragmentAliasActivity {
    public static Intent encodeStartupParameters(Context context) {
        return encodeStartupParameters(new Intent(context, StoreActivity.class));
    }

    public static Intent encodeStartupParameters(Context context, String activeSubscriptionId) {
        return encodeStartupParameters(activeSubscriptionId, new Intent(context, StoreActivity.class));
    }

    public static Intent encodeStartupParameters(Intent to) {
        // putExtras merges the fragment's parameters into any extras the intent already has.
        to.putExtras(StoreFragment.encodeStartupParameters());
        return to;
    }

    public static Intent encodeStartupParameters(String activeSubscriptionId, Intent to) {
        // As above, but with the active subscription id included in the fragment's parameters.
        to.putExtras(StoreFragment.encodeStartupParameters(activeSubscriptionId));
        return to;
    }

    @Override
    protected Class<?> onFragmentClassRequested() {
        return StoreFragment.class;
    }
}
