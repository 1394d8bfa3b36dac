/*
 * Shows the signed-in user's profile from the UserSession singleton for editing: nickname, birth
 * date, email, height, weight, gender and picture. Saving, password change, nickname check, birth
 * date picking, image picking and withdrawal are each handled by a listener object given this
 * activity. The stored birth date is a compact year-month-day string. It is shown in the device
 * locale's date format, while birthDate keeps the raw form. Returning with request code 1 reloads
 * the picture from the session. Back finishes the screen with result code 0.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kr.co.dorvetix.R;
import kr.co.dorvetix.lib.view.CustomEditText;

import app.auth.UserSession;
import app.client.core.ui.BirthClickListener;
import app.ui.listeners.EmailCheckClickListener;
import app.ui.listeners.ProfileBackClickListener;
import app.ui.listeners.ProfileChangeAdapter;
import app.ui.listeners.ProfileChangePwClickListener;
import app.ui.listeners.ProfileGenderSelectedListener;
import app.client.core.ui.ProfileImageClickListener;
import app.client.core.ui.SaveProfileClickListener;
import app.ui.listeners.WithdrawClickListener;

public class ProfileChangeActivity extends AppCompatActivity {

    public Context context = null;
    public boolean dirty              = false;
    public String pendingValue        = null;

    public ImageView changeProfileButton,profileImage;
    public CustomEditText nickNameEdit, emailEdit, heightEdit, weightEdit;
    public TextView titleText, birthText;
    /**
     * Same value as the platform's Activity.RESULT_CANCELED.
     */
    public static final int RESULT_CANCELED = 0;
    public String birthDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_profile_change);

        titleText = findViewById(R.id.txt_top_title);
        changeProfileButton = findViewById(R.id.changeMyProfileImg);
        profileImage = findViewById(R.id.myProfileImg);
        Button saveButton = findViewById(R.id.saveProfileBtn);
        Button signOutButton = findViewById(R.id.signOutBtn);
        Button changePwButton = findViewById(R.id.changePW);
        nickNameEdit = findViewById(R.id.changeNickName);
        Button overlapButton = findViewById(R.id.overlapNickName);
        birthText = findViewById(R.id.changeBirth);
        emailEdit = findViewById(R.id.changeEmail);
        heightEdit = findViewById(R.id.changeHeight);
        weightEdit = findViewById(R.id.changeWeight);

        // 텍스트 관련 설정
        titleText.setText("프로필 수정");
        changeProfileButton.setVisibility(View.VISIBLE);
        nickNameEdit.setText(UserSession.getInstance().nickName);
        Locale locale = Locale.getDefault();


        // Turns the year-month-day skeleton into the locale's own field order and separators for
        // the displayed birth date.
        String stringFormat = DateFormat.getBestDateTimePattern(locale, "yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        // dob must hold at least eight digits. Characters 0–3 are the year, 4–5 the month and 6
        // onward the day. The month is reduced by one because Calendar months start at 0. Example:
        // "19900215" → 1990, 1 (February), 15. A shorter or non-numeric value throws here.
        cal.set(Integer.parseInt(UserSession.getInstance().dob.substring(0,4)), Integer.parseInt(UserSession.getInstance().dob.substring(4,6))-1, Integer.parseInt(UserSession.getInstance().dob.substring(6)));
        Date d = cal.getTime();
        SimpleDateFormat format = new SimpleDateFormat(stringFormat, locale);
        TimeZone tz = TimeZone.getDefault();
        format.setTimeZone(tz);
        format.applyLocalizedPattern(stringFormat);
        String s = format.format(d);

        birthText.setText(s);
        emailEdit.setText(UserSession.getInstance().email);
        heightEdit.setText(UserSession.getInstance().height);
        weightEdit.setText(UserSession.getInstance().weight);

        String email = emailEdit.getText().toString();
        String birth = birthText.getText().toString();
        String height = heightEdit.getText().toString();
        String weight = weightEdit.getText().toString();

        // Keeps the unformatted session value, because birthText holds only the locale-formatted
        // display string.
        birthDate = UserSession.getInstance().dob;

        // Without a non-empty path, the image view keeps whatever the layout gives it. Otherwise
        // the picture is cropped to a circle, and profile_no_img is shown while loading or when
        // loading fails.
        if(UserSession.getInstance().imgPath != null && !UserSession.getInstance().imgPath.equals("")) {
            Glide.with(this).load(UserSession.getInstance().imgPath).apply(new RequestOptions().circleCrop())
                    .placeholder(R.drawable.profile_no_img)
                    .error(R.drawable.profile_no_img)
                    .fallback(R.drawable.profile_no_img)
                    .into(profileImage);
        }

        //Gender 설정
        // Spinner 설정
        Spinner gender_spinner = (Spinner)findViewById(R.id.spinner_profile_change);
        String[] genderArr = new String[] {"남", "여"};
        ArrayList<String> genderList = new ArrayList<>(Arrays.asList(genderArr));
        ArrayAdapter<String> genderAdapter = new ProfileChangeAdapter(this, this, R.layout.view_custom_spinner_item, genderList);
        genderAdapter.setDropDownViewResource(R.layout.view_custom_spinner_item);
        gender_spinner.setAdapter(genderAdapter);

        int spinnerPosition;
        // Session sex "1" selects position 0 ("남"). Any other value selects position 1 ("여").
        if(UserSession.getInstance().sex.equals("1")){
            spinnerPosition = 0;
        }else{
            spinnerPosition = 1;
        }
        // The initial selection is set before the selection listener is attached.
        gender_spinner.setSelection(spinnerPosition);

        gender_spinner.setOnItemSelectedListener(new ProfileGenderSelectedListener(this));

        //Click Listener
        findViewById(R.id.btn_back).setOnClickListener(new ProfileBackClickListener(this));
        findViewById(R.id.changePW).setOnClickListener(new ProfileChangePwClickListener(this));
        findViewById(R.id.overlapNickName).setOnClickListener(new EmailCheckClickListener(this));
        findViewById(R.id.changeBirth).setOnClickListener(new BirthClickListener(this));
        findViewById(R.id.myProfileImg).setOnClickListener(new ProfileImageClickListener(this));
        findViewById(R.id.saveProfileBtn).setOnClickListener(new SaveProfileClickListener(this));
        findViewById(R.id.signOutBtn).setOnClickListener(new WithdrawClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads the picture for request code 1 whatever the result code. Only a null path is
        // skipped here, whereas onCreate also skips an empty one.
        if(requestCode == 1){
            if(UserSession.getInstance().imgPath != null) {
                Glide.with(this).load(UserSession.getInstance().imgPath).apply(new RequestOptions().circleCrop())
                        .placeholder(R.drawable.profile_no_img)
                        .error(R.drawable.profile_no_img)
                        .fallback(R.drawable.profile_no_img)
                        .into(profileImage);
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent=new Intent();
        // Result code 0 is returned, and the intent also carries the session nickname under
        // "changeNickName".
        setResult(RESULT_CANCELED,intent);
        intent.putExtra("changeNickName",UserSession.getInstance().nickName);
        finish();
    }
}
