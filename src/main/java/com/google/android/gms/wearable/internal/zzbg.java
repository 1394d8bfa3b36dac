package com.google.android.gms.wearable.internal;

import android.os.Parcelable;

public class zzbg extends com.google.android.gms.common.internal.safeparcel.zza {
    public static final Parcelable.Creator<zzbg> a = new zzbf();

    /**
     * Built by zzbf from the int in field 2 and the boolean in field 3.
     */
    public zzbg(int intValue, boolean boolValue) {
    }
}
