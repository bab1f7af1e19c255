/*
 * Hosts InvoiceFragment as its content. encodeParameters lets callers build a launch Intent
 * carrying the subscription package ID and the payment method ID, under the keys InvoiceFragment
 * decodes.
 */
package com.velbevan.karaoke.app.ui.auth.subscription.store;

import android.content.Intent;
import android.os.Bundle;

import com.velbevan.extensions.android.FragmentAliasActivity;
import com.velbevan.karaoke.app.data.subscription.PaymentMethodData;
import com.velbevan.karaoke.app.data.subscription.SubscriptionOptionData;

public class InvoiceActivity extends FragmentAliasActivity {

    @Override
    protected Class<?> onFragmentClassRequested() {
        return InvoiceFragment.class;
    }

    /**
     * Adds the fragment's parameter Bundle to the given intent and returns that same intent, so
     * calls can be chained.
     */
    public static Intent encodeParameters(SubscriptionOptionData subscriptionOption, PaymentMethodData paymentMethod, Intent intent) {
        final Bundle parameters = InvoiceFragment.encodeParameters(subscriptionOption, paymentMethod);
        intent.putExtras(parameters);

        return intent;
    }
}
