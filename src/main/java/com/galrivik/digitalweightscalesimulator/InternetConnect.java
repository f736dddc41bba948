/*
 * Reports whether the device has a connected active network, asking the system connectivity
 * service again on each call to isConnectingToInternet.
 */
package com.galrivik.digitalweightscalesimulator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device's active network is connected.
 */
public class InternetConnect {

    private Context context;

    public InternetConnect(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // When there is no active network, info is null, and that counts as offline.
        return info != null && info.isConnected();
    }
}
