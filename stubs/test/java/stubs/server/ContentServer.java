// Stands in for the content server behind the missing native library "karaoke": accounts, sessions, the authorization state machine and the dispatch of every request.
package stubs.server;

import static stubs.server.Json.obj;
import static stubs.server.Json.put;
import static stubs.server.Json.refuse;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velbevan.karaoke.app.data.auth.AuthorizationEvent.Type;
import com.velbevan.karaoke.app.data.auth.AuthorizationState;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Users come only from sign-up. The server keeps its users, the device's session and each user's
 * data in one JSON file under the app's storage path, so a session outlives an app restart. Every
 * change of the authorization state is pushed to AuthorizationEventsStream as a packet. No request
 * grants a subscription: a session works in demo mode unless its account has one (only a test gives one).
 */
public final class ContentServer {
    // AuthorizationState ordinals
    static final int SIGNED_OUT = AuthorizationState.SIGNED_OUT.ordinal(), SIGNED_IN = AuthorizationState.SIGNED_IN.ordinal(),
            WORKING = AuthorizationState.WORKING.ordinal(), SUBSCRIBING = AuthorizationState.SUBSCRIBING.ordinal(),
            SESSION_EXPIRED = AuthorizationState.SESSION_EXPIRED.ordinal(), SUBSCRIPTION_EXPIRED = AuthorizationState.SUBSCRIPTION_EXPIRED.ordinal(),
            REAUTHORIZATION_REQUESTED = AuthorizationState.REAUTHORIZATION_REQUESTED.ordinal();
    // AuthorizationEvent.Type ordinals
    private static final int SIGNED_IN_EVENT = Type.SIGNED_IN.ordinal(), SIGNED_UP = Type.SIGNED_UP.ordinal(), AUTHORIZED = Type.AUTHORIZED.ordinal(),
            AUTHORIZED_OFFLINE = Type.AUTHORIZED_OFFLINE.ordinal(), REAUTHORIZED = Type.REAUTHORIZED.ordinal(), SIGNED_OUT_EVENT = Type.SIGNED_OUT.ordinal(),
            SIGNED_OUT_FROM_ACCOUNTLESS = Type.SIGNED_OUT_FROM_ACCOUNTLESS.ordinal(), SIGN_UP_FROM_ACCOUNTLESS = Type.SIGN_UP_FROM_ACCOUNTLESS.ordinal(),
            SUBSCRIPTION_STARTED = Type.SUBSCRIPTION_STARTED.ordinal(), SUBSCRIBE_CANCELLED = Type.SUBSCRIBE_CANCELLED.ordinal();
    static final String EVENTS = "AuthorizationEventsStream", ACCOUNT = "AccountPropertiesStream";

    private static ContentServer instance = new ContentServer(null);

    private final File file;
    /** {"users": {email: user}, "session": session, "data": {userUUID: that user's data}, "device": accountless UUID, "lastEmail"} */
    private final JSONObject db;
    private final Catalogue catalogue = Catalogue.get();
    private final UserData userData = new UserData(this, catalogue);
    private BiConsumer<String, String> sink;
    /** Checks promo codes, reward points and payments: it refuses them all (only a test puts another in its place). */
    Consumer<Call> billing = UserData::unpaid;

