/*
 * Wraps the native ad interface. Each call hands its arguments to NewtvSdk.nativeApiInterface,
 * which fills a TransferData holder, and the holder's text is copied into a new StringBuffer only
 * when the native code is 0. getAD and getAD2to1 first purge null and empty values from the
 * caller's map, so those keys never reach the native side. getAD2to1 also forces version 2.0 and
 * reshapes the reply so each ad entry carries its material fields inside a one-element "materials"
 * array. report and enablePreloadHotAd return the native integer code unchanged. The only shared
 * state is the log tag and the field-name list used by getAD2to1.
 */
package tv.newtv.ottsdk.module;

import android.util.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.common.NTLog;
import tv.newtv.ottsdk.common.TransferData;
import tv.newtv.ottsdk.common.utils;

public class AD {
    private String TAG = "newtvsdk";

    public StringBuffer getAD(Map<String, String> param) {
        // The query string built here is used only for the log line that follows.
        StringBuffer sb = utils.mapToHttpQuery(param);
        NTLog.i(TAG, "ad request param: " + sb.toString());
        if (param == null) {
            return null;
        }
        StringBuffer data = null;
        TransferData buf = new TransferData();
        // 广告渠道号为空则去掉key
        param.values().removeAll(Collections.singleton(null));
        // Removing through the values() view deletes whole entries from the caller's own map, so
        // the map passed in is changed. For example, {at=x, ch=""} is left as {at=x}.
        param.values().removeAll(Collections.singleton(""));
        if (param == null) {
            return null;
        }
        // The call succeeds only when it returns 0 and leaves a non-null result; any other code,
        // or a missing result, makes the method return null.
        int ret = NewtvSdk.nativeApiInterface.adGetAD(param, buf);
        if (ret == 0 && buf != null && buf.getResult() != null) {
            data = new StringBuffer();
            data.append(buf.getResult());
        }
        return data;
    }

    /**
     * 广告上报
     *
     * @param params
     * @return
     */
    public int report(Map<String, String> params) {
        StringBuffer sb = utils.mapToHttpQuery(params);
        return NewtvSdk.nativeApiInterface.adReport(sb.toString());
    }

    /**
     * 启用热启动广告预加载
     *
     * @param path
     * @return
     */
    public int enablePreloadHotAd(String path) {
        return NewtvSdk.nativeApiInterface.adEnablePreloadHotAd(path);
    }

    public StringBuffer getLocalAd(String url) {
        // Unlike getAD, a null url is rejected and logged before any native call; any other url is
        // forwarded exactly as given.
        if (url == null) {
            NTLog.i(TAG, "getLocalAd param: url is null");
            return null;
        }
        StringBuffer data = null;
        TransferData buf = new TransferData();
        int ret = NewtvSdk.nativeApiInterface.adGetLocalAd(url, buf);
        if (ret == 0 && buf != null && buf.getResult() != null) {
            data = new StringBuffer();
            data.append(buf.getResult());
        }
        return data;
    }

    /**
     * 物料列表字段调整参数
     */
    String[] MaterialInfo = {"file_path", "event_content", "event_type", "file_inject", "file_md5", "file_name", "name",
            "file_source", "id", "type", "file_size", "play_time"};

    /**
     * 2.0转1.0
     *
     * @param param
     * @return
     */
    public StringBuffer getAD2to1(Map<String, String> param) {
        StringBuffer sb = utils.mapToHttpQuery(param);
        Log.d(TAG, "ad 2to1 request param: " + sb.toString());
        if (param == null) {
            return null;
        }
        StringBuffer data = null;
        TransferData buf = new TransferData();
        // 广告渠道号为空则去掉key
        param.values().removeAll(Collections.singleton(null));
        param.values().removeAll(Collections.singleton(""));
        // This is set after the purge, so the request always carries apiversion=2.0, overwriting
        // any value the caller supplied.
        param.put("apiversion", "2.0");

        // 广告位集合
        String[] adTypes = null;
        // at holds comma-separated ad slot keys, so "a,b" gives ["a","b"]. The same keys are
        // looked up under adspaces in the reply. Without at, the method returns null before making
        // the native call.
        if (param.containsKey("at")) {
            adTypes = param.get("at").split(",");
        } else {
            // 广告位参数不能为空
            return null;
        }
        int ret = NewtvSdk.nativeApiInterface.adGetAD(param, buf);
        if (ret == 0 && buf.getResult() != null) {
            // The buffer is created before parsing but filled only at the end; a JSONException
            // during parsing returns null.
            data = new StringBuffer();
        } else {
            return null;
        }
        // 解析广告报文处理
        JSONObject rootObject = null;
        String status;
        try {
            // 根JSONObject获取
            rootObject = new JSONObject(buf.getResult());
            status = rootObject.optString("status");
            NTLog.d(TAG, "status=" + status);
            // Only status "1" passes. A missing status becomes optString's empty string, so it
            // also returns null.
            if (!status.equals("1")) {
                //status非1时，广告解析错误，不做处理，直接返回
                Log.e(TAG, "status is not ok, return null");
                return null;
            }

            // 广告位JSONObject获取
            JSONObject adspaceObject = rootObject.optJSONObject("adspaces");
            if (adspaceObject == null) {
                // 当前广告位数据为空，不做处理，直接返回
                NTLog.e(TAG, "adspaceObject is null");
                return null;
            }

            // Slots listed in at but absent from adspaces are skipped. Slots present in the reply
            // but not listed in at are left untouched.
            for (int i = 0; i < adTypes.length; i++) {
                JSONArray adinfoArray = adspaceObject.optJSONArray(adTypes[i]);
                if (adinfoArray == null) {
                    //此广告位数据为空，不做处理，继续后续循环处理
                    continue;
                }
                NTLog.d(TAG, adTypes[i] + " is not null");
                for (int j = 0; j < adinfoArray.length(); j++) {
                    JSONObject adtypeObject = adinfoArray.optJSONObject(j);
                    // The change is made in place inside rootObject. An entry {id:"7", extra:"x"}
                    // becomes {extra:"x", materials:[{id:"7", type:"", file_path:"", ...}]}.
                    Map<String, String> materialInfo = new HashMap<>();
                    // 将需要组装成1.0的字段放入HashMap对象内
                    for (String info : MaterialInfo) {
                        // optString turns missing fields into empty strings, so every rebuilt
                        // object has all twelve keys. Each field is moved out of the entry, not
                        // duplicated.
                        materialInfo.put(info, adtypeObject.optString(info));
                        // 拼接后要删除此JSONObject内对应的数据
                        adtypeObject.remove(info);
                    }
                    // 将HashMap转为JSONObject
                    JSONObject object = new JSONObject(materialInfo);
                    // 将object放入到JSONArray中
                    JSONArray array = new JSONArray();
                    array.put(object);
                    // 将materials数组按键值对放在此广告位内
                    adtypeObject.put("materials", array);
                }
            }
            // The whole root is serialized here because the slot entries were edited in place
            // within it.
            data.append(rootObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return data;
    }
}
