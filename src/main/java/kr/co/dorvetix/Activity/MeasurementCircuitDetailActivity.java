/*
 * Shows one circuit measurement as a grid of touch counts. onCreate reads an id and a title/date
 * string list from the launching intent, fills the header views and sends a play-result request
 * whose response goes to a CircuitDetailCallback holding this activity. The static buildTables
 * takes that activity and the response JSON and parses it into CircuitPlayResult. It adds one
 * header cell per column and one TableLayout per column: column 0 lists the circuit content
 * titles, and each later column lists one play result's touch counts. buildTables writes into
 * playerMeasureText, columnNameLayout and tablesLayout, which are bound in onCreate, so it can
 * only run after onCreate.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

import kr.co.dorvetix.R;

import d.j.a.a.AppHelper;

import app.ui.listeners.CircuitDetailCallback;
import app.model.CircuitPlayResult;
import app.auth.SessionPrefs;

public class MeasurementCircuitDetailActivity extends FragmentActivity {
	
	public Context context = null;

    public LinearLayout backButton = null;

	public int measureId = 0;
	/**
	 * Replaced by the intent's "intentArr" list in onCreate; index 0 is shown as the title and
	 * index 1 as the measurement date.
	 */
	public ArrayList<String> intentStrings = new ArrayList<>();
	public ArrayList<String> detailTexts = new ArrayList<>();

	public TextView playerMeasureText;
	public ImageView circuitImage;
	public LinearLayout tablesLayout;
	public LinearLayout columnNameLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_measure_circuit_detail);

		tablesLayout = (LinearLayout)findViewById(R.id.layout_tables);
		columnNameLayout = (LinearLayout)findViewById(R.id.layout_column_name_circuit_measure);

		circuitImage = (ImageView)findViewById(R.id.img_circuit_measure);

        detailTexts.addAll( Arrays.asList(getResources().getStringArray(R.array.measurementDetailText)) );

        ((TextView) findViewById(R.id.txt_top_title)).setText(R.string.activity_game_measurement);
        backButton = ((LinearLayout) findViewById(R.id.btn_back));
        backButton.setOnClickListener(backClickListener);

		Intent intent = getIntent();
		// A missing "id" extra yields 0, which is then sent as the measure id.
		measureId = intent.getExtras().getInt("id");
		// The list must hold at least two entries, because the next lines read index 0 and index 1
		// without a size check.
		intentStrings = intent.getStringArrayListExtra("intentArr");

		TextView circuitTitleTextView = (TextView) findViewById(R.id.title);
		TextView circuitMeasureDateText = (TextView) findViewById(R.id.measureTime);
		playerMeasureText = (TextView) findViewById(R.id.player_measure);

		circuitTitleTextView.setText(intentStrings.get(0));
		circuitMeasureDateText.setText(intentStrings.get(1));

		// The bundled default drawable serves as the image, placeholder, error and fallback, so
		// the view never stays blank whatever the load outcome.
		Glide.with(this)
				.load(R.drawable.circuit_default_img)
				.transform(new CenterCrop())
				.placeholder(R.drawable.circuit_default_img)
				.error(R.drawable.circuit_default_img)
				.fallback(R.drawable.circuit_default_img)
				.into(circuitImage);

		// Any exception while getting the token or sending the request is only printed, so the
		// screen keeps its title, date and image but no tables are built.
		try {

			String _token = SessionPrefs.getInstance().getAccessToken(context, 546);
			// The call is asynchronous; the tables appear only when the callback later receives
			// the response.
			AppHelper.api().getPlayCircuits(_token, String.valueOf(measureId), "10", " ").enqueue(new CircuitDetailCallback(this));

		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the header cells and the per-column tables from one response; calling it twice
	 * appends a second set of views, because nothing is removed first.
	 */
	public static void buildTables(MeasurementCircuitDetailActivity inst, JsonObject obj){
		// The dp sizes become pixels through the screen density, and the int cast truncates: at
		// density 1.5 a 115dp cell is 172.5, so 172 px wide, and 58dp becomes 87 px high.
		float scale = inst.getResources().getDisplayMetrics().density;
		int cellWidth = (int)(115 * scale);
		int cellHeight = (int)(58 * scale);
		int columnNameCellLeftMargin = (int)(10 * scale);

		LayoutInflater inflater = LayoutInflater.from(inst);
		TableLayout tableLayout;
		FrameLayout.LayoutParams tableRowWaveLayoutParams;
		LinearLayout.LayoutParams columnTableLayoutParams;
		LinearLayout.LayoutParams tableLayoutParams;
		// One params object is shared by every cell TextView, so changing it later would resize
		// all cells together.
		tableRowWaveLayoutParams = new FrameLayout.LayoutParams(cellWidth, cellHeight);
		columnTableLayoutParams = new LinearLayout.LayoutParams(cellWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
		tableLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);



		Gson mapper = new Gson();
		// Concatenating with "" turns the JsonObject into its JSON text, which Gson then maps onto
		// CircuitPlayResult.
		CircuitPlayResult playResult = mapper.fromJson(obj+"", CircuitPlayResult.class);
		// The player name comes from the first play result, so an empty result list throws here
		// before any table is built.
		inst.playerMeasureText.setText(playResult.getPlayResults().get(0).getName()); // 선수명

		TableRow tableRow;
		String objectTypeName;
		View columnLayout;
		View rowLayout;

		// TITLE COLUMN
		for(int i = 0; i < playResult.getPlayResults().size() + 1; i++) {
			// The loop runs size + 1 times: pass 0 makes the label-column header and pass i makes
			// the header for play result i - 1, matching the columns built below.
			columnLayout = inflater.inflate(R.layout.view_column_circuit_measure, null);
			TextView textView = (TextView)columnLayout.findViewById(R.id.column_name_circuit_measure);
			textView.setLayoutParams(columnTableLayoutParams);
			String startTimetoString = "";
			if (i == 0) {
				textView.setText("서킷명");
			} else {
				String startTime = playResult.getPlayResults().get(i - 1).getStartTime();
				int setNo = playResult.getPlayResults().get(i - 1).getSetNo();
				// Only a 14-character start time is formatted. Characters 4–5 and 6–7 go through
				// Integer.parseInt, so "03" becomes 3, and 8–13 are kept as two-digit hour, minute
				// and second. The set number follows on a second line. Any other length leaves the
				// header empty, and non-digits in those positions make parseInt throw.
				if (startTime.length() == 14) {
					String yearAndMonth = startTime.substring(4, 6);
					String date = startTime.substring(6, 8);
					String startHour = startTime.substring(8, 10);
					String startMinute = startTime.substring(10, 12);
					String startSecond = startTime.substring(12, 14);
					startTimetoString = String.valueOf(Integer.parseInt(yearAndMonth)) + "." + String.valueOf(Integer.parseInt(date)) + " " + startHour + ":" + startMinute + ":" + startSecond + "\n(" + String.valueOf(setNo) + "세트)";
				}
				textView.setText(startTimetoString);
			}
			inst.columnNameLayout.addView(columnLayout);
		}

		int varyTouchCnt;
		String totTouchCnt;
		TextView tt;

		//TableBoard
		int rows = playResult.getPlayResults().get(0).getContents().size();
		// Column count matches the header loop. The row count comes from the first result, so
		// every play result's contents and getCircuitContents() need at least that many entries,
		// or get(i) throws.
		int columns = playResult.getPlayResults().size()+1;

		TextView tt2;
		LinearLayout layoutVaryCnt;
		for(int j = 0; j < columns; j++){
			// 열마다 테이블 하나
			tableLayout = new TableLayout(inst);
			tableLayout.setLayoutParams(tableLayoutParams);
			if (j==0) {
				for (int i = 0; i < rows; i++) {
					tableRow = new TableRow(inst);
					tableRow.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT));

					// Row labels come from the circuit contents, not the play results; row i of
					// every column is assumed to refer to the same content item.
					objectTypeName = playResult.getCircuitContents().get(i).getTitle();

					rowLayout = inflater.inflate(R.layout.view_row_circuit_measure, null);
					tt = (TextView) rowLayout.findViewById(R.id.row_circuit_measure);
					layoutVaryCnt = (LinearLayout) rowLayout.findViewById(R.id.layout_vary_cnt);
					tt.setPadding(columnNameCellLeftMargin, 0, 0, 0);
					tt.setLayoutParams(tableRowWaveLayoutParams);
					tt.setText(objectTypeName);// 원판 이름, 횟수가 적힌 사각형
					// The label column never shows the change indicator.
					layoutVaryCnt.setVisibility(View.GONE);

					tableRow.addView(rowLayout);
					tableLayout.addView(tableRow, i);
				}
			}else{
				for(int i=0; i<rows; i++) {
					tableRow = new TableRow(inst);
					tableRow.setLayoutParams(new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT));

					// Column j shows play result j - 1, because column 0 is the label column.
					totTouchCnt = String.valueOf(playResult.getPlayResults().get(j - 1).getContents().get(i).getTotTouchCnt());
					varyTouchCnt = playResult.getPlayResults().get(j - 1).getContents().get(i).getVaryTouchCnt();

					rowLayout = inflater.inflate(R.layout.view_row_circuit_measure, null);
					tt = (TextView) rowLayout.findViewById(R.id.row_circuit_measure);
					layoutVaryCnt = (LinearLayout) rowLayout.findViewById(R.id.layout_vary_cnt);
					tt2 = (TextView) rowLayout.findViewById(R.id.txt_vary_cnt);
					ImageView image = (ImageView) rowLayout.findViewById(R.id.img_vary_cnt);
					layoutVaryCnt.setPadding(0, 0, columnNameCellLeftMargin, 0);
					tt.setLayoutParams(tableRowWaveLayoutParams);
					tt.setGravity(Gravity.CENTER);
					tt.setText(totTouchCnt); //전체 횟수
					// Zero hides the change box. A negative change switches the text colour and
					// the icon. A positive change keeps the layout's default look.
					if (varyTouchCnt == 0L) {
						layoutVaryCnt.setVisibility(View.GONE);
					} else if (varyTouchCnt < 0L) {
						tt2.setTextColor(Color.parseColor("#e97e27"));
						image.setImageResource(R.drawable.b_icon);
					}
					// Only the magnitude is printed: -3 shows "3" in the accent colour with
					// b_icon, and +3 shows "3" with the default icon. With 0 the text is still set
					// but stays hidden.
					varyTouchCnt = (varyTouchCnt < 0L) ? varyTouchCnt * (-1) : varyTouchCnt;
					tt2.setText(String.valueOf(varyTouchCnt));

					tableRow.addView(rowLayout);
					tableLayout.addView(tableRow, i);
				}
			}
			// Tables are added in column order, next to the header cells added in the same order
			// above.
			inst.tablesLayout.addView(tableLayout);
		}
	}

	/**
	 * onClickListener
	 */
	public View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the back button is handled; it simply closes this screen.
			switch (v.getId()) {
				// 백버튼
				case R.id.btn_back:
					finish();
					break;
			}
		}
	};
}
