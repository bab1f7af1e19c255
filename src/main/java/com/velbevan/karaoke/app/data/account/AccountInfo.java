/*
 * Immutable snapshot of an account that can be passed through a Parcel: subscription level, email,
 * nickname, subscription info and two offline-mode values. writeToParcel and the Parcel
 * constructor must handle the six fields in the same order. The two Long fields are boxed, so they
 * may be null.
 */
package com.velbevan.karaoke.app.data.account;

import android.os.Parcel;
import android.os.Parcelable;

import llc.dalistudio.extensions.android.os.ParcelUtils;

public class AccountInfo implements Parcelable {

    /**
     * Cached because values() returns a new array on each call; this one array is reused by every
     * readEnumInt call in the Parcel constructor.
     */
    private static final SubscriptionLevel[] SUBSCRIPTION_LEVELS = SubscriptionLevel.values();

    public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {

        @Override
        public AccountInfo createFromParcel(Parcel source) {
            return new AccountInfo(source);
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }

    };

    public final SubscriptionLevel subscriptionLevel;
    public final String email;
    public final String nickname;
    public final SubscriptionInfo subscriptionInfo;
    /**
     * Boxed, so either value may be null; this class sets no units or range for them.
     */
    public final Long offlineModeRemaining;
    public final Long offlineModeDuration;

    public AccountInfo(final SubscriptionLevel subscriptionLevel, final String email, final String nickname,
                       final SubscriptionInfo subscriptionInfo, final Long offlineModeRemaining, final Long offlineModeDuration) {

        super();

        this.subscriptionLevel = subscriptionLevel;
        this.email = email;
        this.nickname = nickname;
        this.subscriptionInfo = subscriptionInfo;
        this.offlineModeRemaining = offlineModeRemaining;
        this.offlineModeDuration = offlineModeDuration;

    }

    protected AccountInfo(Parcel in) {

        // Read order must match writeToParcel exactly; adding a field means adding it at the same
        // position in both methods.
        this.subscriptionLevel = ParcelUtils.readEnumInt(in, SUBSCRIPTION_LEVELS);
        this.email = ParcelUtils.readStringObject(in);
        this.nickname = ParcelUtils.readStringObject(in);
        this.subscriptionInfo = (SubscriptionInfo) ParcelUtils.readParcelableObject(in, SubscriptionInfo.class.getClassLoader());
        this.offlineModeRemaining = ParcelUtils.readLongObject(in);
        this.offlineModeDuration = ParcelUtils.readLongObject(in);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        ParcelUtils.writeEnumInt(this.subscriptionLevel, dest);
        ParcelUtils.writeStringObject(this.email, dest);
        ParcelUtils.writeStringObject(this.nickname, dest);
        ParcelUtils.writeParcelableObject(this.subscriptionInfo, dest, flags);
        ParcelUtils.writeLongObject(this.offlineModeRemaining, dest);
        ParcelUtils.writeLongObject(this.offlineModeDuration, dest);

    }

    @Override
    public int describeContents() {
        return 0;
    }

}
