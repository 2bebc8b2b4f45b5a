package tv.newtv.ottsdk.module.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.TestSdk;
import tv.newtv.ottsdk.common.NTException;

@RunWith(RobolectricTestRunner.class)
public class AppCodeFlowTest {

    @Test
    public void flowStoresClientAndReadsTokenAndUserId() throws NTException {
        NewtvSdk sdk = TestSdk.start();
        AppCodeFlow flow = new AppCodeFlow("client-1", "secret-1");
        assertEquals("client-1", sdk.getData("UC_CLIENT_ID").toString());
        assertEquals("secret-1", sdk.getData("UC_CLIENT_SECRET").toString());
        // The two arguments become the path segments after /ucACFGetAccessToken in the order
        // given, so this expects the body served at open1/13800000000.
        assertEquals("access-token-1", flow.getAccessToken("open1", "13800000000"));
        assertEquals("user-1", flow.getUserId("open1", "13800000000"));
    }

    @Test
    public void errorCodeOrEmptyResultBecomesNTException() {
        TestSdk.start();
        AppCodeFlow flow = new AppCodeFlow("client-1", "secret-1");
        try {
            flow.getAccessToken("open2", "13800000000");
            fail("no answer throws");
        } catch (NTException e) {
            // -2 is the shadow's code for no body at the request URL, and its message ends with
            // that URL.
            assertEquals(-2, e.getErrorCode());
            assertTrue(e.getMessage(), e.getMessage().endsWith("/ucACFGetAccessToken/open2/13800000000"));
        }
        try {
            flow.getUserId("open1", "none");
            fail("an empty answer throws");
        } catch (NTException e) {
            // Code 0 means the request read a body, so the exception comes from the empty result
            // itself.
            assertEquals(0, e.getErrorCode());
        }
    }
}
