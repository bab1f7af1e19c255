/*
 * Runs one runtime-permission request inside a fragment and reports that it finished as a fragment
 * event carrying a caller-chosen result ID. Callers build the arguments Bundle with
 * encodeStartupParameters, and onCreate reads it. The request is issued only when no state was
 * restored, so a recreated fragment does not ask again. An answer that arrives while state could
 * still be lost is parked as RESULT_RECEIVED and dispatched from onResume; otherwise it is
 * dispatched at once. Dispatch records the state, fires the event and removes the fragment.
 */
package llc.dalistudio.extensions.android.app;

import android.annotation.TargetApi;
import android.os.Bundle;

@TargetApi(23)
public class  PermissionsFragment extends WorkerFragment<PermissionsFragment.State>
{
    /**
     * WorkerFragment keeps this value across recreation; null means the request has not been
     * issued yet.
     */
    protected static enum State
    {
        WAITING_RESULT,
        RESULT_RECEIVED,
        RESULT_DISPATCHED;
    }

    private static final String RESULT_ID_PARAMETER_ID = "b0fa65d0-7271-4e64-bc1c-bb71d2140374";
    private static final String PERMISSIONS_PARAMETER_ID = "ddb09a87-dbd8-47ff-b8eb-ce7abf4c8a4a";

    private static final int REQUEST_ID = 1;

    public static Bundle encodeStartupParameters(String[] permissions)
    {
        return encodeStartupParameters(permissions, new Bundle());
    }
    public static Bundle encodeStartupParameters(int resultID, String[] permissions)
    {
        return encodeStartupParameters(resultID, permissions, new Bundle());
    }

    public static Bundle encodeStartupParameters(String[] permissions, Bundle destination)
    {
        // Without an explicit ID, the result is reported with 0.
        return encodeStartupParameters(0, permissions, destination);
    }
    public static Bundle encodeStartupParameters(int resultID, String[] permissions, Bundle destination)
    {
        destination.putInt(RESULT_ID_PARAMETER_ID, resultID);
        destination.putStringArray(PERMISSIONS_PARAMETER_ID, permissions);

        return destination;
    }

    private int _resultID;

    public PermissionsFragment()
    {
        // A null default makes getState() return null on a fresh instance, and onCreate uses that
        // to detect the first start.
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle parameters = getArguments();

        // A missing key yields 0, the same value the overloads without an ID store.
        _resultID = parameters.getInt(RESULT_ID_PARAMETER_ID);

        // A restored state such as WAITING_RESULT after a rotation skips the request, so a second
        // dialog is not raised.
        if(getState() == null)
        {
            setState(State.WAITING_RESULT);

            requestPermissions(parameters.getStringArray(PERMISSIONS_PARAMETER_ID), REQUEST_ID);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        if(getState() == State.RESULT_RECEIVED)
        {
            dispatchResult();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Between onSaveInstanceState and the next onStart or onResume, the result is only
        // recorded, and onResume dispatches it later.
        if(wouldStateBeLost())
        {
            setState(State.RESULT_RECEIVED);
        }
        else
        {
            dispatchResult();
        }
    }

    private void dispatchResult()
    {
        // Setting RESULT_DISPATCHED first stops onResume from dispatching the same result a second
        // time.
        setState(State.RESULT_DISPATCHED);

        dispatchFragmentEvent(_resultID);
        finish();
    }
}
