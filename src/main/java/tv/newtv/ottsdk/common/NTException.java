/*
 * The checked exception that the modules throw for a failed native call, carrying its code.
 */
package tv.newtv.ottsdk.common;

public class NTException extends Exception {
    private final int errorCode;

    public NTException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
