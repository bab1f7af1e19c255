/*
 * TV variant of the sort-order picker: a single spinner lists every pairing of criteria and
 * direction, for devices that shouldCreateTVDialog picks out. createSortOrders flattens the
 * criteria into SortOrderData entries, each holding its criteria, its direction and the resolved
 * order. createSortOrderTitles builds one lowercased caption per entry in the same order, so a
 * spinner index is also an index into _sortOrders. onCreate selects the entry whose order is the
 * default, and getSelectedSortOrder reads the order at the selected index.
 */
package com.velbevan.karaoke.app.ui.shared.sortorder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.velbevan.karaoke.shared.R;

import java.util.Locale;

import llc.dalistudio.extensions.mvo.views.ContentViewBinding;
import llc.dalistudio.extensions.mvo.views.SpinnerBinding;

public class BaseSortOrderPickerDialogTV<SortOrder extends java.lang.Enum<?>> extends AbsSortOrderPickerDialog<SortOrder> {
	// ------------------------------ FIELDS ------------------------------

	private BaseSortOrderPickerDialogTV.SortOrderData[] _sortOrders;

	private final SpinnerBinding _sortOrderPicker = new SpinnerBinding(true, R.id.sort_order_picker);

	private final ContentViewBinding _contentView = new ContentViewBinding(_sortOrderPicker);

    // -------------------------- OTHER METHODS --------------------------

	@Override
	protected void onCreate(Bundle savedState, AbsSortOrderPickerDialog.SortCriteriaData<SortOrder>[] sortCriterias, SortOrder defaultSortOrder) {
		// _sortOrders runs parallel to the spinner's items; it is built here before the adapter
		// and read later in getSelectedSortOrder.
		_sortOrders = createSortOrders(sortCriterias);
		FragmentActivity activity = getActivity();
		ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.spinner_item,
		                                                  createSortOrderTitles(activity, _sortOrders));
		// The closed spinner row and the open dropdown use separate item layouts.
		adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
		_sortOrderPicker.setAdapter(adapter);
		int length = _sortOrders.length;
		for (int i = 0; i < length; i++) {
			// Identity match on the enum constant. The first matching entry is selected, and with
			// no match the spinner's selection is left as it is.
			if (defaultSortOrder == _sortOrders[i].sortOrder) {
				_sortOrderPicker.setSelectedIndex(i);
				break;
			}
		}
	}

	@Override
	protected void onDialogCreated(AlertDialog.Builder dialogBuilder, Bundle savedState) {
		super.onDialogCreated(dialogBuilder, savedState);
		dialogBuilder.setTitle("Sort by");
	}

	@Override
	@SuppressWarnings("unchecked")
	protected SortOrder getSelectedSortOrder() {
		// The array holds raw SortOrderData, so the stored order comes back as Enum and needs the
		// unchecked cast.
		return (SortOrder) _sortOrders[_sortOrderPicker.getSelectedIndex()].sortOrder;
	}

	@Override
	protected View onCreateUI(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
		return inflater.inflate(R.layout.ui_main_recordings_sort_dialog_tv, container, false);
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

	// One entry per criteria and direction, grouped by criteria
	private BaseSortOrderPickerDialogTV.SortOrderData[] createSortOrders(AbsSortOrderPickerDialog.SortCriteriaData<SortOrder>[] sortCriterias) {
		int criteriaCount = sortCriterias.length;
		int directionCount = SORT_DIRECTIONS.length;
		// Entry i * directionCount + j is criteria i in direction j. With 3 criteria and 2
		// directions there are 6 entries, and entry 3 is the second criteria in descending order.
		BaseSortOrderPickerDialogTV.SortOrderData[] sortOrders = new BaseSortOrderPickerDialogTV.SortOrderData[criteriaCount * directionCount];
		for (int i = 0; i < criteriaCount; i++) {
			AbsSortOrderPickerDialog.SortCriteriaData<SortOrder> criteria = sortCriterias[i];
			for (int j = 0; j < directionCount; j++) {
				sortOrders[i * directionCount + j] = new SortOrderData<>(criteria, j);
			}
		}
		return sortOrders;
	}

	private String[] createSortOrderTitles(Context context, BaseSortOrderPickerDialogTV.SortOrderData[] sortOrders) {
		Locale locale = context.getResources().getConfiguration().locale;
		int length = sortOrders.length;
		String[] titles = new String[length];
		for (int i = 0; i < length; i++) {
			BaseSortOrderPickerDialogTV.SortOrderData sortOrder = sortOrders[i];
			AbsSortOrderPickerDialog.SortCriteriaData criteria = sortOrder.criteria;
			AbsSortOrderPickerDialog.SortDirection direction = sortOrder.direction;
			// Joins the two captions with a space and lowercases them in the configuration locale,
			// so captions such as "Title" and "Ascending" become "title ascending".
			titles[i] = (context.getString(criteria.captionResourceID) + " " + context.getString(direction.captionResourceID))
					.toLowerCase(locale);
		}
		return titles;
	}

    // -------------------------- INNER CLASSES --------------------------

	private static class SortOrderData<SortOrder extends java.lang.Enum<?>> {
		// ------------------------------ FIELDS ------------------------------
		private final AbsSortOrderPickerDialog.SortCriteriaData<SortOrder> criteria;
		private final AbsSortOrderPickerDialog.SortDirection direction;
		public final SortOrder sortOrder;

        // --------------------------- CONSTRUCTORS ---------------------------

		public SortOrderData(AbsSortOrderPickerDialog.SortCriteriaData<SortOrder> criteria, int direction) {
			this.criteria = criteria;
			// direction is an index into SORT_DIRECTIONS. The order is resolved once here, so a
			// lookup by spinner index needs no further mapping.
			this.direction = AbsSortOrderPickerDialog.SORT_DIRECTIONS[direction];
			this.sortOrder = criteria.orderForDirection(this.direction);
		}
	}
}
