/*
 * Glide request builder whose overrides each call the RequestBuilder method and cast the result
 * back to AppRequestBuilder, so chained calls keep the subclass type without changing behavior.
 * AppRequestManager creates these builders. Each cast holds only while Glide returns this builder
 * or a clone made through clone() here. Every override but clone returns the raw type, so calls
 * chained after the first carry no TranscodeType.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

@SuppressLint("CheckResult")
public class AppRequestBuilder<TranscodeType>extends RequestBuilder<TranscodeType>implements Cloneable{

    /**
     * Arguments pass straight to RequestBuilder; transcodeClass fixes what the load ends up as,
     * such as Bitmap or Drawable.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context){
        super(glide, requestManager, transcodeClass, context); }

    @Override
    public AppRequestBuilder<TranscodeType>clone(){
        // The copy keeps every option set so far and can be changed without affecting this
        // builder.
        return(AppRequestBuilder<TranscodeType>)super.clone();
    }

    @Override
    public AppRequestBuilder apply(@NonNull BaseRequestOptions<?> other){
        // Options from other are merged over those already set, with other's values winning.
        return(AppRequestBuilder)super.apply(other);
    }

    @Override
    public AppRequestBuilder load(Object model) {
        // Each load overload sets the model, and a builder keeps only the last model set.
        return (AppRequestBuilder) super.load(model);
    }
    @Override
    public AppRequestBuilder load(String model) {
        // A null string model shows the fallback drawable when one is set, otherwise the error
        // drawable.
        return (AppRequestBuilder) super.load(model);
    }
    @Override
    public AppRequestBuilder load(Integer model) {
        // Glide treats an Integer model as an Android resource id and adds a signature tied to the
        // app's version.
        return (AppRequestBuilder) super.load(model);
    }

    @NonNull
    @Override
    public AppRequestBuilder fitCenter(){
        // Scales the image to fit inside the target while keeping its aspect ratio.
        return (AppRequestBuilder) super.fitCenter();
    }

    @NonNull
    @Override
    public AppRequestBuilder transform(@NonNull Transformation<Bitmap>...transformations){
        // Several transformations are combined and applied in the given order.
        return(AppRequestBuilder)super.transform(transformations);
    }

    /**
     * Null listeners are ignored. The listener list is created on the first non-null listener, and
     * later calls append, duplicates included.
     */
    @NonNull
    @Override
    public AppRequestBuilder addListener(@Nullable RequestListener<TranscodeType> requestListener){
        return(AppRequestBuilder)super.addListener(requestListener);
    }

    @Override
    public AppRequestBuilder decode(@NonNull Class<?> resourceClass){
        // Sets the resource class decoded before any transcoding.
        return(AppRequestBuilder)super.decode(resourceClass);
    }

    @Override
    public AppRequestBuilder optionalCenterInside(){
        // The optional variants skip resource types with no matching transformation instead of
        // failing.
        return(AppRequestBuilder)super.optionalCenterInside();
    }

    @Override
    public AppRequestBuilder optionalCenterCrop(){
        return(AppRequestBuilder)super.optionalCenterCrop();
    }

    @Override
    public AppRequestBuilder optionalFitCenter(){
        return(AppRequestBuilder)super.optionalFitCenter();
    }

    @Override
    public AppRequestBuilder error(@DrawableRes int value){
        // Shown when the load fails; without a fallback it also covers a null model.
        return(AppRequestBuilder)super.error(value);
    }
    @Override
    public AppRequestBuilder fallback(@DrawableRes int value) {
        // Shown only for a null model.
        return (AppRequestBuilder) super.fallback(value);
    }

    @Override
    public AppRequestBuilder override(int overrideWidth,int overrideHeight){
        // Fixed target size in pixels; Target.SIZE_ORIGINAL keeps the source size.
        return(AppRequestBuilder)super.override(overrideWidth,overrideHeight);
    }

    @Override
    public AppRequestBuilder placeholder(@DrawableRes int resourceId){
        // Shown from the start of the load until the result or error arrives.
        return(AppRequestBuilder)super.placeholder(resourceId);
    }

    @Override
    public AppRequestBuilder priority(@NonNull Priority priority){
        return(AppRequestBuilder)super.priority(priority);
    }

    @Override
    public <Y> AppRequestBuilder set(@NonNull Option<Y> option,@NonNull Y value){
        // Values are keyed by Option, so setting the same Option again replaces its value.
        return(AppRequestBuilder)super.set(option,value);
    }

    @Override
    public AppRequestBuilder signature(@NonNull Key signature){
        // The signature is part of the cache key, so a new one misses earlier cached results.
        return(AppRequestBuilder)super.signature(signature);
    }

    @Override
    public AppRequestBuilder transform(@NonNull Transformation<Bitmap> transformation){
        // Replaces any bitmap transformations set earlier with this single one.
        return(AppRequestBuilder)super.transform(transformation);
    }

    @Override
    public AppRequestBuilder diskCacheStrategy(@NonNull DiskCacheStrategy strategy){
        return(AppRequestBuilder)super.diskCacheStrategy(strategy);
    }

    @Override
    public AppRequestBuilder downsample(@NonNull DownsampleStrategy strategy){
        return(AppRequestBuilder)super.downsample(strategy);
    }

    @Override
    public AppRequestBuilder useAnimationPool(boolean flag){
        return(AppRequestBuilder)super.useAnimationPool(flag);
    }

    @Override
    public AppRequestBuilder skipMemoryCache(boolean skipMemoryCache){
        // true bypasses the memory cache for both reading and writing; the disk cache is set
        // separately.
        return(AppRequestBuilder)super.skipMemoryCache(skipMemoryCache);
    }
}
