/*
 * Spinner listener that takes the ContentSummary at the selected position in the held list and
 * stores its summaryId as the activity's pageNumber. It then asks MeasureTransitionActivity to
 * request data again for that activity.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.model.ContentSummary;
import kr.co.dorvetix.Activity.MeasureTransitionActivity;

/**
 * Spinner 항목 선택 시 선택값으로 데이터 재조회
 */
public class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final MeasureTransitionCallback owner;
    public final ArrayList items;

    /** @param owner 이벤트 대상 정보, @param items 화면에 표시될 대상 정보 */
    public SpinnerItemSelectedListener(MeasureTransitionCallback owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The held list has to share the spinner's indexing, and intValue keeps only the low 32
        // bits of the id.
        owner.activity.pageNumber = Long.valueOf(((ContentSummary) items.get(position)).summaryId).intValue();
        try {
            // Exceptions from the request are printed and dropped, so the new selection still
            // stands.
            MeasureTransitionActivity.requestData(owner.activity, owner.activity.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
