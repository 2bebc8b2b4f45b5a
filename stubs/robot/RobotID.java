/*
 * Stand-in for the robot vendor's RobotID: the device id is the Settings.System value robot_id,
 * null when unset.
 */
package robot;

import android.content.Context;
import android.provider.Settings;

public class RobotID {

    public static String getRobotId(Context context) {
        return Settings.System.getString(context.getContentResolver(), "robot_id");
    }
}
