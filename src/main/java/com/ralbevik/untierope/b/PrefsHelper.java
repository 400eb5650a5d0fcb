/*
 * Typed read and write helpers over the private "share_accessKey" preferences file. The runtime
 * type of the default value when reading, or of the value when writing, selects the matching
 * SharedPreferences getter or putter for String, Integer, Boolean, Float, Long or Set. Any other
 * type, including null, throws IllegalStateException.
 */
package com.ralbevik.untierope.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class PrefsHelper {

    public static Object getParam(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences("share_accessKey", Context.MODE_PRIVATE);
        // A null default fails every instanceof check and reaches the throw below.
        if (defaultObject instanceof String)
            return sp.getString(key, (String) defaultObject);
        else if (defaultObject instanceof Integer)
            return sp.getInt(key, (Integer) defaultObject);
        else if (defaultObject instanceof Boolean)
            return sp.getBoolean(key, (Boolean) defaultObject);
        else if (defaultObject instanceof Float)
            return sp.getFloat(key, (Float) defaultObject);
        else if (defaultObject instanceof Long)
            return sp.getLong(key, (Long) defaultObject);
        else if (defaultObject instanceof Set)
            return sp.getStringSet(key, (Set<String>) defaultObject);

        // The class name and text are joined without a separator, giving "PrefsHelperIllegal type
        // in getParam".
        throw new IllegalStateException(PrefsHelper.class.getSimpleName() + "Illegal type in getParam");
    }

    public static void setParam(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences("share_accessKey", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if (object instanceof String)
            editor.putString(key, (String) object);
        else if (object instanceof Integer)
            editor.putInt(key, (Integer) object);
        else if (object instanceof Boolean)
            editor.putBoolean(key, (Boolean) object);
        else if (object instanceof Float)
            editor.putFloat(key, (Float) object);
        else if (object instanceof Long)
            editor.putLong(key, (Long) object);
        else if (object instanceof Set)
            editor.putStringSet(key, (Set<String>) object);
        else
            throw new IllegalStateException(PrefsHelper.class.getSimpleName() + "Illegal type in setParam");

        // commit writes synchronously before returning, so a getParam right after sees the new
        // value.
        editor.commit();
    }
}
