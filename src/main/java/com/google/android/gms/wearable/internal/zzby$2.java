/*
 * zzm subclass typed on Status whose constructor passes a null client to the superclass.
 */
package com.google.android.gms.wearable.internal;

import com.google.android.gms.common.api.Status;

public class zzby$2 extends zzm<Status> {
    protected zzby$2() {
        super(null);
    }
}
