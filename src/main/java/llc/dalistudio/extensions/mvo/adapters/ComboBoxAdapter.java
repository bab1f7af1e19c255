/*
 * Joins SpinnerAdapter and StringPickerAdapter into one type without adding members of its own.
 */
package llc.dalistudio.extensions.mvo.adapters;

import android.widget.SpinnerAdapter;

import llc.dalistudio.extensions.android.widget.StringPickerAdapter;

public interface ComboBoxAdapter extends SpinnerAdapter, StringPickerAdapter {
}
