/*
 * Runs BannerHelper against a provider lambda that returns the same View for any key at once, in a
 * Robolectric TPNActivity. The first test checks that showing and destroying can repeat; the
 * second checks the call order BannerHelper enforces by throwing RuntimeException.
 */
package br.com.draderex.tpnads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.view.ViewGroup;

import br.com.draderex.shared.library.TPNActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerHelperTest {
	private final TPNActivity activity = Robolectric.buildActivity(TPNActivity.class).setup().get();
	private final View banner = new View(activity);
	private final BannerHelper banners = new BannerHelper((key, callback) -> callback.onAdViewLoaded(key, banner));

	@Test
	public void bannerIsShownAtItsPositionUntilDestroyed() {
		// Index -1 appends a placeholder, so position 0 must put the banner ahead of an existing
		// view.
		activity.addView(new View(activity), -1);
		for (int round = 0; round < 2; round++) {
			banners.prepareBanner("top");
			banners.showBanner("top", 0);
			assertEquals(0, ((ViewGroup) banner.getParent()).indexOfChild(banner));
			banners.destroyShownBanner();
			assertNull(banner.getParent());
		}
	}

	@Test
	public void misuseThrowsAndOnDestroyForgets() {
		assertThrows(RuntimeException.class, banners::destroyShownBanner);
		assertThrows(RuntimeException.class, () -> banners.showBanner("top", 0));
		banners.prepareBanner("top");
		assertThrows(RuntimeException.class, () -> banners.prepareBanner("top"));
		banners.prepareBanner("bottom");
		banners.showBanner("top", 0);
		assertThrows(RuntimeException.class, () -> banners.showBanner("bottom", 0));
		// onDestroy drops both the shown top banner and the prepared bottom one, since preparing
		// bottom again no longer throws.
		banners.onDestroy();
		assertThrows(RuntimeException.class, banners::destroyShownBanner);
		banners.prepareBanner("bottom");
	}
}
