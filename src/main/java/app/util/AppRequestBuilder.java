package app.util;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import d.d.a.m.o_2;
import d.d.a.m.t;
import d.d.a.m.x.c.m_2;
import d.d.a.m.x.c.r_2;

import java.util.ArrayList;

/**
 * Request builder whose overrides narrow return types to AppRequestBuilder so chains keep this
 * type. The casts assume the parent hands back an AppRequestBuilder.
 */
@SuppressLint("CheckResult")
public class AppRequestBuilder<TranscodeType>extends d.d.a.h_2<TranscodeType>implements Cloneable{

    public AppRequestBuilder(d.d.a.c glide, d.d.a.i_2 requestManager, Class<TranscodeType> transcodeClass, Context context){
        super(glide, requestManager, transcodeClass, context); }

    /**
     * Delegates to clone(), so both copy paths return an AppRequestBuilder.
     */
    @Override
    public d.d.a.q.a d_6(){
        return clone();
    }


    @Override
    public AppRequestBuilder<TranscodeType>clone(){
        return(AppRequestBuilder<TranscodeType>)super.clone();
    }

    /**
     * Routes a() through F_2, so both entry points behave the same.
     */
    @Override
    public d.d.a.q.a a(@NonNull d.d.a.q.a other){
        return(AppRequestBuilder)super.F_2(other);
    }

    @Override
    public d.d.a.h_2 F_2(@NonNull d.d.a.q.a other){
        return(AppRequestBuilder)super.F_2(other);
    }

    /**
     * L and M store the model in J and set M themselves, without calling the parent.
     */
    @Override
    public AppRequestBuilder L(Object model) {
        J = model;
        M = true;
        return this;
    }
    @Override
    public AppRequestBuilder M(String model) {
        J = model;
        M = true;
        return this;
    }
    @Override
    public AppRequestBuilder K(Integer model) {
        return (AppRequestBuilder) super.K(model);
    }

    /**
     * Applies m_2.a with a new r_2, then sets C on the result. A must return this builder for the
     * cast to hold.
     */
    @NonNull
    @Override
    public d.d.a.q.a j(){
        d.d.a.q.a requestOptions = A(m_2.a, new r_2());
        requestOptions.C = true;
        return (AppRequestBuilder) requestOptions;
    }

    @NonNull
    @Override
    public AppRequestBuilder C(@NonNull t[]transformations){
        return(AppRequestBuilder)super.C(transformations);
    }

    /**
     * Null listeners are ignored. The list K is created on the first non-null listener, and later
     * calls append, duplicates included.
     */
    @NonNull
    @Override
    public AppRequestBuilder E(@Nullable d.d.a.q.d_2 requestListener){
        if(requestListener!=null){
            if(K==null){
                K=new ArrayList<>();
            }
            K.add(requestListener);
        }
        return this;
    }

    @Override
    public AppRequestBuilder e(@NonNull Class resourceClass){
        return(AppRequestBuilder)super.e(resourceClass);
    }

    @Override
    public AppRequestBuilder n(){
        return(AppRequestBuilder)super.n();
    }

    @Override
    public AppRequestBuilder m(){
        return(AppRequestBuilder)super.m();
    }

    @Override
    public AppRequestBuilder o(){
        return(AppRequestBuilder)super.o();
    }

    @Override
    public AppRequestBuilder h(@DrawableRes int value){
        return(AppRequestBuilder)super.h(value);
    }
    @Override
    public AppRequestBuilder i(@DrawableRes int value) {
        return (AppRequestBuilder) super.i(value);
    }

    @Override
    public AppRequestBuilder q(int overrideWidth,int overrideHeight){
        return(AppRequestBuilder)super.q(overrideWidth,overrideHeight);
    }

    @Override
    public AppRequestBuilder r(@DrawableRes int resourceId){
        return(AppRequestBuilder)super.r(resourceId);
    }

    @Override
    public AppRequestBuilder s(@NonNull d.d.a.f_2 priority){
        return(AppRequestBuilder)super.s(priority);
    }

    @Override
    public AppRequestBuilder u(@NonNull o_2 option,@NonNull Object value){
        return(AppRequestBuilder)super.u(option,value);
    }

    @Override
    public AppRequestBuilder v(@NonNull d.d.a.m.m_2 signature){
        return(AppRequestBuilder)super.v(signature);
    }

    /**
     * Calls y with true rather than super.x, matching the options class.
     */
    @Override
    public AppRequestBuilder x(@NonNull t transformation){
        return(AppRequestBuilder)y(transformation,true);
    }

    @Override
    public AppRequestBuilder f(@NonNull d.d.a.m.v.k_2 strategy){
        return(AppRequestBuilder)super.f(strategy);
    }

    @Override
    public AppRequestBuilder g(@NonNull m_2 strategy){
        return(AppRequestBuilder)super.g(strategy);
    }

    @Override
    public AppRequestBuilder D(boolean isMemoryCacheable){
        return(AppRequestBuilder)super.D(isMemoryCacheable);
    }

    @Override
    public AppRequestBuilder w(boolean skipMemoryCache){
        return(AppRequestBuilder)super.w(skipMemoryCache);
    }
}
