/*
 * Performs device login. It derives a hardware license string by a method chosen from the type
 * code, stores it in the native layer under DEVICE_LICENSE, then calls the native login and
 * returns its reply text. init must be called first because every license source reads the stored
 * Context. mLicense persists across calls, so several types reuse a cached license rather than
 * fetching it again, while type 0 and unknown codes clear it. When no license can be obtained, the
 * fixed JSON {"status":"-1"} is returned and the native login is skipped.
 */
package tv.newtv.ottsdk.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.tcl.auth.deviceinfo.SqlCommon;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import konka.AidlHelper;

import robot.RobotID;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.common.MD5;
import tv.newtv.ottsdk.common.NTLog;

public class OttLogin {
    public static final String LOG_TAG = "newtvsdk";

    /**
     * These are the type codes deviceLogin accepts; each selects a license source, and any code
     * outside 0 to 7 behaves like 0 by clearing the license.
     */
    public static final int HWID_TYPE_COMMON = 0;
    public static final int HWID_TYPE_KONKA = 1;
    public static final int HWID_TYPE_ROBOT = 2;
    public static final int HWID_TYPE_KONKA_MIGU = 3;
    public static final int HWID_TYPE_SONY = 4;
    public static final int HWID_TYPE_SERIAL = 5;
    public static final int HWID_TYPE_LENOVO = 6;
    public static final int HWID_TYPE_TCL = 7;

    /**
     * This is the login type passed to the native login; the value 2 is not defined here.
     */
    public static final int LOGIN_TYPE_DEFAULT = 0;
    public static final int LOGIN_TYPE_HARD = 1;
    public static final int LOGIN_TYPE_APP = 3;

    /**
     * These shell commands are run through startRunTime to read system properties.
     */
    private static final String SONY_MODELNAME = "getprop ro.svp.modelname";
    private static final String SONY_SERIALNO = "getprop ro.serialno";

    /**
     * The type 4 path below API 28 keeps the last 12 characters of its combined string and appends
     * this suffix, giving a 16-character license.
     */
    private static final int SONY_SN_LENGTH = 12;
    private static final String SONY_SN_SUFFIX = "-999";
    private static final String LENOVO_SERIALNO = "getprop ro.odm.lenovo.gsn";

    /**
     * This is returned instead of the native login reply whenever a license cannot be read.
     */
    private static final String GET_LICENSE_ERROR = "{\"status\":\"-1\"}";

    /**
     * The license is cached here and survives between deviceLogin calls on the same instance.
     */
    private String mLicense = null;
    private Context mContext;

    public void init(Context context) {
        this.mContext = context;
    }

    /**
     * 设备登录入口
     *
     * @param type
     * @return
     */
    public String deviceLogin(int type) {
        // 构建渠道为"app"
        if ("app".equals("tencent")) {
            if (isSystemApp()) {
                return deviceLogin(type, LOGIN_TYPE_HARD);
            } else {
                return deviceLogin(type, LOGIN_TYPE_APP);
            }
        } else {
            // The condition above compares two different fixed literals, so it is always false.
            // This default-type call always runs, and the system-app check is never reached from
            // here.
            return deviceLogin(type, LOGIN_TYPE_DEFAULT);
        }
    }

    /**
     * 获取登录token
     *
     * @param appKey
     * @param channelCode
     * @param mac
     * @param pelbevexId
     * @param ts
     * @return
     */
    public String getYspLoginToken(String appKey, String channelCode, String mac, String pelbevexId, String ts) {
        // All five values pass straight to the native token call, and its string is returned
        // unchanged.
        return NewtvSdk.nativeApiInterface.getYspLoginToken(appKey, channelCode, mac, pelbevexId, ts);
    }

