package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public final class RemoveTimelinePromotedUserHook extends BaseHook {
	public final static RemoveTimelinePromotedUserHook INSTANCE = new RemoveTimelinePromotedUserHook();

	@Override
	public final void install() {
		addUnhook(HookUtils.hookMethod("com.twitter.model.json.timeline.urt.JsonTimelineUser$$JsonObjectMapper", "parse",
			HookUtils.loadClass("com.fasterxml.jackson.core.h"),
			new SafeMethodHook() {
				@Override
				public final void onAfter(XC_MethodHook.MethodHookParam param) throws Throwable {
					final Object jsonObject = param.getResult();
					if (jsonObject == null) return;
					// Invalidate promoted user
					if (HookUtils.getObjectField(
						jsonObject,
						HookUtils.findFieldByType(
							jsonObject.getClass(),
							HookUtils.loadClass("com.twitter.model.json.timeline.urt.JsonPromotedContentUrt")
						).getName()
					) != null) {
						// Only the user-results field is cleared; the object itself is still
						// returned to the caller.
						HookUtils.setObjectField(
							jsonObject,
							HookUtils.findFieldByType(
								jsonObject.getClass(),
								HookUtils.loadClass("com.twitter.model.json.core.JsonUserResults").getDeclaredFields()[0].getType()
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
