/*
 * Implements NativeApiInterface by forwarding every call to the NativeApi static native method of
 * the same name, with no checks, conversions or state of its own. Arguments, including
 * TransferData holders and parameter maps, reach native code as given. The native int status,
 * String or boolean comes back unchanged. Because it is an instance behind an interface, it can be
 * wrapped by a java.lang.reflect.Proxy whose handler, such as NativeApiRelinkInterceptor, receives
 * the Method and re-invokes it on this object. A call made before the library is loaded fails
 * inside NativeApi, and nothing here catches it.
 */
package tv.newtv.ottsdk.common;

import java.util.Map;

/**
 * JNI目标对象
 */
public class NativeApiClass implements NativeApiInterface {

    /**
     * The four-argument form passes null as appVersionName, so both overloads reach the same
     * native init.
     */
    public int init(String channelCode, String backupChannelCode,
                           String accessToken, String appId){
        return NativeApi.init(channelCode, backupChannelCode,
                accessToken, appId, null);
    }

    /**
     * The full form passes appVersionName through untouched; both overloads return the native
     * status, 0 on success per the interface.
     */
    public int init(String channelCode, String backupChannelCode,
                           String accessToken, String appId,String appVersionName){
        return NativeApi.init(channelCode, backupChannelCode,
                accessToken, appId, appVersionName);
    }

    /**
     * 用于切换日志开关
     * @param debugLevel
     * @return
     */
    public int setDebugLevel(int debugLevel){
        // There is no range check on debugLevel; any int is handed to native code.
        return NativeApi.setDebugLevel(debugLevel);
    }

    /**
     * 设置持久化数据
     * @param key
     * @param value
     * @return
     */
    public int setData(String key,String value){
        // DeviceInfo.setMac calls this interface method through NewtvSdk.nativeApiInterface with
        // the keys MAC_WLAN and MAC_ETH; key and value are forwarded without validation.
        return NativeApi.setData(key,value);
    }

    /**
     * 获取持久化数据
     * @param key
     * @param transferData
     * @return
     */
    public int getData(String key, TransferData transferData){
        // The value read arrives in transferData, not in the return value; the int is only the
        // native status, so callers must check it before reading transferData.
        return NativeApi.getData(key,transferData);
    }

    /**
     * 用于获取服务器地址
     * @param key 服务器key
     * @param transferData 结果
     * @return
     */
    public int getServerAddress(String key,TransferData transferData){
        return NativeApi.getServerAddress(key,transferData);
    }

    /**
     * 用于设置服务器地址
     * @param list 服务器列表
     * @return
     */
    public int setServerAddress(Map<String,String> list){
        // The map is neither copied nor validated here; an empty or null map reaches native code
        // as given.
        return NativeApi.setServerAddress(list);
    }

    /**
     * 用于设置是否启用埋点日志
     * @param Enable
     * @return
     */
    public int setNTLogEnable(boolean Enable){
        return NativeApi.setNTLogEnable(Enable);
    }

    /**
     * 从配置平台获取面板列表
     * @param transferData
     * @return
     */
    public int epgGetPanelList(TransferData transferData){
        return NativeApi.epgGetPanelList(transferData);
    }

    /**
     * 从配置平台获取页面信息
     * @param pageCode
     * @param transferData
     * @return
     */
    public int epgGetPageInfo(String pageCode, TransferData transferData){
        // Like the other epg calls, the result is written into transferData, and the return value
        // is the status code.
        return NativeApi.epgGetPageInfo(pageCode,transferData);
    }

    /**
     * 获取内容详情
     * @param contentId
     * @param transferData
     * @return
     */
    public int epgGetContentDetail(String contentId, TransferData transferData){
        // Per the interface contract, contentId comes from the page info result, so epgGetPageInfo
        // normally runs before this.
        return NativeApi.epgGetContentDetail(contentId,transferData);
    }

    /**
     * 获取各子内容
     * @param contentId
     * @param elementIds
     * @param transferData
     * @return
     */
    public int epgGetDetailSubContent(String contentId, String elementIds, TransferData transferData){
        return NativeApi.epgGetDetailSubContent(contentId,elementIds,transferData);
    }

