/*
 * Checks under Robolectric how AppsSplash counts launches and asks for ad consent. Each test sets
 * the network country on the shadowed telephony service, builds the splash through its lifecycle,
 * and then reads the "myPreferences" store for the nbStart counter and the two consent strings. In
 * "de" with no stored choice, a dialog asks, and the clicked answer is written to both consent
 * keys. Otherwise the splash goes straight on to PreMenuActivity and finishes.
 */
package com.galrivik.digitalweightscalesimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Launch count and ad consent. */
@RunWith(RobolectricTestRunner.class)
public class AppsSplashTest {

    @Before
    public void freshInstall() throws Exception {
        // AppsSplash keeps its preferences in a static field, which outlives one test's app.
        Field prefs = AppsSplash.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // A static field takes null as its instance, so this clears the shared value before each
        // test.
        prefs.set(null, null);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("myPreferences", Context.MODE_PRIVATE);
    }

    /**
     * The country is set before setup runs the splash through create, start and resume, so the
     * country is already in place when the splash starts.
     */
    private static AppsSplash launch(String country) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
                .setNetworkCountryIso(country);
        return Robolectric.buildActivity(AppsSplash.class).setup().get();
    }

    private static void assertOpensPreMenu(AppsSplash splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(PreMenuActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /**
     * Searches the view tree depth first for a Button whose label equals text exactly. It returns
     * null when nothing matches, so a renamed label makes the caller fail with a
     * NullPointerException.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The launch in "de" must leave the dialog showing and the splash still open. The click is
     * then followed by idling the main looper, so work posted by the click runs before the stored
     * values and the next screen are checked.
     */
    private static void answerConsent(String answer, String stored) {
        AppsSplash splash = launch("de");
        AppsSplash.adMobDialogSelect dialog = (AppsSplash.adMobDialogSelect) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(splash.isFinishing());

        button(dialog.root, answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        assertEquals(stored, prefs().getString("CONSENT_VALUE", null));
        assertEquals(stored, prefs().getString("admob_consent", null));
        assertOpensPreMenu(splash);
    }

    @Test
    public void listedCountryWithoutChoiceAsksAndStoresTheAnswer() {
        answerConsent("YES, I AGREE", "PERSONALIZED");
        // Only admob_consent is removed, so the second launch asks again. CONSENT_VALUE is left in
        // place, so the second check proves it gets overwritten.
        prefs().edit().remove("admob_consent").commit();
        answerConsent("NO, THANK YOU", "NON_PERSONALIZED");
    }

    @Test
    public void countryOutsideTheListGoesStraightOn() {
        AppsSplash splash = launch("us");
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensPreMenu(splash);
    }

    @Test
    public void savedChoiceIsCopiedIntoConsentValue() {
        // An nbStart of 1 makes this the second launch, which the last test shows keeps the stored
        // choice instead of clearing it.
        prefs().edit().putInt("nbStart", 1).putString("admob_consent", "NON_PERSONALIZED").commit();
        AppsSplash splash = launch("de");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("NON_PERSONALIZED", prefs().getString("CONSENT_VALUE", null));
        assertOpensPreMenu(splash);
    }

    @Test
    public void launchCountClearsTheChoiceOnTheFirstAndFourthLaunch() {
        // Expected result for each of four launches in a row: the first and fourth remove
        // admob_consent, and the second and third keep it.
        boolean[] cleared = {true, false, false, true};
        for (int launch = 0; launch < cleared.length; launch++) {
            // The choice is written again before every launch, so each launch is judged on its
            // own.
            prefs().edit().putString("admob_consent", "PERSONALIZED").commit();
            launch("us");
            assertEquals("launch " + (launch + 1), cleared[launch], !prefs().contains("admob_consent"));
            assertEquals(launch + 1, prefs().getInt("nbStart", 0));
        }
    }
}