    private ContentServer(File file) {
        this.file = file;
        JSONObject stored = null;
        if (file != null && file.isFile()) {
            try {
                stored = Json.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        db = stored != null ? stored : new JSONObject();
    }

    public static ContentServer get() {
        return instance;
    }

    /** A new AppContentServer: the server state stored under the app's storage path. */
    public static synchronized void reset(String storagePath) {
        instance = new ContentServer(new File(storagePath, "server.json"));
    }

    /** The stored account of the e-mail ("subscription": {"state", "until", "days"}, which no request grants). */
    synchronized JSONObject account(Object email) {
        return Json.child(db, "users").optJSONObject(lower(email));
    }

    public void setPacketSink(BiConsumer<String, String> sink) {
        this.sink = sink;
    }

    public synchronized Reply handle(Call call) {
        try {
            String content = answer(call);
            save();
            return Reply.ok(content);
        } catch (Json.Refused refused) {
            return Reply.fail(1, refused.details());
        }
    }

    public synchronized String authorizationDetails() {
        return details().toString();
    }

    /** The stream notices: sessionExpired, subscriptionExpired, subscriptionRenewed, reauthorizationRequested (sessionID, deviceName, osName), advertisingShown, attemptGoOnline, opened (stream class), saveUserSettings (the player's text scale, tempo, pitch). */
    public synchronized void notice(String name, Object[] args) {
        JSONObject session = session();
        int state = List.of("sessionExpired", "subscriptionExpired", "subscriptionRenewed", "reauthorizationRequested").indexOf(name);
        if (state >= 0 && session != null && (args[0] == null || args[0].equals(session.opt("sid")))) {
            state += SESSION_EXPIRED;
            put(session, "x", state == REAUTHORIZATION_REQUESTED ? "Sign in here" : null);
            put(session, "y", state == REAUTHORIZATION_REQUESTED ? "Your account was signed in on " + args[1] + " (" + args[2] + ")." : null);
            // Each notice's event is named as its state.
            change(state, Type.valueOf(AuthorizationState.values()[state].name()).ordinal());
            save();
        } else if ("saveUserSettings".equals(name) && session != null) {
            put(data(), "settings", put(put(userData.settings(), "3", args[1]), "4", args[2]));
            save();
        } else if ("advertisingShown".equals(name) && session != null) {
            put(session, "adShown", true);
            save();
        } else if ("opened".equals(name) && ACCOUNT.equals(args[0]) && state() == WORKING) {
            userData.pushAccountProperties();
        }
    }

    // Requests

    private String answer(Call call) {
        Object[] a = call.args;
        switch (call.request) {
            case "SignInRequest":
                return signIn(call.ctor, a);
            case "SignOutRequest": {
                JSONObject session = requireSession();
                put(db, "lastEmail", session.opt("email"));
                db.remove("session");
                event(session.optBoolean("accountless") ? SIGNED_OUT_FROM_ACCOUNTLESS : SIGNED_OUT_EVENT);
                return null;
            }
            case "AuthorizeRequest": {
                // Also how the app cancels a subscription it began: back to working in demo.
                int state = state();
                if (state != SIGNED_IN && state != WORKING && state != SUBSCRIBING) {
                    throw refuse(Json.USER_SIGNED_OUT, "Not signed in", "Sign in to go on.");
                }
                change(WORKING, state == SUBSCRIBING ? SUBSCRIBE_CANCELLED : online() ? AUTHORIZED : AUTHORIZED_OFFLINE);
                return null;
            }
            case "ReauthorizeRequest":
                requireSession();
                change(WORKING, REAUTHORIZED);
                return null;
            case "ValidateSessionRequest":
                requireWorking();
                return null;
            case "BeginSubscriptionRequest":
                if (requireSession().optBoolean("accountless")) {
                    // Subscribing needs an account: sign up first.
                    db.remove("session");
                    event(SIGN_UP_FROM_ACCOUNTLESS);
                } else {
                    change(SUBSCRIBING, SUBSCRIPTION_STARTED);
                }
                return null;
            case "InitiateSignUpRequest": {
                // As SignUpModel passes them: e-mail, nickname, first name, last name.
                String email = newEmail(a[0]);
                String domain = email.substring(email.indexOf('@'));
                List<JSONObject> referrers = new ArrayList<>();
                JSONObject users = Json.child(db, "users");
                for (Iterator<String> i = users.keys(); i.hasNext(); ) {
                    JSONObject user = users.optJSONObject(i.next());
                    if (user.optString("email").endsWith(domain)) {
                        referrers.add(obj("0", user.optString("nickname"), "1", user.optString("email")));
                    }
                }
                return obj("0", referrers).toString();
            }
            case "FinishSignUpRequest":
                return signUp(a);
            case "RetrievePasswordRequest": {
                JSONObject user = account(a[0]);
                if (user == null) {
                    throw refuse(Json.MESSAGE, "Password recovery", "No account uses the e-mail address " + a[0] + ".");
                }
                return "We sent the instructions to reset your password to " + user.optString("email") + ".";
            }
            case "GetCoverArtRequest":
                return catalogue.coverArt(String.valueOf(a[0]));
            case "GetSubscriptionOptionsRequest":
            case "GetBillingDetailsRequest":
            case "UpdateBillingDetailsRequest":
            case "SubscribeWithPromocodeRequest":
            case "SubscribeWithRewardsRequest":
            case "VerifyPaypalPaymentRequest":
            case "VerifyPaypalFuturePaymentRequest":
            case "VerifyEBSPaymentRequest":
            case "VerifyWebPaymentRequest":
                // The store also serves the subscription gates (new user, from demo, expired), before the session works.
                if (state() != SUBSCRIBING && state() != SUBSCRIPTION_EXPIRED) {
                    requireWorking();
                }
                return userData.answer(call);
            default:
                requireWorking();
                String content = catalogue.answer(call, userData);
                return content != null ? content : userData.answer(call);
        }
    }

    private String signIn(String ctor, Object[] a) {
        JSONObject session;
        int state = SIGNED_IN;
        if (ctor.equals("ctorAccountless")) {
            if (!db.has("device")) {
                put(db, "device", UUID.randomUUID().toString());
            }
            session = obj("uuid", db.optString("device"), "accountless", true);
            state = WORKING;
        } else if (ctor.equals("ctorExternal")) {
            // A web sign-in (device activation) hands over the user's UUID, its session ID and e-mail.
            JSONObject user = account(a[2]);
            if (user == null || !user.optString("uuid").equals(a[0])) {
                throw refuse(Json.MESSAGE, "Sign in failed", "This device is not activated yet.");
            }
            session = obj("uuid", a[0], "email", user.optString("email"), "sid", a[1]);
        } else {
            String login = a[0] == null ? "" : a[0].toString().trim();
            if (login.isEmpty() || a[1] == null || a[1].toString().isEmpty()) {
                throw refuse(Json.INSUFFICIENT_DATA, "Sign in failed", "Enter your e-mail address and password.");
            }
            JSONObject user = account(login);
            if (user == null) {
                throw refuse(Json.MESSAGE, "Sign in failed", "No account uses the e-mail address " + login + ".");
            }
            if (!user.optString("password").equals(a[1])) {
                throw refuse(Json.MESSAGE, "Sign in failed", "The password is wrong.");
            }
            if (userData.cacheOfAnother(user.optString("uuid"))) {
                // The device holds another account's downloaded songs: they go only when the user asks.
                if (!Boolean.TRUE.equals(a[2])) {
                    throw refuse(Json.CACHE_RESET_REQUIRED, "Downloaded songs", "This device holds the downloaded songs of another account. Reset the cache to sign in.");
                }
                shared().remove("cache");
            }
            session = obj("uuid", user.optString("uuid"), "email", user.optString("email"));
        }
        startSession(session, state, SIGNED_IN_EVENT);
        return null;
    }

    private String signUp(Object[] a) {
        // As SignUpModel and PickReferrerModel pass them: e-mail, nickname, first name, last name, password, referrer's e-mail.
        String email = newEmail(a[0]);
        String password = a[4] == null ? "" : a[4].toString();
        if (password.length() < 6) {
            throw refuse(Json.MESSAGE, "Sign up failed", "Choose a password of at least 6 characters.");
        }
        String nickname = a[1] == null || a[1].toString().trim().isEmpty() ? email.substring(0, email.indexOf('@')) : a[1].toString().trim();
        JSONObject user = obj("uuid", UUID.randomUUID().toString(), "email", email, "password", password, "nickname", nickname,
                "firstName", a[2], "lastName", a[3], "referrer", a[5]);
        put(Json.child(db, "users"), lower(email), user);
        startSession(obj("uuid", user.optString("uuid"), "email", email), SUBSCRIBING, SIGNED_UP);
        put(data(), "points", Integer.getInteger("stubs.rewards", 0));
        return null;
    }

    private String newEmail(Object value) {
        String email = value == null ? "" : value.toString().trim();
        int at = email.indexOf('@');
        if (at < 1 || email.indexOf('.', at) < 0) {
            throw refuse(Json.MESSAGE, "Sign up failed", "Enter a valid e-mail address.");
        }
        if (account(email) != null) {
            throw refuse(Json.MESSAGE, "Sign up failed", "An account already uses the e-mail address " + email + ".");
        }
        return email;
    }

    private void startSession(JSONObject session, int state, int event) {
        put(session, "sid", session.has("sid") ? session.opt("sid") : UUID.randomUUID().toString());
        put(db, "session", session);
        change(state, event);
    }

    // Session state

    JSONObject session() {
        return db.optJSONObject("session");
    }

    int state() {
        JSONObject session = session();
        return session != null ? session.optInt("state") : SIGNED_OUT;
    }

    JSONObject requireSession() {
        JSONObject session = session();
        if (session == null) {
            throw refuse(Json.USER_SIGNED_OUT, "Not signed in", "Sign in to go on.");
        }
        return session;
    }

    JSONObject requireWorking() {
        if (state() != WORKING) {
            throw refuse(Json.USER_SIGNED_OUT, "Session ended", "Sign in again to go on.");
        }
        return session();
    }

    boolean accountless() {
        JSONObject session = session();
        return session != null && session.optBoolean("accountless");
    }

    /** A session without a subscription works in demo mode. */
    boolean demo() {
        return subscriptionState() == 0;
    }

    /** The user's SubscriptionInfo.State on the wire: 0 expired (every account unless a test set one up), 1 subscribed, 2 recurring. */
    int subscriptionState() {
        JSONObject subscription = subscription();
        return subscription == null ? 0 : subscription.optInt("state");
    }

    /** The user's subscription ({"state", "until", "days"}), null when there is none. */
    JSONObject subscription() {
        JSONObject user = user();
        return user == null ? null : user.optJSONObject("subscription");
    }

    /** The signed-in user's account, null when accountless or signed out. */
    JSONObject user() {
        JSONObject session = session();
        return session != null && session.has("email") ? account(session.opt("email")) : null;
    }

    /** The data the server keeps for the session's user (accountless sessions keep the device's). */
    JSONObject data() {
        return Json.child(Json.child(db, "data"), requireSession().optString("uuid"));
    }

    /** What the server keeps for everyone on this device (the recordings). */
    JSONObject shared() {
        return Json.child(db, "shared");
    }

    /** The server's storage directory. */
    File directory() {
        return file.getParentFile();
    }

    void change(int state, int event) {
        put(session(), "state", state);
        event(event);
    }

    private JSONObject details() {
        JSONObject session = session();
        if (session == null) {
            return obj("state", SIGNED_OUT, "0", db.opt("lastEmail"));
        }
        int state = session.optInt("state");
        JSONObject details = obj("state", state, "0", session.opt("email"), "1", session.opt("uuid"), "2", session.opt("sid"),
                "x", session.opt("x"), "y", session.opt("y"));
        if (state == WORKING) {
            boolean account = !accountless();
            JSONObject user = user(), subscription = subscription();
            // A rewards programme (stubs.rewards: the points each new user gets) may be set for a run.
            put(details, "3", user != null ? user.optString("nickname") : null, "6", demo(),
                    "4", subscription != null ? subscription.opt("until") : null, "5", subscription != null ? subscription.opt("days") : null, "l", !account,
                    "7", System.getProperty("stubs.rewards") != null, "8", account, "9", account, "a", true, "b", account, "c", true, "m", account, "n", true,
                    // An advertising campaign may be set for a run (stubs.ads.caption); it is shown once a session.
                    "d", System.getProperty("stubs.ads.caption") != null && !session.optBoolean("adShown"), "f", System.getProperty("stubs.ads.caption"));
            catalogue.describeService(details);
        }
        return details;
    }

    // Packets

    void push(String stream, JSONObject packet) {
        if (sink != null) {
            sink.accept(stream, packet.toString());
        }
    }

    private void event(int type) {
        JSONObject event = obj("0", type, "1", details());
        // A message for every user may be set for a run (stubs.important.message); it comes when a session starts work.
        String message = System.getProperty("stubs.important.message");
        if (message != null && (type == AUTHORIZED || type == AUTHORIZED_OFFLINE)) {
            put(event, "2", List.of(obj("0", 0, "1", message)));
        }
        push(EVENTS, obj("0", 0, "1", event));
    }

    /** Whether the device has a network: without one the engine authorizes offline. */
    private static boolean online() {
        NetworkInfo network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    private void save() {
        if (file != null) {
            try {
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), db.toString().getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    static String lower(Object value) {
        return String.valueOf(value).trim().toLowerCase(Locale.ROOT);
    }
}
