package kr.co.dorvetix.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import d.j.a.a.AppHelper;

import kr.co.dorvetix.R;

import app.model.ActivityStack;

/**
 * Tells a newly registered user which access permissions the app uses, after the favourite
 * categories are saved. The permissions themselves are asked for where they are needed. OK leads on
 * to the tap registration prompt.
 */
public class AuthorityActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().activities.add(this);
        setContentView(R.layout.activity_authority);
        AppHelper.applyFont(this, null);

        findViewById(R.id.authority_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AuthorityActivity.this, RegTapActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
