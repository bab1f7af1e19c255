/*
 * Activity that hosts FireTVStoreFragment; its startup intent carries no extras, because
 * encodeStartupParameters returns the target unchanged.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.content.Context;
import android.content.Intent;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class FireTVStoreActivity extends FragmentAliasActivity {
    public static Intent encodeStartupParameters(Context context) {
        return encodeStartupParameters(new Intent(context, FireTVStoreActivity.class));
    }

    @Override
    protected Class<?> onFragmentClassRequested() {
        return FireTVStoreFragment.class;
    }

    public static Intent encodeStartupParameters(Intent target) {
        return target;
    }
}
