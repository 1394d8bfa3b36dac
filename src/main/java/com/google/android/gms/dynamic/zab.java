/*
 * Final class implementing the memberless DeferredLifecycleHelper.zaa interface, with no members
 * of its own.
 */
package com.google.android.gms.dynamic;

public final class zab implements DeferredLifecycleHelper.zaa {
}
