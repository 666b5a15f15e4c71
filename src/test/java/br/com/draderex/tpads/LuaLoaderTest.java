/*
 * Each test gets a fresh Example host whose @Before chunk gives a logging function to every module
 * function named register..., then drives tpads from Lua, fires clicks through the networks and
 * checks log inside Lua, where a failed assert errors out of host.run.
 */
package br.com.draderex.tpads;

import static org.junit.Assert.assertTrue;

import br.com.draderex.shared.library.TPNEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plug-in as the host loads it, driven from Lua; every callback appends what it gets to log. */
@RunWith(RobolectricTestRunner.class)
public class LuaLoaderTest {
	private final Example host = new Example();

	@Before
	public void start() {
		host.start();
		// match('%u%l+', 21) takes the first capitalized word at or after character 21 of the
		// function's name as the entry's label, such as Availability; each argument follows
		// through tostring and ';' closes the entry.
		host.run("log = '' for name, register in pairs(tpads) do if name:find('^register') then"
				+ " register(function(...) log = log .. name:match('%u%l+', 21)"
				+ " for _, v in ipairs({...}) do log = log .. ' ' .. tostring(v) end log = log .. ';' end) end end");
	}

	private static boolean clicked() {
		// The click is expected to set impressionClicked in the activity's preferences; if absent
		// it reads false.
		return TPNEnvironment.getPreferences().getBoolean("impressionClicked", false);
	}

	@Test
	public void moduleHasEveryFunction() {
		// 13 is the count of module functions over both wrappers, so adding or removing one must
		// change it.
		host.run("local n = 0 for _, f in pairs(require('tpads')) do"
				+ " assert(type(f) == 'function') n = n + 1 end assert(n == 13, n)");
	}

	@Test
	public void incentivizedAdsReachTheNetworkAndCallBack() {
		host.run("tpads.cacheIncentivized('k') tpads.showIncentivized('k')");
		host.incentivizedNetwork.click("k");
		host.run("assert(log == 'Availability k true;Availability k false;Closed k true true;Clicked k;', log)");
		assertTrue(clicked());
	}

	@Test
	public void interstitialsWithAndWithoutPlacementCallBack() {
		// A nil placement is cached under the key default, so the unnamed check becomes true while
		// p stays false.
		host.run("assert(not tpads.hasInterstitialReady()) tpads.cacheInterstitial()"
				+ " assert(tpads.hasInterstitialReady() and not tpads.hasInterstitialReady('p'))"
				+ " tpads.cacheInterstitial('p') tpads.showInterstitial('p')");
		host.interstitialNetwork.click("p");
		host.run("assert(log == 'Availability default true;Loaded default;Availability p true;Loaded p;"
				+ "Availability p false;Invalidated p;Closed p true;Clicked p;', log)");
		assertTrue(clicked());
	}

	@Test
	public void noCallbackAfterDiscardReferences() {
		for (WrapperBase wrapper : host.wrappers) {
			wrapper.discardReferences();
		}
		host.run("tpads.cacheIncentivized('k') tpads.showIncentivized('k')"
				+ " tpads.cacheInterstitial() tpads.showInterstitial()");
		host.incentivizedNetwork.click("k");
		host.interstitialNetwork.click(null);
		host.run("assert(log == '', log)");
	}

	@Test
	public void badKeysAreLuaErrorsThatReachNoNetwork() {
		// Each call gets a missing or non-string key, and the empty log shows that no network
		// event followed.
		host.run("assert(not pcall(tpads.cacheIncentivized)) assert(not pcall(tpads.showIncentivized, {}))"
				+ " assert(not pcall(tpads.cacheInterstitial, {})) assert(not pcall(tpads.showInterstitial, true))"
				+ " assert(not pcall(tpads.hasInterstitialReady, {})) assert(log == '', log)");
	}
}
