/*
 * Rebuilds a zzbr from a Parcel with an int in field 2 and one nested zzcc in field 3, decoded
 * through zzcc.c. Called by createFromParcel, a reads headers up to the end from zzaY and skips
 * other field numbers. It checks that the read ended exactly at end before building the result.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.common.util.LayoutUtils;

public class zzbs implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new zzbr[size];
    }

    public zzbr a(Parcel parcel) {
        // If field 3 is absent the nested value stays null, so zzbr.b is null.
        zzcc nodeParcelable = null;
        int intValue = 0;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.zzaY(parcel);
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.zzb.zzaX(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.zzb.zzdc(header)) {
                case 2:
                    intValue = com.google.android.gms.common.internal.safeparcel.zzb.zzg(parcel, header);
                    break;
                case 3:
                    nodeParcelable = (zzcc) com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, header, zzcc.c);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(parcel, header);
                    break;
            }
        }
        // Overrunning end skips this return and raises the overread error.
        if (parcel.dataPosition() == end) {
            return new zzbr(intValue, nodeParcelable);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }
}
