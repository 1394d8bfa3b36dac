/*
 * zzm subclass typed on Status. Its constructor passes a null client to the superclass.
 */
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.Status;

public class zzcb$4 extends zzm<Status> {
    protected zzcb$4() {
        super(null);
    }
}
