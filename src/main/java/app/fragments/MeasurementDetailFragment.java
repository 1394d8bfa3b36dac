/*
 * Builds a bar chart that compares group averages, split by age band or by sex, with each player's
 * own result, and draws a colour legend of the player names beside it. onCreateView reads the
 * arguments, resets the shared lists, gives each distinct player name a palette colour and turns
 * each player's age and sex codes into display labels. It then picks one metric by position,
 * collects the matching statistic rows as BarValue records, records the largest value in counts,
 * and hands both to setupChart. setupChart reads playResults, legendLabels, labelColors and
 * counts, so it must run after onCreateView has filled them.
 */
package app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.fragments.BaseFragment;
import app.model.AgeStatistics;
import app.model.PlayerResult;
import app.model.SexStatistics;
import app.util.GameUtils;
import kr.co.dorvetix.R;

public class MeasurementDetailFragment extends BaseFragment {


    /**
     * Inflated layout that holds the chart and the legend row.
     */
    public View rootView;

    public BarChart chart;

    /**
     * One age code per player, in playResults order; ageLabels holds the same entries turned into
     * display text.
     */
    public List<String> ageCodes = new ArrayList<>();
    /**
     * One sex code per player, in playResults order; sexLabels holds the matching display text.
     */
    public List<String> sexCodes = new ArrayList<>();

    public List<String> ageLabels = new ArrayList<>();
    public List<String> sexLabels = new ArrayList<>();

    // 항목별 최대값 (y축 간격 계산에 사용)
    public List<Integer> counts = new ArrayList<>();

    public LinearLayout legendLayout;

    /**
     * Indexed directly by the parsed age code, so codes "0" to "9" are the valid range.
     */
    public String[] ageNames = {"10대이하", "10대", "20대", "30대", "40대", "50대", "60대", "70대", "80대", "90대"};
    /**
     * Indexed by the parsed sex code minus one, so "1" gives the first name and "2" the second.
     */
    public String[] sexNames = {"남성", "여성"};

    /**
     * Name of the first player, which takes palette[0] before the other names are scanned.
     */
    public String firstLabel;
    public String[] legendColors;
    /**
     * Number of distinct player names after the first one; it sizes legendColors.
     */
    public int distinctCount = 0;
    /**
     * Distinct player names in first-seen order; a name's index here picks its palette colour in
     * setupChart.
     */
    public List<String> legendLabels = new ArrayList<>();

    /**
     * Maps each distinct player name to the colour chosen for it in onCreateView.
     */
    public HashMap<String, Integer> labelColors = new HashMap<>();
    /**
     * One colour per player bar, filled by setupChart in playResults order.
     */
    public List<Integer> legendColorInts = new ArrayList<>();
    /**
     * Selects the metric: 0 to 2 use age statistics, 3 to 5 use sex statistics, and any other
     * value draws no data.
     */
    public int position;
    public List<AgeStatistics> byAges;
    public List<PlayerResult> playResults;
    public List<SexStatistics> bySex;
    /**
     * Colour strings parsed with Color.parseColor; an index past its 21 entries throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] palette = {"#f5a623", "#b25aff", "#1bcb77", "#00a5ff", "#2556ff",

            "#d941df", "#ff5934", "#badd2e",

            "#f4e600", "#f40000", "#f4bf00", "#08f400", "#6200ff",

            "#ff00ff", "#000000", "#ffffff", "#adaaaa",

            "#8a7272", "#a35353", "#662121", "#a80000"
    };

    /**
     * Number of players, set while the age and sex codes are collected.
     */
    public int itemCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onCreate(savedInstanceState);

        if (getArguments() != null) {
            // The key read here is "positon"; a Bundle without that key yields 0, which selects
            // the first metric.
            position = getArguments().getInt("positon");
            byAges = (List<AgeStatistics>) getArguments().getSerializable("byAges");
            playResults = (List<PlayerResult>) getArguments().getSerializable("playResults");
            bySex = (List<SexStatistics>) getArguments().getSerializable("bySex");
        }