    @SuppressLint("MissingPermission")
    private String deviceLogin(int type, int loginType) {
        if (type == HWID_TYPE_COMMON) {
            // With the license cleared, setData below is skipped and the login runs without
            // pushing a DEVICE_LICENSE value.
            mLicense = null;
        } else if (type == HWID_TYPE_KONKA) {
            if (mLicense == null || mLicense.equals("")) {
                // The helper is created and destroyed around a single call, and only when no
                // license is cached yet.
                AidlHelper aidlhelper = new AidlHelper(mContext);
                mLicense = aidlhelper.getCNTV4License();
                aidlhelper.destroy();
                if (mLicense == null || mLicense.equals("")) {
                    NTLog.e(LOG_TAG, "loginSDK sdkInit getCNTV4License failed");
                    return GET_LICENSE_ERROR;
                }
            }
        } else if (type == HWID_TYPE_ROBOT) {
            if (mLicense == null || mLicense.equals("")) {
                // A missing or empty id fails the login here rather than proceeding without a
                // license.
                mLicense = RobotID.getRobotId(mContext);
                if (mLicense == null || mLicense.equals("")) {
                    NTLog.e(LOG_TAG, "loginSDK sdkInit getRobotId failed");
                    return GET_LICENSE_ERROR;
                }
            }
        } else if (type == HWID_TYPE_KONKA_MIGU) {
            if (mLicense == null || mLicense.equals("")) {
                AidlHelper aidlhelper = new AidlHelper(mContext);
                mLicense = aidlhelper.getCNTV5License();
                aidlhelper.destroy();
                if (mLicense == null || mLicense.equals("")) {
                    NTLog.e(LOG_TAG, "loginSDK sdkInit getCNTV5License failed");
                    return GET_LICENSE_ERROR;
                }
            }
        } else if (type == HWID_TYPE_SONY) {
            if (mLicense == null || mLicense.equals("")) {
                try {
                    boolean isT6Y = false;
                    try {
                        // This is only a presence check: when the package is absent,
                        // NameNotFoundException is caught and logged, and isT6Y stays false.
                        mContext.getPackageManager().getPackageInfo("com.sony.dtv.smartui", 0);
                        //com.sony.dtv.smartui为索尼T6Y产品独有包名
                        isT6Y = true;
                    } catch (Exception e) {
                        NTLog.e(LOG_TAG, "loginSDK sdkInit sony is not T6Y");
                    }
                    // From API 28 the license is the model plus a serial prefix, with spaces
                    // removed and upper-cased. Model "KD 55" with serial "abcdefgh1234" on T6Y
                    // gives "KD55ABCDEFGH". A serial shorter than 8 (or 15) characters, or a
                    // SecurityException from getSerial, lands in the outer catch and returns the
                    // error JSON.
                    if (Build.VERSION.SDK_INT >= 28) {
                        String modelname = Build.MODEL;
                        if ((modelname == null || modelname.length() == 0)) {
                            NTLog.e(LOG_TAG, "loginSDK sdkInit sony get modelname failed");
                            return GET_LICENSE_ERROR;
                        }
                        String serialnoUsed = Build.getSerial();
                        if ((serialnoUsed == null || serialnoUsed.length() == 0)) {
                            NTLog.e(LOG_TAG, "loginSDK sdkInit sony get serialno failed");
                            return GET_LICENSE_ERROR;
                        }
                        if (isT6Y) {
                            mLicense = (modelname + serialnoUsed.substring(0, 8)).replaceAll(" ", "").toUpperCase();
                        } else {
                            mLicense = (modelname + serialnoUsed.substring(0, 15)).replaceAll(" ", "").toUpperCase();
                        }
                    } else {
                        // Below API 28 the model comes from a shell property. The serial comes
                        // from getSerial on API 26 and 27, and from the shell below 26.
                        String modelname = startRunTime(SONY_MODELNAME);
                        if ((modelname == null || modelname.length() == 0)) {
                            NTLog.e(LOG_TAG, "loginSDK sdkInit sony get modelname failed");
                            return GET_LICENSE_ERROR;
                        }
                        String serialno;
                        if (Build.VERSION.SDK_INT >= 26) {
                            serialno = Build.getSerial();
                        } else {
                            serialno = startRunTime(SONY_SERIALNO);
                        }
                        if ((serialno == null || serialno.length() == 0)) {
                            NTLog.e(LOG_TAG, "loginSDK sdkInit sony get serialno failed");
                            return GET_LICENSE_ERROR;
                        }

                        modelname = modelname.toUpperCase();
                        // This keeps the last 7 serial characters and appends them to the MD5 of
                        // the upper-cased model, then takes the last 12 characters and adds
                        // "-999". For serial "SN00001234567" the tail is "1234567", so the license
                        // is the hash's last 5 characters, then "1234567-999". A serial shorter
                        // than 7 characters throws into the catch.
                        serialno = serialno.substring(serialno.length() - 7, serialno.length());
                        NTLog.d(LOG_TAG, "modelnameUsed: " + modelname + ", serialnoUsed: " + serialno);
                        String sn = MD5.encrypt(modelname) + serialno;
                        NTLog.d(LOG_TAG, "sn: " + sn);
                        mLicense = sn.substring(sn.length() - SONY_SN_LENGTH, sn.length());
                        mLicense = mLicense + SONY_SN_SUFFIX;
                    }
                } catch (Exception e) {
                    NTLog.e(LOG_TAG, "loginSDK sdkInit sony get sn failed");
                    e.printStackTrace();
                    // Clearing the cache here keeps a partial value from being reused on the next
                    // call.
                    mLicense = null;
                    return GET_LICENSE_ERROR;
                }
            }
        } else if (type == HWID_TYPE_SERIAL) {
            // Types 5 and 6 ignore the cache and read the serial again on every call.
            if (Build.VERSION.SDK_INT >= 28) {
                try {
                    mLicense = Build.getSerial().toUpperCase();
                } catch (SecurityException e) {
                    // getSerial needs the privileged phone-state permission from API 28.
                    NTLog.e(LOG_TAG, "loginSDK sdkInit get serial failed");
                    e.printStackTrace();
                    mLicense = null;
                    return GET_LICENSE_ERROR;
                }
            } else {
                mLicense = Build.SERIAL.toUpperCase();
            }
        } else if (type == HWID_TYPE_LENOVO) {
            try {
                String serialno = startRunTime(LENOVO_SERIALNO);
                // TextUtils.isEmpty treats both null (the command printed no line) and an empty
                // line as failure.
                if (TextUtils.isEmpty(serialno)) {
                    NTLog.e(LOG_TAG, "loginSDK sdkInit lenovo get serialno failed");
                    return GET_LICENSE_ERROR;

                }
                mLicense = serialno.toUpperCase();
            } catch (Exception e) {
                NTLog.e(LOG_TAG, "loginSDK sdkInit lenovo get serialno failed");
                e.printStackTrace();
                mLicense = null;
                return GET_LICENSE_ERROR;
            }
        } else if (type == HWID_TYPE_TCL) {
            if (mLicense == null || mLicense.equals("")) {
                SqlCommon sqlCommon = new SqlCommon();
                mLicense = sqlCommon.getDum(mContext.getContentResolver());
                // "000" counts as a failed read along with null and empty.
                if (mLicense == null || mLicense.equals("") || mLicense.equals("000")) {
                    NTLog.e(LOG_TAG, "loginSDK sdkInit get tcl dnum failed");
                    mLicense = null;
                    return GET_LICENSE_ERROR;
                }
            }
        } else {
            mLicense = null;
        }

        // Only a non-empty license is pushed to the native layer before login.
        if (mLicense != null && mLicense.length() > 0) {
            NewtvSdk.nativeApiInterface.setData("DEVICE_LICENSE", mLicense);
        }
        // Whatever the native login returns is passed back unchanged; license failures have
        // already returned earlier.
        return NewtvSdk.nativeApiInterface.loginDeviceLogin(loginType);
    }

