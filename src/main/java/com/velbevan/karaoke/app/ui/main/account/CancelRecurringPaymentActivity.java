/*
 * Activity whose whole content is CancelRecurringPaymentFragment, named through
 * onFragmentClassRequested.
 */
package com.velbevan.karaoke.app.ui.main.account;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class CancelRecurringPaymentActivity extends FragmentAliasActivity {

    @Override
    protected Class<?> onFragmentClassRequested() {
        return CancelRecurringPaymentFragment.class;
    }
}
