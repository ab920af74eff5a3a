/*
 * Starts whichever activity the package's launch intent names, prints every visible text of its
 * window, and agrees to a showing dialog through its positive button. It then drives the main
 * looper until the screen starts another activity or finishes, and prints where it went plus the
 * screen's and any new dialog's texts.
 */
package com.selvavan.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.application.lock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app in its host, Robolectric, as a user would: the launcher's screen, then agreeing
 * in the privacy dialog. Run by the README's start command only, with the config server running.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Class.forName with asSubclass starts the launcher activity without naming its class;
        // setup() takes it through create to resumed and visible.
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        System.out.println("Screen: " + splash.getClass().getSimpleName());
        printTexts("  ", splash.getWindow().getDecorView());
        // Only the newest dialog is looked at, and it may already be dismissed, hence the
        // isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts("  ", dialog.getWindow().getDecorView());
            System.out.println("Agreeing.");
            dialog.findViewById(R.id.tip_positive).performClick();
        }
        Intent next = null;
        // At most 200 rounds of 50 ms, about ten seconds; each round runs what was posted to the
        // main looper, such as the config answer, then checks for a started activity.
        for (int i = 0; i < 200 && next == null && !splash.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(50);
        }
        // Nothing is printed when the screen finished or the wait ran out without a start.
        if (next != null) {
            System.out.println("Goes to: " + next.getComponent().getShortClassName() + " " + next.getStringExtra("url"));
        }
        System.out.println("Now on the splash screen:");
        printTexts("  ", splash.getWindow().getDecorView());
        // Fetched again, since loading may have shown a different dialog than the first.
        dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts("  ", dialog.getWindow().getDecorView());
        }
    }

    /**
     * Walks the view tree depth first; an invisible view hides its whole subtree, empty texts are
     * skipped, and the indent stays the same at every depth.
     */
    private static void printTexts(String indent, View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(indent, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
