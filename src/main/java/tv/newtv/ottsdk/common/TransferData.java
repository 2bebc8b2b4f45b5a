/*
 * The holder that the native side fills with a call's result text, error code and error message;
 * Java reads them back through the getters.
 */
package tv.newtv.ottsdk.common;

/**
 * JNI数据传递对象
 */
public class TransferData {
    private String result;
    private int errorCode;
    private String errorMsg;

    public String getResult() {
        return result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
