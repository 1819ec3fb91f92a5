/*
 * Runs after the timeline user mapper's parse returns. It reads the result's field of type
 * JsonPromotedContentUrt, and when that field is set it nulls the field whose type matches the
 * first declared field of JsonUserResults. The parse result itself stays in place, and users
 * without the promoted field are left as they are.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public final class RemoveTimelinePromotedUserHook extends BaseHook {
	public final static RemoveTimelinePromotedUserHook INSTANCE = new RemoveTimelinePromotedUserHook();

	@Override
	public final void install() {
		addUnhook(HookHelper.hookMethod("com.twitter.model.json.timeline.urt.JsonTimelineUser$$JsonObjectMapper", "parse",
			HookHelper.findClass("com.fasterxml.jackson.core.h"),
			new SafeMethodHook() {
				@Override
				public final void onAfter(XC_MethodHook.MethodHookParam param) throws Throwable {
					final Object jsonObject = param.getResult();
					// Without this check, getClass below would throw on a null result.
					if (jsonObject == null) return;
					// Invalidate promoted user
					if (HookHelper.getField(
						jsonObject,
						HookHelper.findFieldByType(
							jsonObject.getClass(),
							HookHelper.findClass("com.twitter.model.json.timeline.urt.JsonPromotedContentUrt")
						).getName()
					) != null) {
						// Only the user-results field is cleared here; unlike the tweet hook, no
						// String field is touched.
						HookHelper.setField(
							jsonObject,
							HookHelper.findFieldByType(
								jsonObject.getClass(),
								HookHelper.findClass("com.twitter.model.json.core.JsonUserResults").getDeclaredFields()[0].getType()
							).getName(),
							null
						);
					}
				}
			}));
	}

	@Override
	public final String getHookName() {
		return "removeTimelinePromotedUser";
	}
}
