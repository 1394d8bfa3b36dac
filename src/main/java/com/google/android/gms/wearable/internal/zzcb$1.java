/*
 * zzm subclass typed on NodeApi.GetLocalNodeResult. Its constructor passes a null client to the
 * superclass.
 */
package com.google.android.gms.wearable.internal;

import com.google.android.gms.wearable.NodeApi;

public class zzcb$1 extends zzm<NodeApi.GetLocalNodeResult> {
    protected zzcb$1() {
        super(null);
    }
}
