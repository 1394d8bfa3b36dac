/*
 * Rebuilds a zzbl from a Parcel with an int in field 2 and a list of zzcc in field 3, decoded
 * through zzcc.c. Called by createFromParcel, a reads headers up to the end from zzaY and skips
 * other field numbers. It requires the read to stop exactly at end, and otherwise throws the
 * overread error.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.common.util.LayoutUtils;

import java.util.ArrayList;

public class zzbm implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new zzbl[size];
    }

    public zzbl a(Parcel parcel) {
        // If field 3 never appears the list stays null, so zzbl.b is null rather than empty.
        ArrayList arrayList = null;
        int intValue = 0;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.zzaY(parcel);
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.zzb.zzaX(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.zzb.zzdc(header)) {
                case 2:
                    intValue = com.google.android.gms.common.internal.safeparcel.zzb.zzg(parcel, header);
                    break;
                case 3:
                    arrayList = com.google.android.gms.common.internal.safeparcel.zzb.zzc(parcel, header, zzcc.c);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(parcel, header);
                    break;
            }
        }
        // Only an exact stop at end returns; overrunning it throws the overread error.
        if (parcel.dataPosition() == end) {
            return new zzbl(intValue, arrayList);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }
}
