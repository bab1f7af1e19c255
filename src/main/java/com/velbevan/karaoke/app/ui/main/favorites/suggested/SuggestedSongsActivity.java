/*
 * Hosts SuggestedSongsFragment and builds the Intent that opens it. The folder id and title are
 * packed into extras by the fragment's own encoder, so the fragment can decode them later.
 */
package com.velbevan.karaoke.app.ui.main.favorites.suggested;

import android.content.Context;
import android.content.Intent;

import com.velbevan.extensions.android.FragmentAliasActivity;

public class SuggestedSongsActivity extends FragmentAliasActivity {

    @Override
    protected Class<?> onFragmentClassRequested() {
        // Tells FragmentAliasActivity which fragment to show.
        return SuggestedSongsFragment.class;
    }

    public static Intent encodeStartupParameters(
            Context context,
            String itemID,
            String itemTitle)
    {
        // Builds a fresh Intent that targets this activity, then hands off to the overload that
        // fills it.
        return encodeStartupParameters(
                itemID,
                itemTitle,
                new Intent(context, SuggestedSongsActivity.class));
    }

    public static Intent encodeStartupParameters(
            String itemID,
            String itemTitle,
            Intent intent)
    {
        // putExtras merges the fragment's bundle into the Intent's existing extras, so the
        // caller's extras stay in place.
        intent.putExtras(SuggestedSongsFragment.encodeStartupParameters(itemID, itemTitle));
        return intent;
    }
}
