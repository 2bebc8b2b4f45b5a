/*
 * Checks that each CmsEpg content call returns the content server's answer under stubs/server and
 * that a failed call throws NTException carrying the native code. It also checks that the EPG, Pay
 * and Upgrade wrappers share one rule: a nonzero native code throws, and a zero code with no
 * result gives null.
 */
package tv.newtv.ottsdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.TestSdk;
import tv.newtv.ottsdk.common.NTException;
import tv.newtv.ottsdk.common.NativeApiInterface;

@RunWith(RobolectricTestRunner.class)
public class CmsEpgTest {

    @Test
    public void pagesComeFromTheContentServer() throws NTException {
        CmsEpg epg = TestSdk.start().getEpgObj();
        assertTrue(epg.getPanelList().toString().contains("\"pageCode\":\"movie\""));
        assertTrue(epg.getPageInfo("home").toString().contains("Evening News"));
        assertTrue(epg.getCornerList().toString().contains("\"id\":\"vip\""));
        assertTrue(epg.getSystemResource("logo", "tv").toString().contains("\"code\":\"logo\""));
        assertTrue(epg.getAppListBySpeech().toString().contains("tv.example.player"));
    }

    @Test
    public void contentComesFromTheContentServer() throws NTException {
        CmsEpg epg = TestSdk.start().getEpgObj();
        assertTrue(epg.getContentDetail("c200").toString().contains("\"episodes\":2"));
        assertTrue(epg.getDetailSubContent("c200", "e1,e2").toString().contains("Part 2"));
        assertTrue(epg.getAlternateList("c200").toString().contains("Mountain Story II"));
    }

    @Test
    public void categoriesAndSearchComeFromTheContentServer() throws NTException {
        CmsEpg epg = TestSdk.start().getEpgObj();
        assertTrue(epg.getCategoryTree("1").toString().contains("\"categoryId\":\"k11\""));
        assertTrue(epg.getCategoryContent("k11").toString().contains("Mountain Story"));
        assertTrue(epg.getFilterKeywords("k1").toString().contains("\"key\":\"year\""));
        assertTrue(epg.getSearch(Collections.singletonMap("categoryId", "k1"), 1, 10).toString().contains("\"total\":1"));
        try {
            // A category id that the answers do not hold makes the native call fail with -2, and
            // the caller sees that as the exception's error code.
            epg.getCategoryContent("unknown");
            fail("a failed call throws");
        } catch (NTException e) {
            assertEquals(-2, e.getErrorCode());
        }
    }

    @Test
    public void wrappersThrowNativeCodesAndReturnNullWithoutResult() throws Exception {
        NewtvSdk sdk = TestSdk.start();
        // Each lambda looks up its module only when called, so both loops run the same three
        // wrappers through whichever proxy is current.
        Callable<?>[] calls = {
                () -> sdk.getEpgObj().getPageInfo("home"),
                () -> sdk.getPayObj().queryOrder(Collections.singletonMap("orderNo", "o1")),
                () -> sdk.getUpgradeObj().getUpgradeInfo(0, 1, 100),
        };
        // Every native method answers 7, and each wrapper must raise that number unchanged as the
        // NTException code.
        NativeApiInterface real = TestSdk.replaceNative((proxy, method, args) -> 7);
        try {
            for (Callable<?> call : calls) {
                try {
                    call.call();
                    fail("a nonzero code throws");
                } catch (NTException e) {
                    assertEquals(7, e.getErrorCode());
                }
            }
            // This proxy writes nothing back, so with code 0 there is no result and each wrapper
            // must return null instead of throwing.
            TestSdk.replaceNative((proxy, method, args) -> 0);
            for (Callable<?> call : calls) {
                assertNull(call.call());
            }
        } finally {
            NewtvSdk.nativeApiInterface = real;
        }
    }
}