    /**
     * 获取栏目树
     * @param flag
     * @param transferData
     * @return
     */
    public int epgGetCategoryTree(String flag, TransferData transferData){
        // flag is a String rather than an int; the category ids it yields are what
        // epgGetCategoryContent expects.
        return NativeApi.epgGetCategoryTree(flag,transferData);
    }

    /**
     * 获取栏目内容
     * @param categoryId
     * @param transferData
     * @return
     */
    public int epgGetCategoryContent(String categoryId, TransferData transferData){
        return NativeApi.epgGetCategoryContent(categoryId,transferData);
    }

    /**
     * 获取角标列表
     * @param transferData
     * @return
     */
    public int epgGetCornerList(TransferData transferData){
        return NativeApi.epgGetCornerList(transferData);
    }

    /**
     * 获取系统资源
     * @param code
     * @param source
     * @param transferData
     * @return
     */
    public int epgGetSystemResource(String code, String source, TransferData transferData){
        // The code and source values come from the getData result per the interface, which ties
        // this call to an earlier getData.
        return NativeApi.epgGetSystemResource(code,source,transferData);
    }

    /**
     * 获取备用列表
     * @param contentId
     * @param transferData
     * @return
     */
    public int epgGetAlternateList(String contentId, TransferData transferData){
        return NativeApi.epgGetAlternateList(contentId,transferData);
    }

    /**
     * 获取语音应用列表
     * @param transferData
     * @return
     */
    public int epgGetAppListBySpeech(TransferData transferData){
        return NativeApi.epgGetAppListBySpeech(transferData);
    }

    /**
     * 获取搜索关键词列表
     * @param pageCode
     * @param transferData
     * @return
     */
    public int epgGetFilterKeywords(String pageCode, TransferData transferData){
        return NativeApi.epgGetFilterKeywords(pageCode,transferData);
    }

    /**
     * 搜索
     * @param filterFlag
     * @param from
     * @param size
     * @param transferData
     * @return
     */
    public int epgGetSearch(String filterFlag, int from, int size, TransferData transferData){
        // from and size are forwarded unchecked, so a zero or negative page size reaches native
        // code as given.
        return NativeApi.epgGetSearch(filterFlag,from,size,transferData);
    }
    /************************ 广告业务**************************/

    /**
     * 获取广告链接
     * @param param
     * @param transferData
     * @return
     */
    public int adGetAD(Map<String, String> param, TransferData transferData){
        // The parameter map goes to native code unchanged; request keys are not checked on the
        // Java side.
        return NativeApi.adGetAD(param,transferData);
    }

    /**
     * 广告上报
     * @return
     */
    public int adReport(String url){
        // Only a status comes back; the report outcome has no TransferData.
        return NativeApi.adReport(url);
    }

    /**
     * 设置预加载热门广告
     * @param path 广告ID和id地址序列化的json字符串: 样式如下
     *             [ {
     *       "id" : "107609614_示例广告_20190621140151",
     *       "resource" : [ {
     *         "file" : [ {
     *           "url" : "https://hotad.example/material/b8bf30a5-1177-4a36-a357-1cd478443c3a.ts",
     *           "md5" : "12345678901234567890123456789012"
     *         } ]
     *       } ]
     *     } ]
     * @return
     */
    public int adEnablePreloadHotAd(String path){
        // Nothing here parses or validates the JSON text, so malformed input reaches native code
        // as is.
        return NativeApi.adEnablePreloadHotAd(path);
    }

    /**
     * 获取本地广告
     * @param path
     * @param transferData
     * @return
     */
    public int adGetLocalAd(String path, TransferData transferData){
        return NativeApi.adGetLocalAd(path,transferData);
    }

    /************************ 登录业务**************************/

    /**
     * 获取yspToken
     * @param ver 版本号
     * @return
     */
    public String loginDeviceLogin(int ver){
        // Returns the native String directly with no TransferData, so a failure can only show in
        // that String's value.
        return NativeApi.loginDeviceLogin(ver);
    }

    /**
     * 获取demoToken
     * @param channel 厂家
     * @param instance 应用标识
     * @param otherId demo的其它参数：目前服务不用关注
     * @param forceFlag 不做使用
     * @param sign 签名
     * @return
     */
    public String getYspLoginToken(String channel,String instance,String otherId,String forceFlag,String sign){
        // All five strings, including the unused forceFlag, go to native code in this order;
        // swapping two of them silently changes the request.
        return NativeApi.getYspLoginToken(channel,instance,otherId,forceFlag,sign);
    }

