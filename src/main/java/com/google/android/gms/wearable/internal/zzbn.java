/*
 * Parcelable pairing an int a with a zzao b, both set in the constructor; creator c is the zzbo
 * reader.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcelable;

public class zzbn extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzbn> c = new zzbo();
    public final int a;
    public final zzao b;

    public zzbn(int intValue, zzao connectionDetails) {
        this.a = intValue;
        this.b = connectionDetails;
    }
}
