/*
 * Generic holder of two nested callback types, zzb and zza. Each extends zzcw.zzb typed on Status
 * and overrides p0 to receive that Status.
 */
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.Status;

import java.util.HashMap;

public final class zzbx<T> {
    public zzbx() {
        new HashMap<>();
    }

    public static class zzb<T> extends zzcw.zzb<Status> {
        @Override
        public void p0(Status status) {
            throw null;
        }
    }

    public static class zza<T> extends zzcw.zzb<Status> {
        @Override
        public void p0(Status status) {
            throw null;
        }
    }
}
