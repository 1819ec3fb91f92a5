/*
 * The host example: the Xposed stand-in loads the module into the Twitter stand-in, under
 * Robolectric (which stands for Android), starts the app and shows what the module did.
 * Run it with `mvn -q -P example verify -DskipTests` (README).
 */
package host;

import com.fasterxml.jackson.core.h;
import com.twitter.android.TwitterApplication;
import com.twitter.model.json.timeline.urt.JsonTimelineTweet;
import com.twitter.model.json.timeline.urt.JsonTimelineTweet$$JsonObjectMapper;

import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Member;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HostExample {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(HostExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Throwable {
        String modulePath = System.getProperty("module.apk");
        System.out.println("xposed_init of " + modulePath + ": " + XposedHost.readXposedInit(modulePath));
        for (Object module : XposedHost.load(modulePath, RuntimeEnvironment.getApplication(), "com.twitter.android")) {
            System.out.println("loaded " + module.getClass().getName() + " for com.twitter.android");
        }
        printHooks("hooked before the app starts:");

        TwitterApplication app = TwitterApplication.launch(RuntimeEnvironment.getApplication().getBaseContext());
        System.out.println("started " + app);
        printHooks("hooked once the app has started:");

        JsonTimelineTweet$$JsonObjectMapper mapper = new JsonTimelineTweet$$JsonObjectMapper();
        h promoted = new h("{\"tweet_results\":{\"result\":{\"id\":\"1\",\"text\":\"Buy now\"}},"
                + "\"promotedMetadata\":{\"advertiserName\":\"ads\"},\"tweetDisplayType\":\"Tweet\"}");
        JsonTimelineTweet tweet = (JsonTimelineTweet) XposedBridge.handleHookedMethod(
                JsonTimelineTweet$$JsonObjectMapper.class.getMethod("parse", h.class), mapper, promoted);
        System.out.println("a promoted tweet as parsed through the hooks: tweet=" + tweet.tweet
                + ", display type=" + tweet.tweetDisplayType);
    }

    private static void printHooks(String title) {
        System.out.println(title);
        List<String> lines = new ArrayList<>();
        for (Member member : XposedBridge.getHookedMembers()) {
            lines.add("  " + member + ": " + XposedBridge.getCallbacks(member).size() + " callback(s)");
        }
        Collections.sort(lines);
        lines.forEach(System.out::println);
    }
}
