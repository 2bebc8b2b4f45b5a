package tv.newtv.ottsdk;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import tv.newtv.ottsdk.common.NativeApiInterface;

/**
 * Starts the SDK as a host app does, with every server pointing at stubs/server.
 */
public final class TestSdk {

    public static NewtvSdk start() {
        NewtvSdk sdk = NewtvSdk.getInstance();
        assertEquals(0, sdk.init(RuntimeEnvironment.getApplication(), "product", "channel", "key", "device"));
        Map<String, String> servers = new HashMap<>();
        for (String server : new String[]{"CMS", "AD", "LOGIN", "UPGRADE", "PAY", "AUTH", "UC"}) {
            servers.put(server, new File("stubs/server", server.toLowerCase()).toURI().toString());
        }
        sdk.setServerAddress(servers);
        return sdk;
    }

    /**
     * Puts a handler in place of the native interface; the caller puts the returned one back.
     */
    public static NativeApiInterface replaceNative(InvocationHandler handler) {
        NativeApiInterface previous = NewtvSdk.nativeApiInterface;
        NewtvSdk.nativeApiInterface = (NativeApiInterface) Proxy.newProxyInstance(
                NativeApiInterface.class.getClassLoader(), new Class<?>[]{NativeApiInterface.class}, handler);
        return previous;
    }
}
