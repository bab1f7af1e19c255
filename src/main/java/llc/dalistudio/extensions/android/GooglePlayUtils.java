package llc.dalistudio.extensions.android;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class GooglePlayUtils
{
    private static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

    /**
     * True when the installer recorded for this app is the Google Play store.
     */
    public static boolean isInstalledFromGooglePlay(Context context)
    {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return GOOGLE_PLAY_PACKAGE.equals(installer);
    }

    /**
     * True when the Google Play store app is installed and enabled.
     */
    public static boolean isGooglePlayAvailable(Context context)
    {
        try
        {
            return context.getPackageManager().getApplicationInfo(GOOGLE_PLAY_PACKAGE, 0).enabled;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }

    /**
     * Opens this app's page in the store app.
     */
    public static void openApplicationStorePage(Context context)
    {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
