/*
 * Hosts any fragment chosen at launch: createIntent stores the fragment class name and an optional
 * argument Bundle as extras, and the two overridden lookups read them back when the base activity
 * instantiates the fragment. Start it through createIntent, because both lookups assume the extras
 * are present.
 */
package com.velbevan.extensions.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Container activity exposing a single fragment whose class name and arguments are passed via intent extras.
 * */
public class SingleFragmentActivity extends FragmentAliasActivity {

    private static final String ARGUMENTS_PARAMETER_ID = "e54641ba-285b-4ea3-b4e2-9218b770bfd1";
    private static final String FRAGMENT_CLASS_NAME_PARAMETER_ID = "1643cdb6-33ab-4fa9-ba93-121e0e9af456";

    @Override
    protected String onFragmentClassNameRequested() {
        return getIntent().getExtras().getString(FRAGMENT_CLASS_NAME_PARAMETER_ID);
    }

    @Override
    protected Bundle onFragmentArgumentsRequested() {
        return getIntent().getExtras().getBundle(ARGUMENTS_PARAMETER_ID);
    }

    public static Intent createIntent(Context context, Class<?> fragmentClass) {
        return createIntent(context, fragmentClass, null);
    }

    public static Intent createIntent(Context context, Class<?> fragmentClass, Bundle arguments) {
        Intent intent = new Intent(context, SingleFragmentActivity.class);

        intent.putExtra(FRAGMENT_CLASS_NAME_PARAMETER_ID, fragmentClass.getName());
        // A null Bundle from the two-argument overload is stored as is, so the fragment is then
        // instantiated with null arguments.
        intent.putExtra(ARGUMENTS_PARAMETER_ID, arguments);

        return intent;
    }

    @Override
    protected Class<?> onFragmentClassRequested() {
        // Not used: the class name is taken from intent extras
        return null;
    }
}
