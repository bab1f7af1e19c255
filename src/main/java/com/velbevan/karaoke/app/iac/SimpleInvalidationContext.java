/*
 * A Parcelable with no fields: nothing is written to or read from the parcel, so all instances are
 * interchangeable and only whether one is present carries meaning.
 */
package com.velbevan.karaoke.app.iac;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class SimpleInvalidationContext implements Parcelable {

    @NonNull
    public static final Creator<SimpleInvalidationContext> CREATOR= new Creator<SimpleInvalidationContext>() {
        public SimpleInvalidationContext createFromParcel(Parcel in) {
            return new SimpleInvalidationContext(in);
        }

        public SimpleInvalidationContext[] newArray(int size) {
            return new SimpleInvalidationContext[size];
        }
    };

    /**
     * Reads nothing, matching writeToParcel, which writes nothing.
     */
    private SimpleInvalidationContext(final Parcel parcel){
        // NOP
    }

    public SimpleInvalidationContext(){
        // NOP
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        /// NOP
    }
}
