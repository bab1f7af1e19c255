/*
 * Checks runtime permissions with PermissionChecker. check(Context, ...) returns the denied
 * permissions in request order, or null when none are denied or the list is empty. The other two
 * methods build on that result: one answers whether every permission is granted, the other asks an
 * activity for the denied ones.
 */
package llc.dalistudio.extensions.android.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import llc.dalistudio.extensions.utils.ArrayUtils;

public class PermissionHelper
{
    public static String[] check(Context context, String[] req)
    {
        String[] denied = null;
        // A null request array is treated as empty and yields null.
        int len = (req != null) ? req.length : 0;

        if (len > 0)
        {
            boolean[] vals = new boolean[len];
            int i;

            int numDenied = 0;
            // Two passes: the first records each result and counts denials, so the second can fill
            // an array of exact size. For {CAMERA granted, LOCATION denied, RECORD_AUDIO denied}
            // the result is {LOCATION, RECORD_AUDIO}.
            for (i = 0; i < len; ++i)
            {
                vals[i] = (PermissionChecker.checkSelfPermission(context, req[i]) == PackageManager.PERMISSION_GRANTED);
                if (!vals[i])
                    ++numDenied;
            }

            if (numDenied > 0)
            {
                denied = new String[numDenied];

                numDenied = 0;
                for (i = 0; i < len; ++i) {
                    if (!vals[i]) {
                        denied[numDenied] = req[i];
                        ++numDenied;
                    }
                }
            }
        }

        return denied;
    }

    public static boolean areAllGranted(Context context, String[] req)
    {
        return (ArrayUtils.isEmpty(check(context, req)));
    }

    public static boolean check(Activity activity, String[] req, boolean request, int requestCode)
    {
        String[] denied = check(activity, req);

        if (!ArrayUtils.isEmpty(denied))
        {
            // Only the denied subset is requested; this still returns false at once, and the
            // outcome arrives later through the activity's permission result callback with
            // requestCode.
            if (request)
                ActivityCompat.requestPermissions(activity, denied, requestCode);

            return false;
        }

        return true;
    }
}
