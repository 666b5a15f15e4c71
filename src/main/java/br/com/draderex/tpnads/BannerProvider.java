/*
 * Builds a banner view for a key and hands it to the callback.
 */
package br.com.draderex.tpnads;

public interface BannerProvider {
	void prepareBannerView(String key, AdViewCallback callback);
}
