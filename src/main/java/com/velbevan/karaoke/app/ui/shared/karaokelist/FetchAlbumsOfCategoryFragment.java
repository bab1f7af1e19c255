/*
 * Lists one category's albums: the base fragment drives a FetchAlbumsOfCategoryModel built from
 * the category ID in the arguments and shows it in this fragment's own layout.
 */
package com.velbevan.karaoke.app.ui.shared.karaokelist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbevan.karaoke.shared.R;

/**
 * The albums of one category, paged. Takes the arguments of FetchSongsOfCategoryFragment.
 */
public class FetchAlbumsOfCategoryFragment extends FetchKaraokeListFragment<FetchAlbumsOfCategoryModel>
{
    private static final String FRAGMENT_TAG = "20185b00-e47a-4e90-85aa-bbf9c61d1b50";

    public FetchAlbumsOfCategoryFragment()
    {
        super(FRAGMENT_TAG);
    }

    @Override
    protected FetchAlbumsOfCategoryModel onCreateModel(Bundle savedInstanceState, Bundle persistentState)
    {
        // The category ID is read under the songs fragment's key, so both tabs of a category
        // resolve the same ID from one shared bundle. persistentState is handed on to the model.
        return new FetchAlbumsOfCategoryModel(getActivity(), _applicationContext.getPersistableActivityStorage(), _applicationContext.getContentServer(), persistentState, getArguments().getString(FetchSongsOfCategoryFragment.CATEGORY_ID_PARAMETER_ID));
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.ui_shared_karaokelist_albumsofcategory, container, false);
    }
}
