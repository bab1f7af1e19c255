/*
 * An immutable pair holding an application version code and the URL of the APK for that version.
 */
package com.velbevan.karaoke.app.data.update;

public class ApplicationUpdateInfo {

    public final int versionCode;

    public final String apkURL;

    public ApplicationUpdateInfo(int versionCode, String apkURL) {
        this.versionCode = versionCode;
        this.apkURL = apkURL;
    }

}
