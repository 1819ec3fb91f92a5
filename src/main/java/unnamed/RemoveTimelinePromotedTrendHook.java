/*
 * Runs after the timeline trend mapper's parse returns. It reads the result's field whose type is
 * the class i6 from the hooked app's timeline model package. When that field is set, it replaces
 * the whole parse result with null, so the caller gets no trend object.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public final class RemoveTimelinePromotedTrendHook extends BaseHook {
	public final static RemoveTimelinePromotedTrendHook INSTANCE = new RemoveTimelinePromotedTrendHook();

	@Override
	public final void install() {
		addUnhook(HookHelper.hookMethod("com.twitter.model.json.timeline.urt.JsonTimelineTrend$$JsonObjectMapper", "parse",
			HookHelper.findClass("com.fasterxml.jackson.core.h"),
			new SafeMethodHook() {
				@Override
				public final void onAfter(XC_MethodHook.MethodHookParam param) throws Throwable {
					final Object jsonObject = param.getResult();
					// Without this check, getClass below would throw on a null result.
					if (jsonObject == null) return;
					// Invalidate promoted trend
					if (HookHelper.getField(
						jsonObject,
						HookHelper.findFieldByType(
							jsonObject.getClass(),
							HookHelper.findClass("com.twitter.model.timeline.urt.i6")
						).getName()
					) != null) param.setResult(null);
				}
			}));
	}

	@Override
	public final String getHookName() {
		return "removeTimelinePromotedTrend";
	}
}
