// Stand-in for the game engine's JNLua (no registry serves it): only what this project calls.
package com.naef.jnlua;

public class ModuleFunction {
	final String name;
	final JavaFunction function;

	public ModuleFunction(String name, JavaFunction function) {
		this.name = name;
		this.function = function;
	}
}
