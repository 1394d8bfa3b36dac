/*
 * Rebuilds a zzbg from a Parcel with an int in field 2 and a boolean in field 3. createFromParcel
 * delegates to a, which walks headers up to the end from zzaY, skips other field numbers and
 * passes the two values to zzbg.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.common.util.LayoutUtils;

public class zzbf implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new zzbg[size];
    }

    public zzbg a(Parcel parcel) {
        int intValue = 0;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.zzaY(parcel);
        // Absent fields keep these defaults, so an empty payload gives zzbg(0, false).
        boolean boolValue = false;
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.zzb.zzaX(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.zzb.zzdc(header)) {
                case 2:
                    intValue = com.google.android.gms.common.internal.safeparcel.zzb.zzg(parcel, header);
                    break;
                case 3:
                    boolValue = com.google.android.gms.common.internal.safeparcel.zzb.zzc(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(parcel, header);
                    break;
            }
        }
        // Stopping past end means a field overran its allowed size, which raises the overread
        // error instead of returning.
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
        }
        return new zzbg(intValue, boolValue);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }
}
