/*
 * Retained fragment that keeps arbitrary objects across configuration changes. store hands out
 * increasing int ids, and lookups go through a SparseArray. setRetainInstance(true) keeps this
 * instance, and so the map, alive when the activity is recreated.
 */
package llc.dalistudio.extensions.android.app;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class DataRetainerFragment extends Fragment
{
    public static final int NO_ID = 0;

    private int _id = NO_ID;
    private final SparseArray<Object> _data = new SparseArray<>();

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setRetainInstance(true);
    }

    //<editor-fold desc="Operations">
    public <T> int store(T data)
    {
        if (data != null)
        {
            // Ids start at 1 and are not reused within this instance; null is not stored and
            // returns NO_ID.
            _data.put(++_id, data);
            return _id;
        }
        else return NO_ID;
    }

    public <T> T get(int id)
    {
        // Unchecked cast to the caller's type; an unknown or removed id returns null.
        return (T)_data.get(id);
    }

    public int remove(int id)
    {
        _data.remove(id);
        // Returns zero, which equals NO_ID.
        return 0;
    }
    //</editor-fold>
}
