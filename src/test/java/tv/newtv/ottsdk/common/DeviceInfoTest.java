/*
 * Compares DeviceInfo.getMac with the address that the Linux kernel reports under /sys/class/net.
 * It uses the first non-loopback interface that has a hardware address, and it expects an empty
 * string for a name that no interface has.
 */
package tv.newtv.ottsdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;

import org.junit.Test;

public class DeviceInfoTest {

    @Test
    public void macIsLowercaseHexJoinedByColonsAndEmptyForMissingInterface() throws Exception {
        NetworkInterface intf = Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
                .filter(i -> {
                    try {
                        // An interface that throws while being queried is skipped instead of
                        // failing the search.
                        return !i.isLoopback() && i.getHardwareAddress() != null;
                    } catch (Exception e) {
                        return false;
                    }
                }).findFirst().orElse(null);
        assertNotNull("this machine has a network interface with a hardware address", intf);
        String kernel = new String(Files.readAllBytes(Paths.get("/sys/class/net", intf.getName(), "address"))).trim();
        assertEquals(kernel, DeviceInfo.getMac(intf.getName()));

        assertEquals("", DeviceInfo.getMac("no-such-interface0"));
    }
}
