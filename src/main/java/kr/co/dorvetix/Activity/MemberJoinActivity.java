/*
 * Sign-up screen with two choice buttons, user and trainer. onCreate registers the activity in the
 * shared ActivityStack, applies the app font, binds the buttons and calls selectTab(1), so the
 * user sign-up fragment shows first. The user button swaps the button colours and puts a new
 * JoinUserFragment in the container. The trainer button only shows a "not ready yet" toast.
 * onDestroy removes the activity from ActivityStack again, matching the add in onCreate.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import d.j.a.a.AppHelper;

import kr.co.dorvetix.R;

import app.fragments.JoinUserFragment;
import app.model.ActivityStack;
import app.util.ToastUtils;

public class MemberJoinActivity extends AppCompatActivity {

	public Context context = null;

	public LinearLayout backButton = null;
	public TextView titleText = null;

	public Button userButton;
	public Button trainerButton;

	public final static int defaultIndex = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		//start activity
		setContentView(R.layout.activity_member_join);
		//init
		context = this;
		// Registration in the shared stack pairs with the removal in onDestroy.
		ActivityStack.getInstance().activities.add(this);
		AppHelper.applyFont(this, null);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

		//object binding(바인딩)
		backButton = (LinearLayout) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.txt_top_title);
		userButton = (Button)findViewById(R.id.selectUser);
		trainerButton = (Button)findViewById(R.id.selectTrainer);

		titleText.setText(R.string.activity_member_join);

		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The on-screen back button behaves exactly like the system back key.
				onBackPressed();
			}
		});

		// Must come after the buttons are bound, since selectTab recolours them.
		selectTab(1);

		userButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				selectTab(1);
			}
		});

		trainerButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				selectTab(2);
			}
		});
	}


	/**
	 * Case 1 highlights the user button and replaces the container's fragment with a fresh
	 * JoinUserFragment, so each tap starts the form over. Case 2 leaves colours and fragment
	 * untouched. Any other value does nothing; the transaction begun above is committed only in
	 * case 1.
	 */
	public final void selectTab(int num){
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fm.beginTransaction();

		switch(num){
			case 1:
				userButton.setBackgroundColor(Color.WHITE);
				userButton.setTextColor(getResources().getColor(R.color.member_text_k_col));
				trainerButton.setBackgroundColor(getResources().getColor(R.color.member_text_k_col));
				trainerButton.setTextColor(Color.WHITE);

				fragmentTransaction.replace(R.id.memberJoinFragment, new JoinUserFragment(), null);
				fragmentTransaction.commit();
				break;

			case 2:

				// Shows a centred message that the trainer option is still being prepared.
				ToastUtils.showCenteredMessage(context, "트레이너 준비중입니다.", Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onDestroy() {
		ActivityStack.getInstance().activities.remove(this);
		super.onDestroy();
	}
}
