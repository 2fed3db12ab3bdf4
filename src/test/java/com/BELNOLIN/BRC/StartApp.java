/*
 * Console loop that drives the app's activities by hand. Each input line goes to the view tree of
 * the showing dialog, or else to the top activity. After each command the loop pumps the main
 * looper, drops finishing screens, opens every activity the app started and reprints the screen.
 * The screens list serves as the back stack: open appends, the loop removes finishing entries, and
 * both the loop and show treat its last entry as the current screen.
 */
package com.BELNOLIN.BRC;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of the README's start command, not a test (its name keeps it out of the test run):
 * opens the launcher activity under Robolectric, prints what the screen shows, and takes lines from
 * standard input: type <view id> <text> | click <view id> | back | wait <seconds> | quit.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Oldest first, so the last entry is the top screen; once it is empty the loop stops and show
     * reports the app closed.
     */
    private final List<Activity> screens = new ArrayList<>();
    /**
     * How many toasts have already been printed, compared with ShadowToast's running count so each
     * new toast is printed once.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The empty check comes before the read, so the loop stops without waiting for input once
        // every screen is gone.
        for (String line; !screens.isEmpty() && (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            // The limit of 3 keeps the typed text whole: "type name Jo Smith" gives ["type",
            // "name", "Jo Smith"].
            String[] words = line.trim().split(" ", 3);
            System.out.println("> " + line.trim());
            Activity top = screens.get(screens.size() - 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            // While the latest dialog is showing, ids are looked up in it rather than in the
            // activity beneath.
            View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : top.getWindow()).getDecorView();
            try {
                switch (words[0]) {
                    case "type":
                        ((TextView) find(root, words[1])).setText(words.length > 2 ? words[2] : "");
                        break;
                    case "click":
                        find(root, words[1]).performClick();
                        break;
                    case "back":
                        top.onBackPressed();
                        // Only a finishing screen of the first screen's class closes every screen;
                        // any other finished screen is removed alone further down.
                        if (top.isFinishing() && screens.get(0).getClass() == top.getClass()) {
                            screens.forEach(Activity::finish); // the launcher's finishAffinity ends the whole task
                        }
                        break;
                    case "wait":
                        // Advances the main looper's clock, running delayed posts that fall due; a
                        // non-numeric count throws NumberFormatException, which is caught below.
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
                        break;
                    default:
                        System.out.println("commands: type <view id> <text> | click <view id> | back | wait <seconds> | quit");
                }
            } catch (RuntimeException e) {
                // A missing view, typing into a view that is not a TextView, or a missing argument
                // is printed here and the loop goes on.
                System.out.println("cannot: " + e);
            }
            // Twenty rounds of 50 ms give background work about one second to post back.
            for (int i = 0; i < 20; i++) { // let the network's answers reach the main thread
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Finished screens go first, so activities started by this command are stacked above
            // the survivors.
            screens.removeIf(Activity::isFinishing);
            // Started intents are opened in start order, so the last one started becomes the top
            // screen.
            for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                open(next);
            }
            show();
        }
    }

    private void open(Intent intent) throws ClassNotFoundException {
        // The intent must name its component class; this runs outside the loop's try, so an intent
        // without one ends run with an exception.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(type, intent).setup().get());
    }

    private View find(View root, String idName) {
        // A failed lookup becomes an IllegalArgumentException naming the id, which the loop
        // prints.
        View view = root.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on this screen");
        }
        return view;
    }

    private void show() {
        if (screens.isEmpty()) {
            System.out.println("== the app is closed ==");
            return;
        }
        Activity top = screens.get(screens.size() - 1);
        System.out.println("== " + top.getClass().getSimpleName() + " ==");
        print(top.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  -- dialog --");
            print(dialog.getWindow().getDecorView());
        }
        // Only the newest toast is printed, even if several appeared since the last screen; a
        // toast without text falls back to its view cast to TextView.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            String text = ShadowToast.getTextOfLatestToast();
            System.out.println("  [toast] " + (text != null ? text : ((TextView) ShadowToast.getLatestToast().getView()).getText()));
        }
    }

    private void print(View view) {
        // A view that is not shown is skipped along with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // Only app resource ids have top byte 0x7f (0x7f0a0012 >>> 24 is 0x7f); framework and
        // generated ids print as "-".
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? app.getResources().getResourceEntryName(view.getId()) : "-";
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty fields show their hint in parentheses, e.g. "  email: (Your email)".
            System.out.println("  " + id + ": " + text.getText() + (text.getText().length() == 0 && text.getHint() != null ? "(" + text.getHint() + ")" : ""));
        } else if (view.isClickable() && !id.equals("-")) {
            System.out.println("  " + id + ": [" + view.getContentDescription() + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
