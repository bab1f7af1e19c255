/*
 * Mirrors a list of string titles and a selected index onto a NumberPicker, keeping both in fields
 * so they survive while no view is attached. Titles come from a StringPickerAdapter whose data-set
 * observer copies them into the picker again on every change. onAttach pushes the adapter, value
 * and wrap flag to a new view, and onDetach saves the picker's current value. The
 * ComboBoxLikeBinding methods forward to the picker-specific ones, and setDisplayedValues wraps a
 * plain array in an adapter.
 */
package llc.dalistudio.extensions.mvo.views;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.NumberPicker;

import llc.dalistudio.extensions.android.widget.ArrayStringPickerAdapter;
import llc.dalistudio.extensions.android.widget.StringPickerAdapter;
import llc.dalistudio.extensions.mvo.adapters.ComboBoxAdapter;

public class StringPickerBinding extends BaseViewBinding<NumberPicker> implements ComboBoxLikeBinding {

    /**
     * Shown when there are no titles, so the picker always has one entry at index 0.
     */
    private static final String[] DEFAULT_VALUES = new String[] { "" };

    private StringPickerAdapter _adapter;
    private int _value = 0;
    private boolean _wrapSelectorWheel = false;

    /**
     * Registered only on the current adapter; both callbacks rebuild the picker's titles from it.
     */
    private DataSetObserver _adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            invalidateAdapter();
        }

        @Override
        public void onInvalidated() {
            invalidateAdapter();
        }
    };

    public StringPickerBinding(boolean isRequired, int viewId) {
        super(isRequired, viewId);
    }

    /**
     * Moves the observer from the old adapter to the new one. The picker is refreshed when the
     * adapter changed, or when the same non-null adapter is passed again; passing null while
     * already null does nothing.
     */
    public void setAdapter(StringPickerAdapter adapter) {
        StringPickerAdapter oldAdapter = _adapter;
        if (oldAdapter != adapter) {
            if (oldAdapter != null) {
                oldAdapter.unregisterDataSetObserver(_adapterObserver);
            }
            _adapter = adapter;
            if (adapter != null) {
                adapter.registerDataSetObserver(_adapterObserver);
            }
        }
        if (oldAdapter != adapter || adapter != null)
            invalidateAdapter();
    }

    /**
     * Without an attached view nothing happens; onAttach applies the adapter later.
     */
    private void invalidateAdapter() {
        NumberPicker widget = getTarget();
        if (widget != null)
            applyAdapter(_adapter, widget);
    }

    public void setDisplayedValues(String[] displayedValues) {
        setAdapter(displayedValues != null ? new ArrayStringPickerAdapter(displayedValues) : null);
    }

    /**
     * Compares with getValue, which reads the live picker, so a value the user scrolled to counts
     * as current.
     */
    public void setValue(int value) {
        if (getValue() != value) {
            _value = value;
            NumberPicker widget = getTarget();
            if (widget != null)
                widget.setValue(value);
        }
    }

    @Override
    public final void setAdapter(ComboBoxAdapter adapter) {
        // Throws ClassCastException if the adapter is not also a StringPickerAdapter.
        setAdapter((StringPickerAdapter)adapter);
    }

    @Override
    public final void setSelectedIndex(int index) {
        setValue(index);
    }

    @Override
    public final int getSelectedIndex() {
        return getValue();
    }

    /**
     * Refreshes the cache from the attached picker so it tracks user input; when detached it
     * returns the last saved or set value.
     */
    public int getValue() {
        NumberPicker widget = getTarget();
        if (widget != null)
            _value = widget.getValue();
        return _value;
    }

    public void setWrapSelectorWheel(boolean wrap) {
        if (_wrapSelectorWheel != wrap) {
            _wrapSelectorWheel = wrap;
            NumberPicker widget = getTarget();
            if (widget != null)
                widget.setWrapSelectorWheel(wrap);
        }
    }

    @Override
    protected NumberPicker onAttach(View target) {
        NumberPicker picker = (NumberPicker)target;

        // The adapter goes first so the maximum is already set when setValue runs, since
        // NumberPicker clamps the value to its current range.
        applyAdapter(_adapter, picker);

        picker.setValue(_value);
        picker.setWrapSelectorWheel(_wrapSelectorWheel);

        return picker;
    }

    @Override
    protected void onDetach(NumberPicker target) {
        // Saved so a later attach restores the same selection.
        _value = target.getValue();
    }

    /**
     * Copies titles 0..count-1; for example a count of 3 gives indices 0 to 2 and a maximum of 2.
     * A null adapter or a count of zero falls back to the single empty default entry.
     */
    private static void applyAdapter(StringPickerAdapter adapter, NumberPicker target) {
        if (adapter != null) {
            int count = adapter.getCount();
            if (count > 0) {
                String[] titles = new String[count];
                for (int i = 0; i < count; ++i)
                    titles[i] = adapter.getTitle(i);

                applyValues(titles, target);
            }
            else
                applyValues(null, target);
        }
        else
            applyValues(null, target);
    }

    private static void applyValues(String[] displayedValues, NumberPicker target) {
        // Clearing first keeps the previous array from being paired with the new maximum, e.g. a
        // 2-entry array with the maximum raised to 4.
        target.setDisplayedValues(null);
        if (displayedValues != null && displayedValues.length > 0) {
            target.setMaxValue(displayedValues.length - 1);
            target.setDisplayedValues(displayedValues);
        }
        else {
            target.setMaxValue(0);
            target.setDisplayedValues(DEFAULT_VALUES);
        }
    }
}
