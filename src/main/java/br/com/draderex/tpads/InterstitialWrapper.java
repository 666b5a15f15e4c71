/*
 * Connects Lua scripts, through JNLua, to an interstitial ad network, where the placement argument
 * is optional. Three Lua functions check, cache or show an interstitial. Five callback objects
 * give Lua its registration functions. The notify methods forward network events to those
 * callbacks by key. One availability change triggers two callbacks, so Lua can listen either to
 * the combined event or to separate loaded and invalidated events.
 */
package br.com.draderex.tpads;

import android.support.annotation.NonNull;

import br.com.draderex.shared.ads.TPNInterstitialNetwork;
import br.com.draderex.shared.library.TPNEnvironment;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.ModuleFunction;

import java.util.ArrayList;

public final class InterstitialWrapper implements WrapperBase {
	private class hasInterstitialReadyFunction extends ModuleFunction {
		public hasInterstitialReadyFunction() {
			super("hasInterstitialReady", new JavaFunction() {
				public int invoke(LuaState L) {
					// isNone(1) is true only when no first argument was given, so
					// hasInterstitialReady() passes null. Any argument that is given must be a
					// string, or checkString raises a Lua error.
					String placementID = L.isNone(1) ? null : L.checkString(1);
					L.pushBoolean(network.hasInterstitialReady(placementID));
					// Returning 1 tells Lua that one boolean was pushed onto its stack.
					return 1;
				}
			});
		}
	}

	private class cacheInterstitialFunction extends ModuleFunction {
		public cacheInterstitialFunction() {
			super("cacheInterstitial", new JavaFunction() {
				public int invoke(LuaState L) {
					String placementID = L.isNone(1) ? null : L.checkString(1);
					network.cacheInterstitial(placementID);
					return 0;
				}
			});
		}
	}

	private class showInterstitialFunction extends ModuleFunction {
		public showInterstitialFunction() {
			super("showInterstitial", new JavaFunction() {
				public int invoke(LuaState L) {
					String placementID = L.isNone(1) ? null : L.checkString(1);
					network.showInterstitial(placementID);
					return 0;
				}
			});
		}
	}

	private CallbackFunction loadedCallback = new CallbackFunction(
			"registerInterstitialLoadedCallback");
	private CallbackFunction closedCallback = new CallbackFunction(
			"registerInterstitialClosedCallback");
	private CallbackFunction invalidatedCallback = new CallbackFunction(
			"registerInterstitialInvalidatedCallback");
	private CallbackFunction clickedCallback = new CallbackFunction(
			"registerInterstitialClickedCallback");
	private CallbackFunction availabilityChangedCallback = new CallbackFunction(
			"registerInterstitialAvailabilityChanged");
	private TPNInterstitialNetwork network;

	public InterstitialWrapper(
			@NonNull TPNInterstitialNetwork thisNetwork) {
		network = thisNetwork;
	}

	@Override
	public void addFunctions(
			@NonNull ArrayList<ModuleFunction> functionList) {
		// The list receives the three Lua functions first, then five registration functions taken
		// from the callbacks.
		functionList.add(new showInterstitialFunction());
		functionList.add(new cacheInterstitialFunction());
		functionList.add(new hasInterstitialReadyFunction());
		functionList.add(loadedCallback.asModuleFunction());
		functionList.add(closedCallback.asModuleFunction());
		functionList.add(clickedCallback.asModuleFunction());
		functionList.add(invalidatedCallback.asModuleFunction());
		functionList.add(availabilityChangedCallback
				.asModuleFunction());
	}

	@Override
	public void discardReferences() {
		// These five calls match the five callbacks added in addFunctions.
		loadedCallback.discard();
		closedCallback.discard();
		clickedCallback.discard();
		invalidatedCallback.discard();
		availabilityChangedCallback.discard();
	}

	@Override
	public void notifyAvailabilityChanged(@NonNull String key,
			boolean available) {
		// For example, ("menu", true) calls the availability callback with ("menu", true) and then
		// the loaded callback with "menu". With false, the invalidated callback gets "menu"
		// instead of the loaded one.
		availabilityChangedCallback.callFunctionWith(key, available);
		(available ? loadedCallback : invalidatedCallback).callFunctionWith(key);
	}

	@Override
	public void notifyClicked(@NonNull String key) {
		// This sets the same shared "impressionClicked" preference flag as the incentivized
		// wrapper.
		TPNEnvironment.getPreferences().edit().putBoolean("impressionClicked", true).apply();
		clickedCallback.callFunctionWith(key);
	}

	@Override
	public void notifyClosed(@NonNull String key, boolean finished) {
		// Unlike the incentivized closed callback, only the key and finished are passed.
		closedCallback.callFunctionWith(key, finished);
	}

}
