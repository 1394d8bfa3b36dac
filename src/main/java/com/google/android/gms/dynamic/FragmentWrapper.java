/*
 * Exposes a framework android.app.Fragment through the IFragmentWrapper binder interface: each
 * interface method reads or sets one property of the wrapped fragment or calls one of its methods.
 * Related fragments come back wrapped in new FragmentWrapper instances, and objects such as the
 * activity, resources and view in ObjectWrapper, while incoming IObjectWrapper arguments are
 * unwrapped and cast to View. The inherited Stub turns binder transaction codes into calls on
 * these methods.
 */
package com.google.android.gms.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Suppresses NewApi lint warnings for the framework Fragment calls made in this class.
 */
@SuppressLint({"NewApi"})
@KeepForSdk
public final class FragmentWrapper extends IFragmentWrapper.Stub {
    // The wrapped fragment; every method reads or acts on it, and nothing inside this class
    // replaces it.
    public Fragment e;

    public FragmentWrapper(Fragment fragment) {
        this.e = fragment;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final Bundle v0() {
        return this.e.getArguments();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final int a() {
        return this.e.getId();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final IFragmentWrapper L1() {
        Fragment parentFragment = this.e.getParentFragment();
        // Returns null when the fragment has no parent; otherwise a fresh wrapper is made on each
        // call, so two calls give distinct objects for the same parent.
        return parentFragment != null ? new FragmentWrapper(parentFragment) : null;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final IObjectWrapper P() {
        Resources resources = this.e.getResources();
        return new ObjectWrapper(resources);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean B0() {
        return this.e.getRetainInstance();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final String g() {
        return this.e.getTag();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final IFragmentWrapper F0() {
        Fragment targetFragment = this.e.getTargetFragment();
        // Same rule as L1 for the target fragment: null when none is set, otherwise a new wrapper
        // on every call.
        return targetFragment != null ? new FragmentWrapper(targetFragment) : null;
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final int M0() {
        return this.e.getTargetRequestCode();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean E() {
        return this.e.getUserVisibleHint();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final IObjectWrapper h1() {
        View view = this.e.getView();
        // getView is null before the fragment's view is created or after it is destroyed, and that
        // value is passed to ObjectWrapper unchanged.
        return new ObjectWrapper(view);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean L() {
        return this.e.isAdded();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean m0() {
        return this.e.isDetached();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean j() {
        return this.e.isHidden();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean F1() {
        return this.e.isInLayout();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean G() {
        return this.e.isRemoving();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean I() {
        return this.e.isResumed();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final boolean isVisible() {
        return this.e.isVisible();
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void E0(IObjectWrapper objectWrapper) {
        // The unwrapped object is cast to View, so a wrapped value of any other type throws
        // ClassCastException before the fragment is touched.
        View view = (View) ObjectWrapper.h(objectWrapper);
        this.e.registerForContextMenu(view);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void u(boolean z) {
        this.e.setHasOptionsMenu(z);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void O(boolean z) {
        this.e.setMenuVisibility(z);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void C1(boolean z) {
        this.e.setRetainInstance(z);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void F(boolean z) {
        this.e.setUserVisibleHint(z);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void N(Intent intent) {
        this.e.startActivity(intent);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void startActivityForResult(Intent intent, int i) {
        this.e.startActivityForResult(intent, i);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final void p(IObjectWrapper objectWrapper) {
        View view = (View) ObjectWrapper.h(objectWrapper);
        // Expects the same kind of wrapped View as E0; the cast fails the same way for any other
        // type.
        this.e.unregisterForContextMenu(view);
    }

    @Override // com.google.android.gms.dynamic.IFragmentWrapper
    public final IObjectWrapper Z0() {
        Activity activity = this.e.getActivity();
        // getActivity returns null while the fragment is not attached to an activity, and that
        // value is passed to ObjectWrapper unchanged.
        return new ObjectWrapper(activity);
    }
}
