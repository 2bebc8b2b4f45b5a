/*
 * Checks OttLogin.deviceLogin for each hardware-id type. For each type it checks where the licence
 * comes from and that it reaches the SDK's DEVICE_LICENSE entry. It also checks that a read
 * licence is reused until a common or unknown type clears it, and that an unreadable one gives the
 * error reply. Sources are system settings keys, the build serial, or the model and serial. Each
 * test gets a fresh OttLogin bound to the Robolectric application, plus a fixed model and serial
 * set through ShadowBuild.
 */
package tv.newtv.ottsdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBuild;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.TestSdk;

@RunWith(RobolectricTestRunner.class)
public class OttLoginTest {
    /**
     * The exact text that deviceLogin returns when the licence for the chosen type cannot be read.
     */
    private static final String LICENSE_ERROR = "{\"status\":\"-1\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private NewtvSdk sdk;
    private OttLogin login;

    @Before
    public void setUp() {
        sdk = TestSdk.start();
        login = new OttLogin();
        login.init(app);
        ShadowBuild.setModel("KD 55");
        ShadowBuild.setSerial("abcdefgh12345678");
    }

    /**
     * Logs in with the given type, checks that the login server's token came back and returns the
     * licence that the login put into the data store.
     */
    private String licence(int type) {
        assertTrue(login.deviceLogin(type).contains("device-token-0"));
        return sdk.getData("DEVICE_LICENSE").toString();
    }

    @Test
    public void deviceLoginPushesTheLicenceAndReturnsTheLoginReply() {
        Settings.System.putString(resolver, "cntv4_license", "konka-4");
        OttLogin sdkLogin = sdk.getLoginObj();
        // The SDK's own login object returns the login server's reply unchanged, trailing newline
        // included, and leaves the value of cntv4_license in the store.
        assertEquals("{\"status\":\"1\",\"token\":\"device-token-0\"}\n", sdkLogin.deviceLogin(OttLogin.HWID_TYPE_KONKA));
        assertEquals("konka-4", sdk.getData("DEVICE_LICENSE").toString());
        // The common type clears the licence cached by the SDK's shared login object.
        sdkLogin.deviceLogin(OttLogin.HWID_TYPE_COMMON);
    }

    @Test
    public void loginTokenComesFromTheLoginServer() {
        assertTrue(sdk.getLoginObj().getYspLoginToken("app1", "ch1", "aa:bb", "pb1", "1700000000").contains("ysp-token"));
    }

    @Test
    public void eachLicenceSourceIsRead() {
        Settings.System.putString(resolver, "cntv4_license", "konka-4");
        assertEquals("konka-4", licence(OttLogin.HWID_TYPE_KONKA));
        // Each common login between reads clears the cache; without it the next type would reuse
        // konka-4 instead of reading its own source.
        login.deviceLogin(OttLogin.HWID_TYPE_COMMON);
        Settings.System.putString(resolver, "robot_id", "robot-1");
        assertEquals("robot-1", licence(OttLogin.HWID_TYPE_ROBOT));
        login.deviceLogin(OttLogin.HWID_TYPE_COMMON);
        Settings.System.putString(resolver, "cntv5_license", "konka-5");
        assertEquals("konka-5", licence(OttLogin.HWID_TYPE_KONKA_MIGU));
        // The serial type uses the build serial from setUp, upper-cased, and needs no settings
        // key.
        assertEquals("ABCDEFGH12345678", licence(OttLogin.HWID_TYPE_SERIAL));
        assertEquals("LN20261216A", licence(OttLogin.HWID_TYPE_LENOVO));
        login.deviceLogin(OttLogin.HWID_TYPE_COMMON);
        Settings.System.putString(resolver, "dum", "tcl-dum");
        assertEquals("tcl-dum", licence(OttLogin.HWID_TYPE_TCL));
    }

    @Test
    public void sonyLicenceDependsOnTheSmartUiPackage() {
        // Here the Sony licence is KD55, the model without its space, followed by the upper-cased
        // serial minus its last character. Once com.sony.dtv.smartui is installed, KD55 is
        // followed by only the first eight serial characters.
        assertEquals("KD55ABCDEFGH1234567", licence(OttLogin.HWID_TYPE_SONY));
        login.deviceLogin(OttLogin.HWID_TYPE_COMMON);
        PackageInfo smartUi = new PackageInfo();
        smartUi.packageName = "com.sony.dtv.smartui";
        shadowOf(app.getPackageManager()).installPackage(smartUi);
        assertEquals("KD55ABCDEFGH", licence(OttLogin.HWID_TYPE_SONY));
    }

    @Test
    public void cachedLicenceIsReusedUntilCommonOrUnknownTypeClearsIt() {
        Settings.System.putString(resolver, "cntv4_license", "konka-4");
        Settings.System.putString(resolver, "robot_id", "robot-1");
        assertEquals("konka-4", licence(OttLogin.HWID_TYPE_KONKA));
        // After the Konka login, each of these types returns the cached konka-4, even ROBOT whose
        // own key is set, until a common login clears it.
        for (int type : new int[]{OttLogin.HWID_TYPE_ROBOT, OttLogin.HWID_TYPE_KONKA_MIGU, OttLogin.HWID_TYPE_SONY,
                OttLogin.HWID_TYPE_TCL}) {
            assertEquals("konka-4", licence(type));
        }
        login.deviceLogin(OttLogin.HWID_TYPE_COMMON);
        assertEquals("robot-1", licence(OttLogin.HWID_TYPE_ROBOT));
        // An unknown type number such as 99 also clears the cache, so the next Konka login reads
        // cntv4_license afresh.
        login.deviceLogin(99);
        assertEquals("konka-4", licence(OttLogin.HWID_TYPE_KONKA));
    }

    @Test
    public void unreadableLicenceGivesTheErrorReply() {
        for (int type : new int[]{OttLogin.HWID_TYPE_KONKA, OttLogin.HWID_TYPE_ROBOT, OttLogin.HWID_TYPE_KONKA_MIGU,
                OttLogin.HWID_TYPE_TCL}) {
            // With none of the settings keys set, each settings-based type gives the error reply.
            assertEquals(LICENSE_ERROR, login.deviceLogin(type));
        }
        ShadowBuild.setSerial("short");
        // A serial as short as "short" is refused for Sony.
        assertEquals(LICENSE_ERROR, login.deviceLogin(OttLogin.HWID_TYPE_SONY));
        Settings.System.putString(resolver, "dum", "000");
        // A TCL value of "000" is refused too, and the repeated call must fail the same way, so a
        // refused value is not kept as the licence.
        assertEquals(LICENSE_ERROR, login.deviceLogin(OttLogin.HWID_TYPE_TCL));
        assertEquals(LICENSE_ERROR, login.deviceLogin(OttLogin.HWID_TYPE_TCL));
    }

    /** A device where the app lacks the privileged phone-state permission. */
    @Implements(Build.class)
    public static class ShadowBuildWithoutPhoneState {
        @Implementation
        protected static String getSerial() {
            throw new SecurityException("READ_PRIVILEGED_PHONE_STATE is not granted");
        }
    }

    @Test
    @Config(shadows = ShadowBuildWithoutPhoneState.class)
    public void serialWithoutPhoneStatePermissionGivesTheErrorReply() {
        // With Build.getSerial throwing SecurityException, deviceLogin must catch it and answer
        // with the error reply.
        assertEquals(LICENSE_ERROR, login.deviceLogin(OttLogin.HWID_TYPE_SERIAL));
    }
}
