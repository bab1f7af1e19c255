/*
 * Single-spinner sort dialog for devices without a touchscreen. It flattens every criteria and
 * direction pair into one list of entries with lowercased titles. The spinner index maps straight
 * to an entry's sort order. onCreate builds the list and preselects the current order, and the
 * bindings attach and detach around the dialog's view lifecycle.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;
import com.velbevan.karaoke.shared.R;

import java.util.Locale;

import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.SpinnerBinding;

public class SortPickerDialogTV extends BaseSortPickerDialog
{
    private final SpinnerBinding      _sortOrderPicker = new SpinnerBinding(true, R.id.sort_order_picker);

    private final ContentViewBinding  _contentView = new ContentViewBinding(_sortOrderPicker);

    /**
     * One entry per criteria and direction pair, in spinner order; set in onCreate.
     */
    private SortOrderData[] _sortOrders;

    @Override
    public void onCreate(Bundle savedInstanceState, SortCriteriaData[] criteriaDatas, RecordingSortOrder currentSortOrder)
    {
        // Built first because both the titles and the preselection loop read it.
        _sortOrders = createSortOrders(criteriaDatas);

        final FragmentActivity activity = getActivity();

        final ArrayAdapter<String> sortOrderAdapter = new ArrayAdapter<String>(activity, R.layout.spinner_item, createSortOrderTitles(activity, _sortOrders));

        sortOrderAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        _sortOrderPicker.setAdapter(sortOrderAdapter);

        // Preselects the entry whose order equals the current one; with no match, the spinner
        // keeps its default selection.
        for(int i = 0, n = _sortOrders.length; i < n; i++)
        {
            if (currentSortOrder == _sortOrders[i].sortOrder)
            {
                _sortOrderPicker.setSelectedIndex(i);
                break;
            }
        }
    }

    @Override
    protected void onDialogCreated(AlertDialog.Builder builder, Bundle savedInstanceState)
    {
        super.onDialogCreated(builder, savedInstanceState);

        // Adds a fixed title on top of the base dialog's buttons.
        builder.setTitle("Sort by");
    }

    @Override
    protected RecordingSortOrder getSelectedSortOrder()
    {
        // The selected spinner index indexes the flattened entries directly.
        return _sortOrders[_sortOrderPicker.getSelectedIndex()].sortOrder;
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.ui_main_recordings_sort_dialog_tv, null);
    }

    @Override
    protected void onUICreated(View view)
    {
        super.onUICreated(view);

        _contentView.attach(view);
    }

    @Override
    protected void onDestroyUI()
    {
        _contentView.detach();

        super.onDestroyUI();
    }

    /**
     * Entry i * directionSize + j holds criteria i in direction j: with six criteria and two
     * directions there are 12 entries, and views descending sits at 2 * 2 + 1 = 5.
     */
    private SortOrderData[] createSortOrders(SortCriteriaData[] criteriaDatas)
    {
        final int criteriaSize  = criteriaDatas.length;
        final int directionSize = SORT_DIRECTIONS.length;

        final SortOrderData[] sortOrders = new SortOrderData[criteriaSize * directionSize];

        for(int i = 0; i < criteriaSize; i++)
        {
            final SortCriteriaData criteria = criteriaDatas[i];

            for(int j = 0; j < directionSize; j++)
            {
                sortOrders[i * directionSize + j] = new SortOrderData(criteria, j);
            }
        }

        return sortOrders;
    }

    private String[] createSortOrderTitles(Context context, SortOrderData[] sortOrders)
    {
        // Uses the configured locale so lowercasing follows that language's case rules.
        final Locale locale = context.getResources().getConfiguration().locale;
        final int size = sortOrders.length;
        final String[] titles = new String[size];

        for(int i = 0; i < size; i++)
        {
            final SortOrderData  data       = sortOrders[i];
            final SortCriteriaData criteria   = data.criteria;
            final SortDirection    direction  = data.direction;

            // Joins the criteria caption and the direction caption with a space, then lowercases
            // the whole title.
            titles[i] = (context.getString(criteria.captionResourceID) + " " + context.getString(direction.captionResourceID)).toLowerCase(locale);
        }

        return titles;
    }

    /**
     * Resolves its sort order once at construction from the criteria and the direction index.
     */
    private static class SortOrderData
    {
        private final SortCriteriaData criteria;
        private final SortDirection    direction;
        public final RecordingSortOrder  sortOrder;

        public SortOrderData(SortCriteriaData criteria, int directionIndex)
        {
            this.criteria   = criteria;
            this.direction  = SORT_DIRECTIONS[directionIndex];
            this.sortOrder  = criteria.orderForDirection(this.direction);
        }
    }
}
