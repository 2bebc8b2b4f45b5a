/*
 * Stand-in for TCL's SqlCommon: the device number is the Settings.System value dum, null when
 * unset.
 */
package com.tcl.auth.deviceinfo;

import android.content.ContentResolver;
import android.provider.Settings;

public class SqlCommon {

    public String getDum(ContentResolver resolver) {
        return Settings.System.getString(resolver, "dum");
    }
}
