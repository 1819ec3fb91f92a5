/*
 * Adds an Xposed hook to the parse method of the hooked app's fleets timeline response mapper.
 * After each parse, it sets the result's field named a to null, and it gives the unhook handle to
 * addUnhook. getHookName returns the hook's identifier.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public final class RemoveFleetsTimelineHook extends BaseHook {
	public final static RemoveFleetsTimelineHook INSTANCE = new RemoveFleetsTimelineHook();

	@Override
	public final void install() {
		// Picks the parse overload that takes one argument of class com.fasterxml.jackson.core.h.
		// Both classes are looked up by name when install runs.
		addUnhook(HookHelper.hookMethod("com.twitter.fleets.api.json.JsonFleetsTimelineResponse$$JsonObjectMapper", "parse",
			HookHelper.findClass("com.fasterxml.jackson.core.h"),
			new SafeMethodHook() {
				@Override
				public final void onAfter(XC_MethodHook.MethodHookParam param) throws Throwable {
					final Object jsonObject = param.getResult();
					// A null result has no field to clear.
					if (jsonObject == null) return;
					HookHelper.setField(jsonObject, "a", null);
				}
			}));
	}

	@Override
	public final String getHookName() {
		return "removeFleetsTimelineResponse";
	}
}
