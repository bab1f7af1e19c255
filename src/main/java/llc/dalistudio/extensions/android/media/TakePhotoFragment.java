/*
 * Launches the system image-capture activity so the photo is written to a temporary file, then
 * passes the activity's result code and that file to dispatchFragmentEvent and calls finish.
 * encodeStartupParameters builds the arguments read in onCreate: a file obtained from
 * TempFileManager and the Uri for it. The State set before launching keeps a recreated fragment
 * from starting the capture again. haveIntentHandlers lets a caller check for a capture app first.
 */
package llc.dalistudio.extensions.android.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

import llc.dalistudio.extensions.android.app.WorkerFragment;
import llc.dalistudio.extensions.android.storage.TempFileManager;
import llc.dalistudio.extensions.utils.ArrayUtils;

public class TakePhotoFragment extends WorkerFragment<TakePhotoFragment.State>
{
    public static Bundle encodeStartupParameters(TempFileManager temporaryFiles)
    {
        return encodeStartupParameters(temporaryFiles, new Bundle());
    }

    public static Bundle encodeStartupParameters(TempFileManager temporaryFiles, Bundle output)
    {
        File file = temporaryFiles.obtain();
        Uri uri = temporaryFiles.getUriForFile(file);
        output.putSerializable(FILE_PARAMETER_ID, file);
        output.putParcelable(URI_PARAMETER_ID, uri);
        return output;
    }

    private static final String FILE_PARAMETER_ID = "bacba77c-d5e2-46f5-8366-2b3b3ff4c5f8";
    private static final String URI_PARAMETER_ID = "415f58b5-787a-4cda-b43a-2dc412ddf205";
    private static final int REQUEST_ID = 1;

    private File _file;

    protected enum State
    {
        INTENT_STARTED,
        RESULT_DISPATCHED
    }

    public TakePhotoFragment()
    {
        super(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A non-null state means an earlier instance already launched the capture. _file is still
        // reloaded each time because a new instance starts with an empty field.
        boolean started = (getState() != null);
        Bundle parameters = getArguments();
        _file = (File) parameters.getSerializable(FILE_PARAMETER_ID);
        if (!started)
        {
            setState(State.INTENT_STARTED);
            Uri uri = parameters.getParcelable(URI_PARAMETER_ID);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // EXTRA_OUTPUT alone carries no grant, so the Uri is also put in ClipData for the read
            // and write permission flags to reach the camera app.
            intent.setClipData(ClipData.newRawUri(null, uri));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            try
            {
                startActivityForResult(intent, REQUEST_ID);
            }
            catch (ActivityNotFoundException e)
            {
                // No app handles the capture intent, so RESULT_FIRST_USER is reported with no
                // file.
                dispatchFragmentEvent(Activity.RESULT_FIRST_USER);
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
        case REQUEST_ID:
            setState(State.RESULT_DISPATCHED);
            // The file goes out with every result code, so a receiver checks the code before using
            // it.
            dispatchFragmentEvent(resultCode, _file);
            finish();
            break;
        }
    }

    public static File decodeEventData(Object eventData)
    {
        return (File)eventData;
    }

    public static boolean haveIntentHandlers(Context context)
    {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> ril = pm.queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY);
        return (!ArrayUtils.isEmpty(ril));
    }
}
