/*
 * Glide request manager that makes every request builder an AppRequestBuilder and every default
 * option set an AppRequestOptions, so the casts in those two classes hold. Bitmap, drawable and
 * model loads all reach the builder through the overridden as().
 */
package app.util;

import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context){
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions options){
        // A plain RequestOptions is copied into a fresh AppRequestOptions first, so the stored
        // defaults are always of the subclass; an AppRequestOptions passes through unchanged.
        if(!(options instanceof AppRequestOptions)){
            options=new AppRequestOptions().applyFrom(options);
        }
        super.setRequestOptions(options);
    }

    /**
     * Every builder made here is an AppRequestBuilder, which the casts in asBitmap, asDrawable and
     * load rely on.
     */
    @NonNull
    @Override
    public AppRequestBuilder as(@NonNull Class resourceClass){
        return new AppRequestBuilder(glide, this, resourceClass, context);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder asBitmap(){
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder asDrawable(){
        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder load(@Nullable Integer value){
        // The Integer and String loads go through asDrawable, so they produce a Drawable.
        return (AppRequestBuilder) asDrawable().load(value);
    }

    @Override
    @NonNull
    @CheckResult
    public RequestBuilder load(@Nullable String string){
        return (AppRequestBuilder) asDrawable().load(string);
    }
}
