/*
 * Parcelable listener request whose b field is a zzd creator. Its constructor passes a non-null
 * binder to zzbv.zza.d and keeps the result in a. With a null binder, a stays null.
 */
package com.google.android.gms.wearable.internal;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;

public class zzc extends zza {
    public static final Parcelable.Creator<zzc> b = new zzd();
    public zzbv a;

    public zzc(IBinder binder, IntentFilter[] filters, String first, String second) {
        if (binder != null) {
            a = zzbv.zza.d(binder);
        }
    }
}
