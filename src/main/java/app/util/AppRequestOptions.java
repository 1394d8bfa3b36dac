/*
 * Final RequestOptions subclass whose overrides call the Glide method and cast the result back,
 * keeping the AppRequestOptions type through chained calls. AppRequestManager converts other
 * option sets into it through applyFrom. Every cast relies on the superclass returning this
 * instance or a clone of it.
 */
package app.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

@SuppressLint("CheckResult")
public final class AppRequestOptions extends RequestOptions implements Cloneable {
	/**
	 * Same merge as apply under a separate name. other's values are written into this instance,
	 * which is returned, as AppRequestManager does on a fresh object.
	 */
	public AppRequestOptions applyFrom(@NonNull BaseRequestOptions<?> other) {
		return (AppRequestOptions) super.apply(other);
	}

	@Override
	public AppRequestOptions apply(@NonNull BaseRequestOptions<?> other) {
		return (AppRequestOptions) super.apply(other);
	}

	@Override
	public AppRequestOptions circleCrop() {
		// Crops to a circle inside the target and leaves the corners transparent.
		return (AppRequestOptions) super.circleCrop();
	}

	@Override
	public AppRequestOptions clone() {
		// The clone is unlocked, so it can be changed even when this instance is locked.
		return (AppRequestOptions) super.clone();
	}

	@Override
	public AppRequestOptions optionalCenterInside() {
		return (AppRequestOptions) super.optionalCenterInside();
	}

	@Override
	public AppRequestOptions optionalCenterCrop() {
		return (AppRequestOptions) super.optionalCenterCrop();
	}

	@Override
	public AppRequestOptions lock() {
		// After lock, any further change throws IllegalStateException unless autoClone is set.
		return (AppRequestOptions) super.lock();
	}

	@Override
	public AppRequestOptions optionalFitCenter() {
		return (AppRequestOptions) super.optionalFitCenter();
	}

	@Override
	public AppRequestOptions autoClone() {
		// Locks this instance and makes each later change return a modified copy instead. The
		// result of every chained call must therefore be kept, or the change is lost.
		return (AppRequestOptions) super.autoClone();
	}

	@Override
	public AppRequestOptions override(int overrideWidth, int overrideHeight) {
		// Fixed target size in pixels; Target.SIZE_ORIGINAL keeps the source size.
		return (AppRequestOptions) super.override(overrideWidth, overrideHeight);
	}

	@Override
	public AppRequestOptions placeholder(@DrawableRes int resourceId) {
		return (AppRequestOptions) super.placeholder(resourceId);
	}

	@Override
	public AppRequestOptions priority(@NonNull Priority priority) {
		return (AppRequestOptions) super.priority(priority);
	}

	@Override
	public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
		return (AppRequestOptions) super.set(option, value);
	}

	@Override
	public AppRequestOptions signature(@NonNull Key key) {
		// The signature is part of the cache key, so a new one misses earlier cached results.
		return (AppRequestOptions) super.signature(key);
	}

	@Override
	public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
		return (AppRequestOptions) super.diskCacheStrategy(strategy);
	}

	/**
	 * The result must still be an AppRequestOptions for the cast.
	 */
	@Override
	public AppRequestOptions transform(@NonNull Transformation<Bitmap> transformation) {
		return (AppRequestOptions) super.transform(transformation);
	}

	@Override
	@SuppressWarnings("unchecked")
	public AppRequestOptions downsample(@NonNull DownsampleStrategy downsampleStrategy) {
		// Chooses how large images are scaled down towards the target size while decoding.
		return (AppRequestOptions) super.downsample(downsampleStrategy);
	}

	@Override
	public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
		return (AppRequestOptions) super.decode(resourceClass);
	}

	@Override
	public AppRequestOptions useAnimationPool(boolean flag) {
		return (AppRequestOptions) super.useAnimationPool(flag);
	}

	@Override
	public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
		// true bypasses the memory cache for both reading and writing; the disk cache is set
		// separately.
		return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
	}

	@Override
	public AppRequestOptions error(@DrawableRes int resourceId) {
		// Shown when the load fails; without a fallback it also covers a null model.
		return (AppRequestOptions) super.error(resourceId);
	}

	@Override
	public AppRequestOptions fallback(@DrawableRes int resourceId) {
		return (AppRequestOptions) super.fallback(resourceId);
	}
}
