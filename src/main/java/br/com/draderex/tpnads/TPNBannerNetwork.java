/*
 * Banner contract: prepare by key, show at a position, destroy the one shown.
 */
package br.com.draderex.tpnads;

public interface TPNBannerNetwork {
	void destroyShownBanner();

	void prepareBanner(String key);

	void showBanner(String key, int position);
}