        // These fields outlive the view, so they are emptied on each onCreateView; otherwise
        // values from the previous view would be added to the new ones.
        counts.clear();
        ageCodes.clear();
        sexCodes.clear();
        ageLabels.clear();
        sexLabels.clear();
        legendLabels.clear();
        labelColors.clear();
        legendColorInts.clear();
        distinctCount = 0;
        // Seeds four zero slots so that counts.get(0..3) is valid before any maximum is stored:
        // slot 0 is age touch count, 1 is age play and react time, 2 is sex touch and play time,
        // and 3 is sex react time.
        for (int i = 0; i < 4; i++) {
            counts.add(i, 0);
        }

        // Precondition: playResults must be non-null and non-empty, otherwise this call throws.
        firstLabel = playResults.get(0).getName();
        legendLabels.add(0, firstLabel);
        labelColors.put(playResults.get(0).getName(), Color.parseColor(palette[0]));

        // A name not seen before gets palette[i], using its index in playResults rather than its
        // rank among distinct names. For example, names A, A, B give A palette[0] and B
        // palette[2], and distinctCount ends at 1.
        for (int i = 1; i < playResults.size(); i++) {
            if (!labelColors.containsKey(playResults.get(i).getName())) {
                distinctCount++;
                legendLabels.add(playResults.get(i).getName());
                labelColors.put(playResults.get(i).getName(), Color.parseColor(palette[i]));
            }
        }


        rootView = inflater.inflate(R.layout.measurement_dtail_fragment, container, false);

        legendLayout = rootView.findViewById(R.id.playerInfo);

        chart = rootView.findViewById(R.id.chart_line);

        // Values are drawn above the bars and the chart ignores touch and scaling. MPAndroidChart
        // draws value labels only while the entry count stays below 20.
        chart.setDrawBarShadow(false);
        chart.setDrawValueAboveBar(true);

        chart.setMaxVisibleValueCount(20);

        chart.getDescription().setEnabled(false);

