/*
 * Runs after the timeline tweet mapper's parse returns. It reads the result's field of type
 * JsonPromotedContentUrt, and when that field is set it clears two fields: the one whose type
 * matches the first declared field of JsonTweetResults, and the one of type String. Unlike the
 * trend hook, it keeps the tweet object and returns it as the parse result.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public final class RemoveTimelinePromotedTweetHook extends BaseHook {
	public final static RemoveTimelinePromotedTweetHook INSTANCE = new RemoveTimelinePromotedTweetHook();

	@Override
	public final void install() {
		addUnhook(HookHelper.hookMethod("com.twitter.model.json.timeline.urt.JsonTimelineTweet$$JsonObjectMapper", "parse",
			HookHelper.findClass("com.fasterxml.jackson.core.h"),
			new SafeMethodHook() {
				@Override
				public final void onAfter(XC_MethodHook.MethodHookParam param) throws Throwable {
					final Object jsonObject = param.getResult();
					// Without this check, getClass below would throw on a null result.
					if (jsonObject == null) return;
					// Invalidate promoted tweet
					if (HookHelper.getField(
						jsonObject,
						HookHelper.findFieldByType(
							jsonObject.getClass(),
							HookHelper.findClass("com.twitter.model.json.timeline.urt.JsonPromotedContentUrt")
						).getName()
					) != null) {
						// The type to clear comes from index 0 of
						// JsonTweetResults.getDeclaredFields(), so a change to that class's fields
						// changes which field is cleared here.
						HookHelper.setField(
							jsonObject,
							HookHelper.findFieldByType(
								jsonObject.getClass(),
								HookHelper.findClass("com.twitter.model.json.core.JsonTweetResults").getDeclaredFields()[0].getType()
							).getName(),
							null
						);
						// Runs only when the promoted field is set, so ordinary tweets keep their
						// String field.
						HookHelper.setField(
							jsonObject,
							HookHelper.findFieldByType(
								jsonObject.getClass(),
								String.class
							).getName(),
							null
						);
					}
				}
			}));
	}

	@Override
	public final String getHookName() {
		return "removeTimelinePromotedTweet";
	}
}
