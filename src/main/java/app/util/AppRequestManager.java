package app.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d.d.a.n.m_2;

/**
 * Request manager that creates AppRequestBuilder instances and stores only AppRequestOptions.
 */
public class AppRequestManager extends d.d.a.i_2 {
    public AppRequestManager(d.d.a.c glide, d.d.a.n.h_2 treeNode, m_2 requestTracker, Context context){
        super(glide, treeNode, requestTracker, context);
    }

    @Override
    public void t(@NonNull d.d.a.q.e_2 options){
        // Options of any other type are copied into a new AppRequestOptions, so only that type
        // reaches the parent.
        if(!(options instanceof AppRequestOptions)){
            options=new AppRequestOptions().applyFrom(options);
        }
        super.t(options);
    }

    /**
     * Every builder made here is an AppRequestBuilder, which the casts in m, n, p and q rely on.
     */
    @NonNull
    @Override
    public AppRequestBuilder l(@NonNull Class resourceClass){
        return new AppRequestBuilder(e, this, resourceClass, f);
    }

    @Override
    @NonNull
    @CheckResult
    public d.d.a.h_2 m(){
        return (AppRequestBuilder) l(Bitmap.class).F_2(p);
    }

    @Override
    @NonNull
    @CheckResult
    public d.d.a.h_2 n(){
        return (AppRequestBuilder) super.n();
    }

    @Override
    @NonNull
    @CheckResult
    public d.d.a.h_2 p(@Nullable Integer value){
        return (AppRequestBuilder) n().K(value);
    }

    @Override
    @NonNull
    @CheckResult
    public d.d.a.h_2 q(@Nullable String string){
        return (AppRequestBuilder) n().M(string);
    }
}
