/*
 * Rebuilds a zzbz from a tagged safe-parcel. It reads field headers until the end position and
 * keeps an int (id 2), a string (id 3), a byte array (id 4) and a second string (id 5). It then
 * accepts the result only if reading stopped exactly at that end.
 */
package com.google.android.gms.wearable.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zzb;

import common.util.support.outline.LayoutUtils;

public class zzca implements Parcelable.Creator {
    public zzbz a(Parcel parcel) {
        // The value zzaY returns bounds the loop below, and each header and field read moves
        // dataPosition toward it.
        int end = zzb.zzaY(parcel);
        String first = null;
        byte[] bytes = null;
        String second = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int header = zzb.zzaX(parcel);
            // zzdc takes the field id from the header. Fields may arrive in any order, and a
            // missing field keeps its default of null or 0.
            switch (zzb.zzdc(header)) {
                case 2:
                    i = zzb.zzg(parcel, header);
                    break;
                case 3:
                    first = zzb.zzq(parcel, header);
                    break;
                case 4:
                    bytes = zzb.zzt(parcel, header);
                    break;
                case 5:
                    second = zzb.zzq(parcel, header);
                    break;
                default:
                    // Ids other than 2 to 5 go to zzb.zzb, so unknown fields do not stop the loop.
                    zzb.zzb(parcel, header);
                    break;
            }
        }
        if (parcel.dataPosition() == end) {
            // Constructor order differs from id order: the id-2 int comes first. For example, a
            // parcel holding only ids 3 and 5 yields zzbz(0, first, null, second).
            return new zzbz(i, first, bytes, second);
        }
        // Reached when the last field read ran past end. The message carries the end position.
        throw new zzb.zza(LayoutUtils.concat(37, "Overread allowed size end=", end), parcel);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return a(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        // Typed array of length i for the Parcelable framework.
        return new zzbz[i];
    }
}
