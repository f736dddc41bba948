package com.galrivik.digitalweightscalesimulator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Prank screen where three digits from 0 to 9 are set with plus and minus buttons before the scale
 * is opened.
 */
public class Prank extends Activity {

	/**
	 * These static digits are reset to 0 every time this screen is created.
	 */
	public static int firstCount; // first digit
	public static int secondCount; // second digit
	public static int thirdCount; // third digit
	public static int imgID; // img id
	public static int digitChanged; // 1 once a digit was changed
	/**
	 * Created with new rather than by the system, so it never runs onCreate; showInterstitial only
	 * works through MainMenu's static mInterstitialAd.
	 */
	public static MainMenu preloader = new MainMenu();
	private AdView mAdView;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prank);
		// A NullPointerException, e.g. when the main menu never built the interstitial in this
		// process, sends the user through PreMenuActivity to the menu and closes this screen.
		try
		{
			first_start_activity();
		}
		catch(NullPointerException e)
		{
			Intent pre_menu = new Intent(this, PreMenuActivity.class);
			startActivity(pre_menu);
			finish();
		}
	}

	private void first_start_activity() // launch when we start activity
	{
		// Flag 1 means an interstitial was just shown, so this screen skips one and clears the
		// flag, making ads alternate between screen changes.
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

		firstCount = 0; // first digit
		secondCount = 0; // second digit
		thirdCount = 0; // third digit
		digitChanged = 0; // no digit changed yet
	}

	public void start_func(View v) // when we press on start_prank button
	{
		Intent go_play_scale = new Intent(this, Scale.class);
		startActivity(go_play_scale); // go to playing class
	}

	public void plus_minus(View v) // when we press on plus or minus button
	{
		// Only the first press enables the check button and sets kind to 3.
		if(digitChanged == 0) { // if we dont press on plus or minus before
			digitChanged = 1; // we pressed here
			ImageView change_button = (ImageView) findViewById(getResources().getIdentifier("check", "id", getPackageName()));
			change_button.setBackgroundResource(R.drawable.start); // change background to the start image
			change_button.setEnabled(true); // the check button can be pressed now
			ScaParams.kind = 3;
		}


		switch(v.getId())
		{
		case R.id.plus1:
			// Keeps each digit in 0..9 so the drawable names c0 to c9 resolve.
			if(firstCount < 9) // slide 0 - 9
			{
				firstCount++; // increment count
				// The drawable is looked up by name, e.g. digit 7 gives "c7".
				imgID = getResources().getIdentifier("c" + firstCount, "drawable", getPackageName()); // get id for next image
				((ImageView) findViewById(getResources().getIdentifier("n1", "id", getPackageName() ))).setImageResource(imgID); // set next image to our digit
			}
			break;
		case R.id.plus2:
			if(secondCount < 9) // slide 0 - 9
			{
				secondCount++; // increment count
				imgID = getResources().getIdentifier("c" + secondCount, "drawable", getPackageName()); // get id for next image
				((ImageView) findViewById(getResources().getIdentifier("n2", "id", getPackageName() ))).setImageResource(imgID); // set next image to our digit
			}
			break;
		case R.id.plus3:
			if(thirdCount < 9) // slide 0 - 9
			{
				thirdCount++; // increment count
				imgID = getResources().getIdentifier("c" + thirdCount, "drawable", getPackageName()); // get id for next image
				((ImageView) findViewById(getResources().getIdentifier("n3", "id", getPackageName() ))).setImageResource(imgID); // set next image to our digit
			}
			break;
		case R.id.minus1:
			if(firstCount > 0) // slide 0 - 9
			{
				firstCount--; // decrement count
				imgID = getResources().getIdentifier("c" + firstCount, "drawable", getPackageName()); // get id for next image
				((ImageView) findViewById(getResources().getIdentifier("n1", "id", getPackageName() ))).setImageResource(imgID); // set next image to our digit
			}
			break;
		case R.id.minus2:
			if(secondCount > 0) // slide 0 - 9
			{
				secondCount--; // decrement count
				imgID = getResources().getIdentifier("c" + secondCount, "drawable", getPackageName()); // get id for next image
				((ImageView) findViewById(getResources().getIdentifier("n2", "id", getPackageName() ))).setImageResource(imgID); // set next image to our digit
			}
			break;
		case R.id.minus3:
			if(thirdCount > 0) // slide 0 - 9
			{
				thirdCount--; // decrement count
				imgID = getResources().getIdentifier("c" + thirdCount, "drawable", getPackageName()); // get id for next image
				((ImageView) findViewById(getResources().getIdentifier("n3", "id", getPackageName() ))).setImageResource(imgID); // set next image to our digit
			}
			break;
		}
	}

	public void back_func(View view) // when we press on back button
	{
		Intent go_start = new Intent(this, MainMenu.class);
		go_start.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // close this screen and those above the menu
		startActivity(go_start); // go to start page
		// The menu is started first, then an interstitial is shown or skipped by the same
		// alternating flag.
		if (ScaParams.ads_was_show == 0)
		{
			preloader.showInterstitial();
		}
		else
			ScaParams.ads_was_show = 0;
	}

	@Override
	public void onBackPressed() // when we press on "physical" back button
	{
		back_func(null);
	}
}
