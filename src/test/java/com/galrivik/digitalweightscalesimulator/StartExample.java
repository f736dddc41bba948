/*
 * Runs as a JUnit test so that Robolectric supplies an application. It asserts nothing and writes
 * all its output to standard out. Each activity is built through its full setup from the intent
 * the previous screen started, and the loop ends when a screen starts nothing.
 */
package com.galrivik.digitalweightscalesimulator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test: plays the phone's part. It launches AppsSplash, with the network country
 * taken from -Dcountry (none: Robolectric's default), follows each activity that is started and
 * prints what each screen shows; it stops where a dialog waits for the user or a start throws.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        String country = System.getProperty("country");
        if (country != null) {
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                    .setNetworkCountryIso(country);
        }
        Intent next = new Intent(RuntimeEnvironment.getApplication(), AppsSplash.class);
        while (next != null) {
            // An intent with no component, such as the home intent, names no class to build, so it
            // is printed as leaving the app.
            if (next.getComponent() == null) {
                System.out.println("== leaves the app: " + next);
                return;
            }
            String name = next.getComponent().getShortClassName();
            Activity activity;
            try {
                // asSubclass throws ClassCastException when the started class is not an Activity,
                // and the catch reports that failure too.
                Class<? extends Activity> type =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (Throwable e) {
                // Only the first stack frame is printed, to show where the start failed.
                System.out.println("== " + name + ": its start failed: " + e + " at " + e.getStackTrace()[0]);
                return;
            }
            System.out.println("== " + name);
            print(activity.getWindow().getDecorView());
            // getLatestDialog returns the last dialog created in this run, and the walk stops only
            // while that dialog is showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== a dialog waits for the user:");
                print(dialog.getWindow().getDecorView());
                return;
            }
            // This is null when the screen started nothing, which ends the loop.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    /**
     * Prints a visible TextView's text if it has any, otherwise the view's content description,
     * then recurses into the children. A view that is not visible hides its whole subtree.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("   [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
