// Stand-in for the game engine's JNLua (no registry serves it): only what this project calls.
package com.naef.jnlua;

public interface JavaFunction {
	/** Reads its arguments at stack indexes 1..n; returns how many values it pushed. */
	int invoke(LuaState L);
}
