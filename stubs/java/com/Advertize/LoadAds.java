package com.Advertize;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad loader: the ad service is not rebuilt here, so a full-screen ad request is
 * only logged and no ad is shown.
 */
public class LoadAds {

    private final Activity activity;

    public LoadAds(Activity activity) {
        this.activity = activity;
    }

    public void LoadFullScreenAdd() {
        Log.i("LoadAds", "full-screen ad requested by " + activity.getLocalClassName() + "; no ad service here");
    }
}
