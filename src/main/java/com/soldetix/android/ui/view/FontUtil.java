/*
 * Caches Typeface objects loaded from the assets file fonts/<name>.ttf so each name is loaded only
 * once. It also finds the name under which a cached Typeface was stored. Both methods lock the
 * cache, so they can be called from any thread.
 */
package com.soldetix.android.ui.view;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

public class FontUtil {

    private static final Map<String, Typeface> sTypefaceCache =
            new HashMap<>();

    private FontUtil() { }

    public static Typeface get(Context ctx, String name) {
        synchronized (sTypefaceCache) {
            // Loads through the application context's assets, so the cached fonts keep no
            // reference to the caller's context.
            if (!sTypefaceCache.containsKey(name)) {
                Typeface typeface = Typeface.createFromAsset(ctx.getApplicationContext().getAssets(), "fonts/" + name + ".ttf");
                sTypefaceCache.put(name, typeface);
            }

            return sTypefaceCache.get(name);
        }
    }

    public static String getName(Typeface typeface) {
        synchronized (sTypefaceCache) {
            for (Map.Entry<String, Typeface> entry: sTypefaceCache.entrySet()) {
                // Compares by identity, so only the exact objects returned by get are found. Any
                // other Typeface yields null.
                if (entry.getValue() == typeface)
                    return entry.getKey();
            }
            return null;
        }
    }

}
