// Stand-in for an ad network's SDK (an ad service, not rebuilt), reporting to the wrapper the host sets.
package adnetwork;

import android.graphics.Color;
import android.widget.TextView;

import br.com.draderex.shared.ads.TPNIncentivizedNetwork;
import br.com.draderex.shared.ads.TPNInterstitialNetwork;
import br.com.draderex.shared.library.TPNEnvironment;
import br.com.draderex.tpads.WrapperBase;
import br.com.draderex.tpnads.AdViewCallback;
import br.com.draderex.tpnads.BannerProvider;

import java.util.HashSet;

public class StandInAdNetwork implements TPNIncentivizedNetwork, TPNInterstitialNetwork, BannerProvider {
	private final HashSet<String> ready = new HashSet<>();
	private WrapperBase wrapper;

	public void setWrapper(WrapperBase thisWrapper) {
		wrapper = thisWrapper;
	}

	private static String key(String placementID) {
		return placementID == null ? "default" : placementID;
	}

	@Override
	public boolean hasInterstitialReady(String placementID) {
		return ready.contains(key(placementID));
	}

	@Override
	public void cacheInterstitial(String placementID) {
		String key = key(placementID);
		if (ready.add(key)) {
			wrapper.notifyAvailabilityChanged(key, true);
		}
	}

	@Override
	public void showInterstitial(String placementID) {
		String key = key(placementID);
		boolean finished = ready.remove(key);
		if (finished) {
			wrapper.notifyAvailabilityChanged(key, false);
		}
		wrapper.notifyClosed(key, finished);
	}

	@Override
	public void cacheIncentivized(String key) {
		cacheInterstitial(key);
	}

	@Override
	public void showIncentivized(String key) {
		showInterstitial(key);
	}

	public void click(String key) {
		wrapper.notifyClicked(key(key));
	}

	@Override
	public void prepareBannerView(String key, AdViewCallback callback) {
		TextView view = new TextView(TPNEnvironment.getActivity());
		view.setText(key);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(Color.BLUE);
		callback.onAdViewLoaded(key, view);
	}
}
