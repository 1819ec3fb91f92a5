/*
 * Hooks parseField of the profile recommendation module response mapper. Before each call it
 * checks the field tag, and for recommended_users it skips the original method, so that field is
 * never filled in.
 */
package unnamed;

import de.robv.android.xposed.XC_MethodHook;

public final class RemoveProfileRecommendedUserHook extends BaseHook {
	public final static RemoveProfileRecommendedUserHook INSTANCE = new RemoveProfileRecommendedUserHook();

	@Override
	public final void install() {
		addUnhook(HookHelper.hookMethod("com.twitter.model.json.people.JsonProfileRecommendationModuleResponse$$JsonObjectMapper", "parseField",
			HookHelper.findClass("com.twitter.model.json.people.JsonProfileRecommendationModuleResponse"),
			String.class,
			HookHelper.findClass("com.fasterxml.jackson.core.h"),
			new SafeMethodHook() {
				@Override
				public final void onBefore(XC_MethodHook.MethodHookParam param) throws Throwable {
					// args[1] is the String field name, the second of the three hooked parameters.
					final String tag = (String) param.args[1];
					if ("recommended_users".equals(tag)) {
						// Setting a result in the before phase stops the original parseField from
						// running for this tag only; every other tag parses normally.
						param.setResult(null);
					}
				}
			}));
	}

	@Override
	public final String getHookName() {
		return "removeProfileRecommendedUser";
	}
}
