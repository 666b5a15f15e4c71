/*
 * Tracks banner views for a single on-screen slot. prepareBanner asks the provider, on the UI
 * thread, to build a view. The provider hands the view back through onAdViewLoaded, which stores
 * it by key. showBanner moves a stored view into the displayed slot and adds it to the activity.
 * destroyShownBanner clears the slot and removes the view. Every method that touches state is
 * synchronized on the instance, and view changes are posted to the UI thread. A call made out of
 * order throws a RuntimeException.
 */
package br.com.draderex.tpnads;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import br.com.draderex.shared.library.TPNEnvironment;

import java.util.HashMap;
import java.util.Map;

public class BannerHelper implements TPNBannerNetwork, AdViewCallback {
	private static final String TAG = "BannerHelper";
	@NonNull
	private BannerProvider bannerProvider;
	/**
	 * Holds at most one loaded view per key. A view leaves this map when it is shown.
	 */
	@NonNull
	private Map<String, View> preparedViews;
	/**
	 * This is null when no banner is on screen, and it holds at most one view at a time.
	 */
	@Nullable
	private View displayedView;

	public BannerHelper(
			@NonNull BannerProvider provider) {
		bannerProvider = provider;
		preparedViews = new HashMap<>();
	}

	@Override
	public synchronized void destroyShownBanner() {
		if (displayedView != null) {
			// The view is captured in a final local and the field is cleared while the lock is
			// held, so the posted removal targets this view even if a new banner is shown first.
			final View viewToRemove = displayedView;
			displayedView = null;
			TPNEnvironment.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					TPNEnvironment.getActivity().removeView(
							viewToRemove);
				}
			});
		} else {
			throw new RuntimeException(
					"Trying to destroy a banner, but we don't have a visible banner.");
		}
	}

	@Override
	public synchronized void onAdViewLoaded(
			@NonNull String key, @NonNull View view) {
		preparedViews.put(key, view);
	}

	/**
	 * Both fields are reset, but the displayed view is not removed from the activity here.
	 */
	public synchronized void onDestroy() {
		preparedViews.clear();
		displayedView = null;
	}

	@Override
	public synchronized void prepareBanner(final @NonNull String key) {
		// Only views already delivered through onAdViewLoaded are counted. A request still being
		// built does not stop another prepare for the same key.
		if (preparedViews.containsKey(key)) {
			throw new RuntimeException(
					String.format(
							"prepareBanner called, but we already "
									+ "have a preparedView for location %s",
							key));
		}
		// The provider call is posted to the UI thread, so it runs after this method returns and
		// outside the lock.
		TPNEnvironment.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				bannerProvider.prepareBannerView(key,
						BannerHelper.this);
			}
		});
	}

	@Override
	public synchronized void showBanner(final @NonNull String key,
			final int position) {
		if (displayedView == null) {
			final View viewToDisplay = preparedViews.get(key);
			if (viewToDisplay != null) {
				// Showing uses up the prepared view, so the same key must be prepared again before
				// it can be shown again.
				displayedView = viewToDisplay;
				preparedViews.remove(key);
				TPNEnvironment.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The position is passed unchanged to the activity's addView.
						TPNEnvironment.getActivity().addView(
								viewToDisplay, position);
					}
				});
			} else {
				throw new RuntimeException(
						"Trying to show a banner, but we don't have a "
								+ "prepared banner.");
			}
		} else {
			throw new RuntimeException(
					"Trying to show a banner, but we already have a visible banner.");
		}
	}
}
