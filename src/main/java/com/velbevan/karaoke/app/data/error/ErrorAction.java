/*
 * Holds an id, caption and Uri for an action, and moves them between components as a Parcelable,
 * always as id, then caption, then uri. The nested Scheme classes keep in one place the string
 * parts used for the app's own Uris: scheme, host, path and parameter name.
 */
package com.velbevan.karaoke.app.data.error;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class ErrorAction implements Parcelable {
    //region Nested type: Scheme
    public static class Scheme {
        public static final String SCHEME_ID = "velbevan";

        public static class Internal {
            public static final String HOST_ID = "internal";

            //region Nested type: CacheResetRequested
            public static class CacheResetRequested {
                public static final String PATH_ID = "/cache/reset";
                /**
                 * Spelled out in full rather than built from SCHEME_ID, HOST_ID and PATH_ID, so
                 * changing any of those constants leaves this Uri as it is until it is edited too.
                 */
                public static final Uri URI = Uri.parse("velbevan://internal/cache/reset");
            }
            //endregion
        }

        public static class Nickname {
            public static final String HOST_ID = "screenname";

            public static class Suggested {
                public static final String PATH_ID = "/suggest";
                /**
                 * Name of the parameter that carries the nickname in a Uri with host screenname
                 * and path /suggest.
                 */
                @SuppressWarnings("WeakerAccess")
                public static final String NICKNAME_PARAMETER_ID = "name";
            }
        }
    }
    //endregion

    public final String id;
    public final String caption;
    public final Uri uri;

    public ErrorAction(String id, String caption, Uri uri) {
        this.id = id;
        this.caption = caption;
        this.uri = uri;
    }

    //region Parcelable
    protected ErrorAction(Parcel in) {
        id = ParcelUtils.readStringObject(in);
        caption = ParcelUtils.readStringObject(in);
        // Uri's class loader is passed so the stored object can be resolved back into a Uri.
        uri = ParcelUtils.readParcelableObject(in, Uri.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeStringObject(id, dest);
        ParcelUtils.writeStringObject(caption, dest);
        ParcelUtils.writeParcelableObject(uri, dest, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ErrorAction> CREATOR = new Creator<ErrorAction>() {
        @Override
        public ErrorAction createFromParcel(Parcel in) {
            return new ErrorAction(in);
        }

        @Override
        public ErrorAction[] newArray(int size) {
            return new ErrorAction[size];
        }
    };
    //endregion
}
