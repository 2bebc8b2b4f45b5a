/*
 * Plays the host app's part: starts the SDK in Robolectric's application context, points its
 * servers at the stand-in answers in stubs/server and calls a few jobs, printing what comes back.
 * Run it with: mvn -B -q test -Pexample
 */
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.module.OttLogin;

@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() throws Exception {
        NewtvSdk sdk = NewtvSdk.getInstance();
        System.out.println("init: " + sdk.init(RuntimeEnvironment.getApplication(), "product", "channel", "key", "device"));

        Map<String, String> servers = new HashMap<>();
        for (String server : new String[]{"CMS", "AD", "LOGIN"}) {
            servers.put(server, new File("stubs/server", server.toLowerCase()).toURI().toString());
        }
        sdk.setServerAddress(servers);

        System.out.println("page: " + sdk.getEpgObj().getPageInfo("home"));
        Map<String, String> ad = new HashMap<>();
        ad.put("at", "open");
        System.out.println("ad: " + sdk.getAdObj().getAD2to1(ad));
        System.out.println("login: " + sdk.getLoginObj().deviceLogin(OttLogin.HWID_TYPE_COMMON));
    }
}
