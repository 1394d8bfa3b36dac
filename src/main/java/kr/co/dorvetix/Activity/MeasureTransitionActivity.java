/*
 * Shows measurement charts in a ViewPager. onCreate sets fixed query values and starts a
 * MainListTask that reports to MeasureTransitionCallback. requestData loads play results through
 * ContentPlayLoader, using the activity's pageNumber, dates, limit and keyword. Both paths set the
 * shared ActivityStack active flag before starting their task.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.GridLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import kr.co.dorvetix.R;

import app.model.ActivityStack;
import app.model.ContentPlayResult;
import app.network.task.ContentPlayLoader;
import app.network.task.MainListTask;
import app.ui.adapter.MeasureChartPagerAdapter;
import app.ui.listeners.BasePauseActivity;
import app.ui.listeners.MeasureTransitionCallback;
import app.ui.listeners.MeasureTransitionContextCallback;

public class MeasureTransitionActivity extends BasePauseActivity {

    public Context context = null;
    public ViewPager viewPager ;
    public MeasureChartPagerAdapter adapter = null;
    public GridLayout gridLayout;
    public String startDate;
    public String endDate = null;
    public int pageNumber;
    public String keyword = null;
    public int limit = 0;

    public ArrayList<ContentPlayResult> items = new ArrayList<ContentPlayResult>();

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        context = this;

        ActivityStack.getInstance().activities.add(this);

        setContentView(R.layout.activity_measure_transition);

        viewPager = findViewById(R.id.viewPagerTran);


        // requestData sends these defaults unchanged: the two date strings, a limit of 100 and a
        // single-space keyword.
        startDate="00010101";
        endDate="29991231";
        limit = 100;
        keyword = " ";
        try{
            ActivityStack.getInstance().active = true;
            MainListTask mainListTask = new MainListTask(context, new MeasureTransitionCallback(this));
            mainListTask.execute();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public static void requestData(final MeasureTransitionActivity activity, Context context) {
        ActivityStack.getInstance().active = true;
        ContentPlayLoader contentPlayLoader = new ContentPlayLoader(context, new MeasureTransitionContextCallback(activity, context));

        // Every argument is a string: page number (0 unless set elsewhere), start date, end date,
        // a fixed "0", limit and keyword.
        contentPlayLoader.execute(String.valueOf(activity.pageNumber), activity.startDate, activity.endDate, String.valueOf(0),String.valueOf(activity.limit), activity.keyword);
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
