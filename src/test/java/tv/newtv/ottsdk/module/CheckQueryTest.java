/*
 * Checks CheckQuery against the auth answers under stubs/server: one-shot purchase checks and the
 * live monitor. The monitor polls on a scheduled executor, passes each failed reply to its
 * listener and restarts at the authFrequency that reply carries. The tests read the
 * package-visible service and authFrequencySec fields to see its state. Each test stops the
 * monitor in a finally block so that no executor outlives it.
 */
package tv.newtv.ottsdk.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.TestSdk;
import tv.newtv.ottsdk.common.NativeApiInterface;

@RunWith(RobolectricTestRunner.class)
public class CheckQueryTest {

    @Test
    public void purchaseCheckRefusesAndHandsOnTheReply() {
        CheckQuery checkQuery = TestSdk.start().getCheckQueryObj();
        assertFalse(checkQuery.query("app1", "c200", "1"));
        // The map-based query must give null for the same content instead of false.
        assertNull(checkQuery.query(Collections.singletonMap("contentId", "c200")));
        StringBuffer reply = new StringBuffer();
        // This overload copies the reply text, which states the refusal, into the caller's buffer.
        assertFalse(checkQuery.queryLive("cctv1", "live1", reply));
        assertTrue(reply.toString().contains("not purchased"));
        assertFalse(checkQuery.queryLive("cctv1", "live1"));
    }

    @Test
    public void monitorFollowsAuthFrequencyReportsFailuresAndStops() throws InterruptedException {
        CheckQuery checkQuery = TestSdk.start().getCheckQueryObj();
        BlockingQueue<String> errors = new LinkedBlockingQueue<>();
        checkQuery.startMonitorLive("cctv1", "live1", errors::add);
        try {
            // The first failure arrives on the executor's thread, so the test waits up to 60
            // seconds. That reply's authFrequency of 30 becomes the interval in seconds.
            assertTrue(errors.poll(60, TimeUnit.SECONDS).contains("\"authFrequency\":30"));
            assertEquals(30, checkQuery.authFrequencySec);
        } finally {
            ScheduledExecutorService service = checkQuery.service;
            checkQuery.stopMonitorLive();
            // stopMonitorLive shuts the executor down and clears the field, so the test keeps the
            // old reference beforehand to check it.
            assertTrue(service.isShutdown());
            assertNull(checkQuery.service);
        }
    }

    @Test
    public void monitorTurnsAFrequencyOfOneOrLessIntoTen() throws InterruptedException {
        TestSdk.start();
        // A new instance keeps this monitor's fields apart from those of the SDK's shared
        // CheckQuery.
        CheckQuery checkQuery = new CheckQuery();
        BlockingQueue<String> errors = new LinkedBlockingQueue<>();
        checkQuery.startMonitorLive("cctv5", "live5", errors::add);
        try {
            assertTrue(errors.poll(60, TimeUnit.SECONDS).contains("\"authFrequency\":1"));
            // A reply frequency of 1 is raised to 10 seconds, so the monitor never polls at one
            // second or faster.
            assertEquals(10, checkQuery.authFrequencySec);
        } finally {
            checkQuery.stopMonitorLive();
        }
    }

    @Test
    public void monitorStoppedWhileARunRestartsItStaysStopped() throws Exception {
        TestSdk.start();
        NativeApiInterface real = NewtvSdk.nativeApiInterface;
        CheckQuery checkQuery = new CheckQuery();
        CountDownLatch checking = new CountDownLatch(1);
        CountDownLatch stopped = new CountDownLatch(1);
        // The proxy holds the first native call until the monitor has been stopped and then
        // forwards it to the real interface. The restart that the reply triggers therefore comes
        // after stopMonitorLive.
        TestSdk.replaceNative((proxy, method, args) -> {
            checking.countDown();
            stopped.await();
            return method.invoke(real, args);
        });
        try {
            // The first reply carries authFrequency 30, so this run restarts the monitor.
            checkQuery.startMonitorLive("cctv1", "live1", null);
            assertTrue(checking.await(60, TimeUnit.SECONDS));
            ScheduledExecutorService running = checkQuery.service;
            checkQuery.stopMonitorLive();
            stopped.countDown();
            // The executor must finish and the field stay null, showing that a restart racing with
            // a stop leaves no new executor running.
            assertTrue(running.awaitTermination(60, TimeUnit.SECONDS));
            assertNull(checkQuery.service);
        } finally {
            checkQuery.stopMonitorLive();
            NewtvSdk.nativeApiInterface = real;
        }
    }
}
