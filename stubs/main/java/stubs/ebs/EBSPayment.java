// Stands in for the EBS payment SDK, which no registry serves (its resources are in com.obdafen.android.lib.R).
// A plain gateway: no money moves here. It takes each payment under a new payment ID, unpaid, and returns that ID
// to the app's result activity, as the SDK does once its payment screens close.
package stubs.ebs;

import android.app.Activity;
import android.content.Intent;

public final class EBSPayment {
    /** The extra that carries the payment ID to the result activity. */
    public static final String PAYMENT_ID = "payment_id";

    private static int _payments;

    private EBSPayment() {
    }

    /** Takes the payment of the amount under the merchant's reference, and opens the result activity with its payment ID. */
    public static void pay(Activity activity, Class<? extends Activity> resultActivity, String referenceNo, String amount, String currency) {
        activity.startActivity(new Intent(activity, resultActivity).putExtra(PAYMENT_ID, "EBS-" + ++_payments));
    }
}
