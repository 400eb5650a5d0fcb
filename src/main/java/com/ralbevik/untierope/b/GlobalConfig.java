/*
 * Creates one GlobalConfig on the first init call, opening the "global_config" preferences;
 * synchronized init keeps later or concurrent calls from creating another.
 */
package com.ralbevik.untierope.b;

import android.content.Context;

public class GlobalConfig {

    private static GlobalConfig instance;

    private GlobalConfig(Context context) {
        context.getSharedPreferences("global_config", Context.MODE_MULTI_PROCESS);
    }

    public synchronized static void init(Context context) {
        if (instance == null) {
            instance = new GlobalConfig(context);
        }
    }

}
