/*
 * Keeps an older advertising entry point working by turning its string arguments into key-value
 * maps and passing them to the ad module of the NewtvSdk singleton. Callers get the single AdSDK
 * instance from getInstance. The init overloads only log a warning, so NewtvSdk must already be
 * initialized elsewhere before getAD, report, getLocalAd or setValueByKey can reach it. Results
 * come back either as a return code or as text appended to a caller's StringBuffer after it has
 * been cleared.
 */
package tv.pelbevex.adsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.common.NTLog;

/**
 * <pre>
 *     desc   : 广告SDK（不再维护，不推荐使用）
 * </pre>
 */
@Deprecated
public class AdSDK {

    /**
     * Created lazily by getInstance and never reset afterwards.
     */
    private static AdSDK mInstance = null;

    private AdSDK() {
    }

    @Deprecated
    public synchronized static AdSDK getInstance() {
        // The static synchronized method locks the class, so two threads cannot both see null and
        // each create an instance.
        if (mInstance == null) {
            mInstance = new AdSDK();
        }
        return mInstance;
    }

    /**
     * 已无需初始化，仅打印提示信息
     *
     * @return 始终返回 true
     */
    @Deprecated
    public synchronized boolean init(String subject, String aid, String key, String croot,
                                     String iniFile, Context InContext) {
        NTLog.w(NewtvSdk.TAG, "配合NewTVSDK、认证sdk使用，不必再初始化");
        return true;
    }

    /**
     * ******************* 原始参数含义不明确，不建议使用
     *
     * @return 始终返回 true
     */
    @Deprecated
    public synchronized boolean init(String aid, String key, String croot,
                                     String iniFile, Context InContext) {
        // Delegates with an empty subject; the other overload ignores every argument and only
        // logs.
        return this.init("", aid, key, croot, iniFile, InContext);
    }


    /**
     * 获取本地缓存的广告
     *
     * @param strAdType 查询参数
     * @param sOutBuff  结果
     * @return 始终返回 -1
     */
    @Deprecated
    public int getLocalAd(String strAdType, StringBuffer sOutBuff) {
        if (sOutBuff == null) {
            sOutBuff = new StringBuffer();
        }
        // Clearing first makes the buffer hold only this lookup's result rather than adding it to
        // earlier contents.
        sOutBuff.delete(0, sOutBuff.length());
        sOutBuff.append(NewtvSdk.getInstance().getAdObj().getLocalAd(strAdType));
        // The return value is -1 whatever the lookup produced, so callers must read the buffer
        // instead.
        return -1;
    }

    /**
     * 广告上报
     *
     * @param columnID    对应上报字段 mid
     * @param adMtid      对应上报字段 aid
     * @param recid       对应上报字段 mtid
     * @param programset  节目集id 可为空
     * @param program     节目id 可为空
     * @param locid       对应上报字段 st 可为空
     * @param extraParams 额外参数，格式 k1=v1&k2=v2 可为空
     * @return 返回是否上报成功
     */
    @Deprecated
    public boolean report(String columnID, String adMtid, String recid,
                          String programset, String program, String locid,
                          String extraParams) {
        Map<String, String> adParam = new HashMap<>();
        // The three required fields are put even when null or empty, unlike the optional ones
        // below.
        adParam.put("aid", adMtid);
        adParam.put("mid", columnID);
        adParam.put("mtid", recid);
        if (!TextUtils.isEmpty(programset)) {
            adParam.put("programset", programset);
        }
        if (!TextUtils.isEmpty(program)) {
            adParam.put("program", program);
        }
        if (!TextUtils.isEmpty(locid)) {
            adParam.put("st", locid);
        }
        if (!TextUtils.isEmpty(extraParams)) {
            // Each k=v pair is added after the named fields, so a pair such as aid=7 overwrites
            // the adMtid value. A pair must split into exactly two parts: "a=b=c" gives three
            // parts and "a=" gives one, because split drops trailing empty strings, so both are
            // skipped, while "=b" is kept under the empty key.
            String[] params = extraParams.split("&");
            for (String param : params) {
                if (!TextUtils.isEmpty(param)) {
                    String[] temp = param.split("=");
                    if (temp != null && temp.length == 2) {
                        adParam.put(temp[0], temp[1]);
                    }
                }
            }
        }
        // Success means the ad module's report returned 0.
        return NewtvSdk.getInstance().getAdObj().report(adParam) == 0;
    }

    /**
     * 点播广告
     *
     * @param strAdType 广告位类型
     * @param strLocid  栏目id
     * @param strProid  节目集id
     * @param strType   对应请求字段 pos
     * @param strTime   对应请求字段 vtt
     * @param strSt     额外参数，格式 k1=v1&k2=v2
     * @param sOutBuff  结果
     * @return 0 成功，-2 广告位类型为空
     */
    @Deprecated
    public int getAD(String strAdType, String strLocid, String strProid, String strType, String strTime, String strSt, StringBuffer sOutBuff) {
        sOutBuff = null == sOutBuff ? new StringBuffer() : sOutBuff;
        // The buffer is emptied before the ad type check, so a -2 return leaves it empty.
        sOutBuff.delete(0, sOutBuff.length());
        Map<String, String> mapdata = new HashMap<>();
        if (TextUtils.isEmpty(strAdType)) {
            NTLog.e(NewtvSdk.TAG, "广告位类型为空");
            return -2;
        }
        mapdata.put("at", strAdType);
        if (!TextUtils.isEmpty(strLocid)) {
            mapdata.put("column", strLocid);
        }
        if (!TextUtils.isEmpty(strType)) {
            mapdata.put("pos", strType);
        }
        if (!TextUtils.isEmpty(strProid)) {
            mapdata.put("programset", strProid);
        }
        if (!TextUtils.isEmpty(strTime)) {
            mapdata.put("vtt", strTime);
        }
        if (!TextUtils.isEmpty(strSt)) {
            // Parsed the same way as in report, so a pair here can likewise overwrite at, column,
            // pos, programset or vtt.
            String[] params = strSt.split("&");
            for (String param : params) {
                if (!TextUtils.isEmpty(param)) {
                    String[] temp = param.split("=");
                    if (temp != null && temp.length == 2) {
                        mapdata.put(temp[0], temp[1]);
                    }
                }
            }
        }
        sOutBuff.append(NewtvSdk.getInstance().getAdObj().getAD(mapdata));
        // Returns 0 whatever getAD produced; only a missing ad type yields -2.
        return 0;
    }

    @Deprecated
    public int setValueByKey(String key, String value) {
        // Needs NewtvSdk to have been initialized, since setData goes through its native proxy.
        NewtvSdk.getInstance().setData(key, value);
        return 0;
    }

    /**
     * Has no effect; the context is ignored.
     */
    @Deprecated
    public void setUserAgent(Context inContext) {
    }

    @Deprecated
    public int updateHotAd() {
        // Always reports 0 without doing any work.
        return 0;
    }
}
