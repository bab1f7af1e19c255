/*
 * Tells which kind of TV device the app runs on, or null if neither applies; getID turns that
 * result into its string id, or an empty string for null.
 */
package com.velbevan.karaoke.app.hardware;

import android.content.Context;

import androidx.annotation.Nullable;

import com.velbevan.karaoke.shared.R;

public enum DeviceKind {
    TV("TV"),
    FIRE_TV("FireTV"),
    ;

    public final String id;

    private DeviceKind(final String id){
        this.id= id;
    }

    @Nullable
    public static DeviceKind resolve(final Context context){
        // Checked first, so a Fire TV device never comes out as plain TV, whatever the resource
        // flag says.
        if(context.getPackageManager().hasSystemFeature("amazon.hardware.fire_tv")){
            return FIRE_TV;
        }

        DeviceKind deviceKind=null;
        if(context.getResources().getBoolean(R.bool.is_tv)) {
            deviceKind=TV;
        }
        return deviceKind;
    }

    public static String getID(@Nullable final DeviceKind deviceKind){
        return deviceKind!=null?deviceKind.id:"";
    }
}
