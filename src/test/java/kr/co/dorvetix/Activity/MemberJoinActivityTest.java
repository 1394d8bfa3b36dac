/*
 * Drives the member join screen under Robolectric against a local BackendServer. setUp starts the
 * backend, lets the app run past its intro and opens the screen whose fields the tests fill. Each
 * test then types and taps through AppDriver and checks on-screen text, toasts, dialogs and the
 * user the backend stores. The phone must be verified with the SMS code the backend issued before
 * the rest of the form is used, and the failing cases show the order in which the form refuses
 * incomplete input. verifyPhone and pickBirthAndSex bundle steps that several tests share, and
 * tearDown stops the backend after each test.
 */
package kr.co.dorvetix.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import app.fragments.CountdownTask;
import app.fragments.JoinUserFragment;

import kr.co.dorvetix.AppDriver;
import kr.co.dorvetix.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MemberJoinActivityTest {

    /**
     * Unlike 01000000000, which the backend reports as already registered, this number can receive
     * a join code.
     */
    static final String PHONE = "01055556666";

    BackendServer backend;
    AppDriver driver;

    @Before
    public void setUp() {
        backend = AppDriver.startBackend();
        driver = AppDriver.launch();
        // settle lets the intro run for up to its time limit and returns the Intent it starts,
        // which start opens; the click then moves on from that screen.
        driver.start(driver.settle(10_000));
        driver.start(driver.click(R.id.button1));
    }

    @After
    public void tearDown() {
        AppDriver.stopBackend(backend);
    }

    String text(int id) {
        return ((TextView) driver.current.findViewById(id)).getText().toString();
    }

    /** Asks for a code for the phone and enters the one the stand-in sent. */
    void verifyPhone() {
        driver.type(R.id.phoneNumber, PHONE);
        driver.click(R.id.phonechck);
        // Reads back the code the backend generated for this number, so the typed code always
        // matches.
        driver.type(R.id.certificationNumber, backend.smsCode(PHONE));
        driver.click(R.id.certificationNumberOk);
    }

    /** Picks the date in the birthday dialog and the sex in the sex dialog. */
    void pickBirthAndSex() {
        driver.click(R.id.changeBirth);
        Dialog birth = ShadowDialog.getLatestDialog();
        ((DatePicker) birth.findViewById(R.id.datePick)).updateDate(1990, 2, 15);
        birth.findViewById(R.id.dialogOkBtn).performClick();
        driver.click(R.id.sex_select);
        Dialog sex = ShadowDialog.getLatestDialog();
        sex.findViewById(R.id.woman_select).performClick();
        sex.findViewById(R.id.dialogOkBtn).performClick();
    }

    @Test
    public void signUpWithAVerifiedPhoneLeadsToLoginWithTheJoinOkDialog() {
        driver.type(R.id.phoneNumber, PHONE);
        driver.click(R.id.phonechck);
        // While the countdown runs, the view shows a three-digit seconds value from 100 to 199, so
        // this passes for any tick read shortly after the request.
        assertTrue(text(R.id.timeView).matches("1[0-9]{2} 초"));
        driver.type(R.id.certificationNumber, backend.smsCode(PHONE));
        driver.click(R.id.certificationNumberOk);
        assertEquals("180 초", text(R.id.timeView));
        // A successful verification moves focus straight to the password field.
        assertTrue(driver.current.findViewById(R.id.password).isFocused());
        driver.type(R.id.nick, "newbie");
        driver.click(R.id.nickCheck);
        pickBirthAndSex();
        assertEquals("1990-03-15", text(R.id.changeBirth));
        assertEquals("여자", text(R.id.sex_select));
        driver.type(R.id.password, "abc123!");
        driver.type(R.id.confirmPassword, "abc123!");
        // Only the searching checkbox is ticked, so the backend later reports search_yn Y and
        // marketing_yn N.
        driver.current.findViewById(R.id.join_searching_member).performClick();

        // click returns the Intent the tapped view started, and it is checked here before it is
        // opened.
        Intent login = driver.click(R.id.btn_join);

        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("ok", login.getStringExtra("joinOk"));
        // The flag is tested by bit mask because other flags may be set alongside it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        driver.start(login);
        Dialog joinOk = ShadowDialog.getLatestDialog();
        // The OK button is looked up inside the join-ok view, since the birthday and sex dialogs
        // use the same dialogOkBtn id.
        joinOk.findViewById(R.id.dialog_join_ok_view).findViewById(R.id.dialogOkBtn).performClick();
        assertFalse(joinOk.isShowing());
        // Logging in with the new credentials proves the account exists and exposes its stored
        // flags.
        JsonObject user = AppDriver.login(backend, PHONE, "abc123!").getAsJsonObject("user");
        assertEquals("Y", user.get("search_yn").getAsString());
        assertEquals("N", user.get("marketing_yn").getAsString());
    }

    @Test
    public void codeRequestAndVerificationShowTheirMessages() {
        // With no number typed the request is refused locally, and verifying before any request is
        // refused too.
        driver.click(R.id.phonechck);
        assertEquals("전화번호를 입력해 주세요.", AppDriver.toast());
        driver.click(R.id.certificationNumberOk);
        assertEquals("인증번호 받기를 먼저 눌러 주세요.", AppDriver.toast());
        driver.type(R.id.phoneNumber, "01000000000");
        driver.click(R.id.phonechck);
        assertEquals("This phone number is already registered.", AppDriver.toast());

        driver.type(R.id.phoneNumber, PHONE);
        driver.click(R.id.phonechck);
        // Types whichever of two codes differs from the real one: if the backend sent 000000 the
        // test types 111111, otherwise 000000, so the check always fails.
        driver.type(R.id.certificationNumber, "000000".equals(backend.smsCode(PHONE)) ? "111111" : "000000");
        driver.click(R.id.certificationNumberOk);
        assertEquals("The code is wrong.", AppDriver.toast());

        // Fast-forwards the 3-minute countdown (a real-time Timer) to its last tick.
        JoinUserFragment form = (JoinUserFragment) ((FragmentActivity) driver.current).getSupportFragmentManager().findFragmentById(R.id.memberJoinFragment);
        CountdownTask countdown = (CountdownTask) form.countdownTask;
        // Cancelling stops the scheduled timer so it cannot tick again beside the manual run.
        countdown.cancel();
        countdown.remainingSeconds = 1;
        // One manual run from one second left brings the countdown to its end; settle then lets
        // the app handle what that run posted, so the next verification sees the code as expired.
        countdown.run();
        driver.settle(100);
        driver.click(R.id.certificationNumberOk);
        assertEquals("인증 시간이 지났습니다. 인증번호를 다시 받아 주세요.", AppDriver.toast());
    }

    @Test
    public void formChecksComeBeforeSignUpAndABadSecretCodeIsRefused() {
        verifyPhone();
        driver.type(R.id.password, "abc123!");
        // The failures below show the join form's order of checks: nickname rules on the check
        // button, then a missing confirm field, an unchecked nickname, a missing birthday,
        // different passwords, the password pattern, and only then the backend's secret code
        // check.
        driver.type(R.id.nick, "ab");
        driver.click(R.id.nickCheck);
        assertEquals("닉네임은 두 글자 이상 입력해 주세요.", AppDriver.toast());
        driver.type(R.id.nick, "demo");
        driver.click(R.id.nickCheck);
        assertEquals("이미 사용 중인 닉네임입니다.", AppDriver.toast());
        driver.type(R.id.nick, "newbie");
        // Retyping the nickname after a failed check leaves it unchecked, which the second join
        // attempt reports once the confirm field is filled.
        driver.click(R.id.btn_join);
        assertEquals("비밀번호 확인을 입력해 주세요.", AppDriver.toast());
        driver.type(R.id.confirmPassword, "abc124!");
        driver.click(R.id.btn_join);
        assertEquals("닉네임 중복 확인을 해 주세요.", AppDriver.toast());
        driver.click(R.id.nickCheck);
        driver.click(R.id.btn_join);
        assertEquals("생년월일을 입력해 주세요.", AppDriver.toast());
        pickBirthAndSex();
        driver.click(R.id.btn_join);
        assertEquals("비밀번호가 서로 다릅니다.", AppDriver.toast());
        // abcdefg matches its confirmation but has no digit or special character, so it fails the
        // pattern check.
        driver.type(R.id.password, "abcdefg");
        driver.type(R.id.confirmPassword, "abcdefg");
        driver.click(R.id.btn_join);
        assertEquals("비밀번호는 특수문자, 영문, 숫자 조합 6자리이상으로 입력해주세요.", AppDriver.toast());

        driver.type(R.id.password, "abc123!");
        driver.type(R.id.confirmPassword, "abc123!");
        // Every local check now passes, so this refusal comes from the backend.
        driver.type(R.id.secret_code, "NOT-A-CODE");
        driver.click(R.id.btn_join);
        assertEquals("The secret code is not valid.", AppDriver.toast());
    }
}
