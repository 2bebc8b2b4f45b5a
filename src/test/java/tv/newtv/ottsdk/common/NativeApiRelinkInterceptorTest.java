/*
 * Wraps a proxy that throws UnsatisfiedLinkError on every call in a NativeApiRelinkInterceptor, in
 * an application whose package holds no library. The call must be tried once and ReLinker must log
 * its attempt. The interceptor must then log "reload so failed" under the newtvsdk tag and hand
 * back 1.
 */
package tv.newtv.ottsdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeApiRelinkInterceptorTest {

    @Test
    public void throwingCallMakesReLinkerLoadAgainAndReturnsOneWhenThatFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ReLinker looks for the library in the application's package; there is none here.
        app.getApplicationInfo().sourceDir = File.createTempFile("app", ".apk").getAbsolutePath();
        AtomicInteger calls = new AtomicInteger();
        NativeApiInterface unlinked = (NativeApiInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeApiInterface.class}, (proxy, method, args) -> {
                    // The counter shows that after the failed reload the interceptor makes no
                    // second attempt on the inner interface.
                    calls.incrementAndGet();
                    throw new UnsatisfiedLinkError("newtvsdk is not loaded");
                });
        NativeApiInterface api = (NativeApiInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NativeApiInterface.class}, new NativeApiRelinkInterceptor(unlinked, app));

        // Any interface method would do here; what matters is that the int result after the failed
        // reload is 1.
        assertEquals(1, api.setDebugLevel(3));
        assertEquals(1, calls.get());
        assertTrue(ShadowLog.getLogsForTag("ReLinker").size() > 0);
        assertTrue(ShadowLog.getLogsForTag("newtvsdk").stream()
                .anyMatch(log -> log.msg.equals("NativeApiRelinkInterceptor: reload so failed")));
    }
}
