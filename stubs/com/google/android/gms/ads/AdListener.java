// Stand-in for the ad SDK's AdListener: ads are a service this project does not rebuild (see README).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
