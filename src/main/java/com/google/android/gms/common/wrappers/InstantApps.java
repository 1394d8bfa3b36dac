/*
 * Answers whether the app is an instant app and caches the answer in static fields keyed by the
 * application context, recomputing only when nothing is cached or a different application context
 * arrives. Each call runs under the class monitor, so concurrent callers cannot interleave the
 * check and the update.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.PlatformVersion;

@KeepForSdk
public class InstantApps {
    public static Context a;
    public static Boolean b;

    @KeepForSdk
    public static synchronized boolean a(Context context) {
        Boolean valueOf;
        boolean isInstantApp;
        synchronized (InstantApps.class) {
            Context applicationContext = context.getApplicationContext();
            Context context2 = a;
            // A second call with the same application context skips the query and returns the
            // cached b; a new context or an empty cache forces a fresh answer.
            if (context2 == null || b == null || context2 != applicationContext) {
                b = null;
                if (PlatformVersion.a()) {
                    isInstantApp = applicationContext.getPackageManager().isInstantApp();
                    valueOf = Boolean.valueOf(isInstantApp);
                    b = valueOf;
                } else {
                    try {
                        // Without the platform query, the presence of this runtime class on the
                        // context's class loader is taken as the answer; a missing class yields
                        // false.
                        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                        b = Boolean.TRUE;
                    } catch (ClassNotFoundException unused) {
                        b = Boolean.FALSE;
                    }
                }
                a = applicationContext;
                return b.booleanValue();
            }
            return b.booleanValue();
        }
    }
}
