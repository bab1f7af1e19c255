/*
 * Hosts WebStoreFragment for a given URL and an optional title. encodeStartupParameters puts the
 * fragment's URL bundle and the title into the intent extras, and onCreate reads the title back to
 * set the screen title.
 */
package com.velbevan.karaoke.app.ui.shared.subscription;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class WebStoreActivity extends FragmentAliasActivity {

    /**
     * The value 1 equals Activity.RESULT_FIRST_USER, so it differs from RESULT_OK (-1) and
     * RESULT_CANCELED (0). The options screen compares results against it.
     */
    public final static int SUBSCRIPTION_CANCELLED_RESULT_ID = 1;

    private final static String TITLE_PARAMETER_ID = "ri1VEmbmtU27Fx6RE4V4PA";

    public static Intent encodeStartupParameters(Context context, String initialLocation, String title) {
        return encodeStartupParameters(initialLocation, title, new Intent(context, WebStoreActivity.class));
    }

    public static Intent encodeStartupParameters(String initialLocation, String title, Intent intent) {
        // The fragment's parameters are merged into the extras, and the title goes under its own
        // key, so the two sets of values do not collide.
        intent.putExtras(WebStoreFragment.encodeStartupParameters(initialLocation, new Bundle()));
        intent.putExtra(TITLE_PARAMETER_ID, title);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(TITLE_PARAMETER_ID);
        // With a null title, the screen keeps its default title.
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    protected Class<?> onFragmentClassRequested() {
        return WebStoreFragment.class;
    }
}
