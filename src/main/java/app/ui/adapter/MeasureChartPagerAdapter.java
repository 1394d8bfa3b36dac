package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.model.ContentPlayResult;
import kr.co.dorvetix.R;

/**
 * Pager of two pages, each holding a line chart with one line per measured player.
 */
public class MeasureChartPagerAdapter extends PagerAdapter {
    /**
     * Parallel static lists: the name at each index labels the line for the id at that index, so
     * both must be the same size before pages are built.
     */
    public static ArrayList<Integer> measureIds = new ArrayList<>();
    public static ArrayList<String> measureNames = new ArrayList<>();

    public Context context;
    /**
     * Holds only the chart of the most recently instantiated page.
     */
    public LineChart chart;
    public ArrayList<ContentPlayResult> items;

    /**
     * After each page build, this holds the last line's data set.
     */
    public LineDataSet currentDataSet = null;


    public MeasureChartPagerAdapter(Context context, ArrayList<ContentPlayResult> items ) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // Always two pages, both built the same way from the same data.
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        return view == ((View)object);
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_measure_transition, container, false);

        chart = view.findViewById(R.id.transitionChart);

        //차트의 데이터셋이 될 Object
        List<ILineDataSet> dataSetList = new ArrayList<>();
        ArrayList<Entry> entries;
        String[] colors = {"#f5a623", "#b25aff", "#1bcb77", "#00a5ff", "#2556ff", "#d941df", "#ff5934", "#badd2e", "#f4e600"};

        //꺾은선 그래프 데이터셋
        for(int j=0 ; j<measureIds.size() ; j++) {
            entries = new ArrayList<>();
            //데이터셋 입력 index, value
            int index = 0;
            int measureId = measureIds.get(j);
            String measureName = measureNames.get(j);

            for (int i = 0; i < items.size(); i++) {
                // The x index advances at every change of end date in the whole list, whatever the
                // player, so each play keeps one x for all its players' points.
                if( i>0 && !Objects.equals(items.get(i-1).getEndDate(), items.get(i).getEndDate()) ) {
                    index++;
                }
                if (measureId == items.get(i).getPlayerId()) {
                    entries.add(new Entry(index, items.get(i).getReactTime()));
                }
            }

            //데이터 저장소인 LineDataSet 객체 생성과 스타일 지정
            currentDataSet = new LineDataSet(entries, measureName);

            // The nine palette colours go to the first nine lines, and every further line is drawn
            // yellow.
            if(j<9) {
                currentDataSet.setColor(Color.parseColor(colors[j]));            //선 색깔
                currentDataSet.setCircleColor(Color.parseColor(colors[j]));      //원 안의 색깔
            }
            else {
                currentDataSet.setColor(Color.YELLOW);
                currentDataSet.setCircleColor(Color.YELLOW);
            }
            currentDataSet.setValueTextSize(10f);                   //꺾은선 그래프 상의 데이터 텍스트 크기
            currentDataSet.setValueTextColor(Color.GRAY);           //꺾은선 그래프 상의 데이터 텍스트 색깔
            currentDataSet.setLineWidth(2f);                        //선 (직선) 의 굵기 float/dp
            currentDataSet.setCircleRadius(6f);                     //원의 반지름
            currentDataSet.setCircleHoleRadius(3f);                 // 원 안의 구멍 반지름

            // 라인 차트에서 LineDataSet 객체로 만들어진 object 들은 이런식으로 리스트로 담아낸다!
            dataSetList.add(currentDataSet);

        }

        //chart 의 라인에 적용
        LineData data = new LineData(dataSetList);


        // Chart Style
        Legend l = chart.getLegend();
        l.setEnabled(true);
        l.setTextColor(Color.YELLOW);
        l.setTextSize(15f);
        l.setForm(Legend.LegendForm.LINE);

        // Chart X Axis
        XAxis xAxis = chart.getXAxis();
        xAxis.setTextSize(15f);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setAxisLineWidth(3f);
        xAxis.setDrawGridLines(false);
        // A fully transparent colour hides the X axis labels while the axis line is still drawn.
        xAxis.setTextColor(Color.parseColor("#00000000"));
        // Chart Y AxisLeft
        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setAxisLineColor(Color.WHITE);
        leftAxis.setAxisLineWidth(3f);
        leftAxis.setTextSize(15f);
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawGridLines(true);

        // Chart Y AxisRight
        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setAxisLineWidth(3f);
        rightAxis.setTextSize(15f);
        rightAxis.setTextColor(Color.WHITE);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setDrawGridLines(false);

        // Chart Style
        chart.setTouchEnabled(true);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(true);


        //chart.setData() 가 LineData 형태여야 함
        chart.setData(data);

        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View)object);
    }
}
