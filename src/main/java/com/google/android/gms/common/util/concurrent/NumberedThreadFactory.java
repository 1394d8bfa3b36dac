/*
 * Creates threads through the JDK default thread factory, wrapping each task in zza with priority
 * 0 and naming each thread after the base name plus a bracketed sequence number, for example
 * "worker[0]", then "worker[1]".
 */
package com.google.android.gms.common.util.concurrent;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@KeepForSdk
public class NumberedThreadFactory implements ThreadFactory {
    public final ThreadFactory c;
    public final String a;
    /**
     * Counter shared by all threads from this factory; getAndIncrement gives concurrent callers
     * distinct numbers, starting at 0 and wrapping to negative values after Integer.MAX_VALUE.
     */
    public final AtomicInteger b = new AtomicInteger();

    @KeepForSdk
    public NumberedThreadFactory(String str) {
        ThreadFactory defaultThreadFactory;
        defaultThreadFactory = Executors.defaultThreadFactory();
        this.c = defaultThreadFactory;
        Preconditions.i(str, "Name must not be null");
        this.a = str;
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        Thread newThread = this.c.newThread(new zza(runnable, 0));
        String str = this.a;
        int andIncrement = this.b.getAndIncrement();
        // Capacity is the name length plus 13: two brackets plus up to 11 characters for an int
        // such as -2147483648.
        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 13);
        sb.append(str);
        sb.append("[");
        sb.append(andIncrement);
        sb.append("]");
        newThread.setName(sb.toString());
        return newThread;
    }
}
