-- Registers a callback for every event that prints what it gets, then caches and shows one ad of each kind.
local tpads = require("tpads")
for name, register in pairs(tpads) do
	if name:find("^register") then
		register(function(...) print(name, ...) end)
	end
end
tpads.cacheIncentivized("level-end")
tpads.showIncentivized("level-end")
print("interstitial ready:", tpads.hasInterstitialReady())
tpads.cacheInterstitial()
print("interstitial ready:", tpads.hasInterstitialReady())
tpads.showInterstitial()
