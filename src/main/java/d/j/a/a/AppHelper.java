package d.j.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.auth.task.ApiService;
import app.auth.task.AuthHeaderInterceptor;
import app.util.ApiClient;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's shared helpers: logging, the Retrofit service, the app-wide font, the application
 * context (set at start by SplashActivity) and bitmap rotation.
 */
public class AppHelper {

    public static Context appContext;
    public static ApiService service;
    public static String serviceUrl;

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(int level, String tag, String msg) {
        Log.println(level, tag, msg);
    }

    /**
     * The Retrofit service, built once on the same server address as ApiClient. Callers pass the
     * Authorization value per call; the interceptor only sets the User-Agent. Callbacks run on the
     * main thread.
     */
    public static ApiService api() {
        String url = ApiClient.serverUrl();
        if (service == null || !url.equals(serviceUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AuthHeaderInterceptor(String.valueOf(System.getProperty("http.agent"))))
                    .build();
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
            serviceUrl = url;
        }
        return service;
    }

    /**
     * Applies the typeface to every text of the activity's content; null keeps the default family.
     */
    public static void applyFont(Activity activity, Typeface typeface) {
        applyFont((ViewGroup) activity.findViewById(android.R.id.content), typeface);
    }

    public static void applyFont(ViewGroup group, Typeface typeface) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                applyFont((TextView) child, typeface);
            } else if (child instanceof ViewGroup) {
                applyFont((ViewGroup) child, typeface);
            }
        }
    }

    /**
     * Keeps the view's bold or italic style.
     */
    public static void applyFont(TextView view, Typeface typeface) {
        Typeface current = view.getTypeface();
        view.setTypeface(typeface, current == null ? Typeface.NORMAL : current.getStyle());
    }

    /**
     * Returns the bitmap turned clockwise by the given degrees (the EXIF orientation of a photo).
     */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
