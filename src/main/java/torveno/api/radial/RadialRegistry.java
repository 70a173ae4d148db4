/*
 * Keeps one global name-to-stack table in a static HashMap shared by all callers.
 */
package torveno.api.radial;

import java.util.HashMap;

import torveno.api.radial.stack.RadialStack;

public class RadialRegistry {
	private static final HashMap<String, RadialStack> stacks = new HashMap<>();

	/**
	 * Registering an existing key replaces the earlier stack.
	 */
	public static void register(String key, RadialStack stack) {
		stacks.put(key, stack);
	}

	/**
	 * Returns null for any unknown key.
	 */
	public static RadialStack get(String key) {
		if(contains(key))
			return stacks.get(key);
		return null;
	}

	public static boolean contains(String key) {
		return stacks.containsKey(key);
	}
}
