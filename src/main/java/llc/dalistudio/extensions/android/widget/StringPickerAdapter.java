package llc.dalistudio.extensions.android.widget;

import android.database.DataSetObserver;

/**
 * Adapter of string titles for a picker, following the count, title and observer shape of Android
 * adapters.
 */
public interface StringPickerAdapter
{
    /**
     * 
     * @param position position of title to return
     * @return string title for the position specified
     */
    public String getTitle(int position);
    
    /**
     * @return number of titles in the adapter. Cannot be negative.
     */
    public int getCount();
    
    /**
     * @return whether or not there are any titles in the adapter. Can optionally be
     * implemented as getCount() == 0.
     */
    public boolean isEmpty();
    
    //----------------------------------------------------------------------------------------------
    // Observers
    //----------------------------------------------------------------------------------------------
    
    public void registerDataSetObserver(DataSetObserver observer);
    /**
     * Pairs with registerDataSetObserver. Pass the same observer instance that was registered.
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}
