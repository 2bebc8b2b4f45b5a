/*
 * Wraps the native payment calls behind checked exceptions. Each method makes a new TransferData,
 * passes it with the caller's arguments to NewtvSdk.nativeApiInterface, and treats a return code
 * of 0 as success. On success, the buffer's result string is copied into a new StringBuffer, and
 * null is returned if no result was set. Any nonzero code is thrown as an NTException carrying
 * that code. The methods are independent and share no state apart from the static native
 * interface.
 */
package tv.newtv.ottsdk.module;

import java.util.Map;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.common.NTException;
import tv.newtv.ottsdk.common.TransferData;

public class Pay {

    /**
     * The type value goes to payScanPay unchanged alongside the params map. This class defines no
     * meaning for its values.
     */
    public StringBuffer scanPay(int type, Map<String, String> params) throws NTException {
        // Stays null unless the call succeeds and also leaves a result, so callers must null-check
        // even when no exception is thrown.
        StringBuffer data = null;
        // A fresh buffer per call, so a result is only ever read from the call that just ran.
        TransferData buf = new TransferData();
        int ret = NewtvSdk.nativeApiInterface.payScanPay(type, params, buf);
        // Only 0 counts as success. A return of -1, for example, becomes NTException(-1, "scanPay
        // failed with -1").
        if (ret == 0) {
            if (buf != null && buf.getResult() != null) {
                data = new StringBuffer();
                data.append(buf.getResult());
            }
        } else {
            throw new NTException(ret, "scanPay failed with " + ret);
        }
        return data;
    }


    /**
     * Same success and failure handling as scanPay, with only the params map forwarded.
     */
    public StringBuffer paPay(Map<String, String> param) throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();
        int ret = NewtvSdk.nativeApiInterface.payPaPay(param, buf);
        if (ret == 0) {
            if (buf != null && buf.getResult() != null) {
                data = new StringBuffer();
                data.append(buf.getResult());
            }
        } else {
            throw new NTException(ret, "paPay failed with " + ret);
        }
        return data;
    }

    /**
     * Success with no result yields null, as in paPay.
     */
    public StringBuffer paPayActive(Map<String, String> param) throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();
        int ret = NewtvSdk.nativeApiInterface.payPaPayActive(param, buf);
        if (ret == 0) {
            if (buf != null && buf.getResult() != null) {
                data = new StringBuffer();
                data.append(buf.getResult());
            }
        } else {
            throw new NTException(ret, "paPayActive failed with " + ret);
        }
        return data;
    }

    /**
     * The order number is passed as a plain string rather than inside a parameter map.
     */
    public StringBuffer queryPaPayOrder(String orderNumber) throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();
        int ret = NewtvSdk.nativeApiInterface.payQueryPaPayOrder(orderNumber, buf);
        if (ret == 0) {
            if (buf != null && buf.getResult() != null) {
                data = new StringBuffer();
                data.append(buf.getResult());
            }
        } else {
            throw new NTException(ret, "queryPaPayOrder failed with " + ret);
        }
        return data;
    }

    /**
     * A nonzero return code is surfaced as NTException with that exact code, so callers can branch
     * on it.
     */
    public StringBuffer unifyRefund(Map<String, String> param) throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();
        int ret = NewtvSdk.nativeApiInterface.payUnifyRefund(param, buf);
        if (ret == 0) {
            if (buf != null && buf.getResult() != null) {
                data = new StringBuffer();
                data.append(buf.getResult());
            }
        } else {
            throw new NTException(ret, "unifyRefund failed with " + ret);
        }
        return data;
    }

    /**
     * Returns the buffer's result text unchanged, or null if the native call set none.
     */
    public StringBuffer queryOrder(Map<String, String> param) throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();
        int ret = NewtvSdk.nativeApiInterface.payQueryOrder(param, buf);
        if (ret == 0) {
            if (buf != null && buf.getResult() != null) {
                data = new StringBuffer();
                data.append(buf.getResult());
            }
        } else {
            throw new NTException(ret, "queryOrder failed with " + ret);
        }
        return data;
    }

    /**
     * Still callable and behaves like the other wrappers despite the deprecation marker.
     */
    @Deprecated
    public StringBuffer getOrderFlow(Map<String, String> param) throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();
        int ret = NewtvSdk.nativeApiInterface.payGetOrderFlow(param, buf);
        if (ret == 0) {
            if (buf != null && buf.getResult() != null) {
                data = new StringBuffer();
                data.append(buf.getResult());
            }
        } else {
            throw new NTException(ret, "getOrderFlow failed with " + ret);
        }
        return data;
    }

    /**
     * Follows the same pattern: a nonzero code is thrown, and a zero code returns the result text
     * or null.
     */
    public StringBuffer addOrderFlow(Map<String, String> param) throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();
        int ret = NewtvSdk.nativeApiInterface.payGetOrderFlow(param, buf);
        if (ret == 0) {
            if (buf != null && buf.getResult() != null) {
                data = new StringBuffer();
                data.append(buf.getResult());
            }
        } else {
            throw new NTException(ret, "getOrderFlow failed with " + ret);
        }
        return data;
    }
}
