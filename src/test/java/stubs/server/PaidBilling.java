// Test code only: a billing service that takes every payment, to show what the app does once one is verified.
package stubs.server;

import com.velbevan.karaoke.app.data.auth.AuthorizationEvent;

public final class PaidBilling {
    private PaidBilling() {
    }

    /** From now on the content server takes every payment: the account has a subscription and the session works, subscribed. */
    public static void install() {
        ContentServer server = ContentServer.get();
        server.billing = call -> {
            Json.put(server.user(), "subscription", Json.obj("state", 1));
            server.change(ContentServer.WORKING, AuthorizationEvent.Type.SUBSCRIBED.ordinal());
        };
    }

    /** Gives the account a subscription until the date, as a paid billing service would have. */
    public static void subscribe(String email, String until, String days) throws org.json.JSONException {
        ContentServer.get().account(email).put("subscription", new org.json.JSONObject().put("state", 2).put("until", until).put("days", days));
    }
}
