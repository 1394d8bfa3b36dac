/*
 * Exposes an androidx Fragment through the IFragmentWrapper binder interface, filling the same
 * slots that FragmentWrapper fills for the framework Fragment. Most getters read fields or methods
 * of the wrapped fragment directly, while u, C1 and the context menu methods carry small pieces of
 * logic of their own in place of a single call. Parent and target fragments come back as new
 * SupportFragmentWrapper instances, and objects such as the view and activity as ObjectWrapper.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Objects;

@KeepForSdk
public final class SupportFragmentWrapper extends IFragmentWrapper.Stub {
    /**
     * The wrapped androidx fragment; all methods act on it.
     */
    public Fragment e;

    public SupportFragmentWrapper(Fragment fragment) {
        this.e = fragment;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final Bundle v0() {
        return this.e.j;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final int a() {
        return this.e.z;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final IFragmentWrapper L1() {
        Fragment parentFragment = this.e.y;
        // Null when field y is null; otherwise a new wrapper on each call.
        return parentFragment != null ? new SupportFragmentWrapper(parentFragment) : null;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final IObjectWrapper P() {
        Resources resources = this.e.u();
        return new ObjectWrapper(resources);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean B0() {
        return this.e.E;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final String g() {
        return this.e.B;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final IFragmentWrapper F0() {
        Fragment targetFragment = this.e.D();
        return targetFragment != null ? new SupportFragmentWrapper(targetFragment) : null;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final int M0() {
        return this.e.m;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean E() {
        return this.e.M;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final IObjectWrapper h1() {
        return new ObjectWrapper(this.e.K);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean L() {
        return this.e.H();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean m0() {
        return this.e.D;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean j() {
        return this.e.C;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean F1() {
        return this.e.r;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean G() {
        return this.e.p;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean I() {
        // True once field e reaches 4; for example, e = 3 gives false and e = 5 gives true.
        return this.e.e >= 4;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean isVisible() {
        return this.e.M();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void E0(IObjectWrapper iObjectWrapper) {
        // The cast to View throws ClassCastException for any other wrapped type, and
        // requireNonNull throws if no fragment is held, both before any listener is set.
        View view = (View) ObjectWrapper.h(iObjectWrapper);
        Fragment fragment = this.e;
        Objects.requireNonNull(fragment);
        // The fragment itself becomes the view's context menu listener, replacing any listener set
        // before.
        view.setOnCreateContextMenuListener(fragment);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void u(boolean z) {
        Fragment fragment = this.e;
        // A value equal to G leaves everything untouched, so repeating the same flag does no work;
        // a change is stored, and w.l() is called only when H() is true and C is false.
        if (fragment.G != z) {
            fragment.G = z;
            if (fragment.H() && !fragment.C) {
                fragment.w.l();
            }
        }
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void O(boolean z) {
        this.e.E0(z);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void C1(boolean z) {
        Fragment fragment = this.e;
        fragment.E = z;
        FragmentManager fragmentManager = fragment.v;
        // E is always stored first; with no manager in v the change is remembered by setting F,
        // otherwise z picks c when true or f0 when false on that manager.
        if (fragmentManager == null) {
            fragment.F = true;
        } else if (z) {
            fragmentManager.c(fragment);
        } else {
            fragmentManager.f0(fragment);
        }
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void F(boolean z) {
        this.e.I0(z);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void N(Intent intent) {
        this.e.J0(intent);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void startActivityForResult(Intent intent, int i) {
        this.e.startActivityForResult(intent, i);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void p(IObjectWrapper iObjectWrapper) {
        View view = (View) ObjectWrapper.h(iObjectWrapper);
        Fragment fragment = this.e;
        Objects.requireNonNull(fragment);
        // Clears the listener outright, so whatever listener the view had, from this fragment or
        // any other, is removed.
        view.setOnCreateContextMenuListener(null);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final IObjectWrapper Z0() {
        return new ObjectWrapper(this.e.e());
    }
}
