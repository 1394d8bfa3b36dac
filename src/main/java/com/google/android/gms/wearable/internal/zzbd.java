/*
 * Rebuilds a zzbe from a Parcel holding an int in field 2 and two booleans in fields 3 and 4.
 * Reached through createFromParcel, a reads headers until the position reaches the end from zzaY
 * and skips other field numbers. It requires the read to finish exactly at end, or it throws the
 * overread error.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.common.util.LayoutUtils;

public class zzbd implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new zzbe[size];
    }

    public zzbe a(Parcel parcel) {
        int intValue = 0;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.zzaY(parcel);
        // Unset fields keep these defaults; a payload with only field 4 true yields zzbe(0, false,
        // true).
        boolean secondBoolValue = false;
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
                case 4:
                    secondBoolValue = com.google.android.gms.common.internal.safeparcel.zzb.zzc(parcel, header);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
        }
        // Argument order follows the field numbers, not the declaration order above: field 3's
        // boolean goes second and field 4's third.
        return new zzbe(intValue, boolValue, secondBoolValue);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }
}
