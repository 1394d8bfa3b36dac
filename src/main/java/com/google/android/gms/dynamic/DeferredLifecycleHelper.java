/*
 * Abstract helper generic over a LifecycleDelegate type, holding a memberless nested interface zaa
 * that zab, zac, zad, zaf and zag implement.
 */
package com.google.android.gms.dynamic;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {

    public interface zaa {
    }

    @KeepForSdk
    public DeferredLifecycleHelper() {
    }
}
