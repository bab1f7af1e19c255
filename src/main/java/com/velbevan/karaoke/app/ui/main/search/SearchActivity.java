/*
 * Lets the user type a query, pick one of eleven search scopes from a combo box, and open a
 * results screen for that pair. SCOPES fixes the order of the picker entries, and _scopes holds
 * their display names at the same indices, so one picker index maps to both a scope and its label.
 * The selected scope survives recreation through SearchActivityPersistentState: it is read in
 * onModelCreated and written in onSaveInstanceState. The view bindings are attached when the UI is
 * created and detached when the view is destroyed.
 */
package com.velbevan.karaoke.app.ui.main.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velbevan.karaoke.app.data.search.SearchScope;
import com.velbevan.karaoke.app.ui.shared.AbsSearchActivity;
import com.velbevan.karaoke.app.ui.shared.SessionValidatingActivity;
import com.velbevan.karaoke.app.ui.shared.SessionValidatingModel;
import com.velbevan.karaoke.app.ui.shared.search.SearchActivityPersistentState;
import com.velbevan.karaoke.app.ui.shared.search.SearchResultsActivity;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.ime.IMEUtils;
import llc.dalistudio.extensions.mvo.adapters.ArrayComboBoxAdapter;
import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ComboBoxBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;
import llc.dalistudio.extensions.text.StringUtils;

public class SearchActivity extends SessionValidatingActivity {
    /**
     * Array order is the picker order. The picker index is used directly on this array and on
     * _scopes, so an entry's scope and label stay paired only while both arrays are built from
     * this one list.
     */
    private static final ScopeInfo[] SCOPES = {
            new ScopeInfo(SearchScope.SONG_NUMBER, R.string.by_song_number_spinner),
            new ScopeInfo(SearchScope.SONGS, R.string.in_song_titles_spinner),
            new ScopeInfo(SearchScope.ALBUMS, R.string.in_films_and_albums_spinner),
            new ScopeInfo(SearchScope.SINGERS, R.string.in_singers_spinner),
            new ScopeInfo(SearchScope.ACTORS, R.string.in_on_screen_actors_spinner),
            new ScopeInfo(SearchScope.LYRICS, R.string.in_word_in_song_spinner),
            new ScopeInfo(SearchScope.LYRICISTS, R.string.in_lyricists_spinner),
            new ScopeInfo(SearchScope.MUSIC_DIRECTORS, R.string.in_music_directors_spinner),
            new ScopeInfo(SearchScope.YEARS, R.string.by_year_spinner),
            new ScopeInfo(SearchScope.RAGGAS, R.string.by_ragga_spinner),
            new ScopeInfo(SearchScope.TALS, R.string.by_tal_spinner)
    };

    /**
     * Display names resolved from SCOPES in onModelCreated, at matching indices. The chosen name
     * is also passed to the results screen as its label.
     */
    private String[] _scopes;

    private SearchActivityPersistentState<SearchScope> _persistentState;

    private final ClickableViewBinding _searchButton = new ClickableViewBinding(true, R.id.search_button, new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleSearchButtonClicked();
        }
    });
    private final InputTextViewBinding _queryTextView = new InputTextViewBinding(true, R.id.query_edit_text);
    private final ComboBoxBinding _scopePicker = new ComboBoxBinding(true, R.id.scope_picker);

    /**
     * Groups the three bindings so a single attach or detach call covers all of them.
     */
    private final ContentViewBinding _contentView = new ContentViewBinding(_searchButton, _queryTextView, _scopePicker);

    @Override
    protected void onModelCreated(SessionValidatingModel model, Bundle savedInstanceState) {
        super.onModelCreated(model, savedInstanceState);

        _scopes = AbsSearchActivity.assembleScopeNames(this, SCOPES);

        // SONGS is given as the initial scope together with any saved bundle.
        _persistentState = new SearchActivityPersistentState<SearchScope>(SearchScope.SONGS, savedInstanceState);

        final ArrayComboBoxAdapter adapter = new ArrayComboBoxAdapter(getActivity(), R.layout.spinner_item, _scopes);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        _scopePicker.setAdapter(adapter);
        _scopePicker.setWrapSelectorWheel(false);
        // Runs after the adapter is set, so the index refers to entries already loaded into the
        // picker.
        _scopePicker.setSelectedIndex(AbsSearchActivity.findScope(_persistentState.getSelectedScope(), SCOPES, 0));
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ui_main_search, container, false);
    }

    @Override
    protected void onUICreated(View view) {
        super.onUICreated(view);

        _contentView.attach(view);
    }

    @Override
    protected void onPopulateWorkingScreen(final SessionValidatingModel model, final BaseLoadableUserActivityModel.State oldState, final BaseLoadableUserActivityModel.State newState, StatefulModelEvent<Object> event) {

    }

    @Override
    protected void onDestroyView() {
        // Releases the bindings before the superclass tears the view down.
        _contentView.detach();
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the scope value rather than the raw index, and it is looked up again in SCOPES on
        // restore.
        _persistentState.save(SCOPES[_scopePicker.getSelectedIndex()].scope, outState);
    }

    private void handleSearchButtonClicked() {
        final CharSequence query = _queryTextView.getText();
        // An empty query only shows a toast; no results screen is started.
        if (StringUtils.isEmpty(query)) {
            Toast.makeText(getActivity(), "Please enter search request", Toast.LENGTH_SHORT).show();
            return;
        }
        final int index = _scopePicker.getSelectedIndex();
        // The same index selects both scope and label. For example, index 2 gives ALBUMS with the
        // films-and-albums name.
        startActivity(SearchResultsActivity.encodeStartupParameters(getActivity(), SCOPES[index].scope, query.toString(), _scopes[index]));
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard before pausing, so it does not stay open over the next screen.
        IMEUtils.hideSoftKeyboard(getActivity());
        super.onPause();
    }

    /**
     * Fixes the generic scope info to SearchScope, so the SCOPES entries can use short constructor
     * calls.
     */
    private static class ScopeInfo extends AbsSearchActivity.ScopeInfo<SearchScope> {
        public ScopeInfo(SearchScope scope, int friendlyNameResourceID) {
            super(scope, friendlyNameResourceID);
        }
    }
}
