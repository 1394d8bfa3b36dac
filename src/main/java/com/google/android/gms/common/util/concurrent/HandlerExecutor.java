/*
 * Adapts an Android Handler to the Executor interface: each runnable passed to execute is posted
 * to a handler built on the given Looper, so it runs later on that looper's thread in post order.
 */
package com.google.android.gms.common.util.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.common.zze;

import java.util.concurrent.Executor;

@KeepForSdk
public class HandlerExecutor implements Executor {
    public final Handler e;

    @KeepForSdk
    public HandlerExecutor(Looper looper) {
        this.e = new zze(looper);
    }

    @Override // java.util.concurrent.Executor
    public void execute(Runnable runnable) {
        this.e.post(runnable);
    }
}