        chart.setScaleEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(false);


        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false); // 배경에 나타나는 격자 없애기
        xAxis.setGranularity(1f);
        xAxis.setTextColor(Color.LTGRAY);
        xAxis.setTextSize(10f);

        YAxis yLeft = chart.getAxisLeft();
        yLeft.setDrawLabels(true);
        // This later call overrides the true set just above, so the left axis shows no numbers.
        yLeft.setDrawLabels(false); // 왼쪽 축 라벨 (숫자)
        yLeft.setDrawAxisLine(false); // 왼쪽 축 선 없애기
        yLeft.setDrawGridLines(false); // 배경에 나타나는 격자 없애기
        yLeft.setDrawZeroLine(false);
        // y 기본 라벨 제거

        chart.animateY(1500);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend l = chart.getLegend();
        l.setEnabled(false);

        // Collects each player's age code; itemCount is playResults.size() for the later loops.
        if (!playResults.isEmpty()) {
            itemCount = playResults.size();
            for (int i = 0; i < itemCount; i++) {
                ageCodes.add(playResults.get(i).getAgeType());
            }
        }
        for (int i = 0; i < ageCodes.size(); i++) {
            // Parses the code as an int index into ageNames. A code that is not numeric, or lies
            // outside 0 to 9, throws here.
            ageLabels.add(ageNames[Integer.parseInt(ageCodes.get(i))]);
        }
        if (!playResults.isEmpty()) {
            itemCount = playResults.size();
            for (int i = 0; i < itemCount; i++) {
                sexCodes.add(playResults.get(i).getSex());
            }
        }
        for (int i = 0; i < sexCodes.size(); i++) {
            // Subtracts one because sex codes start at 1: "2" maps to sexNames[1].
            sexLabels.add(sexNames[Integer.parseInt(sexCodes.get(i)) - 1]);
        }
        List<BarValue> values;
        if (position == 0) {

            List<Integer> tmpNum = new ArrayList<>();
            // The x axis runs from 0 to n+1 for n players. The granularity is n/2 rounded up: n=4
            // gives 2.0, and n=3 gives 1.5+0.5=2.0.
            xAxis.setAxisMaximum(ageCodes.size() + 1);
            float countIndex = ageCodes.size() % 2 == 0 ? ageCodes.size() / 2.f : ageCodes.size() / 2.f + 0.5f;
            xAxis.setGranularity(countIndex);
            xAxis.setAxisMinimum(0f);

            values = new ArrayList<>();

            // Without byAges, setupChart is never called and the chart stays empty.
            if (byAges != null) {
                final int count = byAges.size();
                // For each player's age code, in player order, every byAges row with the same age
                // type adds a bar at x=j, the row's index. Two players sharing a code add that row
                // twice. tmpNum keeps the row indices.
                for (int i = 0; i < ageCodes.size(); i++) {
                    for (int j = 0; j < count; j++) {
                        if (byAges.get(j).getAgeType().equals(ageCodes.get(i))) {
                            values.add(new BarValue((float) j, byAges.get(j).getAvgTouchCount()));
                            tmpNum.add(j);
                        }
                    }
                }
                // List.add(int, E) inserts, so each larger value is pushed to the front and the
                // older entries shift right. With values 3.2 then 5.6, counts becomes [3,0,0,0,0]
                // and then [6,3,0,0,0,0], so get(0) ends at the rounded maximum.
                for (int i = 0; i < tmpNum.size(); i++) {
                    if (counts.get(0) < byAges.get(tmpNum.get(i)).getAvgTouchCount()) {
                        counts.add(0, Math.round(byAges.get(tmpNum.get(i)).getAvgTouchCount()));
                    }
                }
                setupChart(values, position);
            }
        } else if (position == 1) {
            List<Integer> tmpNum = new ArrayList<>();
            xAxis.setAxisMaximum(ageCodes.size() + 1);
            float countIndex = ageCodes.size() % 2 == 0 ? ageCodes.size() / 2.f : ageCodes.size() / 2.f + 0.5f;
            xAxis.setGranularity(countIndex);
            xAxis.setAxisMinimum(0f);

            values = new ArrayList<>();

            // Same collection as above but with play time; its maximum goes into slot 1 by the
            // same inserting add.
            if (byAges != null) {
                final int count = byAges.size();
                for (int i = 0; i < ageCodes.size(); i++) {
                    for (int j = 0; j < count; j++) {
                        if (byAges.get(j).getAgeType().equals(ageCodes.get(i))) {
                            values.add(new BarValue((float) j, byAges.get(j).getPlayTime()));
                            tmpNum.add(j);
                        }
                    }
                }
                for (int i = 0; i < tmpNum.size(); i++) {
                    if (counts.get(1) < byAges.get(tmpNum.get(i)).getPlayTime()) {
                        counts.add(1, Math.round(byAges.get(tmpNum.get(i)).getPlayTime()));
                    }
                }
                setupChart(values, position);
            }
        } else if (position == 2) {
            List<Integer> tmpNum = new ArrayList<>();
            xAxis.setAxisMaximum(ageCodes.size() + 1);
            float countIndex = ageCodes.size() % 2 == 0 ? ageCodes.size() / 2.f : ageCodes.size() / 2.f + 0.5f;
            xAxis.setGranularity(countIndex);
            xAxis.setAxisMinimum(0f);

            values = new ArrayList<>();

            // React time by age also uses slot 1, which holds only one metric's maximum per view
            // because a single position is drawn.
            if (byAges != null) {
                final int count = byAges.size();
                for (int i = 0; i < ageCodes.size(); i++) {
                    for (int j = 0; j < count; j++) {
                        if (byAges.get(j).getAgeType().equals(ageCodes.get(i))) {
                            values.add(new BarValue((float) j, byAges.get(j).getReactTime()));
                            tmpNum.add(j);
                        }
                    }
                }
                for (int i = 0; i < tmpNum.size(); i++) {
                    if (counts.get(1) < byAges.get(tmpNum.get(i)).getReactTime()) {
                        counts.add(1, Math.round(byAges.get(tmpNum.get(i)).getReactTime()));
                    }
                }
                setupChart(values, position);
            }
        } else if (position == 3) {

            List<Integer> tmpNum = new ArrayList<>();

            // The sex branches size the x axis from the player count in the same way, using the
            // ceiling of n/2 as granularity.
            xAxis.setAxisMaximum(sexCodes.size() + 1);
            float countIndex = sexCodes.size() % 2 == 0 ? sexCodes.size() / 2.f : sexCodes.size() / 2.f + 0.5f;
            xAxis.setGranularity(countIndex);

            xAxis.setAxisMinimum(0f);


            values = new ArrayList<>();

            if (bySex != null) {
                final int count = bySex.size();
                for (int i = 0; i < sexCodes.size(); i++) {
                    for (int j = 0; j < count; j++) {
                        // Matches each sex statistics row on its sex code string and adds a bar at
                        // the row's index, with touch count as the value. The maximum goes to slot
                        // 2.
                        if (bySex.get(j).getSex().equals(sexCodes.get(i))) {
                            values.add(new BarValue((float) j, bySex.get(j).getAvgTouchCount()));
                            tmpNum.add(j);

                        }

                    }
                }
                for (int i = 0; i < tmpNum.size(); i++) {
                    if (counts.get(2) < bySex.get(tmpNum.get(i)).getAvgTouchCount()) {
                        counts.add(2, Math.round(bySex.get(tmpNum.get(i)).getAvgTouchCount()));
                    }
                }
                setupChart(values, position);
            }
        } else if (position == 4) {

            List<Integer> tmpNum = new ArrayList<>();

            xAxis.setAxisMaximum(sexCodes.size() + 1);
            float countIndex = sexCodes.size() % 2 == 0 ? sexCodes.size() / 2.f : sexCodes.size() / 2.f + 0.5f;
            xAxis.setGranularity(countIndex);

            xAxis.setAxisMinimum(0f);

            values = new ArrayList<>();

            // Play time by sex shares slot 2 with touch count by sex.
            if (bySex != null) {
                final int count = bySex.size();
                for (int i = 0; i < sexCodes.size(); i++) {
                    for (int j = 0; j < count; j++) {
                        if (bySex.get(j).getSex().equals(sexCodes.get(i))) {
                            values.add(new BarValue((float) j, bySex.get(j).getPlayTime()));
                            tmpNum.add(j);
                        }
                    }
                }
                for (int i = 0; i < tmpNum.size(); i++) {
                    if (counts.get(2) < bySex.get(tmpNum.get(i)).getPlayTime()) {
                        counts.add(2, Math.round(bySex.get(tmpNum.get(i)).getPlayTime()));
                    }
                }
                setupChart(values, position);
            }
        } else if (position == 5) {

            List<Integer> tmpNum = new ArrayList<>();

            xAxis.setAxisMaximum(sexCodes.size() + 1);
            float countIndex = sexCodes.size() % 2 == 0 ? sexCodes.size() / 2.f : sexCodes.size() / 2.f + 0.5f;
            xAxis.setGranularity(countIndex);

            xAxis.setAxisMinimum(0f);

            values = new ArrayList<>();

            // React time by sex stores its maximum in slot 3, which setupChart reads for case 5.
            if (bySex != null) {
                final int count = bySex.size();
                for (int i = 0; i < sexCodes.size(); i++) {
                    for (int j = 0; j < count; j++) {

                        if (bySex.get(j).getSex().equals(sexCodes.get(i))) {
                            values.add(new BarValue((float) j, bySex.get(j).getReactTime()));
                            tmpNum.add(j);
                        }

                    }
                }
                for (int i = 0; i < tmpNum.size(); i++) {
                    if (counts.get(3) < bySex.get(tmpNum.get(i)).getReactTime()) {
                        counts.add(3, Math.round(bySex.get(tmpNum.get(i)).getReactTime()));
                    }
                }
                setupChart(values, position);
            }
        }
        return rootView;
    }

    /**
     * Builds two bar sets: grey group averages from records and one coloured bar per player. It
     * also adds the legend views and sets the left axis spacing from counts.
     */
    public final void setupChart(List<BarValue> records, int position) {
        final List<BarEntry> valueList = new ArrayList<>();
        List<BarEntry> userList = new ArrayList<>();
        int defaultBarColor = Color.rgb(134, 134, 134);
        int dataSetCount = records.size();
        int itemCount = playResults.size();
        // Takes the first distinctCount palette strings.
        legendColors = new String[distinctCount];

        for (int i = 0; i < distinctCount; i++) {
            legendColors[i] = palette[i];
        }

        // Index of the next legend label to draw.
        int number = 0;

        for (int i = 0; i < itemCount; i++) {

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(GameUtils.dpToPx(getActivity(), 16), GameUtils.dpToPx(getActivity(), 16));
            params.setMargins(GameUtils.dpToPx(getActivity(), 10), 0, 0, 0);
            TextView textView = new TextView(getActivity());
            // Adds a 16dp square in palette[number] and a 12dip white name label while legend
            // labels remain. This gives one legend entry per distinct name, drawn during the first
            // legendLabels.size() player iterations.
            if (legendLabels.size() > number) {
                textView.setBackgroundColor(Color.parseColor(palette[number]));
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                legendLayout.addView(textView);

                LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParam.setMargins(GameUtils.dpToPx(getActivity(), 5), 0, 0, 0);
                TextView vToolTipName = new TextView(getActivity());
                vToolTipName.setText(legendLabels.get(number));
                vToolTipName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                vToolTipName.setTextColor(getResources().getColor(R.color.white));
                vToolTipName.setLayoutParams(textParam);
                vToolTipName.setGravity(Gravity.CENTER);
                legendLayout.addView(vToolTipName);
            }
            YAxis yAxis = chart.getAxisLeft();
            // Case 0 places the player's bar at x=i and uses getSuccessCount. Cases 1 and 2 use
            // the parsed age code as x, and cases 3 to 5 use the parsed sex code.
            switch (position) {
                case 0:
                    userList.add(new BarEntry(
                            Float.parseFloat(String.valueOf(i)),
                            playResults.get(i).getSuccessCount()));
                    float countIndex = 0;
                    // Integer division then half-up: a maximum of 7 gives 3+0.5=3.5, and 8 gives
                    // 4.
                    if (counts.get(0) % 2 != 0) {
                        countIndex = (counts.get(0) / 2) + 0.5f;

                    } else {
                        countIndex = counts.get(0) / 2;
                    }
                    yAxis.setGranularity(countIndex);
                    yAxis.setAxisMinimum(0f);

                    break;
                case 1:
                    userList.add(new BarEntry(
                            Float.parseFloat(playResults.get(i).getAgeType()),
                            playResults.get(i).getPlayTime()));
                    float countIndex1 = 0;
                    if (counts.get(1) % 2 != 0) {
                        countIndex1 = (counts.get(1) / 2) + 0.5f;

                    } else {
                        countIndex1 = counts.get(1) / 2;
                    }
                    yAxis.setGranularity(countIndex1);
                    yAxis.setAxisMinimum(0f);

                    break;
                case 2:
                    userList.add(new BarEntry(
                            Float.parseFloat(playResults.get(i).getAgeType()),
                            playResults.get(i).getReactTime()));
                    float countIndex4 = 0;
                    if (counts.get(1) % 2 != 0) {
                        countIndex4 = (counts.get(1) / 2) + 0.5f;

                    } else {
                        countIndex4 = counts.get(1) / 2;
                    }
                    yAxis.setGranularity(countIndex4);
                    yAxis.setAxisMinimum(0f);

                    break;
                case 3:
                    userList.add(new BarEntry(
                            Float.parseFloat(playResults.get(i).getSex()),
                            playResults.get(i).getSuccessCount()));
                    float countIndex2 = 0;
                    if (counts.get(2) % 2 != 0) {
                        countIndex2 = (counts.get(2) / 2) + 0.5f;
                    } else {
                        countIndex2 = counts.get(2) / 2;
                    }
                    yAxis.setGranularity(countIndex2);
                    yAxis.setAxisMinimum(0f);

                    break;
                case 4:
                    userList.add(new BarEntry(
                            Float.parseFloat(playResults.get(i).getSex()),
                            playResults.get(i).getPlayTime()));
                    float countIndex3 = 0;
                    if (counts.get(2) % 2 != 0) {
                        countIndex3 = (counts.get(2) / 2) + 0.5f;
                    } else {
                        countIndex3 = counts.get(2) / 2;
                    }
                    yAxis.setGranularity(countIndex3);
                    yAxis.setAxisMinimum(0f);

                    break;
                case 5:
                    userList.add(new BarEntry(
                            Float.parseFloat(playResults.get(i).getSex()),
                            playResults.get(i).getReactTime()));
                    float countIndex5 = 0;
                    // Case 5 adds 2 on top of the half: 7 gives 3+2.5=5.5, and 8 gives 4+2=6.
                    if (counts.get(3) % 2 != 0) {
                        countIndex5 = (counts.get(3) / 2) + 2.5f;
                    } else {
                        countIndex5 = counts.get(3) / 2 + 2f;

                    }
                    yAxis.setGranularity(countIndex5);
                    yAxis.setAxisMinimum(0f);
                    break;
                default:
                    break;
            }
            // The palette index is the name's position in legendLabels: names A, B, A give
            // palette[0], palette[1], palette[0].
            legendColorInts.add(Color.parseColor(palette[legendLabels.indexOf(playResults.get(i).getName())]));
            if (legendLabels.size() > number) {
                // Every entry in legendLabels was also put into labelColors in onCreateView, so
                // this check passes each time and number advances once per drawn label.
                if (labelColors.get(legendLabels.get(number)) != null) {

                    number++;
                }

            }

        }

        // Holds one colour per entry: the legend colour of that entry's player name.
        BarDataSet user = new BarDataSet(userList, "user");
        user.setColors(legendColorInts);
        user.setValueTextColors(legendColorInts);


        // Turns each record into an entry at its row index and value.
        for (int i = 0; i < dataSetCount; i++) {
            BarValue lineValue = records.get(i);
            BarEntry entry = new BarEntry(lineValue.index, lineValue.value);
            valueList.add(entry);
        }

        // If the chart already holds data, only the first set, the grey averages, is replaced. The
        // player set stays as it was.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            final BarDataSet lineDataSet = (BarDataSet) chart.getData().getDataSetByIndex(0);
            lineDataSet.setColor(defaultBarColor);
            lineDataSet.setValueTextColor(defaultBarColor);
            lineDataSet.setValues(valueList);
            lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);

            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            BarDataSet dataSet = new BarDataSet(valueList, "Values");
            dataSet.setColor(defaultBarColor);
            dataSet.setValueTextColor(defaultBarColor);

            // The averages come first and the player bars second, so in each group the grey bar
            // sits to the left.
            BarData barData = new BarData(dataSet, user);
            barData.setBarWidth(0.4f);
            barData.setValueTextSize(10f);
            barData.setValueTypeface(null);
            AxisBase axisBase = chart.getXAxis();
            // -1 is 0xFFFFFFFF, opaque white.
            axisBase.setAxisLineColor(-1);
            axisBase.setGranularityEnabled(true);

            axisBase.setCenterAxisLabels(true);
            axisBase.setDrawGridLines(false);

            // Truncates shown values toward zero: 5.7 is drawn as "5".
            barData.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {

                    return String.valueOf((int) value);
                }
            });

            switch (position) {
                case 0:
                    // Forces exactly n+2 evenly spaced labels over the 0 to n+1 range.
                    // IndexAxisValueFormatter maps each value to the label at that index.
                    axisBase.setLabelCount(ageLabels.size() + 2, true);
                    axisBase.setValueFormatter(new IndexAxisValueFormatter(ageLabels) {
                    });
                    axisBase.setAxisMinimum(0f);

                    break;
                case 1:
                    axisBase.setLabelCount(ageLabels.size() + 2, true);
                    axisBase.setValueFormatter(new IndexAxisValueFormatter(ageLabels) {
                    });
                    axisBase.setAxisMinimum(0f);
                    break;
                case 2:
                    axisBase.setLabelCount(ageLabels.size() + 2, true);
                    axisBase.setValueFormatter(new IndexAxisValueFormatter(ageLabels) {
                    });
                    axisBase.setAxisMinimum(0f);
                    break;
                case 3:
                case 4:
                case 5:
                    axisBase.setLabelCount(sexLabels.size() + 2, true);

                    axisBase.setValueFormatter(new IndexAxisValueFormatter(sexLabels));

                    break;
                default:
                    break;
            }


            chart.setData(barData);
            // groupBars moves the i-th entry of each set into group i, so their x positions become
            // group slots. Each group is 2×(0.4+0)+0.2 = 1.0 unit wide, starting at 0.
            chart.groupBars(0f, 0.2f, 0.f);
            chart.notifyDataSetChanged();
            chart.invalidate();

        }
    }


    /**
     * Immutable pair of an x position and a bar height, produced in onCreateView and read by
     * setupChart.
     */
    public class BarValue {
        public final float value;
        public final float index;

        public BarValue(final float index, float value) {
            this.value = value;
            this.index = index;
        }
    }
}
