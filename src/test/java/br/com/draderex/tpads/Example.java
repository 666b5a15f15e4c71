/*
 * start must run before anything else: it builds the activity through Robolectric, whose onCreate
 * sets TPNEnvironment's activity, links each StandInAdNetwork to its wrapper, and loads the module
 * into the single LuaState L. run executes chunks in that same state, so globals set by one chunk
 * are seen by the next; LuaLoaderTest reuses these fields and methods as its host.
 */
package br.com.draderex.tpads;

import android.view.ViewGroup;

import adnetwork.StandInAdNetwork;
import br.com.draderex.shared.library.TPNActivity;
import br.com.draderex.tpnads.BannerHelper;

import com.naef.jnlua.LuaState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Plays the host: loads the plug-in into Lua, runs -Dscript (default example/main.lua), shows a banner. */
@RunWith(RobolectricTestRunner.class)
public class Example {
	final LuaState L = new LuaState();
	final StandInAdNetwork incentivizedNetwork = new StandInAdNetwork();
	final StandInAdNetwork interstitialNetwork = new StandInAdNetwork();
	WrapperBase[] wrappers;

	TPNActivity start() {
		TPNActivity activity = Robolectric.buildActivity(TPNActivity.class).setup().get();
		wrappers = new WrapperBase[] {new IncentivizedWrapper(incentivizedNetwork),
				new InterstitialWrapper(interstitialNetwork)};
		incentivizedNetwork.setWrapper(wrappers[0]);
		interstitialNetwork.setWrapper(wrappers[1]);
		new LuaLoader(wrappers).invoke(L);
		return activity;
	}

	void run(String chunk) {
		// A chunk name starting with = is used as given, so errors name the source script.
		L.load(chunk, "=script");
		L.call(0, 0);
	}

	@Test
	public void main() throws Exception {
		// The content frame's first child is the activity's vertical layout, whose child count
		// rises and falls as the banner is added and removed.
		ViewGroup layout = (ViewGroup) ((ViewGroup) start().findViewById(android.R.id.content)).getChildAt(0);
		run(new String(Files.readAllBytes(Paths.get(System.getProperty("script", "example/main.lua"))), "UTF-8"));
		BannerHelper banners = new BannerHelper(incentivizedNetwork);
		banners.prepareBanner("top");
		banners.showBanner("top", 0);
		System.out.println("banner shown, views in the activity: " + layout.getChildCount());
		banners.destroyShownBanner();
		System.out.println("banner destroyed, views in the activity: " + layout.getChildCount());
		// Releases every callback Lua registered, so later network events reach no Lua function.
		for (WrapperBase wrapper : wrappers) {
			wrapper.discardReferences();
		}
	}
}
