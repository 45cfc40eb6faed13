/*
 * Looks up resource ids at run time by name and type through the application's Resources, so every
 * name must exist in the host app's own package.
 */
package com.solsavio.sdk.utils;

import android.content.Context;

import com.solsavio.sdk.common.GrSDK;

/**
 * Resource ids by name from the application, as an SDK jar has no R of its own.
 */
public class GrRUtil {

    private static int get(String name, String type) {
        Context app = GrSDK.getInstance().getApplication();
        // getIdentifier gives 0 when no resource of that name and type exists, and callers receive
        // that 0 unchanged.
        return app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    public static int drawable(String name) {
        return get(name, "drawable");
    }

    public static int id(String name) {
        return get(name, "id");
    }

    public static int layout(String name) {
        return get(name, "layout");
    }

    public static int style(String name) {
        return get(name, "style");
    }

    public static int string(String name) {
        return get(name, "string");
    }
}
