/*
 * Gathers device and application details when constructed: CPU architecture, OS release string,
 * package name, package version and, on newer systems, a ConnectivityManager, all stored in public
 * final fields. The locale is not stored; getCurrentLocaleString reads it again on each call.
 * Construction fails with a RuntimeException if the package manager cannot resolve the app's own
 * package.
 */
package llc.dalistudio.extensions.jni.android.os;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.Locale;

//------------------------------------------------------------------------------
public class OSContextHelper
{
    private final Context _context;
    @SuppressWarnings("unused")
    public final String cpuArchitectureString;
    @SuppressWarnings("unused")
    public final String osVersionString;
    @SuppressWarnings("unused")
    public final String applicationPackageString;
    @SuppressWarnings("unused")
    public final String applicationVersionString;
    public final ConnectivityManager libcurlConnectivityManager;

    public OSContextHelper(Context context)
    {
        _context = context;

        PackageManager packageManager = context.getPackageManager();
        cpuArchitectureString = System.getProperty("os.arch");
        osVersionString = android.os.Build.VERSION.RELEASE;
        applicationPackageString = context.getPackageName();

        // NameNotFoundException is checked, so it is wrapped to keep the constructor's signature
        // free of throws clauses; the object is then never created.
        try
        {
            applicationVersionString = packageManager.getPackageInfo(applicationPackageString, 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            throw new RuntimeException(e);
        }

        // Below API 26 (Android O) the field stays null, so every reader must check for null
        // first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            libcurlConnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        else
        {
            libcurlConnectivityManager = null;
        }
    }

    @SuppressWarnings("unused")
    String getCurrentLocaleString()
    {
        // Read at call time, so a configuration change is reflected. For English in the US this
        // yields "en-US"; an empty country gives "en-".
        Locale currentLocale = _context.getResources().getConfiguration().locale;
        return currentLocale.getLanguage() + "-" +  currentLocale.getCountry();
    }
}
//------------------------------------------------------------------------------
