package com.velbevan.karaoke.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.velbevan.karaoke.shared.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The program's start (not a test): runs the manifest's launcher activity under Robolectric, as the device would,
 * follows the activities that the app starts and prints the resumed activity and the texts its screen shows.
 * Tests use {@link #launch()} and {@link #follow(Activity)} to reach a screen the same way, and the helpers below to
 * read and act on its views, dialogs, lists, menus and web pages as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(LaunchApp.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Activity activity = launch();
        System.out.println("Resumed activity: " + activity.getClass().getName());
        for (String text : texts(activity)) {
            System.out.println("  " + text);
        }
    }

    /** Starts the launcher activity of the manifest and follows the activities it starts. */
    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return follow(start(intent));
    }

    /** Lets the main looper run, then starts each activity the app asked for, until none is asked for. */
    public static Activity follow(Activity current) {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = nextStarted();
            if (next == null) {
                return current;
            }
            current = start(next);
        }
        return current;
    }

    private static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown text views below the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Lets the main looper run what is due now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity the app asked to start next (taken from the queue), or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the view with the id and follows the activities the click starts. */
    public static Activity click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return follow(activity);
    }

    /** The texts the activity's window shows, in order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The views of the type at or below the view, in order. */
    public static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> all = new ArrayList<>();
        if (type.isInstance(view)) {
            all.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.addAll(all(((ViewGroup) view).getChildAt(i), type));
        }
        return all;
    }

    /** The first view of the type at or below the view, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        List<T> all = all(view, type);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The texts of the dialog shown last. */
    public static List<String> dialogTexts() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Presses the button (DialogInterface.BUTTON_...) of the alert dialog shown last; returns the texts it showed. */
    public static List<String> answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = dialogTexts();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(button)
                : ((android.app.AlertDialog) dialog).getButton(button)).performClick();
        idle();
        return texts;
    }

    /** Presses the positive button of the alert dialog shown last. */
    public static void ok() {
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /** Taps the view with the text in the dialog shown last. */
    public static void tap(String text) {
        TextView view = all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).stream()
                .filter(shown -> text.contentEquals(shown.getText())).findFirst().orElse(null);
        assertTrue(text + " in " + dialogTexts(), view != null);
        view.performClick();
        idle();
    }

    /** The position of the list's row that shows the text. */
    public static int row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("No row " + text);
    }

    /** Taps the list's row at the position. */
    public static void tap(ListView list, int row) {
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, list.getAdapter().getItemId(row));
        idle();
    }

    /** The item of the toolbar's menu (R.id.toolbar_actionbar or R.id.toolbar_actionmode), or null. */
    public static MenuItem item(Activity activity, int toolbar, int id) {
        return ((Toolbar) activity.findViewById(toolbar)).getMenu().findItem(id);
    }

    /** Clicks a shown item of the toolbar's menu (or of its "More" menu). */
    public static void click(Activity activity, int toolbar, int id) {
        MenuItem item = item(activity, toolbar, id);
        if (item == null || !item.isVisible()) {
            throw new AssertionError("No shown menu item " + activity.getResources().getResourceEntryName(id));
        }
        Menu menu = ((Toolbar) activity.findViewById(toolbar)).getMenu();
        boolean top = false;
        for (int i = 0; i < menu.size(); i++) {
            top |= menu.getItem(i).getItemId() == id;
        }
        (top ? menu : menu.findItem(R.id.more).getSubMenu()).performIdentifierAction(id, 0);
        idle();
    }

    /** The web view of the screen. */
    public static WebView web(Activity page) {
        return find(page.getWindow().getDecorView(), WebView.class);
    }

    /** The page of a web screen sends the app one of its events. */
    public static void pageSends(Activity page, String url) {
        WebView webView = web(page);
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
        idle();
    }

    /** Hands the result of the screen, started for a result with the intent, back to the activity that started it. */
    public static Activity returnFrom(Activity from, Intent started, Activity screen) {
        shadowOf(from).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
        return from;
    }

    /** Checks that the activity asked for the screen next, and hands the screen's result back to it. */
    public static Activity returnFrom(Activity from, Activity screen) {
        Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(screen.getClass().getName(), started.getComponent().getClassName());
        return returnFrom(from, started, screen);
    }
}
