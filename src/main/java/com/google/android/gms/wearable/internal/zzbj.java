/*
 * Parcelable built from an int and an array of ConnectionConfiguration; its creator a is zzbk,
 * which reads parcel fields 2 and 3.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

public class zzbj extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzbj> a = new zzbk();

    public zzbj(int intValue, ConnectionConfiguration[] connectionConfigurationArr) {
    }
}
