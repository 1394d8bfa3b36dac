/*
 * A Retrofit callback that, on a successful response, copies the response body on a background
 * AsyncTask into a file named fileName inside the directory passed as file. Data moves in 1 MiB
 * chunks until the stream ends. Unsuccessful responses and onFailure do nothing, and errors raised
 * while closing the streams are swallowed.
 */
package app.ui.listeners;

import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileSaveCallback implements Callback<ResponseBody> {

    public final ViewPagerContentFragmentActivity activity;
    public final File file;
    public final String fileName;

    public FileSaveCallback(ViewPagerContentFragmentActivity activity, File file, String fileName) {
        this.activity = activity;
        this.file = file;
        this.fileName = fileName;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx response returns before any file is opened, so an existing target file is left
        // untouched.
        if (!response.isSuccessful()) return;
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                ResponseBody body = response.body();
                try {
                    // Copy the response body into fileName inside the given directory.
                    File target = new File(file, fileName);
                    InputStream input = null;
                    FileOutputStream output = null;
                    try {
                        // 1048576 bytes is 1 MiB; a read may fill less than that, and only the
                        // bytes actually read are written.
                        byte[] buffer = new byte[1048576];
                        input = body.source().inputStream();
                        output = new FileOutputStream(target);
                        int read;
                        // read returns -1 at end of stream, so an empty body still leaves an empty
                        // target file, created when the FileOutputStream opened.
                        while ((read = input.read(buffer)) != -1) {
                            output.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        // A failed download removes whatever was written so far.
                        target.delete();
                        Log.w("FileSaveCallback", "Saving " + fileName + " failed", e);
                    } finally {
                        // Each stream is closed only if it was opened; an IOException from close
                        // falls through to the outer empty catch.
                        if (input != null) {
                            input.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    }
                } catch (IOException e) {}
                return null;
            }
        }.execute();
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {}
}
