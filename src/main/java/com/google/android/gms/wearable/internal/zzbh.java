/*
 * Parcelable built from an int and a ConnectionConfiguration; its creator a is zzbi, which reads
 * them from parcel fields 2 and 3.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

@Deprecated
public class zzbh extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzbh> a = new zzbi();

    public zzbh(int intValue, ConnectionConfiguration connectionConfiguration) {
    }
}
