/*
 * Stand-in for libnewtvsdk, the native library behind tv.newtv.ottsdk.common.NativeApi, and for
 * the servers it talks to. It is a Robolectric shadow of NativeApi, registered for every run in
 * src/test/resources/robolectric.properties.
 *
 * Data and server addresses are kept in memory. A server request goes to the address kept under
 * its server's key, then /, the native method's name and each argument as one percent-encoded path
 * segment (a Map as its entries sorted by key, k=v joined by &; an empty or null argument as _).
 * The body read from that URL (a file: folder or an http server on this machine) is the answer:
 * 0 and the body in the TransferData, -1 with no address kept, -2 with no answer at the URL.
 * The authorization calls keep the purchase check in force: they never pass.
 */
package libnewtvsdk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.common.NTLog;
import tv.newtv.ottsdk.common.NativeApi;
import tv.newtv.ottsdk.common.TransferData;

@Implements(NativeApi.class)
public class ShadowNativeApi {
    private static final int NO_ADDRESS = -1;
    private static final int NO_ANSWER = -2;
    private static final int NOT_AUTHORIZED = 1;

    private static final Map<String, String> data = new HashMap<>();
    private static final Map<String, String> servers = new HashMap<>();
    private static final Map<String, String> localAds = new HashMap<>();
    private static String[] initArgs;
    private static int debugLevel;
    private static boolean ntLogEnable;

    @Resetter
    public static void reset() {
        data.clear();
        servers.clear();
        localAds.clear();
        initArgs = null;
        debugLevel = 0;
        ntLogEnable = false;
    }

    @Implementation
    protected static int init(String channelCode, String backupChannelCode, String accessToken, String appId,
                              String appVersionName) {
        initArgs = new String[]{channelCode, backupChannelCode, accessToken, appId, appVersionName};
        return 0;
    }

    @Implementation
    protected static int setDebugLevel(int level) {
        debugLevel = level;
        return 0;
    }

    @Implementation
    protected static int setNTLogEnable(boolean enable) {
        ntLogEnable = enable;
        return 0;
    }

    @Implementation
    protected static int setData(String key, String value) {
        data.put(key, value);
        return 0;
    }

    @Implementation
    protected static int getData(String key, TransferData transferData) {
        return lookup(data, key, transferData);
    }

    @Implementation
    protected static int setServerAddress(Map<String, String> list) {
        servers.putAll(list);
        return 0;
    }

    @Implementation
    protected static int getServerAddress(String key, TransferData transferData) {
        return lookup(servers, key, transferData);
    }

    @Implementation
    protected static int epgGetPanelList(TransferData transferData) {
        return request("CMS", transferData, "epgGetPanelList");
    }

    @Implementation
    protected static int epgGetPageInfo(String pageCode, TransferData transferData) {
        return request("CMS", transferData, "epgGetPageInfo", pageCode);
    }

    @Implementation
    protected static int epgGetContentDetail(String contentId, TransferData transferData) {
        return request("CMS", transferData, "epgGetContentDetail", contentId);
    }

    @Implementation
    protected static int epgGetDetailSubContent(String contentId, String elementIds, TransferData transferData) {
        return request("CMS", transferData, "epgGetDetailSubContent", contentId, elementIds);
    }

    @Implementation
    protected static int epgGetCategoryTree(String flag, TransferData transferData) {
        return request("CMS", transferData, "epgGetCategoryTree", flag);
    }

    @Implementation
    protected static int epgGetCategoryContent(String categoryId, TransferData transferData) {
        return request("CMS", transferData, "epgGetCategoryContent", categoryId);
    }

    @Implementation
    protected static int epgGetCornerList(TransferData transferData) {
        return request("CMS", transferData, "epgGetCornerList");
    }

    @Implementation
    protected static int epgGetSystemResource(String code, String source, TransferData transferData) {
        return request("CMS", transferData, "epgGetSystemResource", code, source);
    }

    @Implementation
    protected static int epgGetAlternateList(String contentId, TransferData transferData) {
        return request("CMS", transferData, "epgGetAlternateList", contentId);
    }

    @Implementation
    protected static int epgGetAppListBySpeech(TransferData transferData) {
        return request("CMS", transferData, "epgGetAppListBySpeech");
    }

    @Implementation
    protected static int epgGetFilterKeywords(String pageCode, TransferData transferData) {
        return request("CMS", transferData, "epgGetFilterKeywords", pageCode);
    }

    @Implementation
    protected static int epgGetSearch(String filterFlag, int from, int size, TransferData transferData) {
        return request("CMS", transferData, "epgGetSearch", filterFlag, from, size);
    }

    @Implementation
    protected static int adGetAD(Map<String, String> param, TransferData transferData) {
        return request("AD", transferData, "adGetAD", param);
    }

    @Implementation
    protected static int adReport(String url) {
        return request("AD", new TransferData(), "adReport", url);
    }

    /**
     * Copies each file of the hot ad list into APP_FILE_PATH/hotad/, where adGetLocalAd finds it.
     */
    @Implementation
    protected static int adEnablePreloadHotAd(String path) {
        try {
            JSONArray ads = new JSONArray(path);
            File dir = new File(data.get("APP_FILE_PATH"), "hotad");
            dir.mkdirs();
            for (int i = 0; i < ads.length(); i++) {
                JSONArray resources = ads.getJSONObject(i).getJSONArray("resource");
                for (int j = 0; j < resources.length(); j++) {
                    JSONArray files = resources.getJSONObject(j).getJSONArray("file");
                    for (int k = 0; k < files.length(); k++) {
                        String url = files.getJSONObject(k).getString("url");
                        File local = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                        try (InputStream in = new URL(url).openStream()) {
                            Files.copy(in, local.toPath(), StandardCopyOption.REPLACE_EXISTING);
                            localAds.put(url, local.getAbsolutePath());
                        } catch (IOException e) {
                            NTLog.e("newtvsdk", "hot ad not copied: " + url);
                        }
                    }
                }
            }
            return 0;
        } catch (JSONException e) {
            return -1;
        }
    }

