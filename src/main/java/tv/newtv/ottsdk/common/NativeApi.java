/*
 * Declares the SDK's static native entry points; none of these bodies run in Java, and the class
 * holds no state. Most calls take a TransferData that the native side fills with the result and
 * return an int status. The login and account calls instead return a String, and checkQuery and
 * checkQueryLive return a boolean. NativeApiClass forwards to these methods one for one. Calling
 * any of them before the native library is loaded throws UnsatisfiedLinkError, which a proxy built
 * on NativeApiRelinkInterceptor can recover from by loading newtvsdk and retrying.
 */
package tv.newtv.ottsdk.common;

import java.util.Map;

/**
 * JNI目标对象
 */
public class NativeApi {

    /**
     * The native side binds to these methods by this class's package and name and by each method's
     * name and signature. Renaming or moving the class, or changing any parameter list, therefore
     * breaks linking with the existing library. appVersionName may arrive as null, because
     * NativeApiClass's four-argument init passes null here. The int status returns to the caller
     * unchanged, and the interface documents 0 as success.
     */
    public static native int init(String channelCode, String backupChannelCode,
                                         String accessToken, String appId,String appVersionName);

    /**
     * 用于切换日志开关
     * @param debugLevel
     * @return
     */
    public static native int setDebugLevel(int debugLevel);

    /**
     * 设置持久化数据
     * @param key
     * @param value
     * @return
     */
    public static native int setData(String key,String value);

    /**
     * 获取持久化数据
     * @param key
     * @param transferData
     * @return
     */
    public static native int getData(String key, TransferData transferData);

    /**
     * 用于获取服务器地址
     * @param key 服务器key
     * @param transferData 结果
     * @return
     */
    public static native int getServerAddress(String key,TransferData transferData);

    /**
     * 用于设置服务器地址
     * @param list 服务器列表
     * @return
     */
    public static native int setServerAddress(Map<String,String> list);

    /**
     * 用于设置是否启用埋点日志
     * @param Enable
     * @return
     */
    public static native int setNTLogEnable(boolean Enable);

    /**
     * 从配置平台获取面板列表
     * @param transferData
     * @return
     */
    public static native int epgGetPanelList(TransferData transferData);

    /**
     * 从配置平台获取页面信息
     * @param pageCode
     * @param transferData
     * @return
     */
    public static native int epgGetPageInfo(String pageCode, TransferData transferData);

    /**
     * 获取内容详情
     * @param contentId
     * @param transferData
     * @return
     */
    public static native int epgGetContentDetail(String contentId, TransferData transferData);

    /**
     * 获取各子内容
     * @param contentId
     * @param elementIds
     * @param transferData
     * @return
     */
    public static native int epgGetDetailSubContent(String contentId, String elementIds, TransferData transferData);

    /**
     * 获取栏目树
     * @param flag
     * @param transferData
     * @return
     */
    public static native int epgGetCategoryTree(String flag, TransferData transferData);

    /**
     * 获取栏目内容
     * @param categoryId
     * @param transferData
     * @return
     */
    public static native int epgGetCategoryContent(String categoryId, TransferData transferData);

    /**
     * 获取角标列表
     * @param transferData
     * @return
     */
    public static native int epgGetCornerList(TransferData transferData);

    /**
     * 获取系统资源
     * @param code
     * @param source
     * @param transferData
     * @return
     */
    public static native int epgGetSystemResource(String code, String source, TransferData transferData);

    /**
     * 获取备用列表
     * @param contentId
     * @param transferData
     * @return
     */
    public static native int epgGetAlternateList(String contentId, TransferData transferData);

    /**
     * 获取语音应用列表
     * @param transferData
     * @return
     */
    public static native int epgGetAppListBySpeech(TransferData transferData);

    /**
     * 获取搜索关键词列表
     * @param pageCode
     * @param transferData
     * @return
     */
    public static native int epgGetFilterKeywords(String pageCode, TransferData transferData);

    /**
     * 搜索
     * @param filterFlag
     * @param from
     * @param size
     * @param transferData
     * @return
     */
    public static native int epgGetSearch(String filterFlag, int from, int size, TransferData transferData);
    /************************ 广告业务**************************/

    /**
     * 获取广告链接
     * @param param
     * @param transferData
     * @return
     */
    public static native int adGetAD(Map<String, String> param, TransferData transferData);


    /**
     * 广告上报
     * @param url
     * @return
     */
    public static native int adReport(String url);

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
    public static native int adEnablePreloadHotAd(String path);

    /**
     * 获取本地广告
     * @param path
     * @param transferData
     * @return
     */
    public static native int adGetLocalAd(String path, TransferData transferData);

    /************************ 登录业务**************************/

    /**
     * 获取yspToken
     * @param ver 版本号
     * @return
     */
    public static native String loginDeviceLogin(int ver);

    /**
     * 获取demoToken
     * @param channel 厂家
     * @param instance 应用标识
     * @param otherId demo的其它参数：目前服务不用关注
     * @param forceFlag 不做使用
     * @param sign 签名
     * @return
     */
    public static native String getYspLoginToken(String channel,String instance,String otherId,String forceFlag,String sign);

    /************************* 升级业务**************************/
    /**
     * 获取升级信息
     * @param token
     * @param product_id
     * @param product_model
     * @param transferData
     * @return
     */
    public static native int upgradeGetInfo(int token, int product_id, int product_model, TransferData transferData);

    /************************* 支付业务**************************/
    /**
     * 二维码支付
     * @param orderType
     * @param params 支付参数
     * @param transferData
     * @return
     */
    public static native int payScanPay(int orderType, Map<String, String> params, TransferData transferData);

    /**
     * PayPal支付
     * @param params
     * @param transferData
     * @return
     */
    public static native int payPaPay(Map<String, String> params, TransferData transferData);

    /**
     * PayPal确认支付
     * @param params
     * @param transferData
     * @return
     */
    public static native int payPaPayActive(Map<String, String> params, TransferData transferData);

    /**
     * 查询Paypal支付订单信息
     * @param order
     * @param transferData
     * @return
     */
    public static native int payQueryPaPayOrder(String order, TransferData transferData);

    /**
     * 退款
     * @param params
     * @param transferData
     * @return
     */
    public static native int payUnifyRefund(Map<String, String> params, TransferData transferData);

    /**
     * 订单号查询
     * @param params
     * @param transferData
     * @return
     */
    public static native int payQueryOrder(Map<String, String> params, TransferData transferData);


    /**
     * 订单流程查询
     * @param params
     * @param transferData
     * @return
     */
    public static native int payGetOrderFlow(Map<String, String> params, TransferData transferData);

    /*********************  鉴权相关业务********************/

    /**
     * 鉴权
     * @param separator
     * @param productId
     * @param contentId
     * @return
     */
    public static native boolean checkQuery(String separator, String productId, String contentId);


    /**
     * 版本二鉴权
     * @param params
     * @param transferData
     * @return
     */
    public static native int checkQuery2(String params, TransferData transferData);

    /**
     * 直播版本Demo中鉴权，不用关注
     * @param channelCode
     * @param userId
     * @param transferData
     * @return
     */
    public static native boolean checkQueryLive(String channelCode, String userId, TransferData transferData);

    /*******************  互联网帐号相关业务****************/

    /**
     * 获取OpenId
     * @param uid
     * @param appId
     * @return
     */
    public static native String ucACFGetAccessToken(String uid, String appId, TransferData transferData);

    /**
     * 获取用户ID
     * @param uid
     * @param appId
     * @return
     */
    public static native String ucACFGetUserId(String uid, String appId, TransferData transferData);
}
