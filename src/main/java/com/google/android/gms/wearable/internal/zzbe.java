/*
 * Parcelable built from an int and two booleans; its creator a is the zzbd reader.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcelable;

public class zzbe extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzbe> a = new zzbd();

    public zzbe(int intValue, boolean boolValue, boolean secondBoolValue) {
    }
}
