/*
 * Builds launch intents for the search results screen and hosts SearchResultsFragment. The Context
 * overload creates an explicit intent for this activity. The other overload adds the fragment's
 * encoded scope, query and title to an intent the caller supplies, so the extras use the same keys
 * the fragment reads.
 */
package com.velbevan.karaoke.app.ui.shared.search;

import android.content.Context;
import android.content.Intent;

import com.velbevan.extensions.android.FragmentAliasActivity;
import com.velbevan.karaoke.app.data.search.SearchScope;

public class SearchResultsActivity extends FragmentAliasActivity {
    public static Intent encodeStartupParameters(Context context, SearchScope searchScope, String query,
                                                 String dialogTitle) {
        return encodeStartupParameters(searchScope, query, dialogTitle,
                                       new Intent(context, SearchResultsActivity.class));
    }

    public static Intent encodeStartupParameters(SearchScope searchScope, String query,
                                                 String dialogTitle, Intent intent) {
        intent.putExtras(SearchResultsFragment.encodeStartupParameters(searchScope, query, dialogTitle));
        return intent;
    }

    @Override
    protected Class<?> onFragmentClassRequested() {
        return SearchResultsFragment.class;
    }
}
