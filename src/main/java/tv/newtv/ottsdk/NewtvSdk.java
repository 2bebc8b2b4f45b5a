/*
 * Serves as the single access point to a native library: it loads the library when the class
 * loads, then builds one set of module objects that callers fetch through the getters. init must
 * run first, because it creates the dynamic proxy stored in the static nativeApiInterface field.
 * setData, getData, getServerAddress, setServerAddress, setDebugLevel and the native init all call
 * through that proxy, and before init the field is null. Each proxy call is handed to a
 * NativeApiRelinkInterceptor wrapping the NativeApiClass instance. Values from native code arrive
 * in a TransferData holder and are appended to a new StringBuffer.
 */
package tv.newtv.ottsdk;

import android.content.Context;

import java.lang.reflect.Proxy;
import java.util.Map;

import tv.newtv.ottsdk.common.DeviceInfo;
import tv.newtv.ottsdk.common.NTLog;
import tv.newtv.ottsdk.common.NativeApiClass;
import tv.newtv.ottsdk.common.NativeApiInterface;
import tv.newtv.ottsdk.common.NativeApiRelinkInterceptor;
import tv.newtv.ottsdk.common.TransferData;
import tv.newtv.ottsdk.common.utils;
import tv.newtv.ottsdk.module.AD;
import tv.newtv.ottsdk.module.CheckQuery;
import tv.newtv.ottsdk.module.CmsEpg;
import tv.newtv.ottsdk.module.OttLogin;
import tv.newtv.ottsdk.module.Pay;
import tv.newtv.ottsdk.module.Upgrade;
import tv.newtv.ottsdk.module.UserCenter;

/**
 * <pre>
 *     desc  : OTTSDK 接口供这个类调用,单例模式
 * </pre>
 */
public class NewtvSdk {

    private static NewtvSdk mInstance;
    private Context mContext;
    private NativeApiClass nativeApiClass;
    /**
     * Public and static, so any class can call native methods through it once init has set it; it
     * is replaced each time initRelink runs.
     */
    public static NativeApiInterface nativeApiInterface;
    private NativeApiRelinkInterceptor interceptor;
    /**
     * Guards init so the proxy and interceptor are built only once; later init calls reuse them,
     * along with the context given when they were built.
     */
    private boolean isInitRelink = false;

    private CmsEpg mCmsEpg;
    private OttLogin mLogin;
    private AD mAd;
    private Upgrade mUpgrade;
    private Pay mPay;
    private CheckQuery mCheckQuery;
    private UserCenter mUserCenter;
    private final static String SDK_VERSION = BuildConfig.VERSION_NAME;

    static {
        // Runs once when the class is first used; if the library cannot be found, loading throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("newtvsdk");
    }

    public static final String TAG = "newtvsdk";

    public final static int LOGIN_TYPE_COMMON = 0;//普通模式
    public final static int LOGIN_TYPE_KONKA = 1; //康佳登录
    public final static int LOGIN_TYPE_ROBOT = 2;//评弹

    public final static int LOGIN_TYPE_KONKA_MIGU = 3; //康佳咪咕
    public final static int LOGIN_TYPE_SONY = 4;//索尼type

    public final static int APP_UPGRADE = 0;//app本身更新
    public final static int ROM_UPGRADE = 1;//系统rom更新

    public final static int MAC_TYPE_UNKNOWN = 0;
    public final static int MAC_TYPE_WLAN = 1;
    public final static int MAC_TYPE_ETH = 2;
    public final static int MAC_TYPE_BLUETOOTH = 3;

    public final static int PAY_TYPE_WECHAT = 0;
    public final static int PAY_TYPE_ALIPAY = 1;
    public final static int PAY_TYPE_JOINT = 2;

    /**
     * These match the levels listed for setDebugLevel.
     */
    public final static int LOG_LEVEL_DEBUG = 3;
    public final static int LOG_LEVEL_INFO = 4;
    public final static int LOG_LEVEL_WARN = 5;
    public final static int LOG_LEVEL_ERROR = 6;
    public final static int LOG_LEVEL_SILENT = 8;

    private NewtvSdk() {
        NTLog.d(TAG, "Newtvsdk version " + SDK_VERSION);
        // Every module is created eagerly here, so each getter returns the same instance for the
        // life of the singleton.
        nativeApiClass = new NativeApiClass();
        mCmsEpg = new CmsEpg();
        mLogin = new OttLogin();
        mAd = new AD();
        mUpgrade = new Upgrade();
        mPay = new Pay();
        mCheckQuery = new CheckQuery();
        mUserCenter = new UserCenter();
    }

    public static NewtvSdk getInstance() {
        // Locking the class makes the null check and the creation atomic across threads.
        synchronized (NewtvSdk.class) {
            if (mInstance == null) {
                mInstance = new NewtvSdk();
            }
            return mInstance;
        }
    }

    /**
     * @deprecated 不需要手动调用initRelink()，直接调用init()方法即可
     */
    @Deprecated
    public synchronized void initRelink(Context context) {
        // The flag is cleared while the proxy is rebuilt and set again only after the new proxy is
        // assigned.
        isInitRelink = false;
        mContext = context;
        interceptor = new NativeApiRelinkInterceptor(nativeApiClass, context);
        nativeApiInterface = (NativeApiInterface) Proxy.newProxyInstance(nativeApiClass.getClass().getClassLoader(),
                nativeApiClass.getClass().getInterfaces(), interceptor);
        NTLog.d(TAG, "initRelink success");
        isInitRelink = true;
    }

