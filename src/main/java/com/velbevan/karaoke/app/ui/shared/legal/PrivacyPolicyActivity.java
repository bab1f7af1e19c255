/*
 * Activity that hosts PrivacyPolicyFragment by returning its class from the fragment-class
 * callback.
 */
package com.velbevan.karaoke.app.ui.shared.legal;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class PrivacyPolicyActivity extends FragmentAliasActivity {
    @Override
    protected Class<?> onFragmentClassRequested() {
        return PrivacyPolicyFragment.class;
    }
}
