/*
 * Checks that each Pay call and Upgrade.getUpgradeInfo return the matching answer from the pay and
 * upgrade servers under stubs/server. It looks only for a telltale fragment in each reply's text.
 */
package tv.newtv.ottsdk.module;

import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.newtv.ottsdk.TestSdk;
import tv.newtv.ottsdk.common.NTException;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void payCallsReturnThePayServersAnswers() throws NTException {
        Pay pay = TestSdk.start().getPayObj();
        Map<String, String> product = Collections.singletonMap("productId", "p1");
        Map<String, String> order = Collections.singletonMap("orderNo", "o1");
        assertTrue(pay.scanPay(0, product).toString().contains("\"qrcode\""));
        // paPay answers with order o2, and the next two calls are given that same order number,
        // which the answers show as unpaid.
        assertTrue(pay.paPay(product).toString().contains("\"orderNo\":\"o2\""));
        assertTrue(pay.paPayActive(Collections.singletonMap("orderNo", "o2")).toString().contains("\"orderNo\":\"o2\""));
        assertTrue(pay.queryPaPayOrder("o2").toString().contains("\"state\":\"unpaid\""));
        assertTrue(pay.unifyRefund(order).toString().contains("nothing paid"));
        assertTrue(pay.queryOrder(order).toString().contains("\"state\":\"unpaid\""));
        assertTrue(pay.getOrderFlow(order).toString().contains("\"flow\""));
        assertTrue(pay.addOrderFlow(order).toString().contains("\"flow\""));
    }

    @Test
    public void upgradeInfoComesFromTheUpgradeServer() throws NTException {
        Upgrade upgrade = TestSdk.start().getUpgradeObj();
        // With the module's own constants for the upgrade kind and MAC type and a third argument
        // of 100, the answer carries versionCode 101.
        assertTrue(upgrade.getUpgradeInfo(Upgrade.APP_UPGRADE, Upgrade.MAC_TYPE_WLAN, 100).toString()
                .contains("\"versionCode\":101"));
    }
}
