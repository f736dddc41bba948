package com.galrivik.digitalweightscalesimulator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Options screen. Check pretends to measure for 5 seconds, then shows the result and the prank
 * frame.
 */
public class Options extends Activity {

	public static MainMenu preloader = new MainMenu(); // class with preloader
	Handler handler; // we need this for delaying
	private AdView mAdView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);
		try
		{
			// A NullPointerException here, as in Prank, sends the user through PreMenuActivity to the
			// menu and closes this screen.
			first_start_activity();
		}
		catch(NullPointerException e)
		{
			Intent pre_menu = new Intent(this, PreMenuActivity.class);
			startActivity(pre_menu);
			finish();
		}
	}

	private void first_start_activity() // whene we first start this layout file
	{
		// Same alternation as Prank: skip one interstitial and clear the flag when one was just
		// shown.
		if(ScaParams.ads_was_show == 0)
		{
			preloader.showInterstitial();
		}
		else
			ScaParams.ads_was_show = 0; // this is ugly
		mAdView = (AdView) findViewById(R.id.adView); // get our banner view
		mAdView.setAdListener(new ToastAdListener(this)); // set listener for
															// toast with result
															// of loading ads
		mAdView.loadAd(new AdRequest.Builder().build()); // load the banner ad
	}

	public void check_func(View v) // when we press on button, which make check current weight
	{
		((ImageButton) findViewById(getResources().getIdentifier("check", "id", getPackageName()))).setBackgroundResource(R.drawable.button_insert);
		((ImageButton) findViewById(getResources().getIdentifier("check", "id", getPackageName()))).setEnabled(false); // we cant make check now
		((TextView) findViewById(getResources().getIdentifier("wait", "id", getPackageName()))).setVisibility(View.VISIBLE); // show the waiting text
		// The check button is disabled first, so a second tap cannot queue another delayed run;
		// the Runnable runs 5000 ms later on the main thread.
		handler = new Handler(); // make new handler to delay
		handler.postDelayed(new Runnable() { // after 5 seconds
			@Override
			public void run() {
				((TextView) findViewById(getResources().getIdentifier("wait", "id", getPackageName()))).setVisibility(View.INVISIBLE); // make text invisible
				((TextView) findViewById(getResources().getIdentifier("result", "id", getPackageName()))).setVisibility(View.VISIBLE); // show, that we have result weight
				((FrameLayout) findViewById(getResources().getIdentifier("prank_f", "id", getPackageName()))).setVisibility(View.VISIBLE); // show, that we have prank
			}

		}, 5000);
	}

	public void start_func(View v) // when we press on start_prank button
	{
		Intent go_start = new Intent(this, Prank.class);
		startActivity(go_start);
	}

	public void back_func(View v) // when we press on home button
	{
		Intent go_start = new Intent(this, MainMenu.class);
		go_start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // close this screen and those above the menu
		startActivity(go_start); // go to the start page
		if (ScaParams.ads_was_show == 0)
		{
			preloader.showInterstitial();
		}
		else
			ScaParams.ads_was_show = 0;
	}

	@Override
	public void onBackPressed() // when we press "physical" back button
	{
		back_func(null);
	}
}
