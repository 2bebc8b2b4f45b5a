/*
 * Stand-in for Konka's AidlHelper, the vendor's service client that reads the device's CNTV
 * licences. Here the licences are the device's Settings.System values cntv4_license and
 * cntv5_license, null when unset.
 */
package konka;

import android.content.Context;
import android.provider.Settings;

public class AidlHelper {
    private final Context context;

    public AidlHelper(Context context) {
        this.context = context;
    }

    public String getCNTV4License() {
        return Settings.System.getString(context.getContentResolver(), "cntv4_license");
    }

    public String getCNTV5License() {
        return Settings.System.getString(context.getContentResolver(), "cntv5_license");
    }

    public void destroy() {
    }
}
