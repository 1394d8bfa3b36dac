/*
 * Tests the question and answer screen opened from the hub drawer: posting a question, listing it
 * beside the answered one from the backend's data, and the refusals of the question form. openQna
 * starts the backend and a logged-in hub, so each test calls it first, and tearDown stops that
 * backend. The form and the answer list share one fragment container: form reads it as the
 * question fragment before a post, and after a successful post the same container holds the answer
 * fragment, with tab 1 selected.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fragments.QnaConfirmFragment;
import app.fragments.QnaFragment;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

/** Job 43: asking a question and reading the answers, from the hub drawer. */
@RunWith(RobolectricTestRunner.class)
public class QnATabActivityTest {

    BackendServer backend;
    AppDriver driver;

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    QnATabActivity openQna() {
        backend = AppDriver.startBackend();
        driver = AppDriver.loggedInHub(backend);
        Intent next = driver.click(R.id.qna);
        assertEquals(QnATabActivity.class.getName(), next.getComponent().getClassName());
        driver.start(next);
        // A short settle lets the content of the first tab load.
        driver.settle(500);
        return (QnATabActivity) driver.current;
    }

    /** Opens the category sheet, checks the row and applies it. */
    void pickCategory(int row) {
        driver.current.findViewById(R.id.layout_qna_category).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RadioGroup items = sheet.findViewById(R.id.group_qna_category_items);
        ((RadioButton) items.getChildAt(row)).setChecked(true);
        sheet.findViewById(R.id.dialogApplyBtn).performClick();
    }

    QnaFragment form(QnATabActivity qna) {
        return (QnaFragment) qna.getSupportFragmentManager().findFragmentById(R.id.fragment_qna_all);
    }

    @Test
    public void aPostedQuestionIsListedBesideTheAnsweredOne() {
        QnATabActivity qna = openQna();
        pickCategory(0);
        assertEquals("1", form(qna).qnaRequest.getCategory());
        driver.type(R.id.txt_qna_title, "Battery life");
        // Battery life has 12 characters, and the counter shows that number as it is typed.
        assertEquals("12", ((TextView) qna.findViewById(R.id.title_cnt)).getText().toString());
        driver.type(R.id.txt_qna_content, "How long does one charge of a light last?");
        driver.click(R.id.btn_qna_upload);

        assertEquals("문의가 등록되었습니다.", AppDriver.toast());
        assertEquals(1, qna.tabLayout.getSelectedTabPosition());
        QnaConfirmFragment answers = (QnaConfirmFragment) qna.getSupportFragmentManager().findFragmentById(R.id.fragment_qna_all);
        assertEquals("Battery life", answers.items.get(0).getTitle());
        assertEquals("1", answers.items.get(0).getCategory());
        // The new question is listed as waiting beside the one that is already answered.
        assertTrue(AppDriver.texts(qna).containsAll(java.util.List.of("Battery life", "대기중", "How do I pair the lights?", "답변완료")));

        // Position 0 holds the new question, so the answered one is at position 1.
        View answered = answers.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        answered.performClick();
        driver.settle(1_000);
        assertEquals(View.VISIBLE, answered.findViewById(R.id.layout_qna_confirm_content).getVisibility());
        assertTrue(((TextView) answered.findViewById(R.id.txt_qna_confirm_content_a)).getText().toString().startsWith("Turn Bluetooth on"));

        qna.findViewById(R.id.btn_back).performClick();
        // The back button finishes the activity.
        assertTrue(qna.isFinishing());
    }

    @Test
    public void theFormRefusesAMissingCategoryOrTitleAndABodyUnderTwentyCharacters() {
        QnATabActivity qna = openQna();
        driver.type(R.id.txt_qna_title, "Battery");
        // The body is exactly 20 characters, so only the missing category can cause this refusal.
        driver.type(R.id.txt_qna_content, "12345678901234567890");
        driver.click(R.id.btn_qna_upload);
        assertEquals("문의 유형을 선택해 주세요.", AppDriver.toast());

        pickCategory(2);
        assertEquals("3", form(qna).qnaRequest.getCategory());
        driver.type(R.id.txt_qna_title, "");
        driver.click(R.id.btn_qna_upload);
        assertEquals("문의 제목을 입력해 주세요.", AppDriver.toast());

        driver.type(R.id.txt_qna_title, "Battery");
        // 19 characters is one short of the limit, and a refusal keeps tab 0 selected.
        driver.type(R.id.txt_qna_content, "1234567890123456789");
        driver.click(R.id.btn_qna_upload);
        assertEquals("문의 내용을 20자 이상 입력해 주세요.", AppDriver.toast());
        assertEquals(0, qna.tabLayout.getSelectedTabPosition());

        // With 20 characters the post goes through and the screen switches to tab 1.
        driver.type(R.id.txt_qna_content, "12345678901234567890");
        driver.click(R.id.btn_qna_upload);
        assertEquals(1, qna.tabLayout.getSelectedTabPosition());
    }
}
