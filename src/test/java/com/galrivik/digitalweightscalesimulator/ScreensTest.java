/*
 * Drives the app's screens under Robolectric. Each test builds an activity, clicks its views,
 * reads the intent it started from the shadow, and builds the next screen from that intent,
 * following a chain of screens step by step. The static state the screens share, the interstitial
 * and the ScaParams flags, is reset before every test. Timed steps are moved forward by idling the
 * main looper for a set number of milliseconds. The main menu is built with its startup check
 * stubbed, and one test checks that the real check throws.
 */
package com.galrivik.digitalweightscalesimulator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pre-menu, the main menu behind its startup check, and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * This gives a state with no interstitial and no ad just shown. kind starts at 2, the value
     * the start button chooses, so a test sees 3 only if a prank press set it.
     */
    @Before
    public void freshProcess() {
        // The screens share static state, which outlives one test's app.
        MainMenu.mInterstitialAd = null;
        ScaParams.ads_was_show = 0;
        ScaParams.kind = 2;
    }

    /** The main menu; its startup check refuses this build, so it is stubbed here alone. */
    private static MainMenu menu() {
        // mockStatic turns every static method of RidAnim into a no-op inside the try block, so
        // initRidAnim does not throw. Closing the block restores the real method for later builds.
        try (MockedStatic<RidAnim> check = mockStatic(RidAnim.class)) {
            return Robolectric.buildActivity(MainMenu.class).setup().get();
        }
    }

    /**
     * Opens the menu, clicks the button and returns the screen it started; it fails if a different
     * screen was started.
     */
    private static <T extends Activity> T fromMenu(int button, Class<T> screen) {
        MainMenu menu = menu();
        click(menu, button);
        return follow(menu, screen);
    }

    /**
     * Each call takes the oldest started intent not yet read, or null if there is none, so calls
     * must follow the order of the starts.
     */
    private static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    private static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = next(from);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Asserts that from started the given screen, and sets that screen up from the intent. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        return Robolectric.buildActivity(screen, started(from, screen)).setup().get();
    }

    private static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /**
     * Used for frames whose button is reached as the first child rather than by its id.
     */
    private static void clickInside(Activity activity, int frameId) {
        assertTrue(((ViewGroup) activity.findViewById(frameId)).getChildAt(0).performClick());
    }

    /**
     * Moves the main looper's clock forward by millis and runs whatever became due, such as
     * postDelayed callbacks.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the resource id the image's drawable was created from, so shown digits can be
     * compared with the ids of c0 to c9.
     */
    private static int shown(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Looks up the id by name at run time, as the screens do; a name that is not found gives 0.
     */
    private static int drawable(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "drawable", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static void assertGoesHome(Intent intent) {
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void preMenuOpensTheMenuAndFinishes() {
        PreMenuActivity preMenu = Robolectric.buildActivity(PreMenuActivity.class).setup().get();
        started(preMenu, MainMenu.class);
        assertTrue(preMenu.isFinishing());
    }

    /**
     * With mInterstitialAd null, showInterstitial falls through to loadInterstitial. That call
     * throws a NullPointerException, so each screen opens PreMenuActivity instead.
     */
    @Test
    public void screensStartedWithoutTheMenuSendTheUserToThePreMenu() {
        started(Robolectric.buildActivity(Prank.class).setup().get(), PreMenuActivity.class);
        started(Robolectric.buildActivity(Options.class).setup().get(), PreMenuActivity.class);
    }

    @Test
    public void startupCheckRefusesThisBuild() {
        // Without the stub, RidAnim.initRidAnim throws a RuntimeException while the menu is being
        // created.
        assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(MainMenu.class).setup());
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        MainMenu menu = menu();
        click(menu, R.id.prank);
        follow(menu, Prank.class);
        // kind is set to 3 first, so the next assertion proves the start button itself writes 2.
        ScaParams.kind = 3;
        click(menu, R.id.start);
        assertEquals(2, ScaParams.kind);
        follow(menu, Scale.class);
        click(menu, R.id.options);
        follow(menu, Options.class);
        // Each click's intent is read straight after the click, because intents come back in the
        // order they were started.
        click(menu, R.id.exit);
        assertGoesHome(next(menu));
        // The back key also goes to the home screen rather than finishing the menu.
        menu.onBackPressed();
        assertGoesHome(next(menu));
    }

    @Test
    public void moreOpensTheStoreOnlineAndToastsOtherwise() {
        MainMenu online = menu();
        click(online, R.id.more);
        // By default the shadowed connectivity service reports a connected network, so this menu
        // stored if_internet_ok as true.
        assertEquals("market://search?q=pub:Sample+Developer", next(online).getDataString());
        assertEquals(online.getString(R.string.loading), ShadowToast.getTextOfLatestToast());

        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, which leads to the faulte toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(online, R.id.more);
        assertEquals(online.getString(R.string.faulte), ShadowToast.getTextOfLatestToast());

        // Connectivity is read only at creation, so a new menu is built after the network is
        // removed. It stores false and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        MainMenu offline = menu();
        click(offline, R.id.more);
        assertNull(next(offline));
        assertEquals(offline.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scaleShowsARandomWeight() {
        Scale scale = fromMenu(R.id.start, Scale.class);

        click(scale, R.id.weight_btn);
        assertEquals(View.VISIBLE, scale.findViewById(R.id.times).getVisibility());
        wait(1500);

        assertEquals(View.INVISIBLE, scale.findViewById(R.id.times).getVisibility());
        assertEquals(View.GONE, scale.findViewById(R.id.weight_btn).getVisibility());
        assertEquals(View.VISIBLE, scale.findViewById(R.id.ckeck_f).getVisibility());
        // The range check treats the ids of c0 to c9 as ordered by digit.
        for (int id : new int[] {R.id.s1, R.id.s2, R.id.s3}) {
            int digit = shown((ImageView) scale.findViewById(id));
            assertTrue(digit >= drawable("c0") && digit <= drawable("c9"));
        }
        clickInside(scale, R.id.ckeck_f);
        follow(scale, Options.class);
        click(scale, R.id.back);
        started(scale, MainMenu.class);
    }

    @Test
    public void prankDigitsStayWithinZeroToNineAndTheFirstPressShowsStart() {
        Prank prank = fromMenu(R.id.prank, Prank.class);
        View check = prank.findViewById(R.id.check);

        // Minus at 0 leaves firstCount at 0. As the first press, it still swaps the check
        // background to start and sets kind to 3.
        click(prank, R.id.minus1);
        assertEquals(R.drawable.start, shadowOf(check.getBackground()).getCreatedFromResId());
        assertEquals(3, ScaParams.kind);
        assertEquals(0, Prank.firstCount);
        // Ten presses from 0 stop at 9, because plus1 only increments below 9.
        for (int i = 0; i < 10; i++) {
            click(prank, R.id.plus1);
        }
        assertEquals(9, Prank.firstCount);
        assertEquals(R.drawable.c9, shown((ImageView) prank.findViewById(R.id.n1)));

        click(prank, R.id.check);
        follow(prank, Scale.class);
        click(prank, R.id.back);
        started(prank, MainMenu.class);
    }

    @Test
    public void prankScaleShowsTheDigitsSetInPrank() {
        Prank prank = fromMenu(R.id.prank, Prank.class);
        // These presses give the digits 1, 0 and 2; minus2 at 0 changes nothing.
        click(prank, R.id.plus1);
        click(prank, R.id.plus3);
        click(prank, R.id.plus3);
        click(prank, R.id.minus2);
        click(prank, R.id.check);
        Scale scale = follow(prank, Scale.class);

        click(scale, R.id.weight_btn);
        // Before the delay the first slot shows c0, and after 1500 ms the digits set in Prank
        // appear.
        assertEquals(R.drawable.c0, shown((ImageView) scale.findViewById(R.id.s1)));
        wait(1500);
        assertEquals(R.drawable.c1, shown((ImageView) scale.findViewById(R.id.s1)));
        assertEquals(R.drawable.c0, shown((ImageView) scale.findViewById(R.id.s2)));
        assertEquals(R.drawable.c2, shown((ImageView) scale.findViewById(R.id.s3)));
    }

    @Test
    public void optionsCheckShowsTheResultAfterFiveSeconds() {
        Options options = fromMenu(R.id.options, Options.class);
        View check = options.findViewById(R.id.check);

        click(options, R.id.check);
        assertFalse(check.isEnabled());
        assertEquals(R.drawable.button_insert, shadowOf(check.getBackground()).getCreatedFromResId());
        assertEquals(View.VISIBLE, options.findViewById(R.id.wait).getVisibility());
        // At 4999 ms the 5000 ms callback has not run yet; one more millisecond makes it due.
        wait(4999);
        assertEquals(View.INVISIBLE, options.findViewById(R.id.result).getVisibility());
        wait(1);
        assertEquals(View.INVISIBLE, options.findViewById(R.id.wait).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.result).getVisibility());
        assertEquals(View.VISIBLE, options.findViewById(R.id.prank_f).getVisibility());

        clickInside(options, R.id.prank_f);
        follow(options, Prank.class);
        click(options, R.id.back);
        started(options, MainMenu.class);
    }

    @Test
    public void interstitialShowsOnEveryOtherScreenChange() {
        MainMenu menu = menu();
        // The test requires the interstitial to report loaded as soon as the menu is created.
        assertTrue(MainMenu.mInterstitialAd.isLoaded());

        click(menu, R.id.prank);
        Prank prank = follow(menu, Prank.class);
        assertEquals("shown entering the prank", 1, ScaParams.ads_was_show);
        // onAdClosed asks for a new load, and the test expects that load to be finished at once.
        assertTrue("the next one loads once it is closed", MainMenu.mInterstitialAd.isLoaded());

        prank.onBackPressed();
        // Leaving with the flag at 1 skips the ad and resets the flag to 0, so entering Options
        // shows an ad again.
        assertEquals("skipped leaving it", 0, ScaParams.ads_was_show);

        click(menu, R.id.options);
        follow(menu, Options.class);
        assertEquals("shown entering the options", 1, ScaParams.ads_was_show);
    }
}
