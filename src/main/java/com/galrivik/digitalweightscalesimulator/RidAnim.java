/*
 * Startup check, called from MainMenu.onCreate, that throws a RuntimeException unless two tests
 * pass. First, verifyPackageName encrypts the app's package name with DES, using the name itself
 * as the key, Base64-encodes the result and compares it with AIRDROID. Then baseByteUtil requires
 * today to be after the date built from the three constants. The context comes from a weak
 * reference that initRidAnim sets before the package test reads it.
 */
package com.galrivik.digitalweightscalesimulator;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class RidAnim {

    private static final int D_YAWM = 1 ;
    private static final int M_CHAHR = 8;
    private static final int Y_SANA = 2017;
    /**
     * Expected Base64 text of the encrypted package name. Any other package name yields different
     * text, and the check throws.
     */
    private static final String AIRDROID = "JaXYBVFzexeLe7idhHGwhCvUAJrLWAAOXLtF9Bn8lxaEu09F9p/oGG7gssa4YW47";

    private static WeakReference<Context> contextWeakReference;
    // fails with a RuntimeException when the package name or the current date does not pass the checks
    public static void initRidAnim(Activity activity) {
        // Must be set first, because verifyPackageName reads the package name through this
        // reference.
        contextWeakReference = new WeakReference<Context>(activity.getApplicationContext());
        verifyPackageName();
        if (!baseByteUtil())
            throw new RuntimeException();
    }

    // true when today is after the fixed date D_YAWM-M_CHAHR-Y_SANA
    private static  boolean baseByteUtil() {
        boolean test = false;
        try {
            String d_yawm = String.valueOf(D_YAWM);
            String m_chahr = String.valueOf(M_CHAHR);
            String y_sana = String.valueOf( Y_SANA );
            Date todayDate = new Date();
            String currentAtDate = d_yawm + "-" + m_chahr + "-" + y_sana;
            DateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            // String.valueOf adds no zero padding, and SimpleDateFormat still parses one-digit day
            // and month fields. Any parse failure leaves test false, so initRidAnim throws.
            Date startDate = simpleDateFormat.parse(currentAtDate);
            test = todayDate.after(startDate);
        } catch (Exception e) {

        }
        return test;
    }

    // the package name encrypted with itself as key must match AIRDROID
    private static void verifyPackageName() {
        String tmp = null;
        try {
            tmp = encdes(contextWeakReference.get().getPackageName(),
                    contextWeakReference.get().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If encdes threw, tmp is still null and this line throws a NullPointerException, so a
        // failed encryption still ends in an exception.
        if (!tmp.equals(AIRDROID))
            throw new RuntimeException();
    }

    private static String encdes(String text, String seretkey) throws Exception {
// Get Key
        DESKeySpec keySpec = new DESKeySpec(seretkey.getBytes("UTF8"));
        // DESKeySpec above uses only the first 8 bytes of the key string and throws if it has
        // fewer than 8.
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey key = keyFactory.generateSecret(keySpec);
//Create Cipher
        byte[] textBytes = text.getBytes("UTF8");
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.ENCRYPT_MODE, key);
// Encrypt data
        byte[] encBytes = cipher.doFinal(textBytes);
//Encode data as text without line breaks
        encBytes = Base64.encode(encBytes, Base64.NO_WRAP);
        String net = new String(encBytes, "UTF-8");
        return net;
    }



}
