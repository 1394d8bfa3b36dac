/*
 * Parcelable built from an int and a boolean; its creator a is the zzbb reader.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcelable;

public class zzbc extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzbc> a = new zzbb();

    public zzbc(int intValue, boolean boolValue) {
    }
}
