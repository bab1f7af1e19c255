/*
 * Base for sort-order picker dialogs over an enum of sort orders. Each SortCriteriaData pairs a
 * caption with one enum value per SortDirection, and subclasses build their pickers from an array
 * of them in the three-argument onCreate. The base adds a negative and a positive button. The
 * positive button asks the subclass for getSelectedSortOrder and dispatches the result as a
 * fragment event with RESULT_OK, which callers turn back into the enum with decodeResult.
 * shouldCreateTVDialog chooses between the touch variant and the TV variant.
 */
package com.velbevan.karaoke.app.ui.shared.sortorder;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.velbevan.karaoke.shared.R;

import llc.dalistudio.extensions.android.app.AlertDialogFragment;

public abstract class AbsSortOrderPickerDialog<SortOrder extends java.lang.Enum<?>> extends AlertDialogFragment {
	// ------------------------------ FIELDS ------------------------------

	public static final int RESULT_OK = -1;

	/**
	 * Cached values() in declaration order, ASCENDING then DESCENDING. Subclasses use an index
	 * into this array as a picker position, so reordering the enum changes which position means
	 * which direction.
	 */
	public static final SortDirection[] SORT_DIRECTIONS = SortDirection.values();
    // -------------------------- STATIC METHODS --------------------------

	// Devices without a touchscreen (e.g. TVs) get the spinner-based dialog
	public static boolean shouldCreateTVDialog(Context context) {
		return !context.getPackageManager().hasSystemFeature("android.hardware.touchscreen");
	}

    // -------------------------- OTHER METHODS --------------------------

    @SuppressWarnings("unchecked")
    public static <SortOrder> SortOrder decodeResult(Object result) {
        // Unchecked cast: the caller must request the same enum type the dialog was built with, or
        // a ClassCastException surfaces where the result is assigned.
        return (SortOrder) result;
    }

	@Override
	public final void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// Final, so subclasses set up only through the three-argument hook, which runs after the
		// fragment's own onCreate.
		onCreate(savedState, null, null);
	}

	@Override
	protected void onDialogCreated(AlertDialog.Builder dialogBuilder, Bundle savedState) {
		super.onDialogCreated(dialogBuilder, savedState);

		// A null listener only dismisses the dialog and dispatches no result.
		dialogBuilder.setNegativeButton(R.string.cancel, null);
		dialogBuilder.setPositiveButton(R.string.sort_dialog_button, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface iface, int whichButton) {
				handleSortButtonClicked();
			}
		});
	}

	private void handleSortButtonClicked() {
		dispatchFragmentEvent(RESULT_OK, getSelectedSortOrder());
	}

	protected abstract void onCreate(Bundle savedState, SortCriteriaData<SortOrder>[] sortCriterias, SortOrder defaultValue);

	protected abstract SortOrder getSelectedSortOrder();

	// -------------------------- INNER CLASSES --------------------------

	public enum SortDirection {
		// ------------------------------ FIELDS ------------------------------
		ASCENDING(R.string.sort_in_ascending),
		DESCENDING(R.string.sort_in_descending);

		public final int captionResourceID;

		private SortDirection(int captionResourceID) {
			this.captionResourceID = captionResourceID;
		}
	}

	public static class SortCriteriaData<SortOrder extends java.lang.Enum<?>> {
		// ------------------------------ FIELDS ------------------------------

		public final int captionResourceID;
		public final SortOrder ascendingSortOrder;
		public final SortOrder descendingSortOrder;

        // --------------------------- CONSTRUCTORS ---------------------------

		public SortCriteriaData(int captionResourceID, SortOrder ascendingSortOrder, SortOrder descendingSortOrder) {
			this.captionResourceID = captionResourceID;
			this.ascendingSortOrder = ascendingSortOrder;
			this.descendingSortOrder = descendingSortOrder;
		}

        // -------------------------- OTHER METHODS --------------------------

        public SortOrder orderForDirection(SortDirection direction) {
            // Any direction other than ASCENDING maps to the descending order.
            return direction == SortDirection.ASCENDING ? ascendingSortOrder : descendingSortOrder;
        }

        // Returns null when the order belongs to neither direction of this criteria
        public SortDirection directionForOrder(SortOrder sortOrder) {
            // Compares by identity, which is exact for enum constants. If both orders are the same
            // constant, ASCENDING wins.
            return sortOrder == ascendingSortOrder ? SortDirection.ASCENDING
                    : sortOrder == descendingSortOrder ? SortDirection.DESCENDING : null;
        }
    }
}