    private String startRunTime(String reCmd) throws Exception {
        NTLog.d(LOG_TAG, "startRunTime cmd: " + reCmd);
        // Runtime.exec splits this command on whitespace, so "getprop ro.serialno" runs getprop
        // with one argument.
        Process p = Runtime.getRuntime().exec(reCmd);

        InputStream is = p.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String result = null;
        String line = null;
        // 只读取第一行输出
        while ((line = reader.readLine()) != null) {
            result = line;
            NTLog.d(LOG_TAG, "startRunTime result: " + result);
            // The loop breaks after the first line, so the result is that line, or null when the
            // command prints nothing.
            break;
        }
        // waitFor blocks until the process exits, and only then are the streams closed and the
        // process destroyed.
        p.waitFor();
        is.close();
        reader.close();
        p.destroy();

        return result;
    }

    /**
     * 判断是否为系统应用
     *
     * @return
     */
    private boolean isSystemApp() {
        // Without a Context the app is assumed to be a system app.
        if (mContext == null) {
            NTLog.e(LOG_TAG, "mContext is null");
            return true;
        }
        PackageInfo sys;
        try {
            sys = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            // Either flag counts: FLAG_SYSTEM marks a preinstalled app, and
            // FLAG_UPDATED_SYSTEM_APP marks one updated over its preinstalled copy.
            boolean result = sys != null
                    && sys.applicationInfo != null
                    && ((sys.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP))) != 0;
            if (result) {
                NTLog.i(LOG_TAG, "System App");
            } else {
                NTLog.i(LOG_TAG, "Normal App");
            }
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            NTLog.e(LOG_TAG, "Catch NameNotFoundException : " + mContext.getPackageName());
            e.printStackTrace();
        }

        // A failed lookup of the app's own package also falls back to true.
        return true;
    }
}
