/*
 * Base for auth flows. Its constructor stores the client id and secret in the native layer before
 * any subclass call runs.
 */
package tv.newtv.ottsdk.module.uc;

import tv.newtv.ottsdk.NewtvSdk;

/**
 * 认证基类
 */
public abstract class AuthFlow {
    /**
     * Package-private, so only flows in this package can extend it.
     */
    AuthFlow(String clientId, String clientSecret) {
        NewtvSdk.nativeApiInterface.setData("UC_CLIENT_ID", clientId);
        NewtvSdk.nativeApiInterface.setData("UC_CLIENT_SECRET", clientSecret);
    }
}
