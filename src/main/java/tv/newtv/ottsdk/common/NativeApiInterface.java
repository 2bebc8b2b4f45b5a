package tv.newtv.ottsdk.common;

import java.util.Map;

/**
 * JNI目标对象接口
 */
public interface NativeApiInterface {
    /**
     * 初始化NTDK,不传入启动地址
     *
     * @param channelCode       渠道号
     * @param backupChannelCode 备用渠道号
     * @param accessToken       NTDID
     * @param appId             appid
     * @return 0表示成功
     */
    int init(String channelCode, String backupChannelCode,
             String accessToken, String appId);

    /**
     * 初始化NTDK
     *
     * @param channelCode       渠道号
     * @param backupChannelCode 备用渠道号
     * @param accessToken       NTDID
     * @param appId             appid
     * @param appVersionName    应用版本号
     * @return 0表示成功
     */
    int init(String channelCode, String backupChannelCode,
             String accessToken, String appId, String appVersionName);

    /**
     * 用于切换日志开关
     *
     * @param debugLevel
     * @return
     */
    int setDebugLevel(int debugLevel);

    /**
     * 设置持久化数据
     *
     * @param key
     * @param value
     * @return
     */
    int setData(String key, String value);

    /**
     * 获取持久化数据
     *
     * @param key
     * @param transferData
     * @return
     */
    int getData(String key, TransferData transferData);

    /**
     * 用于获取服务器地址
     *
     * @param key          服务器key
     * @param transferData 结果
     * @return
     */
    int getServerAddress(String key, TransferData transferData);

    /**
     * 用于设置服务器地址
     *
     * @param list 服务器列表
     * @return
     */
    int setServerAddress(Map<String, String> list);

    /**
     * 用于设置是否启用埋点日志
     *
     * @param Enable
     * @return
     */
    int setNTLogEnable(boolean Enable);

    /**
     * 从配置平台获取面板列表
     *
     * @param transferData
     * @return
     */
    int epgGetPanelList(TransferData transferData);

    /**
     * 从配置平台获取页面信息
     *
     * @param pageCode
     * @param transferData
     * @return
     */
    int epgGetPageInfo(String pageCode, TransferData transferData);

    /**
     * 获取内容详情
     *
     * @param contentId    getPageInfo中作为contentId参数传入
     * @param transferData 详情内容中的关联内容ID{@link String}
     * @return 0为正常 其余为相应错误
     */
    int epgGetContentDetail(String contentId, TransferData transferData);

    /**
     * 获取关联内容
     *
     * @param contentId
     * @param elementsIds  [{	"mappingType":"C" ,"title":"相关节目","data":"CIBN100000000000000000000014803145"
     *                     },{"mappingType":"Q" ,"title":"top10 推荐","data":"16644"}]
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int epgGetDetailSubContent(String contentId, String elementsIds, TransferData transferData);

    /**
     * 获取栏目树
     *
     * @param flag         0代表所有栏目，1代表仅二级栏目
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int epgGetCategoryTree(String flag, TransferData transferData);

    /**
     * 获取栏目内容
     *
     * @param categoryId   getCategoryTree返回的id
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int epgGetCategoryContent(String categoryId, TransferData transferData);

    /**
     * 获取角标列表
     *
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int epgGetCornerList(TransferData transferData);

    /**
     * 获取系统资源
     *
     * @param code         从getData中getCode
     * @param source       getData中getResource
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int epgGetSystemResource(String code, String source, TransferData transferData);

    /**
     * 获取备用列表
     * 作为集播相应参数
     *
     * @param contentId
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int epgGetAlternateList(String contentId, TransferData transferData);

    /**
     * 获取语音应用列表
     *
     * @param transferData 获取的协议中{@link Category#getContent()}使用{@link Category#getId()}查询{@link Category#getId()}中数据
     * @return 0为正常 其余为相应错误
     */
    int epgGetAppListBySpeech(TransferData transferData);

    /**
     * 获取搜索关键词列表
     *
     * @param pageCode
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int epgGetFilterKeywords(String pageCode, TransferData transferData);

    /**
     * 搜索
     *
     * @param filterFlag
     * @param from
     * @param size
     * @param transferData 返回结果保存到transferData内
     * @return 0为正常 其余为相应错误
     */
    int epgGetSearch(String filterFlag, int from, int size, TransferData transferData);
    /************************ 广告业务**************************/

