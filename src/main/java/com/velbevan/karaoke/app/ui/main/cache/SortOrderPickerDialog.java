/*
 * Sort-order picker for cached songs, offering four criteria (album, song title, song number and
 * date), each in ascending and descending order. createDialog picks the TV or standard variant and
 * stores the current order in the arguments. onCreate reads that order back and passes it, with
 * the fixed criteria table, to the base dialog.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import android.content.Context;
import android.os.Bundle;

import com.velbevan.karaoke.app.data.cache.CachedSongsSortOrder;
import com.velbevan.karaoke.app.ui.shared.sortorder.AbsSortOrderPickerDialog;
import com.velbevan.karaoke.app.ui.shared.sortorder.BaseSortOrderPickerDialog;
import com.velbevan.karaoke.shared.R;

@SuppressWarnings("unchecked")
public class SortOrderPickerDialog
        extends BaseSortOrderPickerDialog<CachedSongsSortOrder>
{
    private static final String SORT_ORDER_PARAMETER_ID = "DA0CCQoMBgkMCwsHBAsOCw"; // CachedSongsSortOrder

    /**
     * Each entry pairs a label string with its ascending order and then its descending order;
     * entries appear in this array's order.
     */
    public static final SortCriteriaData<CachedSongsSortOrder> SORT_CRITERIAS[] = new SortCriteriaData[] {
            new SortCriteriaData<>(R.string.sort_by_album_title, CachedSongsSortOrder.ALBUM_ASCENDING, CachedSongsSortOrder.ALBUM_DESCENDING),
            new SortCriteriaData<>(R.string.sort_by_song_title, CachedSongsSortOrder.TITLE_ASCENDING, CachedSongsSortOrder.TITLE_DESCENDING),
            new SortCriteriaData<>(R.string.sort_by_song_number, CachedSongsSortOrder.SONGNUMBER_ASCENDING, CachedSongsSortOrder.SONGNUMBER_DESCENDING),
            new SortCriteriaData<>(R.string.sort_by_date, CachedSongsSortOrder.DATE_ASCENDING, CachedSongsSortOrder.DATE_DESCENDING),
    };


    public static Bundle encodeStartupParameters(CachedSongsSortOrder sortOrder) {
        return encodeStartupParameters(sortOrder, new Bundle());
    }

    public static Bundle encodeStartupParameters(CachedSongsSortOrder sortOrder, Bundle output) {
        // Stored as a serializable enum under a private key; decodeSortOrder reads the same key.
        output.putSerializable(SORT_ORDER_PARAMETER_ID, sortOrder);

        return output;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState, SortCriteriaData<CachedSongsSortOrder>[] sortCriteria, CachedSongsSortOrder startSortOrder) {
        // The sortCriteria and startSortOrder parameters are ignored and replaced by
        // SORT_CRITERIAS and the order decoded from the arguments, so the dialog needs arguments
        // built by encodeStartupParameters, as createDialog provides.
        super.onCreate(savedInstanceState, SORT_CRITERIAS, decodeSortOrder(getArguments()));
    }

    public static CachedSongsSortOrder decodeSortOrder(Bundle args) { return (CachedSongsSortOrder)args.getSerializable(SORT_ORDER_PARAMETER_ID); }

    /* Static methods */

    public static AbsSortOrderPickerDialog<CachedSongsSortOrder> createDialog(Context context, CachedSongsSortOrder sortOrder) {
        AbsSortOrderPickerDialog<CachedSongsSortOrder> result;
        // The base class decides from the context whether the TV variant is needed.
        if(AbsSortOrderPickerDialog.shouldCreateTVDialog(context))
            result = new SortOrderPickerDialogTV();
        else
            result = new SortOrderPickerDialog();

        // Both variants receive the same arguments, which onCreate decodes.
        result.setArguments(encodeStartupParameters(sortOrder));

        return result;
    }
}