    /**
     * @param context    上下文
     * @param productId  产品id
     * @param channelId  渠道id
     * @param key        加密秘钥
     * @param deviceCode 登录设备码
     * @return -1 该方法中的Context为空，否则为 native 初始化结果
     */
    public synchronized int init(Context context, String productId, String channelId, String key, String deviceCode) {
        return init(context, productId, channelId, key, deviceCode, "");
    }

    /**
     * @param context             上下文
     * @param productId           产品id
     * @param channelId           渠道id
     * @param key                 加密秘钥
     * @param deviceCode          登录设备码
     * @param accessCertificateId 引导地址，可为空字符串
     * @return -1 该方法中的Context为空，否则为 native 初始化结果
     */
    public synchronized int init(Context context, String productId, String channelId, String key, String deviceCode, String accessCertificateId) {
        // The context is stored even when null; the relink step below still runs in that case, and
        // only the SDK setup and native init are skipped.
        mContext = context;

        //1.进行RelinkSDK前的初始化
        if (!isInitRelink) {
            interceptor = new NativeApiRelinkInterceptor(nativeApiClass, context);
            // The proxy implements every interface that NativeApiClass implements, so the cast
            // needs NativeApiClass to implement NativeApiInterface.
            nativeApiInterface = (NativeApiInterface) Proxy.newProxyInstance(nativeApiClass.getClass().getClassLoader(),
                    nativeApiClass.getClass().getInterfaces(), interceptor);
            NTLog.d(TAG, "initRelink success");
            isInitRelink = true;
        }

        //2.进行SDK本身的初始化
        if (context != null) {
            String appFilePath = context.getFilesDir().getAbsolutePath();
            // The ini directory under the app files directory is created before native init, and
            // the same files path is handed to native code as APP_FILE_PATH.
            utils.createDir(appFilePath + "/ini");
            mLogin.init(mContext);
            setData("APP_FILE_PATH", appFilePath);
            DeviceInfo.setMac();
            // Login setup, the file path and the MAC are all in place before this call, whose
            // result is returned unchanged.
            return nativeApiInterface.init(productId, channelId, key, deviceCode, accessCertificateId);
        } else {
            NTLog.e(TAG, "context is null");
            return -1;
        }
    }

    /**
     * @param level 3: enable debug logging
     *              4: enable info above logging
     *              5: enable warn above logging
     *              6: enable error logging
     *              8: disable all logging
     */
    public void setDebugLevel(int level) {
        // Throws NullPointerException if init has not run, because the proxy is still null.
        nativeApiInterface.setDebugLevel(level);
    }

    /**
     * 设置日志回调
     *
     * @param listener 日志监听
     */
    public void setNTLogListener(NTLog.NTLogListener listener) {
        // Only sets the Java-side log listener; no native call is made.
        NTLog.setNTLogListener(listener);
    }

    public void setData(String key, String value) {
        nativeApiInterface.setData(key, value);
    }

    /**
     * 获取 key 对应的数据，失败时返回 null
     */
    public StringBuffer getData(String key) {
        // Stays null unless native getData returns 0 with a non-null result; for example, ret 0
        // with result "abc" yields a buffer holding "abc", while ret -1 yields null.
        StringBuffer sOutBuff = null;
        TransferData outBuff = new TransferData();
        int ret = nativeApiInterface.getData(key, outBuff);
        if (ret == 0 && outBuff != null && outBuff.getResult() != null) {
            sOutBuff = new StringBuffer();
            sOutBuff.append(outBuff.getResult());
        }
        return sOutBuff;
    }

    /**
     * 获取 key 对应的后台地址，失败时返回 null
     */
    public StringBuffer getServerAddress(String key) {
        StringBuffer sOutBuff = null;
        TransferData outBuff = new TransferData();
        // Same contract as getData, using the native server address lookup instead.
        int ret = nativeApiInterface.getServerAddress(key, outBuff);
        if (ret == 0 && outBuff != null && outBuff.getResult() != null) {
            sOutBuff = new StringBuffer();
            sOutBuff.append(outBuff.getResult());
        }
        return sOutBuff;
    }

    /**
     * 重设后台url
     * @param serverMap 后台key对应修改的url
     */
    public void setServerAddress(Map<String, String> serverMap) {
        // A null or empty map is ignored, so native code never receives one.
        if (null != serverMap && serverMap.size() > 0) {
            nativeApiInterface.setServerAddress(serverMap);
        }
    }

    /**
     * The getters below return the instances built in the constructor, never null.
     */
    public CmsEpg getEpgObj() {
        return mCmsEpg;
    }

    public OttLogin getLoginObj() {
        return mLogin;
    }

    public AD getAdObj() {
        return mAd;
    }

    public Upgrade getUpgradeObj() {
        return mUpgrade;
    }

    public Pay getPayObj() {
        return mPay;
    }

    public CheckQuery getCheckQueryObj() {
        return mCheckQuery;
    }

    public UserCenter getUCObj() {
        return mUserCenter;
    }

}
