package com.galrivik.digitalweightscalesimulator;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Main menu. It builds the static interstitial that other screens show through plain instances of
 * this class.
 */
public class MainMenu extends Activity {

	/**
	 * Static so instances made with new in Prank and Options reach the ad built here; null until
	 * this onCreate has run.
	 */
	public static InterstitialAd mInterstitialAd; // when we start program, we need show ads
	private AdView mAdView;
	InternetConnect int_connect; // object for detecting field of internet
	Boolean if_internet_ok = false; // if we have internet - true

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sca_pre);

		// Throws a RuntimeException when its checks fail, so nothing below runs then.
		RidAnim.initRidAnim(this);
		ScaParams.a_preload = 1;
		start_admob(); // ugly method for showing interstitial
		mAdView = (AdView) findViewById(R.id.adView); // get our banner view
		mAdView.setAdListener(new ToastAdListener(this)); // set listener for
															// toast with result
															// of loading ads
		mAdView.loadAd(new AdRequest.Builder().build()); // load the banner ad
		int_connect = new InternetConnect(getApplicationContext()); // check for internet field
		// Connectivity is checked only once, at creation; the "more" button uses this stored
		// value.
		if_internet_ok = int_connect.isConnectingToInternet(); // true if we have internet
	}

	public void start_func(View v) // when we press on some button of sca_pre.xml in layout folder
	{
		switch (v.getId()) {
		case R.id.prank:
			Intent go_start = new Intent(this, Prank.class);
			startActivity(go_start); // go to the prank page
			break;
		case R.id.start:
			Intent go_start1 = new Intent(this, Scale.class);
			ScaParams.kind = 2; // choose kind of play - this is playing like scale
			startActivity(go_start1); // go to the page with scale of real scales
			break;
		case R.id.exit:
			Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent); // go to the home screen
			break;
		case R.id.more:
			if (if_internet_ok) // if we have internet
			{
				Intent go_away = new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://search?q=pub:Sample+Developer")); // go to page with all apps in Play Market
				try {
					startActivity(go_away); // go to page
					Toast.makeText(MainMenu.this,"" + getResources().getString(R.string.loading), Toast.LENGTH_LONG).show(); // toast for loading page
				} catch (ActivityNotFoundException anfe) {
					Toast.makeText(MainMenu.this,"" + getResources().getString(R.string.faulte), Toast.LENGTH_LONG).show(); // no app could open the page
				}
			} else
				Toast.makeText(MainMenu.this, "" + getResources().getString(R.string.no_internet),Toast.LENGTH_LONG).show(); // we don't have internet
			break;
		case R.id.options:
			Intent go_start2 = new Intent(this, Options.class);
			startActivity(go_start2); // go to the options layout file
			break;

		}
	}


	/**
	 * Creates the interstitial and starts loading it; once an ad is closed, the next one is loaded
	 * so one is ready.
	 */
	public void start_admob() { // ugly method for creating interstitial
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.big_ads)); // setting the ID of the ad block
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				loadInterstitial();
			}
		});
		loadInterstitial();
	}

	public void showInterstitial() { // show interstitial when we need to show this
		// When no ad is ready, a load is requested instead, so a later call may show one.
		if (mInterstitialAd != null && mInterstitialAd.isLoaded())  // is loaded and we can show this
		{
			mInterstitialAd.show();
			// Tells the next screen to skip its interstitial.
			ScaParams.ads_was_show = 1;
		} else
			loadInterstitial();
	}

	public void loadInterstitial() { // when we load interstitial
		// Needs mInterstitialAd to be set. Skips a new request while one is loading or an ad is
		// already waiting.
		if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}

	@Override
	public void onBackPressed()  // when we press "physical" back button
	{
		// Back goes to the home screen instead of finishing, so the menu stays in the task.
		Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent); // we go to the home screen
	}
}
