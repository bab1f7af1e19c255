/*
 * Sort-order picker for cached songs that ignores the criteria and selection handed to onCreate.
 * It passes up the criteria table and the decoded argument selection from SortOrderPickerDialog
 * instead.
 */
package com.velbevan.karaoke.app.ui.main.cache;

import android.os.Bundle;

import com.velbevan.karaoke.app.data.cache.CachedSongsSortOrder;
import com.velbevan.karaoke.app.ui.shared.sortorder.AbsSortOrderPickerDialog;
import com.velbevan.karaoke.app.ui.shared.sortorder.BaseSortOrderPickerDialogTV;

public class SortOrderPickerDialogTV extends BaseSortOrderPickerDialogTV<CachedSongsSortOrder>
{
    @Override
    protected void onCreate(Bundle savedInstanceState, AbsSortOrderPickerDialog.SortCriteriaData<CachedSongsSortOrder>[] criterias, CachedSongsSortOrder selection)
    {
        // The parameters are replaced so this picker always shows the same criteria as
        // SortOrderPickerDialog and starts from the selection stored in its own arguments.
        super.onCreate(savedInstanceState, SortOrderPickerDialog.SORT_CRITERIAS, SortOrderPickerDialog.decodeSortOrder(getArguments()));
    }
}
