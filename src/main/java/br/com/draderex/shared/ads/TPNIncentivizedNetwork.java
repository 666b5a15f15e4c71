/*
 * Contract for a network that caches incentivized ads by key and later shows them.
 */
package br.com.draderex.shared.ads;

public interface TPNIncentivizedNetwork {
	void cacheIncentivized(String key);

	void showIncentivized(String key);
}
