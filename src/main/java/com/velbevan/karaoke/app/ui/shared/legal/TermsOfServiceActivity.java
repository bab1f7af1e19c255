/*
 * Activity that hosts TermsOfServiceFragment by returning its class from the fragment-class
 * callback.
 */
package com.velbevan.karaoke.app.ui.shared.legal;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class TermsOfServiceActivity extends FragmentAliasActivity {
    @Override
    protected Class<?> onFragmentClassRequested() {
        return TermsOfServiceFragment.class;
    }
}
