/*
 * Hosts ActivateFireTVFragment in an activity and builds the intents and argument bundles that
 * launch it. Argument encoding is handed to the fragment, and the intent carries no extras of its
 * own.
 */
package com.velbevan.karaoke.app.ui.auth.signin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class ActivateFireTVActivity extends FragmentAliasActivity {
    @Override
    protected Class<?> onFragmentClassRequested() {
        return ActivateFireTVFragment.class;
    }

    public static Bundle encodeStartupParameters(Bundle args) {
        return ActivateFireTVFragment.encodeStartupParameters(args);
    }

    public static Intent encodeStartupParameters(Intent intent) {
        // No extras are needed, so the intent comes back unchanged and the call can be chained.
        return intent;
    }

    public static Intent encodeStartupParameters(Context context) {
        return encodeStartupParameters(new Intent(context, ActivateFireTVActivity.class));
    }
}
