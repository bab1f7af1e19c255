/*
 * Keeps the checked rows of a table during editing in a SparseBooleanArray, shown to callers only
 * through a read-only wrapper, plus a running count of checked rows. Multiple selection toggles
 * each clicked row, while single selection moves one checked row. Every count change goes through
 * onCheckedItemCountChanged, and an override that skips super makes the change throw
 * SuperNotCalledException.
 */
package llc.dalistudio.extensions.mvo.models;

import android.util.SparseBooleanArray;

import llc.dalistudio.extensions.android.app.SuperNotCalledException;
import llc.dalistudio.extensions.collections.ImmutableSparseBooleanArrayWrapper;
import llc.dalistudio.extensions.collections.ImmutableSparseBooleanList;

public abstract class BaseTableUserActivityEditingContext<ActionMode> extends BaseUserActivityEditingContext<ActionMode> {
    private final ImmutableSparseBooleanList _immutableItems;
    private final SparseBooleanArray _items;
    private int _checkedItemCount;
    private final boolean _allowsMultipleSelection;
    private boolean _superCalled;

    protected BaseTableUserActivityEditingContext(boolean allowsMultipleSelection) {
        _items = new SparseBooleanArray();
        _immutableItems = new ImmutableSparseBooleanArrayWrapper(_items);
        _checkedItemCount = 0;

        _allowsMultipleSelection = allowsMultipleSelection;
    }

    public final boolean allowsMultipleSelection() {
        return _allowsMultipleSelection;
    }

    public final ImmutableSparseBooleanList getItems() {
        return _immutableItems;
    }

    public final int getCheckedItemCount() {
        return _checkedItemCount;
    }

    public void itemClickedAt(int position) {
        if (position < 0)
            throw new IllegalArgumentException();

        if (_allowsMultipleSelection) {
            // Toggles the row; unchecking stores false rather than removing the key, so getItems
            // may hold false entries. Example: with row 3 unchecked and a count of 2, the click
            // checks it and the hook gets (2, 3).
            boolean checked = _items.get(position);
            _items.put(position, !checked);

            int oldCount = _checkedItemCount;
            _checkedItemCount += checked ? -1 : 1;

            _superCalled = false;
            onCheckedItemCountChanged(oldCount, _checkedItemCount);
            if (!_superCalled)
                throw new SuperNotCalledException();
        } else {
            // Single selection keeps the count at 1: a later click clears the array and checks the
            // new row without calling the hook, and only the first click reports (0, 1).
            boolean olderChecked = _checkedItemCount > 0;
            if (olderChecked) {
                _items.clear();
            } else {
                _checkedItemCount = 1;
            }
            _items.put(position, true);
            if (!olderChecked) {
                _superCalled = false;
                onCheckedItemCountChanged(0, 1);
                if (!_superCalled)
                    throw new SuperNotCalledException();
            }
        }
    }

    public void selectAll(int itemCount) {
        if (_allowsMultipleSelection) {
            int oldCount = _checkedItemCount;
            // Replaces the selection with rows 0 to itemCount - 1, so itemCount 0 clears it; the
            // hook fires even when the count is unchanged, and single-selection contexts ignore
            // the call.
            _items.clear();
            for (int position = 0; position < itemCount; ++position)
                _items.put(position, true);
            _checkedItemCount = itemCount;

            _superCalled = false;
            onCheckedItemCountChanged(oldCount, _checkedItemCount);
            if (!_superCalled)
                throw new SuperNotCalledException();
        }
    }

    /**
     * Overrides must call super, which sets the flag the callers reset and then check.
     */
    protected void onCheckedItemCountChanged(int oldCount, int newCount) {
        _superCalled = true;
    }
}
