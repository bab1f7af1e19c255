/*
 * Search form where the user picks a scope and types a query; pressing Search opens
 * RecordingsSearchResultsActivity with both. The static SCOPES table pairs each
 * RecordingSearchScope with a title resource, and the picker labels are built from it in the same
 * order, so a picker index is also an index into SCOPES. SearchActivityPersistentState keeps the
 * selected scope across recreation. The three view bindings are grouped in _contentView, attached
 * in onViewCreated and detached in onDestroyView.
 */
package com.velbevan.karaoke.app.ui.main.recordings.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.velbevan.extensions.utils.UserInputValidator;
import com.velbevan.karaoke.app.data.recordings.RecordingSearchScope;
import com.velbevan.karaoke.app.ui.shared.AbsSearchActivity;
import com.velbevan.karaoke.app.ui.shared.search.SearchActivityPersistentState;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.ActivityExtended;
import llc.dalistudio.extensions.android.ime.IMEUtils;
import llc.dalistudio.extensions.mvo.adapters.ArrayComboBoxAdapter;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ComboBoxBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.InputTextViewBinding;

public class SearchRecordingsActivity extends ActivityExtended
{
        /**
         * Order matters: picker index i maps to SCOPES[i]; for example, index 2 is USER_NAME.
         * Adding a scope needs only one new entry here.
         */
        private static final ScopeInfo[] SCOPES;

        static
        {
                SCOPES = new ScopeInfo[]
                {
                        new ScopeInfo(RecordingSearchScope.SONG_TITLE, R.string.main_recordings_search_scope_titles),
                        new ScopeInfo(RecordingSearchScope.ALBUM_TITLE, R.string.main_recordings_search_scope_albums),
                        new ScopeInfo(RecordingSearchScope.USER_NAME, R.string.main_recordings_search_scope_users),
                };
        }

        private SearchActivityPersistentState<RecordingSearchScope> _persistentState;
        /**
         * Labels built from SCOPES in the same order, used as the picker's adapter data.
         */
        private String[] _scopes;

        private final ClickableViewBinding _searchButton =
                new ClickableViewBinding(true, R.id.search_button, new View.OnClickListener()
                {
                        @Override
                        public void onClick(View v)
                        {
                                handleSearchButtonClicked();
                        }
                });

        private final InputTextViewBinding _queryTextView =
                new InputTextViewBinding(true, R.id.query_edit_text);

        private final ComboBoxBinding _scopePicker =
                new ComboBoxBinding(true, R.id.scope_picker);

        /**
         * Groups the three bindings so they attach to and detach from the view together.
         */
        private final ContentViewBinding _contentView = new ContentViewBinding(
                _searchButton, _queryTextView, _scopePicker);

        @Override
        protected void onCreate(Bundle savedState)
        {
                super.onCreate(savedState);


                _scopes = AbsSearchActivity.assembleScopeNames(this, SCOPES);
                // SONG_TITLE is passed as the default scope together with savedState, which is
                // null on first creation.
                _persistentState = new SearchActivityPersistentState<RecordingSearchScope>(RecordingSearchScope.SONG_TITLE,
                        savedState);

                ArrayComboBoxAdapter adapter = new ArrayComboBoxAdapter(
                        this, R.layout.spinner_item, _scopes);
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                _scopePicker.setAdapter(adapter);
                _scopePicker.setWrapSelectorWheel(false);
                // findScope maps the remembered scope back to its position in SCOPES, which
                // matches the picker index because the labels come from the same array; the last
                // argument 0 names the first entry.
                _scopePicker.setSelectedIndex(AbsSearchActivity.findScope(
                        _persistentState.getSelectedScope(), SCOPES, 0));

                // The picker binding is set up before the layout is set; the views themselves are
                // bound later, in onViewCreated.
                setContentView(R.layout.ui_main_recordings_search);
        }

        @Override
        protected void onViewCreated(View view)
        {
                super.onViewCreated(view);
                _contentView.attach(view);
        }

        @Override
        protected void onDestroyView()
        {
                // Detaches the bindings before the base teardown, the reverse of onViewCreated,
                // where attach runs after super.
                _contentView.detach();
                super.onDestroyView();
        }

        @Override
        public void onSaveInstanceState(Bundle savedState)
        {
                super.onSaveInstanceState(savedState);
                // Saves the scope value rather than the picker index; onCreate turns it back into
                // an index with findScope.
                _persistentState.save(SCOPES[_scopePicker.getSelectedIndex()].scope, savedState);
        }

        private void handleSearchButtonClicked()
        {
                CharSequence query =  _queryTextView.getText();
                // When validation fails, only a toast is shown and no results screen opens.
                if (UserInputValidator.validateString(query))
                {
                        // The index is read at click time and used directly in SCOPES, because the
                        // picker entries were built from that array.
                        int scopeIndex = _scopePicker.getSelectedIndex();
                        Intent intent = RecordingsSearchResultsActivity.encodeStartupParameters(
                                SearchRecordingsActivity.this,
                                SCOPES[scopeIndex].scope,
                                query.toString());

                        startActivity(intent);
                }
                else
                {
                        Toast.makeText(SearchRecordingsActivity.this, "Please enter search request", Toast.LENGTH_SHORT).show();
                }
        }

        @Override
        public void onPause()
        {
                // Hides the soft keyboard whenever the screen is paused, for example when the
                // results activity starts on top of it.
                IMEUtils.hideSoftKeyboard(this);
                super.onPause();
        }

        /**
         * Only fixes the type parameter to RecordingSearchScope, so the SCOPES table reads without
         * generics.
         */
        private static class ScopeInfo extends AbsSearchActivity.ScopeInfo<RecordingSearchScope>
        {
                public ScopeInfo(RecordingSearchScope scope, int title)
                {
                        super(scope, title);
                }
        }
}