    /************************* 升级业务**************************/
    /**
     * 获取升级信息
     * @param token
     * @param product_id
     * @param product_model
     * @param transferData
     * @return
     */
    public int upgradeGetInfo(int token, int product_id, int product_model, TransferData transferData){
        // The three ints keep their order; per the interface, product_id and product_model default
        // to 0, and the result lands in transferData.
        return NativeApi.upgradeGetInfo(token,product_id,product_model,transferData);
    }

    /************************* 支付业务**************************/
    /**
     * 二维码支付
     * @param orderType
     * @param params 支付参数
     * @param transferData
     * @return
     */
    public int payScanPay(int orderType, Map<String, String> params, TransferData transferData){
        // orderType is passed as a plain int beside the params map; neither is checked here.
        return NativeApi.payScanPay(orderType,params,transferData);
    }

    /**
     * PayPal支付
     * @param params
     * @param transferData
     * @return
     */
    public int payPaPay(Map<String, String> params, TransferData transferData){
        return NativeApi.payPaPay(params,transferData);
    }

    /**
     * PayPal确认支付
     * @param params
     * @param transferData
     * @return
     */
    public int payPaPayActive(Map<String, String> params, TransferData transferData){
        return NativeApi.payPaPayActive(params,transferData);
    }

    /**
     * 查询Paypal支付订单信息
     * @param order
     * @param transferData
     * @return
     */
    public int payQueryPaPayOrder(String order, TransferData transferData){
        // This is the one PayPal call keyed by a single order string instead of a params map.
        return NativeApi.payQueryPaPayOrder(order,transferData);
    }

    /**
     * 退款
     * @param params
     * @param transferData
     * @return
     */
    public int payUnifyRefund(Map<String, String> params, TransferData transferData){
        return NativeApi.payUnifyRefund(params,transferData);
    }

    /**
     * 订单号查询
     * @param params
     * @param transferData
     * @return
     */
    public int payQueryOrder(Map<String, String> params, TransferData transferData){
        return NativeApi.payQueryOrder(params,transferData);
    }


    /**
     * 订单流程查询
     * @param params
     * @param transferData
     * @return
     */
    public int payGetOrderFlow(Map<String, String> params, TransferData transferData){
        // Like the other pay calls, the result goes to transferData, and the int is the status.
        return NativeApi.payGetOrderFlow(params,transferData);
    }

    /*********************  鉴权相关业务********************/

    /**
     * 鉴权
     * @param separator
     * @param productId
     * @param contentId
     * @return
     */
    public boolean checkQuery(String separator, String productId, String contentId){
        // Returns the native boolean directly, with no status code or TransferData to explain a
        // false result.
        return NativeApi.checkQuery(separator,productId,contentId);
    }


    /**
     * 版本二鉴权
     * @param params
     * @param transferData
     * @return
     */
    public int checkQuery2(String params, TransferData transferData){
        // Unlike checkQuery, details land in transferData and the int is a status code, where 0
        // means the check passed per the interface.
        return NativeApi.checkQuery2(params,transferData);
    }

    /**
     * 直播版本Demo中鉴权，不用关注
     * @param channelCode
     * @param userId
     * @param transferData
     * @return
     */
    public boolean checkQueryLive(String channelCode, String userId, TransferData transferData){
        // This call returns a boolean and also fills transferData, combining both result styles.
        return NativeApi.checkQueryLive(channelCode,userId,transferData);
    }

    /*******************  互联网帐号相关业务****************/

    /**
     * 获取OpenId
     * @param uid
     * @param appId
     * @return
     */
    public String ucACFGetAccessToken(String uid, String appId, TransferData transferData){
        // Returns a String and also takes transferData; the interface names this returned value as
        // the first argument of ucACFGetUserId, so this call comes first.
        return NativeApi.ucACFGetAccessToken(uid,appId,transferData);
    }

    /**
     * 获取用户ID
     * @param uid
     * @param appId
     * @return
     */
    public String ucACFGetUserId(String uid, String appId, TransferData transferData){
        // The first parameter is named uid here but accessToken in the interface; it is forwarded
        // unchanged either way.
        return NativeApi.ucACFGetUserId(uid,appId,transferData);
    }
}
