/*
 * Profile screen that shows the session's profile image and nickname from UserSession. The edit
 * button opens ProfileChangeActivity with request code 0. When that screen returns,
 * onActivityResult reloads the image and takes the nickname from the returned intent. Leaving
 * through back returns the nickname now shown under "changeNickName".
 */
package kr.co.dorvetix.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import kr.co.dorvetix.R;

import app.auth.UserSession;

public class MyProfileActivity extends AppCompatActivity {

	public LinearLayout backButton = null;
	public ImageView setProfileButton = null;
	public TextView nickNameText = null;
	public ImageView profileImage = null;


	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        setContentView(R.layout.activity_my_profile);
	    
	    ((TextView) findViewById(R.id.txt_top_title)).setText("프로필");
	    
	    //object binding(바인딩)
	    backButton = (LinearLayout) findViewById(R.id.btn_back);
	    setProfileButton =(ImageView) findViewById(R.id.setProfile);
	    profileImage =(ImageView) findViewById(R.id.myProfileImg);
	    nickNameText = (TextView) findViewById(R.id.myNickName);

	    // The image is loaded only for a non-null, non-empty path; otherwise the view keeps the
	    // layout's default picture.
	    if((UserSession.getInstance().imgPath != null) && !(UserSession.getInstance().imgPath.equals("")))
	    {
	    	Glide.with(this)
			.load(UserSession.getInstance().imgPath)
			.apply(new RequestOptions().circleCrop())
			.placeholder(R.drawable.profile_no_img)
			.error(R.drawable.profile_no_img)
			.fallback(R.drawable.profile_no_img)
			.into(profileImage);
	    }

	    nickNameText.setText(UserSession.getInstance().nickName);
	    
	    backButton.setOnClickListener(clickListener);
	    setProfileButton.setOnClickListener(clickListener);
	}
	@Override
	public void onStart() {
		super.onStart();
		
	}
	@Override
	public void onBackPressed() {

		// The result always uses RESULT_CANCELED and carries the displayed nickname under
		// "changeNickName".
		Intent intent = new Intent();
		setResult(RESULT_CANCELED, intent);
		intent.putExtra("changeNickName", nickNameText.getText().toString());
		finish();
	}

	public View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
				
			case R.id.setProfile:
				Intent intent = new Intent(MyProfileActivity.this, ProfileChangeActivity.class);
				// Request code 0 is the value onActivityResult checks for.
				startActivityForResult(intent, 0);
				break;

			default:
				break;
			}
			
		}
	};
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any result code is accepted for request 0. Here only a null path is skipped, so an empty
		// path is still handed to Glide.
		if(requestCode == 0)
		{
			if(UserSession.getInstance().imgPath != null)
			{

				Glide.with(this)
				.load(UserSession.getInstance().imgPath)
				.apply(new RequestOptions().circleCrop())
				.placeholder(R.drawable.profile_no_img)
				.error(R.drawable.profile_no_img)
				.fallback(R.drawable.profile_no_img)
				.into(profileImage);
			}
			
			// The nickname comes from the returned intent; a missing extra gives null, which
			// TextView shows as empty text.
			nickNameText.setText(data.getStringExtra("changeNickName"));
		}
	}
}
