/*
 * Touch variant of the sort-order picker, with one picker listing the criteria captions and
 * another listing the directions. Picker positions map straight back to data: the criteria
 * picker's value indexes the criteria array and the direction picker's value indexes
 * SORT_DIRECTIONS. getSelectedSortOrder then looks up the chosen criteria's order for the chosen
 * direction. onCreate also moves both pickers to the criteria and direction that hold the default
 * order.
 */
package com.velbevan.karaoke.app.ui.shared.sortorder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.StringPickerBinding;

public class BaseSortOrderPickerDialog<SortOrder extends Enum<?>> extends AbsSortOrderPickerDialog<SortOrder> {
    // ------------------------------ FIELDS ------------------------------

	private AbsSortOrderPickerDialog.SortCriteriaData<SortOrder>[] _sortCriterias;

	private final StringPickerBinding _criteriaPicker = new StringPickerBinding(true, R.id.type_picker);
	private final StringPickerBinding _orderPicker = new StringPickerBinding(true, R.id.order_picker);

	private final ContentViewBinding _contentView = new ContentViewBinding(_criteriaPicker, _orderPicker);

    // -------------------------- OTHER METHODS --------------------------

	@Override
	protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		return inflater.inflate(R.layout.ui_main_recordings_sort_dialog, container, false);
	}

	@Override
	protected void onUICreated(View container) {
		super.onUICreated(container);
		_contentView.attach(container);
	}

	@Override
	protected void onDestroyUI() {
		_contentView.detach();
		super.onDestroyUI();
	}

	@Override
	protected void onCreate(Bundle savedState, AbsSortOrderPickerDialog.SortCriteriaData<SortOrder>[] sortCriterias, SortOrder defaultValue) {
		_sortCriterias = sortCriterias;
		FragmentActivity activity = getActivity();
		_criteriaPicker.setDisplayedValues(createCriteriaTitles(activity, sortCriterias));
		_orderPicker.setDisplayedValues(createOrderTitles(activity));
		// Picks the first criteria that holds the default order; if none does, the pickers are not
		// moved here.
		int length = sortCriterias.length;
		for (int i = 0; i < length; i++) {
			AbsSortOrderPickerDialog.SortDirection direction = sortCriterias[i].directionForOrder(defaultValue);
			if (direction != null) {
				_criteriaPicker.setValue(i);
				// direction.ordinal() equals its position in SORT_DIRECTIONS, which is also the
				// item order of the order picker.
				_orderPicker.setValue(direction.ordinal());
				break;
			}
		}
	}

	/**
	 * Titles keep the criteria order, so a picker value is also a criteria index.
	 */
	private static String[] createCriteriaTitles(Context context, AbsSortOrderPickerDialog.SortCriteriaData[] sortCriterias) {
		int length = sortCriterias.length;
		String[] titles = new String[length];
		for (int i = 0; i < length; i++) {
			titles[i] = context.getString(sortCriterias[i].captionResourceID);
		}
		return titles;
	}

	private static String[] createOrderTitles(Context context) {
		int length = SORT_DIRECTIONS.length;
		String[] titles = new String[length];
		for (int i = 0; i < length; i++) {
			titles[i] = context.getString(SORT_DIRECTIONS[i].captionResourceID);
		}
		return titles;
	}

	@Override
	protected SortOrder getSelectedSortOrder() {
		// For example, criteria picker value 1 and order picker value 1 give the second criteria's
		// descending order.
		return _sortCriterias[_criteriaPicker.getValue()].orderForDirection(SORT_DIRECTIONS[_orderPicker.getValue()]);
	}
}
