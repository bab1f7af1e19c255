package com.velbevan.extensions.paypal;

import android.content.Context;
import android.content.Intent;

import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalService;

/**
 * An object representing a reference counted handle to PayPal service.
 * It provides possibility to hold reference to active service by taking and releasing single handle.
 * The handle survives context it was created by (unless released!) by pinning application-specific context.
 *
 * Currently single global service is lookuped - to handle multiple configurations / applications contexts use different configuration object.
 */
public class PayPalServiceHandle {
    /**
     * Both fields are process-wide, so only one configuration instance can hold the service at a
     * time.
     */
    private static PayPalConfiguration SHARED_CONFIGURATION;
    private static int NUM_HANDLES;

    private static boolean obtain(Context context, PayPalConfiguration configuration) {
        if (tryObtain(context, configuration)) {
            // The count grows only on success, so a rejected configuration never needs a matching
            // release.
            ++NUM_HANDLES;

            return true;
        } else {
            return false;
        }
    }

    private static boolean tryObtain(Context context, PayPalConfiguration configuration) {
        Class<PayPalService> serviceClass = PayPalService.class;
        // The first holder starts the service with its configuration. Later holders only join it.
        if (SHARED_CONFIGURATION == null) {
            SHARED_CONFIGURATION = configuration;

            Intent svc = new Intent(context, serviceClass);
            svc.putExtra("com.paypal.android.sdk.paypalConfiguration", configuration);
            context.startService(svc);

            return true;
        } else if (SHARED_CONFIGURATION != configuration) {
            return false;
        } else {
            return true;
        }

    }

    private static void release(Context context) {
        // The last release stops the service and clears the configuration, so a different
        // configuration can be obtained afterwards.
        if (--NUM_HANDLES == 0) {
            SHARED_CONFIGURATION = null;

            Class<PayPalService> serviceClass = PayPalService.class;
            Intent svc = new Intent(context, serviceClass);
            context.stopService(svc);
        }
    }

    private final Context _context;
    private final PayPalConfiguration _configuration;

    private boolean _obtained;

    public PayPalServiceHandle(Context context, PayPalConfiguration configuration) {
        // Store application-specific context
        _context = context.getApplicationContext();
        _configuration = configuration;
    }

    public boolean obtain() {
        // The per-handle flag counts each handle at most once. Repeated obtain calls return true
        // without adding to the count.
        if (!_obtained) {
            if (obtain(_context, _configuration)) {
                _obtained = true;
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public void release() {
        // Releasing an unobtained or already released handle does nothing, so the global count
        // cannot be decremented twice.
        if (_obtained) {
            _obtained = false;
            release(_context);
        }
    }
}
