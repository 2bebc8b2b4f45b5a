/*
 * Gets an access token or user id for an openId and mobile pair through native calls. The base
 * constructor has already stored the client credentials. Here the native call returns the string
 * directly and reports errors through the buffer.
 */
package tv.newtv.ottsdk.module.uc;

import android.text.TextUtils;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.common.NTException;
import tv.newtv.ottsdk.common.TransferData;

public class AppCodeFlow extends AuthFlow{


    public AppCodeFlow(String clientId, String clientSecret) {
        super(clientId, clientSecret);
    }

    public String getAccessToken(String openId, String mobile) throws NTException {
        TransferData buf = new TransferData();

        String data = NewtvSdk.nativeApiInterface.ucACFGetAccessToken(openId, mobile, buf);
        int error = buf.getErrorCode();

        // An empty or null result fails even when the error code is 0. In that case NTException
        // carries code 0 and the buffer's message.
        if (TextUtils.isEmpty(data) || error != 0) {
            throw new NTException(error, buf.getErrorMsg());
        }
        return data;
    }

    public String getUserId(String openId, String mobile) throws NTException {

        TransferData buf = new TransferData();

        // Uses the same check as getAccessToken: non-empty data and error code 0 are both
        // required.
        String data = NewtvSdk.nativeApiInterface.ucACFGetUserId(openId, mobile, buf);
        int error = buf.getErrorCode();

        if (TextUtils.isEmpty(data) || error != 0) {
            throw new NTException(error, buf.getErrorMsg());
        }
        return data;
    }
}
