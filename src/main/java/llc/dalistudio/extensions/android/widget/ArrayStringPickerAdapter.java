/*
 * Serves a picker from a fixed String array, keeping the caller's array reference. The observer
 * methods do nothing, so later changes to the array are never signalled. An out-of-range index in
 * getTitle throws from the array access.
 */
package llc.dalistudio.extensions.android.widget;

import android.database.DataSetObserver;

public class ArrayStringPickerAdapter implements StringPickerAdapter
{
	// ----
	private final String[] _items;

	// ----
	public ArrayStringPickerAdapter(String[] items)
	{
		// ----
		_items = items;
	}

	// ----
	@Override
	public boolean isEmpty()
	{
		return getCount() == 0;
	}

	// ----
	@Override
	public int getCount()
	{
		return _items.length;
	}

	// ----
	@Override
	public String getTitle(int index)
	{
		return _items[index];
	}

	// ----
	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{

	}

	// ----
	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{

	}

}
