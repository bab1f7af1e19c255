package llc.dalistudio.extensions.android.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Keeps one object alive across configuration changes. The object stays in the host's
 * DataRetainerFragment, and only its id is written to the instance state under the tag.
 */
public abstract class FragmentDataRetainer<T>
{
    private final String _tag;

    private DataRetainerFragment _dataRetainer;
    private ActivityExtended _host;
    private int _dataID = DataRetainerFragment.NO_ID;
    private T _data = null;

    public FragmentDataRetainer(ActivityExtended host, String tag, Bundle savedState)
    {
        this._host = host;
        this._tag = tag;

        //retrieve storage
        this._dataRetainer = host.getDataRetainer();

        //restore data
        if (savedState != null && savedState.containsKey(tag))
        {
            //read id of data in storage
            this._dataID = savedState.getInt(tag);

            //try to read object
            this._data = _dataRetainer.get(_dataID);

            // An id from the saved state may no longer be in storage. It is then reset and get()
            // returns null.
            if (this._data == null)
                this._dataID = DataRetainerFragment.NO_ID;
        }
    }

    public FragmentDataRetainer(Fragment host, String tag, Bundle savedState)
    {
        // The fragment must be attached to an ActivityExtended, otherwise
        // IllegalArgumentException.
        this(getActivityExtended(host), tag, savedState);
    }

    //<editor-fold desc="Store operations">
    public void put(T data)
    {
        // The same instance again does nothing. A different one destroys the previous object
        // first. put(null) stores nothing and leaves the id at NO_ID.
        if (_data != data)
        {
            //remove existing data and notify
            if (_data != null)
            {
                onDestroyData(_data);
                _dataRetainer.remove(_dataID);
            }

            //attach new data
            this._data = data;
            this._dataID = _dataRetainer.store(data);
        }
    }

    public T get()
    {
        return _data;
    }
    //</editor-fold>

    //<editor-fold desc="Lifecycle">
    public void onSaveInstanceState(Bundle savedState)
    {
        // Nothing is saved when empty, so restore finds no key.
        if (_data != null)
            //store id of the object
            savedState.putInt(_tag, _dataID);
    }

    public void onDestroy()
    {
        if (_data != null)
        {
            //don't retain object
            if (!_host.isChangingConfigurations())
            {
                //remove object from storage
                _dataRetainer.remove(_dataID);

                //notify
                onDestroyData(_data);
            }

            //drop info
            this._dataID = DataRetainerFragment.NO_ID;
            this._data = null;
        }

        //we loose our connection to the storage now
        this._dataRetainer = null;
        this._host = null;
    }
    //</editor-fold>

    //<editor-fold desc="Helpers">
    private static ActivityExtended getActivityExtended(Fragment fragment)
    {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof ActivityExtended)
            return (ActivityExtended)activity;
        else throw new IllegalArgumentException();
    }
    //</editor-fold>

    //<editor-fold desc="Abstract">
    protected abstract void onDestroyData(T data);
    //</editor-fold>
}
