/*
 * Keeps one object of type T alive across activity recreation by storing it in the host's
 * DataRetainerFragment under an int id and saving that id in the instance state under _tag.
 * onCreate must run before put or get is used, because it fetches the retainer. Example: put(x)
 * stores x and keeps the returned id, onSaveInstanceState writes that id, and onDestroy during a
 * configuration change leaves x in the retainer. The next instance's onCreate then reads the id
 * and gets x back.
 */
package llc.dalistudio.extensions.android.app;

import android.os.Bundle;

public abstract class ActivityDataRetainer<T> {
    private T _data = null;
    private int _dataID;
    private DataRetainerFragment _dataRetainer;
    private final ActivityExtended _host;
    private final String _tag;

    public ActivityDataRetainer(ActivityExtended host, String tag) {
        this._dataID = 0;
        this._host = host;
        this._tag = tag;
        this._dataID = 0;
    }

    public void onCreate(Bundle savedInstanceState) {
        this._dataRetainer = this._host.getDataRetainer();
        if (savedInstanceState != null && savedInstanceState.containsKey(this._tag)) {
            this._dataID = savedInstanceState.getInt(this._tag);
            // The id may no longer be in the retainer. In that case the data stays null and the id
            // falls back to 0.
            T data = (T) this._dataRetainer.get(this._dataID);
            this._data = data;
            if (data == null) {
                this._dataID = 0;
            }
        }
    }

    public void put(T data) {
        // Putting the same instance again does nothing. A different instance destroys the previous
        // object and frees its id before the new one is stored.
        if (this._data != data) {
            T t = this._data;
            if (t != null) {
                onDestroyData(t);
                this._dataRetainer.remove(this._dataID);
            }
            this._data = data;
            this._dataID = this._dataRetainer.store(data);
        }
    }

    public T get() {
        return this._data;
    }

    public void onSaveInstanceState(Bundle outState) {
        // Writes 0 when no data is held, and onCreate then looks that id up in the retainer.
        outState.putInt(this._tag, this._dataID);
    }

    public void onDestroy() {
        T t = this._data;
        if (t != null) {
            // During a configuration change the object stays in the retainer for the next
            // instance. Otherwise it is removed and destroyed.
            if (!this._host.isChangingConfigurations()) {
                this._dataRetainer.remove(this._dataID);
                onDestroyData(this._data);
            }
            this._data = null;
            this._dataID = 0;
        }
        this._dataRetainer = null;
    }

    protected abstract void onDestroyData(T t);
}
