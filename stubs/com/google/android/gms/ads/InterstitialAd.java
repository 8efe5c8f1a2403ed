// Stand-in for Google Mobile Ads' interstitial, which no registry here serves: it never has an ad loaded.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	public InterstitialAd(Context context) {}

	public void setAdUnitId(String adUnitId) {}

	public void setAdListener(AdListener listener) {}

	public void loadAd(AdRequest request) {}

	public boolean isLoaded() {
		return false;
	}

	/** With no ad loaded there is nothing to show. */
	public void show() {}
}
