/*
 * Builds the Intent that opens the recording search results screen and names the fragment it
 * hosts. The scope and query are written into extras by the fragment's own encoder, so the keys
 * stay in one place and match what the fragment reads back from getArguments().
 */
package com.velbevan.karaoke.app.ui.main.recordings.search;

import android.content.Context;
import android.content.Intent;

import com.velbevan.extensions.android.FragmentAliasActivity;
import com.velbevan.karaoke.app.data.recordings.RecordingSearchScope;

public class RecordingsSearchResultsActivity extends FragmentAliasActivity {

        public static Intent encodeStartupParameters(Context context, RecordingSearchScope scope, String query)
        {
                return encodeStartupParameters(scope, query, new Intent(context, RecordingsSearchResultsActivity.class));
        }

        /**
         * Adds the extras to the caller's intent and returns that same instance, so a caller can
         * supply an intent that already carries its own target or flags.
         */
        public static Intent encodeStartupParameters(RecordingSearchScope scope, String query, Intent intent)
        {
                intent.putExtras(RecordingsSearchResultsFragment.encodeStartupParameters(scope, query));
                return intent;
        }

        /**
         * The activity itself holds no UI; the search results fragment returned here is the class
         * FragmentAliasActivity asks for.
         */
        @Override
        protected Class<?> onFragmentClassRequested()
        {
                return RecordingsSearchResultsFragment.class;
        }

}
