/*
 * Runs the AD module against the ad answers under stubs/server. It covers plain and two-in-one
 * requests, reporting, hot-ad preloading with local lookup, and the older AdSDK entry point that
 * forwards to the same module.
 */
package tv.newtv.ottsdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.TestSdk;
import tv.newtv.ottsdk.common.NativeApiInterface;
import tv.pelbevex.adsdk.AdSDK;

@RunWith(RobolectricTestRunner.class)
public class ADTest {
    /**
     * The URI of a material file under stubs/server/hotad serves both as the source that
     * preloading copies and as the key for local lookup.
     */
    private static final String HOT_AD = new File("stubs/server/hotad/spring.ts").toURI().toString();

    @Test
    public void adsComeFromTheAdServerWithoutEmptyParameters() throws Exception {
        AD ad = TestSdk.start().getAdObj();
        Map<String, String> params = new HashMap<>();
        params.put("at", "open");
        params.put("ch", "");
        // getAD must remove the empty and null entries from the caller's own map, as the check
        // after the call shows, so the map passed in has to be mutable.
        params.put("column", null);
        assertTrue(ad.getAD(params).toString().contains("\"materials\""));
        assertEquals(Collections.singletonMap("at", "open"), params);

        // In the parsed two-in-one reply, the open slot keeps pos but drops id and holds a single
        // material. The banner slot keeps its id and carries no materials.
        JSONObject reply = new JSONObject(ad.getAD2to1(new HashMap<>(Collections.singletonMap("at", "open"))).toString());
        JSONObject open = reply.getJSONObject("adspaces").getJSONArray("open").getJSONObject(0);
        assertEquals("1", open.getString("pos"));
        assertFalse(open.has("id"));
        JSONArray materials = open.getJSONArray("materials");
        assertEquals(1, materials.length());
        assertEquals("7", materials.getJSONObject(0).getString("id"));
        assertEquals("5", materials.getJSONObject(0).getString("play_time"));
        assertEquals("", materials.getJSONObject(0).getString("file_md5"));
        JSONObject banner = reply.getJSONObject("adspaces").getJSONArray("banner").getJSONObject(0);
        assertEquals("8", banner.getString("id"));
        assertFalse(banner.has("materials"));

        assertEquals(0, ad.report(Collections.singletonMap("aid", "7")));
    }

    @Test
    public void ad2to1NeedsSlotsAndStatusOne() {
        AD ad = TestSdk.start().getAdObj();
        List<String> calls = new ArrayList<>();
        // Every native call records its name and answers -1, so the empty list shows that a map
        // without "at" is refused before the native side is reached.
        NativeApiInterface real = TestSdk.replaceNative((proxy, method, args) -> {
            calls.add(method.getName());
            return -1;
        });
        try {
            assertNull(ad.getAD2to1(new HashMap<>(Collections.singletonMap("pos", "1"))));
        } finally {
            NewtvSdk.nativeApiInterface = real;
        }
        assertEquals(Collections.emptyList(), calls);
        assertNull(ad.getAD2to1(new HashMap<>(Collections.singletonMap("at", "closed"))));
    }

    @Test
    public void hotAdsAreCopiedAndFoundLocally() throws Exception {
        AD ad = TestSdk.start().getAdObj();
        String list = "[{\"id\":\"spring\",\"resource\":[{\"file\":[{\"url\":\"" + HOT_AD + "\",\"md5\":\"0\"}]}]}]";
        // Preloading copies each listed url into a hotad folder, and getLocalAd then maps the
        // remote url to that copy. An unknown url gives null, and text that is not a JSON list
        // gives -1.
        assertEquals(0, ad.enablePreloadHotAd(list));
        File local = new File(ad.getLocalAd(HOT_AD).toString());
        assertEquals("hotad", local.getParentFile().getName());
        assertEquals("spring hot ad material\n", new String(Files.readAllBytes(local.toPath())));
        assertNull(ad.getLocalAd("file:/unknown.ts"));
        assertEquals(-1, ad.enablePreloadHotAd("not a list"));
    }

    @Test
    public void legacyAdEntryReachesTheAdModule() throws Exception {
        NewtvSdk sdk = TestSdk.start();
        AdSDK adSdk = AdSDK.getInstance();
        assertTrue(adSdk.init("aid", "key", "croot", "ini", null));

        StringBuffer out = new StringBuffer("old");
        // The raw query holds the malformed pairs "bad" and "x=1=2", and they must not stop the
        // call from returning 0 with a reply that names the column.
        assertEquals(0, adSdk.getAD("open", "news", "", "", "", "k=v&bad&x=1=2", out));
        assertTrue(out.toString(), out.toString().contains("\"name\":\"news\""));
        // An empty slot gives -2 and also empties the buffer that still held the previous reply.
        assertEquals(-2, adSdk.getAD("", "news", "", "", "", "", out));
        assertEquals("", out.toString());
        assertTrue(adSdk.report("news", "7", "m1", null, "", null, "x=1&y=2=3&z="));

        sdk.getAdObj().enablePreloadHotAd("[{\"resource\":[{\"file\":[{\"url\":\"" + HOT_AD + "\"}]}]}]");
        // For a hot ad found locally, the legacy getLocalAd returns -1 yet still writes the local
        // path into the buffer.
        assertEquals(-1, adSdk.getLocalAd(HOT_AD, out));
        assertTrue(out.toString().endsWith("/hotad/spring.ts"));

        // setValueByKey writes into NewtvSdk's shared data store, which getData reads.
        assertEquals(0, adSdk.setValueByKey("AD_KEY", "v1"));
        assertEquals("v1", sdk.getData("AD_KEY").toString());
        adSdk.setUserAgent(null);
        assertEquals(0, adSdk.updateHotAd());
    }
}
