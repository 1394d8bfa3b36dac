/*
 * Generic final subclass of zzm typed on Status, whose constructor passes null to zzm.
 */
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.Status;

public final class zzb<T> extends zzm<Status> {

    public interface zza<T> {
    }

    protected zzb() {
        super(null);
    }
}
