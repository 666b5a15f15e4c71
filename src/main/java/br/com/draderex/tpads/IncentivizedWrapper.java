/*
 * Connects Lua scripts, through JNLua, to an incentivized ad network. Two Lua functions pass a
 * placement string to the network's cache and show calls. Three callback objects give Lua a way to
 * register functions, and the notify methods call those functions with the event's key.
 * addFunctions adds all five module functions to the caller's list, and discardReferences discards
 * the three callbacks.
 */
package br.com.draderex.tpads;

import android.support.annotation.NonNull;

import br.com.draderex.shared.ads.TPNIncentivizedNetwork;
import br.com.draderex.shared.library.TPNEnvironment;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.ModuleFunction;

import java.util.ArrayList;

public final class IncentivizedWrapper implements WrapperBase {
	private class cacheIncentivizedFunction extends ModuleFunction {
		public cacheIncentivizedFunction() {
			super("cacheIncentivized", new JavaFunction() {
				@Override
				public int invoke(LuaState L) {
					// checkString(1) raises a Lua error when the first argument is missing or not
					// a string, so a placement is required here.
					network.cacheIncentivized(L.checkString(1));
					// Returning 0 tells Lua that no values were pushed.
					return 0;
				}
			});
		}
	}

	private class showIncentivizedFunction extends ModuleFunction {
		public showIncentivizedFunction() {
			super("showIncentivized", new JavaFunction() {
				@Override
				public int invoke(LuaState L) {
					network.showIncentivized(L.checkString(1));
					return 0;
				}
			});
		}
	}

	private CallbackFunction closedCallback = new CallbackFunction(
			"registerIncentivizedClosed");
	private CallbackFunction clickedCallback = new CallbackFunction(
			"registerIncentivizedClicked");
	private CallbackFunction availabilityChangedCallback = new CallbackFunction(
			"registerIncentivizedAvailabilityChanged");
	private TPNIncentivizedNetwork network;

	public IncentivizedWrapper(
			@NonNull TPNIncentivizedNetwork thisNetwork) {
		network = thisNetwork;
	}

	@Override
	public void addFunctions(
			@NonNull ArrayList<ModuleFunction> functionList) {
		functionList.add(new cacheIncentivizedFunction());
		functionList.add(new showIncentivizedFunction());
		functionList.add(closedCallback.asModuleFunction());
		functionList.add(clickedCallback.asModuleFunction());
		functionList.add(availabilityChangedCallback
				.asModuleFunction());
	}

	@Override
	public void discardReferences() {
		closedCallback.discard();
		clickedCallback.discard();
		availabilityChangedCallback.discard();
	}

	@Override
	public void notifyAvailabilityChanged(@NonNull String key,
			boolean available) {
		availabilityChangedCallback.callFunctionWith(key, available);
	}

	@Override
	public void notifyClicked(@NonNull String key) {
		// The shared "impressionClicked" preference is set to true before the Lua callback runs.
		// apply() saves it asynchronously, and nothing here resets it.
		TPNEnvironment.getPreferences().edit().putBoolean("impressionClicked", true).apply();
		clickedCallback.callFunctionWith(key);
	}

	@Override
	public void notifyClosed(@NonNull String key, boolean finished) {
		// The third argument is always true, and finished is passed through unchanged.
		closedCallback.callFunctionWith(key, finished, true);
	}
}
