/*
 * Holds a subscription's expiration date and day count, both as strings with no parsing or checks.
 */
package com.velbevan.karaoke.app.data.account;

public class SubscriptionDetails {

    public final String expirationDate;
    public final String expirationDays;

    public SubscriptionDetails(final String expirationDate, final String expirationDays) {
        super();

        this.expirationDate = expirationDate;
        this.expirationDays = expirationDays;

    }

}
