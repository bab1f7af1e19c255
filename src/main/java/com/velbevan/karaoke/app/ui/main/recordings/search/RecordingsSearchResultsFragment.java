/*
 * Shows public recording search results. The static encoders store the scope as a Serializable and
 * the query as a String under two fixed keys. onCreateModel reads both values back from the
 * fragment arguments and builds a model sorted by views, highest first. onCreateUI only inflates
 * the results layout.
 */
package com.velbevan.karaoke.app.ui.main.recordings.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.recordings.RecordingSearchScope;
import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;
import com.velbevan.karaoke.app.ui.main.recordings.BaseRecordingListFragment;
import com.velbevan.karaoke.shared.R;

public class RecordingsSearchResultsFragment extends BaseRecordingListFragment
{
        /**
         * Writers and readers must use these same constants, because the model is created only
         * from values found under exactly these keys.
         */
        private static final String SEARCH_SCOPE_PARAMETER_ID = "077c182f-2c09-42b6-9d98-410468c090e8";
        private static final String QUERY_PARAMETER_ID = "a853a840-711b-4cf0-8ffc-237d9f3420e6";

        public static Bundle encodeStartupParameters(RecordingSearchScope scope, String query)
        {
                return encodeStartupParameters(scope, query, new Bundle());
        }

        public static Bundle encodeStartupParameters(RecordingSearchScope scope, String query, Bundle parameters)
        {
                parameters.putSerializable(SEARCH_SCOPE_PARAMETER_ID, scope);
                parameters.putString(QUERY_PARAMETER_ID, query);
                return parameters;
        }

        public RecordingsSearchResultsFragment()
        {
                super(false, true);
        }

        @Override
        protected RecordingsSearchResultsModel onCreateModel(Bundle parameters,
                                                             Bundle savedState)
        {
                // The parameters argument is replaced by the fragment's own arguments, so the
                // values always come from the bundle attached to the fragment. Those arguments
                // must be set before the model is created, since the bundle is read right below.
                parameters = getArguments();
                // Scope, query and VIEWS_DESCENDING seed the model's initial state, and savedState
                // is handed on for the model to decode alongside them.
                return new RecordingsSearchResultsModel(
                                _applicationContext.getContentServer(),
                                (RecordingSearchScope) parameters.getSerializable(SEARCH_SCOPE_PARAMETER_ID),
                                parameters.getString(QUERY_PARAMETER_ID),
                                RecordingSortOrder.VIEWS_DESCENDING,
                                savedState);
        }

        @Override
        protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState)
        {
                return inflater.inflate(R.layout.ui_main_recordings_searchresults, container, false);
        }
}
