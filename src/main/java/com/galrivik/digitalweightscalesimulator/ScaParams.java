package com.galrivik.digitalweightscalesimulator;

/**
 * Process-wide flags shared by screens through static fields; values reset when the process
 * restarts.
 */
public class ScaParams {

    public static int a_preload = 0; // set to 1 once the main menu was created
    public static int ads_was_show = 0; // 1 - an interstitial was just shown
    public static int kind = 2; // 2 - scale started from the main menu, 3 - prank digits were set
}
