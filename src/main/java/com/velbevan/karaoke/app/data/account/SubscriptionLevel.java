/*
 * Account tiers with two flags: ACCOUNTLESS has neither, DEMO is a unique user without an active
 * subscription, and SUBSCRIBED has both.
 */
package com.velbevan.karaoke.app.data.account;

public enum SubscriptionLevel {
    ACCOUNTLESS(false, false),
    DEMO(true, false),
    SUBSCRIBED(true, true);

    public final boolean isUniqueUser;
    public final boolean hasActiveSubscription;

    SubscriptionLevel(boolean isUniqueUser, boolean hasActiveSubscription) {
        this.isUniqueUser = isUniqueUser;
        this.hasActiveSubscription = hasActiveSubscription;
    }

}
