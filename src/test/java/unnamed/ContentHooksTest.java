package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.core.h;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.twitter.fleets.api.json.JsonFleetsTimelineResponse;
import com.twitter.fleets.api.json.JsonFleetsTimelineResponse$$JsonObjectMapper;
import com.twitter.model.json.people.JsonProfileRecommendationModuleResponse;
import com.twitter.model.json.people.JsonProfileRecommendationModuleResponse$$JsonObjectMapper;
import com.twitter.model.json.timeline.urt.JsonTimelineTrend;
import com.twitter.model.json.timeline.urt.JsonTimelineTrend$$JsonObjectMapper;
import com.twitter.model.json.timeline.urt.JsonTimelineTweet;
import com.twitter.model.json.timeline.urt.JsonTimelineTweet$$JsonObjectMapper;
import com.twitter.model.json.timeline.urt.JsonTimelineUser;
import com.twitter.model.json.timeline.urt.JsonTimelineUser$$JsonObjectMapper;

import de.robv.android.xposed.XC_MethodHook;
import de.robv.android.xposed.XposedBridge;

import java.lang.reflect.Method;
import java.util.Collections;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;
import okhttp3.internal.platform.android.AndroidSocketAdapter;

import org.junit.Test;

public class ContentHooksTest extends ModuleTestBase {
    static final String TWEET = "{\"tweet_results\":{\"result\":{\"id\":\"1\",\"text\":\"hi\"}},\"tweetDisplayType\":\"Tweet\"";
    static final String PROMOTED = ",\"promotedMetadata\":{\"advertiserName\":\"ads\"}";

    static Object parse(Object mapper, String json) throws Throwable {
        return call(mapper.getClass().getMethod("parse", h.class), mapper, new h(json));
    }

    @Test
    public void promotedTweetsAreEmptiedAndOthersStayWhole() throws Throwable {
        start();
        JsonTimelineTweet promoted = (JsonTimelineTweet) parse(new JsonTimelineTweet$$JsonObjectMapper(), TWEET + PROMOTED + "}");
        JsonTimelineTweet organic = (JsonTimelineTweet) parse(new JsonTimelineTweet$$JsonObjectMapper(), TWEET + "}");

        assertNull(promoted.tweet);
        assertNull(promoted.tweetDisplayType);
        assertEquals("hi", organic.tweet.text);
        assertEquals("Tweet", organic.tweetDisplayType);
    }

    @Test
    public void aNullParseResultIsLeftAlone() throws Throwable {
        start();
        Method parse = JsonTimelineTweet$$JsonObjectMapper.class.getMethod("parse", h.class);
        XposedBridge.hookMethod(parse, new XC_MethodHook(-100) {
            @Override
            protected void beforeHookedMethod(MethodHookParam param) {
                param.setResult(null);
            }
        });

        assertNull(call(parse, new JsonTimelineTweet$$JsonObjectMapper(), new h(TWEET + PROMOTED + "}")));
        assertEquals(1, errors.size()); // only the Crashlytics library hook, which the JVM can't place
    }

    @Test
    public void promotedUsersLoseTheirUser() throws Throwable {
        start();
        JsonTimelineUser user = (JsonTimelineUser) parse(new JsonTimelineUser$$JsonObjectMapper(),
                "{\"user_results\":{\"result\":{\"id\":\"2\",\"screen_name\":\"a\"}}" + PROMOTED + "}");

        assertNull(user.user);
        assertNotNull(user.promotedMetadata);
    }

    @Test
    public void promotedTrendsAreDropped() throws Throwable {
        start();
        assertNull(parse(new JsonTimelineTrend$$JsonObjectMapper(), "{\"name\":\"#a\"" + PROMOTED + "}"));
        assertEquals("#b", ((JsonTimelineTrend) parse(new JsonTimelineTrend$$JsonObjectMapper(), "{\"name\":\"#b\"}")).name);
    }

