/*
 * Invoked with a LuaState, it gathers the module functions of each wrapper, in the order given,
 * and registers them together as one table.
 */
package br.com.draderex.tpads;

import android.support.annotation.NonNull;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.ModuleFunction;

import java.util.ArrayList;

/** The plug-in's start: registers every wrapper's functions as the Lua module tpads. */
public final class LuaLoader implements JavaFunction {
	private final WrapperBase[] wrappers;

	public LuaLoader(@NonNull WrapperBase... thisWrappers) {
		wrappers = thisWrappers;
	}

	@Override
	public int invoke(LuaState L) {
		ArrayList<ModuleFunction> functionList = new ArrayList<>();
		for (WrapperBase wrapper : wrappers) {
			wrapper.addFunctions(functionList);
		}
		L.register("tpads", functionList.toArray(new ModuleFunction[0]));
		// register leaves that table on the stack, and it is the one value returned.
		return 1;
	}
}
