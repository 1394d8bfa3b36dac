/*
 * Parcelable pairing an int a with a single zzcc b, both set in the constructor; creator c is the
 * zzbs reader.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcelable;

public class zzbr extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzbr> c = new zzbs();
    public final int a;
    public final zzcc b;

    public zzbr(int intValue, zzcc nodeParcelable) {
        this.a = intValue;
        this.b = nodeParcelable;
    }
}
