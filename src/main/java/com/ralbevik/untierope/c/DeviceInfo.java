/*
 * Asks ActivityManager whether the system flags this device as low-RAM; any Context will do.
 */
package com.ralbevik.untierope.c;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceInfo {

    /**
     * True on a low-RAM device.
     */
    public static boolean isLowEnd(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am.isLowRamDevice();
    }
}
