/*
 * Launch screen that decides whether to ask for ad consent before moving on to PreMenuActivity.
 * onCreate keeps a launch counter in the shared preferences file. On launches where that counter
 * is a multiple of three, it deletes the stored "admob_consent" answer so the question comes back.
 * showConsentDialog then routes by network country: for a country outside the list it skips
 * straight on; otherwise it shows the adMobDialogSelect dialog when no answer is stored, or copies
 * the stored answer into "CONSENT_VALUE". The dialog's buttons write both keys and dismiss it, and
 * the dismiss listener finishes this activity and starts the next one.
 */
package com.galrivik.digitalweightscalesimulator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppsSplash extends Activity {

    private static final String TAG = AppsSplash.class.getSimpleName();
    /**
     * Static and filled only on the first onCreate, so getSharedPrefs returns null until some
     * AppsSplash has been created in this process.
     */
    private static SharedPreferences prefs    = null;
    /**
     * Codes compared with the device's network country. A match, or no country at all, keeps the
     * consent flow, while any other country skips it. Matching is exact and case-sensitive.
     */
    String[] countries_code = {"Xs", "fi", "at", "pt", "be", "bg", "es", "hr",
            "cy", "cz", "dk", "ee", "fi", "fr", "gf", "de", "gi", "gr", "gp",
            "gg", "hu", "is", "ie", "im", "it", "je", "lv", "li", "lt", "lu",
            "pt", "mt", "mq", "yt", "nl", "no", "pl", "re", "ro", "bl", "mf",
            "pm", "sk", "si", "es", "se", "gb"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if ( prefs == null ) {
            prefs = getSharedPreferences("myPreferences", MODE_PRIVATE);
        }

        // Number of launches already counted, 0 on the very first one.
        int nbStart = prefs.getInt("nbStart", 0);

        // the consent is asked again on every third launch
        if (nbStart % 3 == 0) {
            // Example: successive launches read nbStart 0, 1, 2, 3, 4, so the stored answer is
            // cleared on the 1st, 4th and 7th launch and kept on the others.
            showConsentDialog( true );
        } else {
            showConsentDialog( false );
        }


        SharedPreferences.Editor editor = prefs.edit();
        // Runs even when showConsentDialog already called finish and startActivity, because finish
        // only schedules closing. commit writes synchronously, so the next launch reads the new
        // count.
        editor.putInt("nbStart", nbStart + 1);
        editor.commit();

    }

    /**
     * Hands the preferences opened here to other classes; the result is null until an AppsSplash
     * onCreate has run.
     */
    public static SharedPreferences getSharedPrefs() {
        return prefs;
    }


    /**
     * When mustShowConsentDialog is true, the stored answer is deleted first, so the
     * prefs.contains check below fails and the dialog appears again unless the country check skips
     * it. apply writes to disk later but updates the in-memory preferences at once, so that check
     * already sees the removal.
     */
    private void showConsentDialog(boolean mustShowConsentDialog) {
        if (mustShowConsentDialog) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("admob_consent");
            editor.apply();
        }

        String user_country = getCountryCode();
        // A null country falls through to the consent branches below.
        if ( user_country != null && !ifCountryExists( user_country.toLowerCase() ) ) {
            finish();
            // Calling finish before startActivity still opens the next screen. The splash leaves
            // the back stack, so back never returns to it.
            startActivity( new Intent( AppsSplash.this , getLauncherActiviy() ));
        } else if( !prefs.contains("admob_consent") ) {
            adMobDialogSelect dialog = new adMobDialogSelect( AppsSplash.this );
            // Neither a touch outside nor the back key closes the dialog, so only the two buttons
            // can dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            // Setting the listener after show is still in time, because dismissal only happens on
            // a later button click.
            dialog.setOnDismissListener(new Dialog.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                    startActivity( new Intent( AppsSplash.this , getLauncherActiviy() ));
                }
            });
        } else {
            // The key is known to exist here, so this reads the saved answer. The branches below
            // keep "CONSENT_VALUE" equal to it before moving on.
            String consent_value=prefs.getString("admob_consent", null);
            SharedPreferences.Editor editor= prefs.edit();

            if(consent_value.equals("PERSONALIZED")) {
                editor.putString("CONSENT_VALUE","PERSONALIZED" );
                editor.commit();

                finish();
                startActivity( new Intent( AppsSplash.this , getLauncherActiviy() ));
            } else if(consent_value.equals("NON_PERSONALIZED")){
                editor.putString("CONSENT_VALUE","NON_PERSONALIZED" );
                editor.commit();

                finish();
                startActivity( new Intent( AppsSplash.this , getLauncherActiviy() ));
            }
        }
    }

    /**
     * Consent dialog built entirely in code without a layout file. It keeps the Activity for
     * creating its views and for the density used by dpToPx.
     */
    public class adMobDialogSelect extends Dialog {

        public Activity activity;
        public LinearLayout root;
        public Button btn_yes;
        public Button btn_no;

        public adMobDialogSelect(Activity activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, because a window feature can no longer be requested
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_layout();
            setContentView(root);
        }

        private void dialog_layout() {
            // Outer white column holding the inner centered column built below.
            root = new LinearLayout(activity);
            // Every size passed through dpToPx is scaled by screen density.
            LinearLayout.LayoutParams params_root = new LinearLayout.LayoutParams( dpToPx(350),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            root.setBackgroundColor(Color.WHITE);
            root.setLayoutParams(params_root);
            root.setOrientation(LinearLayout.VERTICAL);

            LinearLayout layout = new LinearLayout(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams( dpToPx(350),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setOrientation(LinearLayout.VERTICAL);


            TextView txt_title = new TextView(activity);
            txt_title.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(60)));
            txt_title.setBackgroundColor( 0xFF3F51B5 );
            txt_title.setGravity(Gravity.CENTER);
            txt_title.setText("Data Protection Consent");
            txt_title.setTextColor(Color.WHITE);
            txt_title.setTextSize(24);
            txt_title.setTypeface(null, Typeface.BOLD);
            layout.addView(txt_title);


            TextView txt_1 = new TextView(activity);
            LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(dpToPx(290),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params_1.setMargins(0, dpToPx(20), 0, 0);
            txt_1.setLayoutParams(params_1);
            txt_1.setTextSize(13);
            txt_1.setGravity(Gravity.CENTER);
            txt_1.setTypeface(null, Typeface.BOLD);
            txt_1.setTextColor(0xFF333333);
            txt_1.setText("We care about your privacy and data security. We keep this app free by using third party services.");
            layout.addView(txt_1);

            TextView txt_2 = new TextView(activity);
            LinearLayout.LayoutParams params_2 = new LinearLayout.LayoutParams(dpToPx(290),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params_2.setMargins(0, dpToPx(30), 0, 0);
            txt_2.setLayoutParams(params_2);
            txt_2.setTextSize(14);
            txt_2.setGravity(Gravity.CENTER);
            txt_2.setTextColor( 0xFF404040 );
            txt_2.setText("We use ads in this app. This service (including it's partners) collects unique identifiers and other personal data.");
            layout.addView(txt_2);

            TextView txt_3 = new TextView(activity);
            LinearLayout.LayoutParams params_3 = new LinearLayout.LayoutParams(dpToPx(290),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params_3.setMargins(0, dpToPx(20), 0, 0);
            txt_3.setLayoutParams(params_3);
            txt_3.setTextSize(14);
            txt_3.setGravity(Gravity.CENTER);
            txt_3.setTextColor(0xFF404040);
            txt_3.setText("You can change your choice at every three launch of the app");
            layout.addView( txt_3 );

            TextView txt_4 = new TextView(activity);
            LinearLayout.LayoutParams params_4 = new LinearLayout.LayoutParams(dpToPx(290),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params_4.setMargins(0, dpToPx(20), 0, 0);
            txt_4.setLayoutParams(params_4);
            txt_4.setTextSize(14);
            txt_4.setGravity(Gravity.CENTER);
            txt_4.setTypeface(null, Typeface.BOLD);
            txt_4.setTextColor( 0xFF404040 );
            txt_4.setText("Can we continue to use your data for these purposes?");
            layout.addView(txt_4);

            Button btn_yes = new Button(activity);
            LinearLayout.LayoutParams params_yes = new LinearLayout.LayoutParams( dpToPx(290),dpToPx(50));
            params_yes.setMargins(0, dpToPx(30), 0, dpToPx(15) );
            btn_yes.setLayoutParams(params_yes);
            btn_yes.setTextSize(18);
            btn_yes.setGravity(Gravity.CENTER);
            txt_1.setTypeface(null, Typeface.BOLD);
            btn_yes.setTextColor(0xFF333333);
            btn_yes.setText("YES, I AGREE");
            btn_yes.setTypeface(null, Typeface.BOLD);
            // The corner radius is scaled through dpToPx, but the stroke width of 2 is in raw
            // pixels.
            GradientDrawable shape_yes = new GradientDrawable();
            shape_yes.setCornerRadius(  dpToPx(5) );
            shape_yes.setColor( Color.WHITE );
            shape_yes.setStroke(2, 0xFF333333);
            btn_yes.setBackground(shape_yes);

            btn_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // commit stores both keys synchronously before dismiss, so the screen started
                    // from the dismiss listener finds the answer already saved.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString( "CONSENT_VALUE", "PERSONALIZED" );
                    editor.putString("admob_consent", "PERSONALIZED" );
                    editor.commit();

                    dismiss();
                }
            });
            layout.addView(btn_yes);

            Button btn_no = new Button(activity);
            LinearLayout.LayoutParams params_no = new LinearLayout.LayoutParams( dpToPx(290),dpToPx(50));
            params_no.setMargins(0, 0 , 0, dpToPx(20) );
            btn_no.setLayoutParams(params_no);
            btn_no.setTextSize(18);
            btn_no.setGravity(Gravity.CENTER);
            txt_1.setTypeface(null, Typeface.BOLD);
            btn_no.setTextColor(0xFF333333);
            btn_no.setText("NO, THANK YOU");
            btn_no.setTypeface(null, Typeface.BOLD);
            GradientDrawable shape_no = new GradientDrawable();
            shape_no.setCornerRadius( dpToPx(5) );
            shape_no.setColor( Color.WHITE );
            shape_no.setStroke(2, 0xFF333333);
            btn_no.setBackground(shape_no);

            btn_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same steps as the yes button, storing the non-personalized value under both
                    // keys.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString( "CONSENT_VALUE", "NON_PERSONALIZED" );
                    editor.putString( "admob_consent", "NON_PERSONALIZED" );
                    editor.commit();

                    dismiss();
                }
            });
            layout.addView(btn_no);

            root.addView(layout);

        }

        /**
         * Example: dp 350 on a density 2.0 screen gives 700 px, and dp 5 at density 1.5 gives 7.5,
         * rounded to 8.
         */
        public int dpToPx( int dp ) {
            DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
            return Math.round(dp * displayMetrics.density);
        }
    } // END class adMobDialogSelect extends Dialog


    /**
     * Every route out of this screen goes here; PreMenuActivity then opens MainMenu and finishes
     * itself.
     */
    private Class getLauncherActiviy() {
        return PreMenuActivity.class;
    }


    private String getCountryCode() {
        // Returns the ISO country code of the registered mobile network, which the caller
        // lower-cases before the lookup.
        TelephonyManager tm = (TelephonyManager) AppsSplash.this.getSystemService( Context.TELEPHONY_SERVICE );
        return tm.getNetworkCountryIso();
    }

    /**
     * Linear scan that stops at the first equal entry, so repeated entries in the list change
     * nothing.
     */
    private boolean ifCountryExists( String country_code ) {
        boolean find = false;
        int i;
        for ( i = 0 ; i < countries_code.length ; i++ ) {
            if( countries_code[ i ].equals( country_code ) ) {
                find = true;
                break;
            }
        }
        return find;
    }
}
