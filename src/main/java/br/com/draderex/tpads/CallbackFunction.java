/*
 * Keeps at most one Lua function as a registry reference; a null luaState means none is held, so
 * callFunctionWith does nothing before the module function first runs or after discard.
 */
package br.com.draderex.tpads;

import android.support.annotation.NonNull;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.ModuleFunction;

/** The module function name(fn) keeps fn, releasing the one before, for the wrapper to call. */
public final class CallbackFunction {
	private final String name;
	private LuaState luaState;
	private int reference;

	public CallbackFunction(@NonNull String functionName) {
		name = functionName;
	}

	public ModuleFunction asModuleFunction() {
		return new ModuleFunction(name, new JavaFunction() {
			@Override
			public int invoke(LuaState L) {
				discard();
				L.pushValue(1);
				// ref pops the copy just pushed from argument 1 and returns its new registry key.
				reference = L.ref(LuaState.REGISTRYINDEX);
				luaState = L;
				return 0;
			}
		});
	}

	public void callFunctionWith(Object... args) {
		if (luaState != null) {
			luaState.rawGet(LuaState.REGISTRYINDEX, reference);
			for (Object arg : args) {
				luaState.pushJavaObject(arg);
			}
			// No results are requested, so any value the callback returns is dropped.
			luaState.call(args.length, 0);
		}
	}

	public void discard() {
		if (luaState != null) {
			luaState.unref(LuaState.REGISTRYINDEX, reference);
			luaState = null;
		}
	}
}
