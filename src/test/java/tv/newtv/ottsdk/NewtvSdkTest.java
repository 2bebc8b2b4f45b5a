/*
 * Checks the NewtvSdk singleton under Robolectric: init with and without a context, relinking the
 * native interface, the data store, the log listener and server addresses. Some tests use
 * TestSdk.replaceNative to swap the static NewtvSdk.nativeApiInterface for a recording proxy. They
 * put the saved interface back in a finally block, because that field is shared by every later
 * test.
 */
package tv.newtv.ottsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.newtv.ottsdk.common.DeviceInfo;
import tv.newtv.ottsdk.common.NTException;
import tv.newtv.ottsdk.common.NativeApiInterface;

@RunWith(RobolectricTestRunner.class)
public class NewtvSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initPreparesFilesAndDeviceDataThenRunsNativeInit() {
        NewtvSdk sdk = NewtvSdk.getInstance();
        // The six-argument init must return 0, leave an "ini" folder in the files directory and
        // store that directory's path under APP_FILE_PATH.
        assertEquals(0, sdk.init(app, "product", "channel", "key", "device", "certificate"));
        assertTrue(new File(app.getFilesDir(), "ini").isDirectory());
        assertEquals(app.getFilesDir().getAbsolutePath(), sdk.getData("APP_FILE_PATH").toString());
        for (String[] mac : new String[][]{{"wlan0", "MAC_WLAN"}, {"eth0", "MAC_ETH"}}) {
            String expected = DeviceInfo.getMac(mac[0]);
            // getMac gives an empty string for an absent interface while the store gives null for
            // an unset key, so the expected value maps empty to null before comparing.
            assertEquals(expected.isEmpty() ? null : expected, Objects.toString(sdk.getData(mac[1]), null));
        }

        NativeApiInterface before = NewtvSdk.nativeApiInterface;
        // initRelink must put a new object into the static interface field, and the data store
        // must still work through it afterwards.
        sdk.initRelink(app);
        assertNotSame(before, NewtvSdk.nativeApiInterface);
        sdk.setData("after", "relink");
        assertEquals("relink", sdk.getData("after").toString());
    }

    @Test
    public void initWithoutContextReturnsMinusOne() {
        // A null context must give -1 instead of an exception.
        assertEquals(-1, NewtvSdk.getInstance().init(null, "product", "channel", "key", "device"));
    }

    @Test
    public void debugLevelReachesNativeSideAndListenerReceivesItsLines() throws NTException {
        NewtvSdk sdk = TestSdk.start();
        List<String> lines = new ArrayList<>();
        sdk.setNTLogListener((level, tag, msg) -> lines.add(level + " " + tag + " " + msg));
        try {
            sdk.setDebugLevel(NewtvSdk.LOG_LEVEL_DEBUG);
            sdk.getEpgObj().getPanelList();
            // Level 3 is android.util.Log.DEBUG. At debug level the listener must get a native
            // request line for the panel-list call that ends in its endpoint name, and at error
            // level no such line may arrive.
            assertTrue(lines.toString(), lines.stream().anyMatch(
                    line -> line.startsWith("3 newtvsdk native request: file:") && line.endsWith("/epgGetPanelList")));

            sdk.setDebugLevel(NewtvSdk.LOG_LEVEL_ERROR);
            lines.clear();
            sdk.getEpgObj().getPanelList();
            assertTrue(lines.toString(), lines.stream().noneMatch(line -> line.contains("native request")));
        } finally {
            // The listener is static, so clearing it keeps it from collecting lines from later
            // tests.
            sdk.setNTLogListener(null);
        }
    }

    @Test
    public void dataStoreKeepsValuesAndAnswersNullForUnknownKeys() {
        NewtvSdk sdk = TestSdk.start();
        sdk.setData("USER", "u1");
        assertEquals("u1", sdk.getData("USER").toString());
        assertNull(sdk.getData("NOBODY"));
    }

    @Test
    public void serverAddressesAreKeptAndEmptyMapsNeverReachNativeSide() {
        NewtvSdk sdk = TestSdk.start();
        Map<String, String> servers = new HashMap<>();
        servers.put("CMS", "file:/srv/cms");
        sdk.setServerAddress(servers);
        assertEquals("file:/srv/cms", sdk.getServerAddress("CMS").toString());
        assertNull(sdk.getServerAddress("NONE"));

        List<String> calls = new ArrayList<>();
        // The proxy records each native method name and answers 0. An empty list therefore shows
        // that an empty map and a null map both stop before any native call.
        NativeApiInterface real = TestSdk.replaceNative((proxy, method, args) -> {
            calls.add(method.getName());
            return 0;
        });
        try {
            sdk.setServerAddress(new HashMap<>());
            sdk.setServerAddress(null);
        } finally {
            NewtvSdk.nativeApiInterface = real;
        }
        assertEquals(Collections.emptyList(), calls);
    }
}
