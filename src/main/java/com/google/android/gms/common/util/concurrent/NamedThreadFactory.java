/*
 * Creates threads through the JDK default thread factory, giving every thread the same fixed name
 * and wrapping each task in zza with priority 0, so the new thread sets its priority before
 * running the task.
 */
package com.google.android.gms.common.util.concurrent;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@KeepForSdk
public class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory b;
    public final String a;

    @KeepForSdk
    public NamedThreadFactory(String str) {
        this.b = Executors.defaultThreadFactory();
        Preconditions.i(str, "Name must not be null");
        this.a = str;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        Thread newThread = this.b.newThread(new zza(runnable, 0));
        // Every thread from one factory gets this identical name, so thread dumps cannot tell them
        // apart by name alone.
        newThread.setName(this.a);
        return newThread;
    }
}
