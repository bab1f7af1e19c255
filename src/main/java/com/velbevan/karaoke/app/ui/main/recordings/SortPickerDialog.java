/*
 * Touchscreen sort dialog with two string pickers, one for the criteria and one for the direction.
 * onCreate fills both and preselects the current order. getSelectedSortOrder turns the two picker
 * indexes back into an order through the criteria list kept from onCreate. The pickers attach to
 * the inflated view in onUICreated and detach in onDestroyUI.
 */
package com.velbevan.karaoke.app.ui.main.recordings;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.velbevan.karaoke.app.data.recordings.RecordingSortOrder;
import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.StringPickerBinding;

public class SortPickerDialog extends BaseSortPickerDialog
{
    private final StringPickerBinding _criteriaPicker = new StringPickerBinding(true, R.id.type_picker);
    private final StringPickerBinding _orderPicker    = new StringPickerBinding(true, R.id.order_picker);

    private final ContentViewBinding  _contentView = new ContentViewBinding(_criteriaPicker, _orderPicker);

    /**
     * Kept so picker indexes can be mapped back; set in onCreate before any selection is read.
     */
    private SortCriteriaData[] _sortCriterias;

    @Override
    public void onCreate(Bundle savedInstanceState, SortCriteriaData[] criteriaDatas, RecordingSortOrder currentSortOrder)
    {
        _sortCriterias = criteriaDatas;

        final FragmentActivity activity = getActivity();

        _criteriaPicker.setDisplayedValues(createCriteriaTitles(activity, criteriaDatas));
        _orderPicker.setDisplayedValues(createOrderTitles(activity));

        // Selects the first criteria whose ascending or descending order equals the current one;
        // if none match, such as for a null order, the pickers keep their default values.
        for(int i = 0, n = criteriaDatas.length; i < n; i++)
        {
            final SortDirection direction = criteriaDatas[i].directionForOrder(currentSortOrder);

            if (direction != null)
            {
                _criteriaPicker.setValue(i);
                _orderPicker.setValue(direction.ordinal());
                break;
            }
        }
    }

    @Override
    protected RecordingSortOrder getSelectedSortOrder()
    {
        // Both picker values are indexes: criteria index 2 with direction index 1 gives the
        // descending order of the third listed criteria, which is views when nothing is excluded.
        return _sortCriterias[_criteriaPicker.getValue()].orderForDirection(SORT_DIRECTIONS[_orderPicker.getValue()]);
    }

    @Override
    protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent because the view becomes the dialog content.
        return inflater.inflate(R.layout.ui_main_recordings_sort_dialog, null);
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
     * Titles follow the order of criteriaDatas, so picker index i matches criteriaDatas[i].
     */
    private static String[] createCriteriaTitles(Context context, SortCriteriaData[] criteriaDatas)
    {
        final int   resultSize = criteriaDatas.length;
        final String[] result = new String[resultSize];

        for(int i = 0; i < resultSize; i++)
        {
            result[i] = context.getString(criteriaDatas[i].captionResourceID);
        }

        return result;
    }

    private static String[] createOrderTitles(Context context)
    {
        final int   resultSize = SORT_DIRECTIONS.length;
        final String[] result = new String[resultSize];

        for(int i = 0; i < resultSize; i++)
        {
            result[i] = context.getString(SORT_DIRECTIONS[i].captionResourceID);
        }

        return result;
    }
}
