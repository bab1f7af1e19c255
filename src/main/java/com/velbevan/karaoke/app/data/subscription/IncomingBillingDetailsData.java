/*
 * Bundles one BillingDetailsData with a list of CountryCodeData entries; unlike both parts, this
 * holder is not Parcelable itself.
 */
package com.velbevan.karaoke.app.data.subscription;

import java.util.List;

public class IncomingBillingDetailsData {
    public IncomingBillingDetailsData(BillingDetailsData billingDetails, List<CountryCodeData> countryCodes) {
        this.billingDetails = billingDetails;
        this.countryCodes = countryCodes;
    }

    public final BillingDetailsData billingDetails;
    public final List<CountryCodeData> countryCodes;
}
