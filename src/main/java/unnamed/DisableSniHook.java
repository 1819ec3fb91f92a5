/*
 * Stops OkHttp from sending a TLS server name by clearing the host name before its Android socket
 * adapter configures TLS extensions.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import de.robv.android.xposed.XC_MethodHook;

public final class DisableSniHook extends BaseHook {
    public static final DisableSniHook INSTANCE = new DisableSniHook();

    @Override
    public final void install() {
        addUnhook(HookHelper.hookMethod("okhttp3.internal.platform.android.AndroidSocketAdapter", "configureTlsExtensions", SSLSocket.class, String.class, List.class, new SafeMethodHook() {
            @Override
            public final void onBefore(XC_MethodHook.MethodHookParam param) throws Throwable {
                // Index 1 is the String host parameter; the socket and the protocol list pass
                // through unchanged.
                param.args[1] = null;
            }
        }));
    }

    @Override
    public final String getHookName() {
        return "disableSNI";
    }
}
