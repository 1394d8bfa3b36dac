/*
 * Parcelable pairing an int a with a List of zzcc b, both set in the constructor; creator c, a
 * zzbm, rebuilds it from a parcel.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcelable;

import java.util.List;

public class zzbl extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzbl> c = new zzbm();
    public final int a;
    public final List<zzcc> b;

    public zzbl(int intValue, List<zzcc> list) {
        this.a = intValue;
        this.b = list;
    }
}
