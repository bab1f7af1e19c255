/*
 * A title held as a StringResourceProvider plus an action Uri, made Parcelable so it can travel in
 * bundles and intents between Android components.
 */
package com.velbevan.karaoke.app.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;
import llc.dalistudio.extensions.android.res.StringResourceProvider;

public class ErrorButton implements Parcelable {

    /**
     * Class loader passed to readParcelableObject when each of the two fields is read back from a
     * Parcel.
     */
    private static final ClassLoader STRING_RESOURCE_PROVIDER_CLASS_LOADER = StringResourceProvider.class.getClassLoader();

    public static final Creator<ErrorButton> CREATOR = new Creator<ErrorButton>() {

        @Override
        public ErrorButton createFromParcel(Parcel source) {
            return new ErrorButton(source);
        }

        @Override
        public ErrorButton[] newArray(int size) {
            return new ErrorButton[size];
        }

    };

    public final StringResourceProvider title;
    public final Uri action;

    /**
     * The title comes either as literal text or as a string resource ID; both are wrapped in a
     * StringResourceProvider, so readers need not tell them apart.
     */
    public ErrorButton(final String title, final Uri action) {
        super();

        this.title = new StringResourceProvider(title);
        this.action = action;

    }

    @SuppressWarnings("unused")
    public ErrorButton(final int titleResourceId, final Uri action) {
        super();

        this.title = new StringResourceProvider(titleResourceId);
        this.action = action;

    }

    private ErrorButton(Parcel source) {

        // Fields must be read in the order writeToParcel writes them, title first and then action,
        // or the values land in the wrong fields.
        this.title = (StringResourceProvider) ParcelUtils.readParcelableObject(source, STRING_RESOURCE_PROVIDER_CLASS_LOADER);
        this.action = (Uri) ParcelUtils.readParcelableObject(source, STRING_RESOURCE_PROVIDER_CLASS_LOADER);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeParcelableObject(this.title, dest, flags);
        ParcelUtils.writeParcelableObject(this.action, dest, flags);

    }

    @Override
    public int describeContents() {
        return 0;
    }

}
