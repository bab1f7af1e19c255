/*
 * Retained fragment that holds one value of type T across configuration changes and calls
 * onDestroyData on it when it is replaced or when the fragment is finally destroyed.
 */
package llc.dalistudio.extensions.android.app;

import androidx.fragment.app.Fragment;

public abstract class ActivityDataRetainerFragment<T> extends Fragment {
    private T _data = null;

    public ActivityDataRetainerFragment() {
        // A retained instance is not destroyed when its activity is recreated, which is what lets
        // _data outlive the activity.
        super.setRetainInstance(true);
    }

    public void put(T data, boolean destroyPrevious) {
        if (this._data != data) {
            T t = this._data;
            // With destroyPrevious false, the old value is only dropped, which lets the caller
            // move it elsewhere.
            if (t != null && destroyPrevious) {
                onDestroyData(t);
            }
            this._data = data;
        }
    }

    public T get() {
        return this._data;
    }

    @Override
    public void onDestroy() {
        // Destroys the current value, if any, before the fragment goes away.
        put(null, true);
        super.onDestroy();
    }

    protected abstract void onDestroyData(T data);
}
