/*
 * Builds the Q&A screen: a back button, the title, two tabs and a QnaFragment placed in the
 * fragment_qna_all container, while QnATabSelectedListener handles tab changes. When the fragment
 * reports a finished upload through UploadListener, onUploaded shows a centered toast and moves to
 * the second tab.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import kr.co.dorvetix.R;

import app.fragments.QnaFragment;
import app.ui.listeners.QnAFinishClickListener;
import app.ui.listeners.QnATabSelectedListener;
import app.util.ToastUtils;

public class QnATabActivity extends AppCompatActivity implements QnaFragment.UploadListener
{
    public TextView titleText;
    public LinearLayout backButton;
    public Context context = null;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = QnATabActivity.this;

        QnaFragment qnaFragment;
        FragmentTransaction tError;
        QnATabSelectedListener tabListener;

        setContentView(R.layout.activity_qna);
        backButton = (LinearLayout)findViewById(R.id.btn_back);
        backButton.setOnClickListener(new QnAFinishClickListener(this));
        titleText = (TextView)findViewById(R.id.txt_top_title);
        titleText.setText("Q&A");
        tabLayout = findViewById(R.id.tablayout_qna);

        qnaFragment = new QnaFragment();
        tError = getSupportFragmentManager().beginTransaction();
        // replace takes out whatever fragment already sits in the container; commit runs the
        // transaction later on the main thread, not at once.
        tError.replace(R.id.fragment_qna_all, qnaFragment, null);
        tError.commit();

        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_qna));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_qna_confirm));
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.qna_tab_indicator_color));

        tabListener = new QnATabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    @Override
    public void onUploaded()
    {
        ToastUtils.showCenteredToast(context, String.valueOf(getString(R.string.qna_ok_toast)), Toast.LENGTH_SHORT);
        // Index 1 is the second tab added above, tab_qna_confirm; selecting it also notifies
        // tabListener, exactly as a user tap would.
        tabLayout.getTabAt(1).select();
    }
}
