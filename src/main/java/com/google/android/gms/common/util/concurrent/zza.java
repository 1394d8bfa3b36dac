/*
 * Wraps a runnable so that, on whichever thread runs it, Process.setThreadPriority is applied
 * first with the stored priority and the wrapped task runs afterward.
 */
package com.google.android.gms.common.util.concurrent;

import android.os.Process;

public final class zza implements Runnable {
    public final Runnable e;
    public final int f;

    public zza(Runnable runnable, int priority) {
        this.e = runnable;
        this.f = priority;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Process.setThreadPriority(this.f);
        this.e.run();
    }
}
