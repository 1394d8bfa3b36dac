/*
 * Forwards package lookups to the package manager of the stored context, and decides whether the
 * current binder caller is an instant app, reusing the cached InstantApps answer when the caller
 * is this process itself.
 */
package com.google.android.gms.common.wrappers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.util.PlatformVersion;

@KeepForSdk
public class PackageManagerWrapper {
    public final Context a;

    public PackageManagerWrapper(Context context) {
        this.a = context;
    }

    @KeepForSdk
    public ApplicationInfo a(String str, int flags) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getApplicationInfo(str, flags);
    }

    @KeepForSdk
    public PackageInfo b(String str, int flags) throws PackageManager.NameNotFoundException {
        return this.a.getPackageManager().getPackageInfo(str, flags);
    }

    @KeepForSdk
    public boolean c() {
        String nameForUid;
        // Outside a binder call, or when this process calls itself, the calling uid equals our own
        // uid, so the app's own cached answer is used.
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantApps.a(this.a);
        }
        // Without the platform check, or when the uid maps to no package name, the caller is
        // reported as not an instant app.
        if (!PlatformVersion.a() || (nameForUid = this.a.getPackageManager().getNameForUid(Binder.getCallingUid())) == null) {
            return false;
        }
        return this.a.getPackageManager().isInstantApp(nameForUid);
    }

    public final PackageInfo d(String str) throws PackageManager.NameNotFoundException {
        // Unlike b, the flags are fixed at 64 instead of being supplied by the caller.
        return this.a.getPackageManager().getPackageInfo(str, 64);
    }
}
