/*
 * Fragment that lists the songs of one category. Its startup bundle holds the audio track type,
 * encoded by KaraokeListFragment, and the category ID. onCreateModel reads the ID back from the
 * arguments and builds the model with the app's storage and content server. onCreateUI inflates
 * the category layout.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.player.KaraokePlayer;
import com.velbevan.karaoke.shared.R;

public class FetchSongsOfCategoryFragment extends FetchKaraokeListFragment<FetchSongsOfCategoryModel>
{
    /**
     * Package-visible key for the category ID in the arguments bundle.
     */
    static final String CATEGORY_ID_PARAMETER_ID = "Bw0FCgYICgkNAAwKBA8ECA";

    /**
     * Fixed tag passed to the base constructor.
     */
    private static final String FRAGMENT_TAG = "ebce1fd6-8620-4255-b9c6-15475742bcd2";

    public static Bundle encodeStartupParameters(String categoryID, KaraokePlayer.AudioTrackType audioTrackType)
    {
        return encodeStartupParameters(categoryID, audioTrackType, new Bundle());
    }

    public static Bundle encodeStartupParameters(String categoryID, KaraokePlayer.AudioTrackType audioTrackType, Bundle out)
    {
        KaraokeListFragment.encodeStartupParameters(audioTrackType, out);

        out.putString(CATEGORY_ID_PARAMETER_ID, categoryID);

        return out;
    }

    public FetchSongsOfCategoryFragment()
    {
        super(FRAGMENT_TAG);
    }

    @Override
    protected FetchSongsOfCategoryModel onCreateModel(Bundle savedInstanceState, Bundle persistentState)
    {
        // The ID is null unless the arguments were built by encodeStartupParameters.
        return new FetchSongsOfCategoryModel(getActivity(), _applicationContext.getPersistableActivityStorage(), _applicationContext.getContentServer(), persistentState, getArguments().getString(CATEGORY_ID_PARAMETER_ID));
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.ui_shared_karaokelist_songsofcategory, container, false);
    }
}
