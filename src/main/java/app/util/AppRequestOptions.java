package app.util;

import android.annotation.SuppressLint;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import d.d.a.m.o_2;
import d.d.a.m.t;
import d.d.a.m.x.c.m_2;

/**
 * Re-exposes each inherited option method with an AppRequestOptions return type, so chained calls
 * keep this type. Each cast assumes the parent returns an AppRequestOptions; any other type throws
 * ClassCastException.
 */
@SuppressLint("CheckResult")
public final class AppRequestOptions extends d.d.a.q.e_2 implements Cloneable {
	public AppRequestOptions applyFrom(@NonNull d.d.a.q.a<?> other) {
		return (AppRequestOptions) super.a(other);
	}

	@Override
	public AppRequestOptions a(@NonNull d.d.a.q.a other) {
		return (AppRequestOptions) super.a(other);
	}

	@Override
	public AppRequestOptions c() {
		return (AppRequestOptions) super.c();
	}

	@Override
	public d.d.a.q.a d_6() {
		return (AppRequestOptions) super.d_6();
	}

	/**
	 * Returns the same result as d_6 instead of Object.clone, so both paths yield an
	 * AppRequestOptions.
	 */
	@Override
	public Object clone() {
		return (AppRequestOptions) super.d_6();
	}

	@Override
	public AppRequestOptions n() {
		return (AppRequestOptions) super.n();
	}

	@Override
	public AppRequestOptions m() {
		return (AppRequestOptions) super.m();
	}

	/**
	 * Sets x on this instance directly, without going through the parent, and returns this same
	 * object.
	 */
	@Override
	public d.d.a.q.a l() {
		x = true;
		return this;
	}

	@Override
	public AppRequestOptions o() {
		return (AppRequestOptions) super.o();
	}

	@Override
	public AppRequestOptions b() {
		return (AppRequestOptions) super.b();
	}

	@Override
	public AppRequestOptions q(int overrideWidth, int overrideHeight) {
		return (AppRequestOptions) super.q(overrideWidth, overrideHeight);
	}

	@Override
	public AppRequestOptions r(@DrawableRes int resourceId) {
		return (AppRequestOptions) super.r(resourceId);
	}

	@Override
	public AppRequestOptions s(@NonNull d.d.a.f_2 priority) {
		return (AppRequestOptions) super.s(priority);
	}

	@Override
	public AppRequestOptions u(@NonNull o_2 option, @NonNull Object value) {
		return (AppRequestOptions) super.u(option, value);
	}

	@Override
	public AppRequestOptions v(@NonNull d.d.a.m.m_2 key) {
		return (AppRequestOptions) super.v(key);
	}

	@Override
	public AppRequestOptions f(@NonNull d.d.a.m.v.k_2 strategy) {
		return (AppRequestOptions) super.f(strategy);
	}

	/**
	 * Calls y with true rather than super.x. The result must still be an AppRequestOptions for the
	 * cast.
	 */
	@Override
	public AppRequestOptions x(@NonNull t transformation) {
		return (AppRequestOptions) y(transformation, true);
	}

	@Override
	@SuppressWarnings("unchecked")
	public AppRequestOptions g(@NonNull m_2 downsampleStrategy) {
		return (AppRequestOptions) super.g(downsampleStrategy);
	}

	@Override
	public AppRequestOptions e(@NonNull Class resourceClass) {
		return (AppRequestOptions) super.e(resourceClass);
	}

	@Override
	public AppRequestOptions D(boolean isMemoryCacheable) {
		return (AppRequestOptions) super.D(isMemoryCacheable);
	}

	@Override
	public AppRequestOptions w(boolean skipMemoryCache) {
		return (AppRequestOptions) super.w(skipMemoryCache);
	}

	@Override
	public AppRequestOptions h(@DrawableRes int resourceId) {
		return (AppRequestOptions) super.h(resourceId);
	}

	@Override
	public AppRequestOptions i(@DrawableRes int resourceId) {
		return (AppRequestOptions) super.i(resourceId);
	}
}
