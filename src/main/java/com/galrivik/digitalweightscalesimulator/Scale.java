/*
 * Drives a simulated scale screen: onCreate loads the layout and wires the ad banner and digit
 * views, then a tap routed to random_func shows either three random digits or the three preset
 * Prank counts, chosen by ScaParams.kind. Both paths first call pre to reset the display to zeros
 * with the times view visible. They then post a 1.5 second delayed task that hides times and swaps
 * in drawables named "c" plus a digit. start_activity must have set the view fields before any tap
 * handler runs. back_func and the Back key return to MainMenu and, guided by the shared
 * ScaParams.ads_was_show flag, may show an interstitial.
 */
package com.galrivik.digitalweightscalesimulator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class Scale extends Activity {

    ImageView s1;
    ImageView s2;
    ImageView s3;
    ImageView times;
    /**
     * One generator serves all three digits of every random weighing.
     */
    Random rand = new Random();
    /**
     * digit and imgID are scratch fields that the delayed tasks overwrite on each lookup; they
     * carry no meaning between calls.
     */
    public int digit;
    public int imgID;

    private AdView mAdView;

    /**
     * Static, so every Scale instance shares this one MainMenu for showing the interstitial.
     */
    public static MainMenu preloader = new MainMenu();

    //////////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scale);

        // If start_activity throws NullPointerException, for instance when findViewById returns
        // null for an id missing from this layout, the user is sent to PreMenuActivity instead.
        try {
            start_activity();
        } catch (NullPointerException e){
            Intent pre_menu = new Intent(this, PreMenuActivity.class);
            startActivity(pre_menu);
        }
    }

    //////////////////////////////////////////////////////////////
    private void start_activity(){

        // Início da Publicidads ##############################
        mAdView = (AdView) findViewById(R.id.adView);
        // In this document the listener only stores the context, so ad events get the default
        // listener behavior.
        mAdView.setAdListener(new ToastAdListener(this));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Fim da Publicidads ##############################

        // VIEWS
        times = (ImageView) findViewById(R.id.times);
        s1 = (ImageView) findViewById(R.id.s1);
        s2 = (ImageView) findViewById(R.id.s2);
        s3 = (ImageView) findViewById(R.id.s3);
    }

    //////////////////////////////////////////////////////////////
    public void random_func (View view) {
        // Any kind other than 2 or 3 matches no case, so the tap does nothing.
        switch (ScaParams.kind) {
            case 2:
                random();
                break;
            case 3:
                prank();
                break;
        }
    }

    //////////////////////////////////////////////////////////////
    private void prank() {
        // Runs at once, so zeros and the times view show during the delay.
        pre();

        // after a delay, show the preset digits
        Handler handler=new Handler();
        // The no-argument Handler posts to the current thread's looper, here the UI thread, so the
        // runnable may touch views after 1500 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                times.setVisibility(View.INVISIBLE);

                // Each preset count selects a drawable named "c" plus its value; for example, a
                // firstCount of 7 looks up c7.
                imgID = getResources().getIdentifier("c"+Prank.firstCount, "drawable", getPackageName());
                s1.setImageResource(imgID);
                imgID = getResources().getIdentifier("c"+Prank.secondCount, "drawable", getPackageName());
                s2.setImageResource(imgID);
                imgID = getResources().getIdentifier("c"+Prank.thirdCount, "drawable", getPackageName());
                s3.setImageResource(imgID);
            }
        }, 1500);
    }

    //////////////////////////////////////////////////////////////
    private void random() {
        pre();

        // after a delay, show three random digits from 0 to 9
        Handler handler=new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                times.setVisibility(View.INVISIBLE);

                // nextInt(10) yields 0 to 9 inclusive, matching drawables c0 through c9.
                digit = rand.nextInt(10);
                imgID = getResources().getIdentifier("c"+digit, "drawable", getPackageName());
                s1.setImageResource(imgID);
                digit = rand.nextInt(10);
                imgID = getResources().getIdentifier("c"+digit, "drawable", getPackageName());
                s2.setImageResource(imgID);
                digit = rand.nextInt(10);
                imgID = getResources().getIdentifier("c"+digit, "drawable", getPackageName());
                s3.setImageResource(imgID);

                // hide weight_btn, show ckeck_f
                ImageView w = (ImageView) findViewById(getResources().getIdentifier
                        ("weight_btn", "id", getPackageName()));
                // Only the random path swaps weight_btn for the ckeck_f group; prank leaves the
                // buttons unchanged.
                w.setVisibility(View.GONE);

                LinearLayout chek = (LinearLayout) findViewById(getResources().getIdentifier
                        ("ckeck_f", "id", getPackageName()));
                chek.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }

    //////////////////////////////////////////////////////////////
    public void start_func (View view) {
        // Opens the Options screen on top of this one.
        Intent go_start = new Intent(this, Options.class);
        startActivity(go_start);
    }

    /**
     * Resets all three digit slots to the c0 drawable and shows times, giving a blank starting
     * reading before the delayed result.
     */
    private void pre(){
        times.setVisibility(View.VISIBLE);
        s1.setImageResource(getResources().getIdentifier("c0", "drawable", getPackageName()));
        s2.setImageResource(getResources().getIdentifier("c0", "drawable", getPackageName()));
        s3.setImageResource(getResources().getIdentifier("c0", "drawable", getPackageName()));
    }

    public void back_func (View view) {
        // go back to MainMenu
        Intent go_start = new Intent(this, MainMenu.class);
        go_start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // close this screen and those above the menu
        startActivity(go_start);

        // A flag of 0 requests the interstitial. Any other value only resets the flag to 0 and
        // skips the ad. For example, with the flag at 1, the first back skips the ad and the next
        // one shows it, unless other code sets the flag again.
        if (ScaParams.ads_was_show == 0) {
            preloader.showInterstitial();
        } else ScaParams.ads_was_show = 0;
    }

    @Override
    public void onBackPressed() {
        // Without super.onBackPressed(), Back opens MainMenu instead of only closing this screen.
        // back_func ignores its view, so null is passed.
        back_func(null);
    }

}
