/*
 * Small helpers shared by the SDK's classes.
 */
package tv.newtv.ottsdk.common;

import java.io.File;
import java.util.Map;

public class utils {

    public static void createDir(String path) {
        new File(path).mkdirs();
    }

    /**
     * @return k1=v1&k2=v2, empty for a null or empty map
     */
    public static StringBuffer mapToHttpQuery(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return sb;
    }
}
