package br.com.draderex.tpads;

import android.support.annotation.NonNull;

import com.naef.jnlua.ModuleFunction;

import java.util.ArrayList;

/** An ad network's Lua side: its module functions, and its events passed on to Lua. */
public interface WrapperBase {
	void addFunctions(@NonNull ArrayList<ModuleFunction> functionList);

	void discardReferences();

	void notifyAvailabilityChanged(@NonNull String key, boolean available);

	void notifyClicked(@NonNull String key);

	void notifyClosed(@NonNull String key, boolean finished);
}
