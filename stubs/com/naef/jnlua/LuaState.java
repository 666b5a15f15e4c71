// Stand-in for the game engine's JNLua (no registry serves it): only what this project calls, running
// real Lua on LuaJ.
package com.naef.jnlua;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LuaState {
	public static final int REGISTRYINDEX = -10000;
	private final Globals globals = JsePlatform.standardGlobals();
	private final HashMap<Integer, LuaValue> registry = new HashMap<>();
	private int nextReference;
	private List<LuaValue> stack = new ArrayList<>();

	private LuaValue[] pop(int count) {
		List<LuaValue> top = stack.subList(stack.size() - count, stack.size());
		LuaValue[] values = top.toArray(new LuaValue[0]);
		top.clear();
		return values;
	}

	private LuaValue get(int index) {
		return isNone(index) ? LuaValue.NONE : stack.get(index - 1);
	}

	public boolean isNone(int index) {
		return index > stack.size();
	}

	public String checkString(int index) {
		return get(index).checkjstring();
	}

	public void pushBoolean(boolean b) {
		stack.add(LuaValue.valueOf(b));
	}

	public void pushJavaObject(Object object) {
		stack.add(CoerceJavaToLua.coerce(object));
	}

	public void pushValue(int index) {
		stack.add(get(index));
	}

	/**
	 * ref, unref and rawGet ignore index and use this stub's own map, where JNLua works on the
	 * table at index.
	 */
	public int ref(int index) {
		registry.put(++nextReference, pop(1)[0]);
		return nextReference;
	}

	public void unref(int index, int reference) {
		registry.remove(reference);
	}

	public void rawGet(int index, int key) {
		stack.add(registry.get(key));
	}

	/**
	 * Lua errors escape here as LuaJ's LuaError, not as JNLua's LuaRuntimeException.
	 */
	public void call(int argCount, int returnCount) {
		Varargs args = LuaValue.varargsOf(pop(argCount));
		Varargs results = pop(1)[0].invoke(args);
		for (int i = 1; i <= returnCount; i++) {
			stack.add(results.arg(i));
		}
	}

	public void load(String chunk, String chunkName) {
		stack.add(globals.load(chunk, chunkName));
	}

	public void register(String moduleName, ModuleFunction[] functions) {
		LuaTable module = new LuaTable();
		for (final ModuleFunction function : functions) {
			module.set(function.name, new VarArgFunction() {
				@Override
				public Varargs invoke(Varargs args) {
					List<LuaValue> caller = stack;
					stack = new ArrayList<>();
					try {
						for (int i = 1; i <= args.narg(); i++) {
							stack.add(args.arg(i));
						}
						return LuaValue.varargsOf(pop(function.function.invoke(LuaState.this)));
					} finally {
						stack = caller;
					}
				}
			});
		}
		globals.set(moduleName, module);
		globals.get("package").get("loaded").set(moduleName, module);
		stack.add(module);
	}
}
