/*
 * Shows a song's details in a dialog whose title is the song title passed in the fragment
 * arguments. A SongDetailsModel, built from the song code in the same arguments, loads the
 * details. When the working screen is populated, each detail row gets its item titles as tappable
 * links and is made visible, while rows without data stay hidden. Tapping a link opens
 * SearchResultsActivity for that item in the matching search scope. Callers must build the
 * arguments with encodeStartupParameters before the dialog is created, because both the model and
 * the title read them.
 */
package com.velbevan.karaoke.app.ui.shared.songdetails;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.app.data.karaokelist.KaraokeListItemData;
import com.velbevan.karaoke.app.data.search.SearchScope;
import com.velbevan.karaoke.app.data.songdetails.SongDetailsData;
import com.velbevan.karaoke.app.ui.shared.dialogs.BaseDialogFragment;
import com.velbevan.karaoke.app.ui.shared.search.SearchResultsActivity;
import com.velbevan.karaoke.shared.R;

import java.util.ArrayList;

import llc.dalistudio.extensions.mvo.models.BaseLoadableUserActivityModel;
import llc.dalistudio.extensions.mvo.models.StatefulModelEvent;
import llc.dalistudio.extensions.mvo.views.ClickableViewBinding;
import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.TextViewBinding;
import llc.dalistudio.extensions.mvo.views.ViewBinding;
import llc.dalistudio.extensions.utils.ArrayUtils;

public class SongDetailsDialog extends BaseDialogFragment<Object, SongDetailsModel> {
	// ------------------------------ FIELDS ------------------------------

	private static final String MODEL_TAG = "72d72ff4-deb9-45dd-93d6-d9a9bcded73e";

	/**
	 * Bundle keys for the song code and title. encodeStartupParameters writes them and
	 * onCreateModel and onDialogCreated read them back, so all three must stay in step.
	 */
	private static final String SONG_CODE_PARAMETER_ID = "b8719401-d950-42f1-ba70-92729bcefd31";
	private static final String SONG_TITLE_PARAMETER_ID = "0e78d4e0-085c-45fc-9328-7bbd5156b61b";

	/**
	 * Row containers, each passed View.GONE. The populate helpers only ever switch a row to
	 * VISIBLE, so a field with no data leaves its row hidden.
	 */
	private final ViewBinding _artistAlbumLayout = new ViewBinding(true, R.id.artist_album_layout, View.GONE);
	private final ViewBinding _yearLayout = new ViewBinding(true, R.id.year_layout, View.GONE);
	private final ViewBinding _lyricistsLayout = new ViewBinding(true, R.id.lyricists_layout, View.GONE);
	private final ViewBinding _musicDirectorsLayout = new ViewBinding(true, R.id.music_directors_layout, View.GONE);
	private final ViewBinding _singersLayout = new ViewBinding(true, R.id.singers_layout, View.GONE);
	private final ViewBinding _actorsLayout = new ViewBinding(true, R.id.actors_layout, View.GONE);
	private final ViewBinding _raggaLayout = new ViewBinding(true, R.id.ragga_layout, View.GONE);
	private final ViewBinding _talsLayout = new ViewBinding(true, R.id.tals_layout, View.GONE);

	/**
	 * Text targets inside the rows above; onPopulateWorkingScreen pairs each one with its row.
	 */
	private final TextViewBinding _artistAlbum = new TextViewBinding(true, R.id.artist_album_text);
	private final TextViewBinding _releaseYear = new TextViewBinding(true, R.id.release_year_text);
	private final TextViewBinding _lyricists = new TextViewBinding(true, R.id.lyricists_text);
	private final TextViewBinding _musicDirectors = new TextViewBinding(true, R.id.music_directors_text);
	private final TextViewBinding _singers = new TextViewBinding(true, R.id.singers_text);
	private final TextViewBinding _actors = new TextViewBinding(true, R.id.on_screen_actors_text);
	private final TextViewBinding _raggas = new TextViewBinding(true, R.id.raggas_text);
	private final TextViewBinding _tals = new TextViewBinding(true, R.id.tals_text);

