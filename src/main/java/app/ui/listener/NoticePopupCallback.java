/*
 * Handles the notice request. When the JSON body has code 100, it builds an alert dialog that
 * shows the image at data.notice, sized to 60% of the screen width with only its top corners
 * rounded. Its day button saves the given preference pair and closes; the close button and a
 * cancel both set ActivityStack.label7 to "Y" and close. Any other response, and any failure,
 * shows nothing.
 */
package app.ui.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.Button;
import android.widget.ImageView;
import android.graphics.Color;
import android.view.ViewGroup;
import android.view.Window;

import app.model.ActivityStack;
import kr.co.dorvetix.R;

public class NoticePopupCallback implements retrofit2.Callback<com.google.gson.JsonObject> {

    public final Context context;
    public final SharedPreferences preferences;
    public final String prefKey;
    public final String prefValue;

    public NoticePopupCallback(SettingDialogs owner, Context context, SharedPreferences preferences, String key, String value) {
        this.context = context;
        this.preferences = preferences;
        this.prefKey = key;
        this.prefValue = value;
    }

    public void onResponse(retrofit2.Call<com.google.gson.JsonObject> call, retrofit2.Response<com.google.gson.JsonObject> response) {
        com.google.gson.JsonObject body = response.body();
        if (body != null && body.get("code").getAsInt() == 100) {
            // String.valueOf on a JSON element gives its JSON text, with quotes around a string,
            // so the quotes are removed to leave a bare URL.
            String imageUrl = String.valueOf(response.body().getAsJsonObject("data").get("notice")).replace("\"", "");
            AlertDialog.Builder builder = (new AlertDialog.Builder(this.context));
            // The dialog is created before the layout exists; its content is attached later with
            // setView.
            AlertDialog dialog = builder.create();
            LayoutInflater inflater = LayoutInflater.from(this.context);
            View layout = inflater.inflate(R.layout.notice_popup_dialog, null);
            Button dayButton = (Button)layout.findViewById(R.id.day_btn);
            Button closeButton = (Button)layout.findViewById(R.id.close_btn);
            ImageView noticeImage = (ImageView)layout.findViewById(R.id.notice_image);
            // "window" is the Context.WINDOW_SERVICE name.
            WindowManager windowManager = (WindowManager)this.context.getSystemService("window");
            int width;
            // API 30 added getCurrentWindowMetrics; older versions read the default display size
            // instead. Either way the width is 60% of that width, so 1080 px gives 648.
            if (Build.VERSION.SDK_INT >= 30) {
                WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
                Rect bounds = metrics.getBounds();
                width = Math.round((float)bounds.width() * 0.6F);
                Math.round((float)bounds.height() * 0.6F);
            } else {
                Display display = windowManager.getDefaultDisplay();
                Point size = new Point();
                display.getSize(size);
                width = Math.round((float)size.x * 0.6F);
                Math.round((float)size.y * 0.5F);
            }

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            WindowManager.LayoutParams attributes = (dialog.getWindow().getAttributes());

            // Starts from the dialog window's current attributes so that only the width and height
            // differ.
            params.copyFrom(attributes);
            params.width = width;
            // The height follows the image.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // rounds only the top corners of the notice image
            com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners corners = new com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners(60.0F, 60.0F, 0.0F, 0.0F);
            com.bumptech.glide.RequestBuilder request = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(this.context).load(imageUrl).fitCenter();
            ((com.bumptech.glide.RequestBuilder)request.transform(corners)).into(noticeImage);
            dialog.setView(layout);
            // The no-title feature has to be requested before show.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background lets the rounded image corners show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dayButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString(prefKey, prefValue);
                    // commit writes synchronously, so the saved pair is in place before the dialog
                    // closes.
                    editor.commit();
                    dialog.dismiss();
                }
            });
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Close and cancel do the same thing, so the back button or an outside tap
                    // counts as a close.
                    ActivityStack.label7 = "Y";
                    dialog.dismiss();
                }
            });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialogInterface) {
                    ActivityStack.label7 = "Y";
                    dialog.dismiss();
                }
            });
            dialog.show();
            // Applied after show, once the window exists with its default size, so the 60% width
            // takes effect.
            dialog.getWindow().setAttributes(params);
        }
    }

    /**
     * Network errors are ignored and no dialog appears.
     */
    public void onFailure(retrofit2.Call<com.google.gson.JsonObject> call, Throwable error) {
    }
}
