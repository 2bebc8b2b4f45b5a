/*
 * Thin synchronous wrappers over the native EPG calls for content, page, category, resource and
 * search data. Each method creates a fresh TransferData, passes its arguments unchanged to the
 * matching native function, and then takes one of three outcomes. A nonzero code throws
 * NTException carrying that code. A zero code with a result returns a new buffer holding the text.
 * A zero code without a result returns null. Callers must handle both the exception and a null
 * return. No fields are shared, so the calls are independent of each other.
 */
package tv.newtv.ottsdk.module;

import java.util.Map;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.common.NTException;
import tv.newtv.ottsdk.common.TransferData;
import tv.newtv.ottsdk.common.utils;

public class CmsEpg {
    private static final String TAG = "newtvsdk";

    /**
     * 获取内容详情
     *
     * @param contentId
     * @return
     * @throws NTException
     */
    public StringBuffer getContentDetail(String contentId)
            throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();

        // contentId is not checked here, so any validation happens in the native call, and a
        // native failure code reaches the caller through the exception below.
        int ret = NewtvSdk.nativeApiInterface.epgGetContentDetail(contentId, buf);

        if (ret == 0) {
            if (buf != null) {
                if (buf.getResult() != null) {
                    data = new StringBuffer();
                    data.append(buf.getResult());
                }
            }
        } else {
            // The exception keeps the raw native code: a return of -2 becomes NTException(-2,
            // "getContentDetail failed with -2"), so callers can branch on the code.
            throw new NTException(ret, "getContentDetail failed with " + ret);
        }
        return data;
    }

    /**
     * 获取详情页内容
     *
     * @param contentId      内容id
     * @param subContentType 子内容类型
     * @return
     * @throws NTException
     */
    public StringBuffer getDetailSubContent(String contentId,
                                            String subContentType)
            throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();

        // Both arguments are forwarded unchanged and in this order; there is no local default for
        // a null sub-content type.
        int ret = NewtvSdk.nativeApiInterface.epgGetDetailSubContent(contentId, subContentType, buf);

        if (ret == 0) {
            if (buf != null) {
                if (buf.getResult() != null) {
                    data = new StringBuffer();
                    data.append(buf.getResult());
                }
            }
        } else {
            // Because failure throws, a null return from this method only means the native call
            // returned 0 without result text.
            throw new NTException(ret, "getDetailSubContent failed with " + ret);
        }
        return data;
    }

    /**
     * 获取所有的栏目
     *
     * @return
     * @throws NTException
     */
    public StringBuffer getPanelList()
            throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();

        // There is no argument, so the only inputs are whatever state the native interface already
        // holds.
        int ret = NewtvSdk.nativeApiInterface.epgGetPanelList(buf);

        if (ret == 0) {
            if (buf != null) {
                if (buf.getResult() != null) {
                    data = new StringBuffer();
                    data.append(buf.getResult());
                }
            }
        } else {
            throw new NTException(ret, "getPanelList failed with " + ret);
        }
        return data;
    }

    /**
     * 根据页面id获取页面内容
     *
     * @param pageId
     * @return
     * @throws NTException
     */
    public StringBuffer getPageInfo(String pageId)
            throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();

        // pageId is passed as is; an empty or null id is not rejected locally.
        int ret = NewtvSdk.nativeApiInterface.epgGetPageInfo(pageId, buf);

        if (ret == 0) {
            if (buf != null) {
                if (buf.getResult() != null) {
                    data = new StringBuffer();
                    data.append(buf.getResult());
                }
            }
        } else {
            throw new NTException(ret, "getPageInfo failed with " + ret);
        }
        return data;
    }

    /**
     * 获取分类树
     *
     * @param searchFlag
     * @return
     * @throws NTException
     */
    public StringBuffer getCategoryTree(String searchFlag)
            throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();

        // searchFlag is forwarded without any check, so its accepted values are enforced only in
        // the native call.
        int ret = NewtvSdk.nativeApiInterface.epgGetCategoryTree(searchFlag, buf);

        if (ret == 0) {
            if (buf != null) {
                if (buf.getResult() != null) {
                    data = new StringBuffer();
                    data.append(buf.getResult());
                }
            }
        } else {
            throw new NTException(ret, "getCategoryTree failed with " + ret);
        }
        return data;
    }

    /**
     * 获取分类下面的内容
     *
     * @param categoryId
     * @return
     * @throws NTException
     */
    public StringBuffer getCategoryContent(String categoryId)
            throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();

        int ret = NewtvSdk.nativeApiInterface.epgGetCategoryContent(categoryId, buf);

        // The inner null check on buf always passes because buf is created just above; the real
        // test is ret and the result text.
        if (ret == 0) {
            if (buf != null) {
                if (buf.getResult() != null) {
                    data = new StringBuffer();
                    data.append(buf.getResult());
                }
            }
        } else {
            throw new NTException(ret, "getCategoryContent failed with " + ret);
        }
        return data;
    }

    /**
     * 获取角标列表
     *
     * @return
     * @throws NTException
     */
    public StringBuffer getCornerList()
            throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();

        // Like getPanelList, this takes no input and returns one text blob that the caller must
        // parse.
        int ret = NewtvSdk.nativeApiInterface.epgGetCornerList(buf);

        if (ret == 0) {
            if (buf != null) {
                if (buf.getResult() != null) {
                    data = new StringBuffer();
                    data.append(buf.getResult());
                }
            }
        } else {
            throw new NTException(ret, "getCornerList failed with " + ret);
        }
        return data;
    }

    /**
     * 获取系统资源
     *
     * @param type
     * @param modelCode
     * @return
     * @throws NTException
     */
    public StringBuffer getSystemResource(String type,
                                          String modelCode)
            throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();

        // The arguments are positional: swapping type and modelCode would send each value in the
        // other's slot with no local error.
        int ret = NewtvSdk.nativeApiInterface.epgGetSystemResource(type, modelCode, buf);

        if (ret == 0) {
            if (buf != null) {
                if (buf.getResult() != null) {
                    data = new StringBuffer();
                    data.append(buf.getResult());
                }
            }
        } else {
            throw new NTException(ret, "getSystemResource failed with " + ret);
        }
        return data;
    }

    /**
     * 获得同集剧信息
     *
     * @param contentId 同集剧集合编号
     * @return
     * @throws NTException
     */
    public StringBuffer getAlternateList(String contentId)
            throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();

        // contentId is forwarded unchanged; the native code is the only thing deciding whether it
        // is known.
        int ret = NewtvSdk.nativeApiInterface.epgGetAlternateList(contentId, buf);

        if (ret == 0) {
            if (buf != null) {
                if (buf.getResult() != null) {
                    data = new StringBuffer();
                    data.append(buf.getResult());
                }
            }
        } else {
            throw new NTException(ret, "getAlternateList failed with " + ret);
        }
        return data;
    }

    /**
     * 获得语音信息
     *
     * @return
     * @throws NTException
     */
    public StringBuffer getAppListBySpeech()
            throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();

        // There is no argument; the result depends only on native-side state, and failure throws
        // with the native code.
        int ret = NewtvSdk.nativeApiInterface.epgGetAppListBySpeech(buf);

        if (ret == 0) {
            if (buf != null) {
                if (buf.getResult() != null) {
                    data = new StringBuffer();
                    data.append(buf.getResult());
                }
            }
        } else {
            throw new NTException(ret, "getAppListBySpeech failed with " + ret);
        }
        return data;
    }

    /**
     * 获取分类下的搜索筛选器
     *
     * @param categoryId  筛选分类id
     * @return 筛选内容
     */
    public StringBuffer getFilterKeywords(String categoryId)
            throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();

        // categoryId goes straight to the native call; a null id is not caught here.
        int ret = NewtvSdk.nativeApiInterface.epgGetFilterKeywords(categoryId, buf);

        if (ret == 0) {
            if (buf != null) {
                if (buf.getResult() != null) {
                    data = new StringBuffer();
                    data.append(buf.getResult());
                }
            }
        } else {
            throw new NTException(ret, "getFilterKeywords failed with " + ret);
        }
        return data;
    }

    /**
     * 获取根据筛选项的搜素的数据
     *
     * @param filterFlag 筛选
     * @param pageNum    页码
     * @param pageSize   每页内容数
     * @return 筛选内容
     */
    public StringBuffer getSearch(Map<String, String> filterFlag,
                                  int pageNum,
                                  int pageSize)
            throws NTException {

        StringBuffer data = null;
        TransferData buf = new TransferData();

        // The filter map is flattened by utils.mapToHttpQuery into one string and sent with
        // pageNum and pageSize, neither of which is range-checked here.
        StringBuffer sbFilterFlag = utils.mapToHttpQuery(filterFlag);
        int ret = NewtvSdk.nativeApiInterface.epgGetSearch(sbFilterFlag.toString(), pageNum, pageSize, buf);

        if (ret == 0) {
            if (buf != null) {
                if (buf.getResult() != null) {
                    data = new StringBuffer();
                    data.append(buf.getResult());
                }
            }
        } else {
            // A failed search throws rather than returning an empty page, so callers cannot treat
            // null as "no results on error".
            throw new NTException(ret, "getSearch failed with " + ret);
        }
        return data;
    }
}
