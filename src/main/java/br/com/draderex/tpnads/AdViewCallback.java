/*
 * Receives the view an ad network has built for a banner key.
 */
package br.com.draderex.tpnads;

import android.view.View;

public interface AdViewCallback {
	void onAdViewLoaded(String key, View view);
}
