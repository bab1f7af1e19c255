/*
 * Loads pages of karaoke search results for a fixed scope and query, and keeps the server's
 * message for display when the results are empty. Scope, query and the last empty message come
 * from a saved state bundle when one is present, or else from a fresh state built from the initial
 * values. On save they are written back into a new state object.
 */
package com.velbevan.karaoke.app.ui.shared.search;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.content.AppContentServer;
import com.velbevan.karaoke.app.content.requests.IGetKaraokeListRequest;
import com.velbevan.karaoke.app.content.requests.SearchRequest;
import com.velbevan.karaoke.app.data.search.SearchScope;
import com.velbevan.karaoke.app.ui.shared.karaokelist.KaraokeListModel;

import llc.dalistudio.extensions.nio.app.PersistableActivityStorage;

public class SearchResultsModel extends KaraokeListModel {
    private final SearchScope _searchScope;
    private final String _query;
    private String _emptyMessage;

    public SearchResultsModel(final Context context, PersistableActivityStorage persistentActivityStorage,
                              AppContentServer contentServer, Bundle persistentState,
                              SearchScope initialSearchScope, String initialQuery) {
        // The fresh state built from the initial scope and query is given to decodePersistentState
        // as the fallback for when the bundle holds no saved state.
        this(context, persistentActivityStorage, contentServer,
             decodePersistentState(persistentState,
                                   new SearchResultsModelPersistentState(context, initialSearchScope, initialQuery)));
    }

    private SearchResultsModel(final Context context, PersistableActivityStorage persistentActivityStorage,
                               AppContentServer contentServer, SearchResultsModelPersistentState persistentState) {
        // The state goes through freeze before the superclass constructor runs, and through thaw
        // only after this class has copied its fields out.
        super(context, persistentActivityStorage, contentServer, freeze(persistentState));

        _searchScope = persistentState.searchScope;
        _query = persistentState.query;
        _emptyMessage = persistentState.emptyMessage;

        thaw(persistentState);
    }

    @Override
    protected void onSavePersistentState() {
        populatePersistentState(new SearchResultsModelPersistentState());
    }

    protected void populatePersistentState(SearchResultsModelPersistentState persistentState) {
        super.populatePersistentState(persistentState);

        persistentState.searchScope = _searchScope;
        persistentState.query = _query;
        persistentState.emptyMessage = _emptyMessage;
    }

    public SearchScope getSearchScope() {
        return _searchScope;
    }

    public String getQuery() {
        return _query;
    }

    public String getEmptyMessage() {
        return _emptyMessage;
    }

    @Override
    protected IGetKaraokeListRequest onCreateListLoader(int resultsPage) {
        // Each page request reuses the same scope and query; only the page number changes between
        // calls.
        return new SearchRequest(getContentServer(), _searchScope, _query, resultsPage);
    }

    @Override
    protected void handleLoadSuccess(IGetKaraokeListRequest request) {
        // The message is stored before the superclass handles the result, so it is already in
        // place when that handling runs.
        _emptyMessage = request.getContentErrorMessage();

        super.handleLoadSuccess(request);
    }
}