    @Implementation
    protected static int adGetLocalAd(String path, TransferData transferData) {
        return lookup(localAds, path, transferData);
    }

    @Implementation
    protected static String loginDeviceLogin(int ver) {
        return answer("LOGIN", "loginDeviceLogin", ver);
    }

    @Implementation
    protected static String getYspLoginToken(String channel, String instance, String otherId, String forceFlag,
                                             String sign) {
        return answer("LOGIN", "getYspLoginToken", channel, instance, otherId, forceFlag, sign);
    }

    @Implementation
    protected static int upgradeGetInfo(int token, int productId, int productModel, TransferData transferData) {
        return request("UPGRADE", transferData, "upgradeGetInfo", token, productId, productModel);
    }

    @Implementation
    protected static int payScanPay(int orderType, Map<String, String> params, TransferData transferData) {
        return request("PAY", transferData, "payScanPay", orderType, params);
    }

    @Implementation
    protected static int payPaPay(Map<String, String> params, TransferData transferData) {
        return request("PAY", transferData, "payPaPay", params);
    }

    @Implementation
    protected static int payPaPayActive(Map<String, String> params, TransferData transferData) {
        return request("PAY", transferData, "payPaPayActive", params);
    }

    @Implementation
    protected static int payQueryPaPayOrder(String order, TransferData transferData) {
        return request("PAY", transferData, "payQueryPaPayOrder", order);
    }

    @Implementation
    protected static int payUnifyRefund(Map<String, String> params, TransferData transferData) {
        return request("PAY", transferData, "payUnifyRefund", params);
    }

    @Implementation
    protected static int payQueryOrder(Map<String, String> params, TransferData transferData) {
        return request("PAY", transferData, "payQueryOrder", params);
    }

    @Implementation
    protected static int payGetOrderFlow(Map<String, String> params, TransferData transferData) {
        return request("PAY", transferData, "payGetOrderFlow", params);
    }

    @Implementation
    protected static boolean checkQuery(String separator, String productId, String contentId) {
        request("AUTH", new TransferData(), "checkQuery", separator, productId, contentId);
        return false;
    }

    @Implementation
    protected static int checkQuery2(String params, TransferData transferData) {
        int ret = request("AUTH", transferData, "checkQuery2", params);
        return ret != 0 ? ret : NOT_AUTHORIZED;
    }

    @Implementation
    protected static boolean checkQueryLive(String channelCode, String userId, TransferData transferData) {
        request("AUTH", transferData, "checkQueryLive", channelCode, userId);
        return false;
    }

    @Implementation
    protected static String ucACFGetAccessToken(String uid, String appId, TransferData transferData) {
        request("UC", transferData, "ucACFGetAccessToken", uid, appId);
        return transferData.getResult();
    }

    @Implementation
    protected static String ucACFGetUserId(String uid, String appId, TransferData transferData) {
        request("UC", transferData, "ucACFGetUserId", uid, appId);
        return transferData.getResult();
    }

    private static String answer(String server, String method, Object... args) {
        TransferData transferData = new TransferData();
        request(server, transferData, method, args);
        return transferData.getResult();
    }

    private static int request(String server, TransferData transferData, String method, Object... args) {
        String address = servers.get(server);
        if (address == null) {
            return fill(transferData, null, NO_ADDRESS, "no address kept for " + server);
        }
        StringBuilder url = new StringBuilder(address).append('/').append(method);
        for (Object arg : args) {
            url.append('/').append(segment(arg));
        }
        if (debugLevel == NewtvSdk.LOG_LEVEL_DEBUG) {
            NTLog.d("newtvsdk", "native request: " + url);
        }
        try (InputStream in = new URL(url.toString()).openStream()) {
            return fill(transferData, new String(in.readAllBytes(), StandardCharsets.UTF_8), 0, null);
        } catch (IOException e) {
            return fill(transferData, null, NO_ANSWER, "no answer at " + url);
        }
    }

    private static String segment(Object arg) {
        String text;
        if (arg instanceof Map) {
            StringBuilder entries = new StringBuilder();
            for (Map.Entry<?, ?> entry : new TreeMap<>((Map<?, ?>) arg).entrySet()) {
                entries.append(entries.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
            }
            text = entries.toString();
        } else {
            text = arg == null ? "" : arg.toString();
        }
        return text.isEmpty() ? "_" : URLEncoder.encode(text, StandardCharsets.UTF_8).replace("+", "%20");
    }

    private static int lookup(Map<String, String> map, String key, TransferData transferData) {
        if (!map.containsKey(key)) {
            return fill(transferData, null, -1, "unknown key " + key);
        }
        return fill(transferData, map.get(key), 0, null);
    }

    /**
     * Sets the holder's fields as the native side does through JNI, and returns the code.
     */
    private static int fill(TransferData transferData, String result, int code, String message) {
        try {
            set(transferData, "result", result);
            set(transferData, "errorCode", code);
            set(transferData, "errorMsg", message);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return code;
    }

    private static void set(TransferData transferData, String name, Object value) throws ReflectiveOperationException {
        Field field = TransferData.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(transferData, value);
    }
}
