/*
 * Rebuilds a zzbn from a Parcel with an int in field 2 and a nested zzao in field 3, decoded
 * through zzao.e. createFromParcel delegates to a, which walks headers up to the end from zzaY and
 * skips other field numbers.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.shared.common.util.LayoutUtils;

public class zzbo implements Parcelable.Creator {
    @Override
    public Object[] newArray(int size) {
        return new zzbn[size];
    }

    public zzbn a(Parcel parcel) {
        // Without field 3 the nested value stays null, and zzbn.b is null.
        zzao connectionDetails = null;
        int intValue = 0;
        int end = com.google.android.gms.common.internal.safeparcel.zzb.zzaY(parcel);
        while (parcel.dataPosition() < end) {
            int header = com.google.android.gms.common.internal.safeparcel.zzb.zzaX(parcel);
            switch (com.google.android.gms.common.internal.safeparcel.zzb.zzdc(header)) {
                case 2:
                    intValue = com.google.android.gms.common.internal.safeparcel.zzb.zzg(parcel, header);
                    break;
                case 3:
                    connectionDetails = (zzao) com.google.android.gms.common.internal.safeparcel.zzb.zza(parcel, header, zzao.e);
                    break;
                default:
                    com.google.android.gms.common.internal.safeparcel.zzb.zzb(parcel, header);
                    break;
            }
        }
        // A read that overran end skips the return and throws the overread error, with end in its
        // message.
        if (parcel.dataPosition() == end) {
            return new zzbn(intValue, connectionDetails);
        }
        throw new com.google.android.gms.common.internal.safeparcel.zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }
}
