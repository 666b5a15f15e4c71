/*
 * Contract for a network that caches interstitials by placement, reports whether one is ready and
 * shows it.
 */
package br.com.draderex.shared.ads;

public interface TPNInterstitialNetwork {
	boolean hasInterstitialReady(String placementID);

	void cacheInterstitial(String placementID);

	void showInterstitial(String placementID);
}
