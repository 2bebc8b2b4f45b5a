/*
 * Forwards content and live-stream authorization checks to the native interface and can poll live
 * authorization on a timer. queryLive returns the native boolean and, when given a buffer, appends
 * the native reply text to it. startMonitorLive runs queryLive on a single-thread scheduler, reads
 * authFrequency from each reply, and restarts itself with a new period when that value changes.
 * stopMonitorLive shuts the scheduler down. Because authFrequencySec and service are shared
 * fields, an instance runs at most one monitor at a time.
 */
package tv.newtv.ottsdk.module;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.common.NTLog;
import tv.newtv.ottsdk.common.TransferData;
import tv.newtv.ottsdk.common.utils;

public class CheckQuery {
    private static final String TAG = "newtvsdk";

    public boolean query(String appId, String id, String type) {
        NTLog.i(TAG, "CheckQuery: appId = " + appId + " && id=" + id + " && type=" + type);
        return NewtvSdk.nativeApiInterface.checkQuery(appId, id, type);
    }

    public StringBuffer query(Map<String, String> params) {
        StringBuffer data = null;
        TransferData buf = new TransferData();
        StringBuffer sb = utils.mapToHttpQuery(params);
        NTLog.i(TAG, "CheckQuery: " + sb);

        // The map is flattened to one query string. Only a 0 code with a non-null result produces
        // a buffer; otherwise the method returns null.
        int ret = NewtvSdk.nativeApiInterface.checkQuery2(sb.toString(), buf);
        if (ret == 0 && buf != null && buf.getResult() != null) {            
            data = new StringBuffer();
            data.append(buf.getResult());
        }
       
        return data;
    }


    /**
     * 验证直播权限
     *
     * @param channelId
     * @param liveStreamId
     * @return
     */
    public boolean queryLive(String channelId, String liveStreamId) {
        // With a null buffer the native reply text is dropped and only the boolean is kept.
        return this.queryLive(channelId, liveStreamId, null);
    }

    public boolean queryLive(String channelId, String liveStreamId, StringBuffer result) {
        NTLog.i(TAG, "CheckQuery: channelId = " + channelId + "&liveStreamId=" + liveStreamId);

        TransferData buf = new TransferData();
        boolean ret = NewtvSdk.nativeApiInterface.checkQueryLive(channelId, liveStreamId, buf);

        // The reply is appended, not replaced, so a buffer reused by the caller accumulates text
        // across calls.
        if (result != null && buf != null && buf.getResult() != null) {
            result.append(buf.getResult());
        }

        NTLog.i(TAG, "queryLive result:  " + ret + "  " + result);

        return ret;
    }

    /**
     * Poll period in seconds. It starts at 60 and is overwritten by the monitor task from the
     * server's authFrequency.
     */
    int authFrequencySec = 60;

    public synchronized void startMonitorLive(final String channelId, final String liveStreamId, final OnLiveStreamCheckListener onLiveStreamCheckListener) {

        // The scheduler that runs this monitor, so a run can tell whether it is still the current one.
        final ScheduledExecutorService[] scheduler = new ScheduledExecutorService[1];
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                NTLog.i(TAG, "MonitorLive...");
                StringBuffer result = new StringBuffer();
                boolean ret = queryLive(channelId, liveStreamId, result);
                JSONObject jsonObject = null;
                try {
                    // An empty or non-JSON reply throws here and is only logged. The period stays
                    // unchanged, and onError below still fires if the check failed.
                    jsonObject = new JSONObject(result.toString());

                    if (jsonObject.has("authFrequency")) {
                        int authFrequencySec = jsonObject.getInt("authFrequency");
                        // Values of 1 or less become 10. For example, authFrequency 0 polls every
                        // 10 s, while 30 polls every 30 s.
                        if (authFrequencySec <= 1) {
                            authFrequencySec = 10;
                        }
                        if (authFrequencySec != CheckQuery.this.authFrequencySec) {
                            CheckQuery.this.authFrequencySec = authFrequencySec;
                            Log.d(TAG, "authFrequency refresh: " + CheckQuery.this.authFrequencySec);
                            // This restart shuts down the current scheduler and creates a new one
                            // with the new period. The run in progress finishes, and the new
                            // scheduler's first run starts immediately because its initial delay
                            // is 0. A monitor that was stopped or replaced meanwhile is not restarted.
                            synchronized (CheckQuery.this) {
                                if (service == scheduler[0]) {
                                    CheckQuery.this.startMonitorLive(channelId, liveStreamId, onLiveStreamCheckListener);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The listener gets the raw reply text on every failed check, so it hears again
                // each period while the failure lasts.
                if (!ret && onLiveStreamCheckListener != null) {
                    onLiveStreamCheckListener.onError(result.toString());
                }

            }
        };

        // Any earlier monitor is stopped first, so repeated starts never leave two schedulers
        // running.
        this.stopMonitorLive();

        NTLog.i(TAG, "StartMonitorLive");
        service = Executors.newSingleThreadScheduledExecutor();
        scheduler[0] = service;
        if (service != null) {
            service.scheduleAtFixedRate(runnable, 0, authFrequencySec, TimeUnit.SECONDS);
        }
    }

    ScheduledExecutorService service;

    public synchronized void stopMonitorLive() {
        if (service != null) {
            NTLog.i(TAG, "StopMonitorLive");
            // shutdown cancels future runs but does not interrupt one already executing.
            service.shutdown();
            service = null;
        }
    }
}
