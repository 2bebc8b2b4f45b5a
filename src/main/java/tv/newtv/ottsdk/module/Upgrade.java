/*
 * Fetches upgrade information for the app or ROM through a native call. The result text is
 * returned in a StringBuffer, and a nonzero return code is thrown as NTException.
 */
package tv.newtv.ottsdk.module;

import tv.newtv.ottsdk.NewtvSdk;
import tv.newtv.ottsdk.common.NTException;
import tv.newtv.ottsdk.common.TransferData;

public class Upgrade {

    private static final String TAG = "newtvsdk";
    /**
     * APP_UPGRADE and ROM_UPGRADE are the values intended for the upgradeType argument.
     */
    public static final int APP_UPGRADE = 0;
    public static final int ROM_UPGRADE = 1;
    /**
     * These MAC_TYPE values are the ones intended for the macType argument.
     */
    public static final int MAC_TYPE_WLAN = 1;
    public static final int MAC_TYPE_ETH = 2;
    public static final int MAC_TYPE_BLUETOOTH = 3;

    /**
     * All three ints go to upgradeGetInfo as given. A zero return with no result yields null
     * rather than an exception.
     */
    public StringBuffer getUpgradeInfo(int upgradeType, int macType, int versionCode) throws NTException {
        StringBuffer data = null;
        TransferData buf = new TransferData();
        int ret = NewtvSdk.nativeApiInterface.upgradeGetInfo(upgradeType, macType, versionCode, buf);
        if (ret == 0) {
            if (buf != null && buf.getResult() != null) {
                data = new StringBuffer();
                data.append(buf.getResult());
            }
        } else {
            throw new NTException(ret, "getAppUpgradeInfo failed with " + ret);
        }
        return data;
    }


}