	private final ClickableViewBinding _cancelButton = new ClickableViewBinding(true, R.id.cancel_dialog_button, new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	});

	/**
	 * Groups every binding so that a single attach in onUICreated and a single detach in
	 * onDestroyUI cover them all.
	 */
	private final ContentViewBinding _contentView = new ContentViewBinding(_artistAlbumLayout, _yearLayout, _lyricistsLayout,
	                                                                       _musicDirectorsLayout, _singersLayout, _actorsLayout, _raggaLayout,
	                                                                       _talsLayout, _artistAlbum, _releaseYear,
	                                                                       _lyricists, _musicDirectors, _singers, _actors, _raggas, _tals,
	                                                                       _cancelButton);
    // -------------------------- OTHER METHODS --------------------------

	public static Bundle encodeStartupParameters(String songCode, String songTitle) {
		// Starts from an empty Bundle. The three-argument overload adds the keys to an existing
		// Bundle, replacing any earlier values under the same keys, and returns it for chaining.
		return encodeStartupParameters(songCode, songTitle, new Bundle());
	}

	public static Bundle encodeStartupParameters(String songCode, String songTitle, Bundle args) {
		args.putString(SONG_CODE_PARAMETER_ID, songCode);
		args.putString(SONG_TITLE_PARAMETER_ID, songTitle);
		return args;
	}

	public SongDetailsDialog() {
		super(MODEL_TAG);
	}

	@Override
	protected SongDetailsModel onCreateModel(Bundle savedState) {
		// Needs the arguments built by encodeStartupParameters, because getArguments() returns
		// null if none were set. The model starts loading in its own constructor.
		return new SongDetailsModel(_applicationContext.getContentServer(), getArguments().getString(SONG_CODE_PARAMETER_ID));
	}

	@Override
	protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		return inflater.inflate(R.layout.ui_shared_songdetails_dialog, container, false);
	}

	@Override
	protected void onUICreated(View container) {
		super.onUICreated(container);
		// Binds the views only once the layout from onCreateUI exists. onDestroyUI detaches them
		// before the base teardown, in the reverse order.
		_contentView.attach(container);
	}

	@Override
	protected void onDialogCreated(AlertDialog.Builder dialogBuilder, Bundle savedState) {
		super.onDialogCreated(dialogBuilder, savedState);
		// The title comes from the arguments rather than from the loaded details.
		dialogBuilder.setTitle(getArguments().getString(SONG_TITLE_PARAMETER_ID));
	}

	@Override
	public void onDestroyUI() {
		_contentView.detach();
		super.onDestroyUI();
	}

	@Override
	protected void onPopulateWorkingScreen(SongDetailsModel model, BaseLoadableUserActivityModel.State oldState, BaseLoadableUserActivityModel.State newState, StatefulModelEvent<Object> event) {
		// Reads the model's details. Each call pairs a field with its text binding, its row, the
		// SearchScope a tap searches in, and the title string passed on to the results screen.
		// Single-valued fields use setSingleText and list fields use setMultipleText.
		SongDetailsData songDetails = model.getSongDetails();
		setSingleText(songDetails.getArtistAlbum(), _artistAlbum, _artistAlbumLayout, SearchScope.ALBUMS,
		              getString(R.string.in_films_and_albums_spinner));
		setSingleText(songDetails.getReleaseYear(), _releaseYear, _yearLayout, SearchScope.YEARS,
		              getString(R.string.by_year_spinner));
		setMultipleText(songDetails.getLyricists(), _lyricists, _lyricistsLayout, SearchScope.LYRICISTS,
		                getString(R.string.in_lyricists_spinner));
		setMultipleText(songDetails.getMusicDirectors(), _musicDirectors, _musicDirectorsLayout, SearchScope.MUSIC_DIRECTORS,
		                getString(R.string.in_music_directors_spinner));
		setMultipleText(songDetails.getSingers(), _singers, _singersLayout, SearchScope.SINGERS,
		                getString(R.string.in_singers_spinner));
		setMultipleText(songDetails.getActors(), _actors, _actorsLayout, SearchScope.ACTORS,
		                getString(R.string.in_on_screen_actors_spinner));
		setMultipleText(songDetails.getRaggas(), _raggas, _raggaLayout, SearchScope.RAGGAS,
		                getString(R.string.by_ragga_spinner));
		setMultipleText(songDetails.getTals(), _tals, _talsLayout, SearchScope.TALS,
		                getString(R.string.by_tal_spinner));
	}

	private void setSingleText(KaraokeListItemData data, TextViewBinding textView, ViewBinding layout, SearchScope searchScope, String screenTitle) {
		// A null item leaves the row's visibility untouched, so it stays hidden unless an earlier
		// population showed it.
		if (data != null && textView != null) {
			SpannableStringBuilder builder = new SpannableStringBuilder().append(makeClickable(data, searchScope, screenTitle));
			// LinkMovementMethod routes touches to the ClickableSpan; without it the text renders
			// but taps do nothing.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setText(builder, TextView.BufferType.SPANNABLE);
			layout.setVisibility(View.VISIBLE);
		}
	}

	private <T extends KaraokeListItemData> void setMultipleText(ArrayList<T> items, TextViewBinding textView, ViewBinding layout, SearchScope searchScope, String screenTitle) {
		// Skips the row entirely when ArrayUtils.isEmpty reports the list empty, the same way
		// setSingleText handles a null item.
		if (!ArrayUtils.isEmpty(items) && textView != null) {
			SpannableStringBuilder builder = new SpannableStringBuilder();
			int size = items.size();
			// Joins the links with a comma and a space and adds no separator after the last item.
			// For singers A, B and C the text is "A, B, C": three separate links, with separators
			// that are not tappable.
			for (int i = 0; i < size; i++) {
				builder = builder.append(makeClickable(items.get(i), searchScope, screenTitle));
				if (i < size - 1) {
					builder = builder.append(", ");
				}
			}
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textView.setText(builder, TextView.BufferType.SPANNABLE);
			layout.setVisibility(View.VISIBLE);
		}
	}

	// Wraps the item's title in a link that opens the search results for that item
	private SpannableStringBuilder makeClickable(final KaraokeListItemData dataItem, final SearchScope searchScope, final String screenTitle) {
		String title = dataItem.title;
		// The span runs from 0 to the full title length, so the whole title is the tap target. The
		// item, scope and screen title are captured, so a later tap searches for dataItem.id under
		// searchScope and passes screenTitle along.
		SpannableStringBuilder builder = new SpannableStringBuilder(title);
		builder.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				startActivity(SearchResultsActivity.encodeStartupParameters(getActivity(), searchScope, dataItem.id, screenTitle));
			}
		}, 0, title.length(), 0);
		return builder;
	}

}