    @Test
    public void fleetsAreCleared() throws Throwable {
        start();
        JsonFleetsTimelineResponse fleets = (JsonFleetsTimelineResponse) parse(new JsonFleetsTimelineResponse$$JsonObjectMapper(),
                "{\"threads\":[\"1\"],\"cursor\":\"c\"}");

        assertNull(fleets.a);
        assertEquals("c", fleets.cursor);
    }

    @Test
    public void recommendedUsersAreSkippedAndOtherFieldsParse() throws Throwable {
        start();
        JsonProfileRecommendationModuleResponse response = new JsonProfileRecommendationModuleResponse$$JsonObjectMapper()
                .parse(new h("{\"recommended_users\":[\"x\"],\"title\":\"Who to follow\"}"));

        assertNull(response.recommendedUsers);
        assertEquals("Who to follow", response.title);
    }

    @Test
    public void crashlyticsCollectionIsOffAndStaysOff() throws Throwable {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.collectionEnabled = true;
        start();
        assertFalse(crashlytics.collectionEnabled);

        call(FirebaseCrashlytics.class.getMethod("setCrashlyticsCollectionEnabled", boolean.class), crashlytics, true);
        assertFalse(crashlytics.collectionEnabled);
        // Runtime.loadLibrary0(ClassLoader, Class, String) is Android's: on the JVM that hook is
        // reported and the feature's other hooks still go in.
        assertTrue(errors.get(0).source.endsWith("Runtime#loadLibrary0"));
    }

    @Test
    public void theTlsHandshakeGetsNoServerName() throws Throwable {
        start();
        TlsSocket socket = new TlsSocket();
        @SuppressWarnings("unchecked")
        AndroidSocketAdapter adapter = new AndroidSocketAdapter((Class<? super SSLSocket>) (Class<?>) TlsSocket.class);
        call(AndroidSocketAdapter.class.getMethod("configureTlsExtensions", SSLSocket.class, String.class, java.util.List.class),
                adapter, socket, "api.twitter.com", Collections.singletonList(Protocol.HTTP_2));

        assertTrue(socket.configured);
        assertNull(socket.hostname);
    }

    @Test
    public void thePlayerKeepsOnlyTheFirstTrack() throws Throwable {
        start();
        ExoTrackSelection.Definition definition = (ExoTrackSelection.Definition) call(
                ExoTrackSelection.Definition.class.getConstructor(Object.class, int[].class, int.class), null, "group", new int[]{4, 1, 2}, 3);

        assertArrayEquals(new int[]{4}, definition.tracks);
        assertEquals(3, definition.type);
    }

    /** The TLS extension setters OkHttp's Android adapter calls on a platform socket. */
    public static class TlsSocket extends SSLSocket {
        public boolean configured;
        public String hostname;

        public void setUseSessionTickets(boolean use) {
            configured = true;
        }

        public void setHostname(String hostname) {
            this.hostname = hostname;
        }

        public byte[] getAlpnSelectedProtocol() {
            return null;
        }

        public void setAlpnProtocols(byte[] protocols) {
        }

        @Override public String[] getSupportedCipherSuites() { return new String[0]; }
        @Override public String[] getEnabledCipherSuites() { return new String[0]; }
        @Override public void setEnabledCipherSuites(String[] suites) { }
        @Override public String[] getSupportedProtocols() { return new String[0]; }
        @Override public String[] getEnabledProtocols() { return new String[0]; }
        @Override public void setEnabledProtocols(String[] protocols) { }
        @Override public SSLSession getSession() { return null; }
        @Override public void addHandshakeCompletedListener(HandshakeCompletedListener listener) { }
        @Override public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) { }
        @Override public void startHandshake() { }
        @Override public void setUseClientMode(boolean mode) { }
        @Override public boolean getUseClientMode() { return true; }
        @Override public void setNeedClientAuth(boolean need) { }
        @Override public boolean getNeedClientAuth() { return false; }
        @Override public void setWantClientAuth(boolean want) { }
        @Override public boolean getWantClientAuth() { return false; }
        @Override public void setEnableSessionCreation(boolean flag) { }
        @Override public boolean getEnableSessionCreation() { return true; }
    }
}
