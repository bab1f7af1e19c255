/*
 * Holds an activity result code and an optional Intent, by default RESULT_CANCELED with no data.
 * It persists both as a nested Bundle under the item's key, with "0" for the code and "1" for the
 * data. The overloads that take an Activity update this holder and then the activity's own result
 * with the same values.
 */
package llc.dalistudio.extensions.android.app.instancedata;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityResultData implements InstanceDataItem
{
    private static final String CODE_ID = "0";
    private static final String DATA_ID = "1";

    private int _code = Activity.RESULT_CANCELED;
    private Intent _data = null;

    public ActivityResultData()
    {
    }

    public int getCode()
    {
        return _code;
    }

    public Intent getData()
    {
        return _data;
    }

    public void setResult(int resultCode)
    {
        _code = resultCode;
        // A code-only result clears any earlier data.
        _data = null;
    }

    public void setResult(int resultCode, Intent data)
    {
        _code = resultCode;
        _data = data;
    }

    public void setResult(int resultCode, Activity activity)
    {
        setResult(resultCode);

        activity.setResult(resultCode);
    }

    public void setResult(int resultCode, Intent data, Activity activity)
    {
        setResult(resultCode, data);
        activity.setResult(resultCode, data);
    }

    @Override
    public void restore(String key, Bundle instanceState)
    {
        Bundle data = instanceState.getBundle(key);

        // A missing nested Bundle keeps the current values; a missing code inside it falls back to
        // RESULT_CANCELED.
        if(data != null)
        {
            _code = data.getInt(CODE_ID, Activity.RESULT_CANCELED);
            _data = data.getParcelable(DATA_ID);
        }
    }

    @Override
    public void save(String key, Bundle destinationInstanceState)
    {
        Bundle data = new Bundle();

        data.putInt(CODE_ID, _code);
        // Null data is stored as null and comes back as null.
        data.putParcelable(DATA_ID, _data);

        destinationInstanceState.putBundle(key, data);
    }
}
