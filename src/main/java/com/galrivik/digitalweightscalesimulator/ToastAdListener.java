/*
 * Ad listener that only stores the given Context and overrides no callbacks, leaving AdListener's
 * default behavior.
 */
package com.galrivik.digitalweightscalesimulator;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

    private Context mContext;

    //////////////////////////////////////////////////////////////
    public ToastAdListener(Context context) {
        mContext = context;
    }
}
