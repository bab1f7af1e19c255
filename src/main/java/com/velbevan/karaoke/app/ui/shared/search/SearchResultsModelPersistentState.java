/*
 * Parcelable state of the search results model, adding the scope, the query and the last
 * empty-results message to the list model's state. The Parcel constructor reads these after the
 * superclass part, in the same order writeToParcel writes them, so the two must change together.
 * emptyMessage stays null in a freshly built state until the model stores one.
 */
package com.velbevan.karaoke.app.ui.shared.search;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.velbevan.karaoke.app.data.search.SearchScope;
import com.velbevan.karaoke.app.ui.shared.karaokelist.KaraokeListModelPersistentState;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class SearchResultsModelPersistentState extends KaraokeListModelPersistentState {
    public SearchScope searchScope;
    public String query;
    public String emptyMessage;

    public SearchResultsModelPersistentState() {
    }

    public SearchResultsModelPersistentState(Context context, SearchScope initialSearchScope, String initialQuery) {
        super(context);

        searchScope = initialSearchScope;
        query = initialQuery;
    }

    public SearchResultsModelPersistentState(Parcel parcel) {
        super(parcel);

        // The scope travels as a Serializable and is cast back, so SearchScope must stay
        // serializable.
        searchScope = (SearchScope)ParcelUtils.readSerializableObject(parcel);
        query = ParcelUtils.readStringObject(parcel);
        emptyMessage = ParcelUtils.readStringObject(parcel);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);

        ParcelUtils.writeSerializableObject(searchScope, parcel);
        ParcelUtils.writeStringObject(query, parcel);
        ParcelUtils.writeStringObject(emptyMessage, parcel);
    }

    /**
     * Android uses this creator to rebuild the state through the Parcel constructor.
     */
    public static final Parcelable.Creator<SearchResultsModelPersistentState> CREATOR = new Parcelable.Creator<SearchResultsModelPersistentState>() {
        @Override
        public SearchResultsModelPersistentState createFromParcel(Parcel in) {
            return new SearchResultsModelPersistentState(in);
        }

        @Override
        public SearchResultsModelPersistentState[] newArray(int size) {
            return new SearchResultsModelPersistentState[size];
        }
    };
}
