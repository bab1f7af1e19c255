/*
 * Shows paged karaoke search results for one scope and query, with the query, the scope and an
 * empty-results message bound into the layout. encodeStartupParameters packs the startup
 * parameters into a Bundle, and they are read back from the fragment arguments when the model is
 * created. Once the model exists, the title and the query and scope bindings are set from it. Each
 * time the model enters WORKING, the empty message is refreshed from the model, which stores it
 * when a load succeeds. The bindings are attached after the UI is created and detached before it
 * is destroyed.
 */
package com.velbevan.karaoke.app.ui.shared.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.app.data.search.SearchScope;
import com.velbevan.karaoke.app.ui.shared.karaokelist.KaraokeListFragment;
import com.velbevan.karaoke.shared.BR;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.databinding.ContentViewDataBinding;
import llc.dalistudio.extensions.mvo.databinding.ObjectDataBinding;
import llc.dalistudio.extensions.mvo.models.BaseLoadableTableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;

public class SearchResultsFragment extends KaraokeListFragment<SearchResultsModel> {
    private static final String MODEL_TAG = "1c31036b-c001-4678-90c1-3c1438961a5e";

    /**
     * These are fixed argument keys: encodeStartupParameters writes them, and onCreateModel and
     * onModelCreated read the same keys.
     */
    private static final String SCOPE_PARAMETER_ID = "03292e55-175f-4869-af81-a25864c671b8";
    private static final String QUERY_PARAMETER_ID = "05a2ba59-d879-4173-92fc-fd82aca01815";
    private static final String TITLE_PARAMETER_ID = "06b34469-e966-4c89-a498-09bd4c07d4ef";

    private final ObjectDataBinding<String> _queryString = new ObjectDataBinding<>(true, BR.query);
    private final ObjectDataBinding<String> _scopeString = new ObjectDataBinding<>(true, BR.scope);
    private final ObjectDataBinding<String> _emptyMessageString = new ObjectDataBinding<>(true, BR.emptyMessage);

    /**
     * Groups the three bindings under one layout binding ID so they are attached to and detached
     * from the inflated view together.
     */
    private final ContentViewDataBinding _bindings = new ContentViewDataBinding(true,
                                                                                R.id.ui_main_search_results_binding,
                                                                                _queryString, _scopeString,
                                                                                _emptyMessageString);
    private final ContentViewBinding _contentView = new ContentViewBinding(_bindings);

    public static Bundle encodeStartupParameters(SearchScope initialSearchScope, String query,
                                                 String dialogTitle) {
        return encodeStartupParameters(initialSearchScope, query, dialogTitle, new Bundle());
    }

    public static Bundle encodeStartupParameters(SearchScope initialSearchScope, String query,
                                                 String dialogTitle, Bundle args) {
        // The scope goes in as a Serializable and is cast back to SearchScope in onCreateModel;
        // the title is read only in onModelCreated.
        args.putSerializable(SCOPE_PARAMETER_ID, initialSearchScope);
        args.putString(QUERY_PARAMETER_ID, query);
        args.putString(TITLE_PARAMETER_ID, dialogTitle);

        return args;
    }

    public SearchResultsFragment() {
        super(MODEL_TAG);
    }

    @Override
    protected SearchResultsModel onCreateModel(Bundle instanceState, Bundle persistentState) {
        final Bundle args = getArguments();

        // The arguments supply only the initial scope and query; the persistent bundle is passed
        // too, so saved values take precedence when present.
        return new SearchResultsModel(getActivity(), _applicationContext.getPersistableActivityStorage(),
                _applicationContext.getContentServer(), persistentState,
                (SearchScope)args.getSerializable(SCOPE_PARAMETER_ID), args.getString(QUERY_PARAMETER_ID));
    }

    @Override
    protected void onModelCreated(SearchResultsModel model, Bundle instanceState) {
        super.onModelCreated(model, instanceState);

        getActivity().setTitle(getArguments().getString(TITLE_PARAMETER_ID));

        // Query and scope are set only here because the model holds them in final fields for its
        // whole lifetime.
        _queryString.setValue(model.getQuery());
        _scopeString.setValue(model.getSearchScope().toString());
    }

    @Override
    protected void onPresentViews(SearchResultsModel model, BaseLoadableTableUserActivityModel.State oldState,
                                  BaseLoadableTableUserActivityModel.State newState, StatefulModelEvent<Object> stateChangedEvent) {
        super.onPresentViews(model, oldState, newState, stateChangedEvent);

        // Only a transition into WORKING refreshes the message, after the superclass has presented
        // the views.
        if (newState == BaseLoadableTableUserActivityModel.State.WORKING)
            _emptyMessageString.setValue(getModel().getEmptyMessage());
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_shared_search_results, container, false);
    }

    @Override
    protected void onUICreated(View UI, Bundle instanceState) {
        super.onUICreated(UI, instanceState);

        _contentView.attach(UI);
    }

    @Override
    public void onDestroyUI() {
        // Bindings are detached before the superclass tears the UI down, mirroring the attach
        // after super in onUICreated.
        _contentView.detach();

        super.onDestroyUI();
    }

    /**
     * This override is final and empty, so the screen adds no menu items and subclasses cannot add
     * any here.
     */
    @Override
    protected final void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
    }
}
