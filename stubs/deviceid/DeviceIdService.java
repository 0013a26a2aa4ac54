/*
 * Stand-in for the device's id service (the OAID SDK, a device service that is not rebuilt): the
 * device's OAID is the setting "device.oaid" (a system property), none when it is unset.
 */
package deviceid;

import android.content.Context;

public class DeviceIdService {
    /** The device's OAID, or null when the device gives none. */
    public static String getOaid(Context context) {
        return System.getProperty("device.oaid");
    }
}