    /**
     * 获取广告链接
     *
     * @param param        获取到的参数
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int adGetAD(Map<String, String> param, TransferData transferData);

    /**
     * 广告上报
     *
     * @param url
     * @return 0为正常 其余为相应错误
     */
    int adReport(String url);

    /**
     * 设置预加载热门广告
     *
     * @param path 广告ID和id地址序列化的json字符串: 样式如下
     *             [ {
     *             "id" : "107609614_示例广告_20190621140151",
     *             "resource" : [ {
     *             "file" : [ {
     *             "url" : "https://hotad.example/material/b8bf30a5-1177-4a36-a357-1cd478443c3a.ts",
     *             "md5" : "12345678901234567890123456789012"
     *             } ]
     *             } ]
     *             } ]
     *             <p>
     *             热门广告广告商所提供的广告ID
     * @return 0为正常 其余为相应错误
     */
    int adEnablePreloadHotAd(String path);

    /**
     * 获取本地广告
     *
     * @param path
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int adGetLocalAd(String path, TransferData transferData);

    /************************ 登录业务**************************/

    /**
     * 获取yspToken
     *
     * @param ver 版本号
     * @return 结果
     */
    String loginDeviceLogin(int ver);

    /**
     * 获取demoToken
     *
     * @param channel   厂家
     * @param instance  应用标识
     * @param otherId   demo的其它参数：目前服务不用关注
     * @param forceFlag 不做使用
     * @param sign      签名
     * @return 结果
     */
    String getYspLoginToken(String channel, String instance, String otherId, String forceFlag, String sign);

    /************************* 升级业务**************************/


    /**
     * 获取升级信息
     *
     * @param token        获取时使用 USB/升级SD卡/网络(仅支持USB)
     * @param product_id   客户ID 默认使用0
     * @param product_model 机型ID 默认使用0
     * @param transferData 结果 {@link UpgradeInfo}
     * @return 0为正常 其余为相应错误
     */
    int upgradeGetInfo(int token, int product_id, int product_model, TransferData transferData);

    /************************* 支付业务**************************/
    /**
     * 二维码支付
     *
     * @param orderType
     * @param params     支付参数
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int payScanPay(int orderType, Map<String, String> params, TransferData transferData);

    /**
     * PayPal支付
     *
     * @param params
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int payPaPay(Map<String, String> params, TransferData transferData);

    /**
     * PayPal确认支付
     *
     * @param params
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int payPaPayActive(Map<String, String> params, TransferData transferData);

    /**
     * 查询Paypal支付订单信息
     *
     * @param order
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int payQueryPaPayOrder(String order, TransferData transferData);

    /**
     * 退款
     *
     * @param params
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int payUnifyRefund(Map<String, String> params, TransferData transferData);

    /**
     * 订单号查询
     *
     * @param params
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int payQueryOrder(Map<String, String> params, TransferData transferData);

    /**
     * 订单流程查询
     *
     * @param params
     * @param transferData
     * @return 0为正常 其余为相应错误
     */
    int payGetOrderFlow(Map<String, String> params, TransferData transferData);

    /*********************  鉴权相关业务********************/

    /**
     * 鉴权
     *
     * @param separator
     * @param productId
     * @param contentId
     * @return 鉴权结果
     */
    boolean checkQuery(String separator, String productId, String contentId);


    /**
     * 版本二鉴权
     *
     * @param params
     * @param transferData
     * @return 0表示鉴权成功，非0表示鉴权错误码
     */
    int checkQuery2(String params, TransferData transferData);

    /**
     * 直播版本Demo中鉴权，不用关注
     *
     * @param channelCode
     * @param contentId
     * @param transferData
     * @return 鉴权结果
     */
    boolean checkQueryLive(String channelCode, String contentId, TransferData transferData);

    /*******************  互联网帐号相关业务****************/

    /**
     * 获取OpenId
     *
     * @param uid 互联网唯一识别id
     * @param appId
     * @param transferData
     * @return 结果
     */
    String ucACFGetAccessToken(String uid, String appId, TransferData transferData);

    /**
     * 获取用户ID
     *
     * @param accessToken 使用{@link #ucACFGetAccessToken}获取
     * @param appId
     * @return 结果
     */
    String ucACFGetUserId(String accessToken, String appId, TransferData transferData);
}
