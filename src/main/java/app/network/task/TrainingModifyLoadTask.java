/*
 * Loads a stored training content by id and fills the TrainingModifiedActivity's edit form with
 * its settings. doInBackground GETs the content and, on code 100, keeps the data.content string,
 * which is itself JSON. onPostExecute parses that string into an ExerciseProgram with Gson. It
 * turns its coded and numeric fields into button states, spinner positions, picker values and
 * checkboxes found by composed resource names. It chooses one game mode from the first non-empty
 * list, in a fixed order. Last, it stores the parsed program as ActivityStack.settings.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;

import java.util.HashMap;

import kr.co.dorvetix.Activity.TrainingModifiedActivity;

import app.ui.listeners.TrainingModifiedCallback;
import app.model.ActivityStack;
import app.model.ExerciseProgram;
import app.auth.SessionPrefs;
import app.util.ApiClient;
import app.util.GameUtils;
import com.google.gson.Gson;

import org.json.JSONObject;
import support.common.view.helper.LayoutUtils;

public class TrainingModifyLoadTask extends AsyncTask<String, Integer, TrainingModifyLoadTask.ContentResponse> {
    public Context context;
    public ModifyCallback listener;

    /**
     * content is the raw JSON text of the program; it is set only when code is 100.
     */
    public static class ContentResponse {
        public int code;
        public String content;
    }

    public interface ModifyCallback {
        // empty
    }

    public TrainingModifyLoadTask(Context context, ModifyCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ContentResponse doInBackground(String... params) {
        // The result is never null; content stays null when the stack is inactive, the code is not
        // 100 or a step throws, and then onPostExecute fills nothing.
        ContentResponse result = new ContentResponse();

        // The round trip through parseInt runs before the try block, so a non-numeric id throws
        // out of doInBackground; a value such as "007" becomes "7" in the path.
        String id = String.valueOf(Integer.parseInt(params[0]));

        if(ActivityStack.getInstance().active) {

            try {
                String URL = "/api/v1/contents/" + id;

                HashMap<String, Object> jsonMap = new HashMap<>();

                // The parameter map is empty; only the id in the path selects the content.
                String resultJson = ApiClient.getWithParams(SessionPrefs.getInstance().getAccessToken(context, 546), URL, jsonMap);
                JSONObject preJSON = new JSONObject(resultJson);

                result.code = preJSON.getInt("code");
                // This read is kept for its side effect: a missing message key throws into the
                // catch after code is set, which leaves content null.
                preJSON.getString("message");

                if (result.code == 100) {
                    result.content = preJSON.getJSONObject("data").getString("content");
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                if(listener != null) {
                    TrainingModifiedCallback o = (TrainingModifiedCallback) listener;
                }
            }
        }

        return result;
    }

    @Override
    public void onCancelled(ContentResponse result) {
        if(listener != null) {
            TrainingModifiedCallback o = (TrainingModifiedCallback) listener;
        }

        super.onCancelled(result);
    }

    @Override
    public void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    @Override
    public void onPostExecute(ContentResponse result) {
        // All three checks must pass; without content, none of the form is touched.
        if (listener != null && result != null && result.content != null) {
            TrainingModifiedCallback o = (TrainingModifiedCallback) listener;

            Gson jsonMapper = new Gson();
            // Malformed JSON in content throws here, on the UI thread, before any view is changed.
            ExerciseProgram settings = jsonMapper.fromJson(result.content, ExerciseProgram.class);
            // parseSequences is called before the game-mode block below reads
            // settings.sequenceSteps.
            settings.parseSequences(settings.getSequences());

            TrainingModifiedActivity activity = o.activity;

            // 운동시간, 운동터치 수 설정
            int exerMin = settings.getExerTime() / 60;
            // exerTime is split into whole minutes and remaining seconds; for example, 125 gives
            // exerMin 2 and exerSec 5, which the stop-condition pickers use.
            int exerSec = settings.getExerTime() % 60;

            activity.editTextTitle.setText(settings.getTitle());
            activity.editTextDescription.setText(settings.getDescription());

            // Sensing mode "2" selects the laser button; any other value selects touch.
            if (settings.getSensMode().equals("2")) {
                activity.buttonLaser.setSelected(true);
                activity.buttonTouch.setSelected(false);
            } else {
                activity.buttonTouch.setSelected(true);
                activity.buttonLaser.setSelected(false);
            }

            if (settings.getExerElements() != null && !settings.getExerElements().isEmpty()) {
                // The array has room for 20 views, indexed by position in the element list.
                CheckBox[] exerElem = new CheckBox[20];
                for (int k = 0; k < settings.getExerElements().size(); k++) {
                    // Each element's exerTp picks a checkbox by resource name; for example, exerTp
                    // "3" looks up cb_exer_element_3. getIdentifier returns 0 when no id with that
                    // name exists.
                    exerElem[k] = activity.findViewById(
                            activity.context.getResources().getIdentifier(
                                    String.format("cb_exer_element_%d", Integer.parseInt(settings.getExerElements().get(k).getExerTp())),
                                    "id", activity.context.getPackageName()
                            )
                    );
                    exerElem[k].setChecked(true);
                }
            }

            // 감지 민감도 설정
            activity.sensitivitySeekBar.setProgress(settings.getSensitivity() - 10);
            // The seekbar and its label are offset by 10 from the stored sensitivity; for example,
            // 25 gives progress 15 and a label of 15.
            activity.seekbarTxt.setText(LayoutUtils.newBuilder("").append(settings.getSensitivity() - 10).toString());

            // 운동부위 타입
            activity.spinnerBodyPart.setSelection(Integer.parseInt(settings.getBodyPartType()) - 1);

            // 중지 조건 설정 !!
            switch (settings.getExerEndType()) {
                // End type "1" is time only, "2" is touch only and "3" is time or touch. Each case
                // shows its own layout and sets its own pickers, while any other value leaves the
                // layouts and pickers unchanged.
                case "1":
                    activity.layoutTimeOrTouch.setVisibility(View.GONE);
                    activity.radioTimeOnly.setChecked(true);
                    activity.layoutTimeOnly.setVisibility(View.VISIBLE);
                    activity.layoutTouchOnly.setVisibility(View.GONE);
                    activity.pickerMinuteOnly.setValue(exerMin);
                    activity.pickerSecondOnly.setValue(exerSec);
                    break;
                case "2":
                    activity.layoutTimeOrTouch.setVisibility(View.GONE);
                    activity.layoutTimeOnly.setVisibility(View.GONE);
                    activity.radioTouchOnly.setChecked(true);
                    activity.layoutTouchOnly.setVisibility(View.VISIBLE);
                    activity.pickerTouchOnly.setValue(settings.getExerTouchCount());
                    break;
                case "3":
                    activity.radioTimeOrTouch.setChecked(true);
                    activity.layoutTimeOrTouch.setVisibility(View.VISIBLE);
                    activity.layoutTouchOnly.setVisibility(View.GONE);
                    activity.layoutTimeOnly.setVisibility(View.GONE);
                    activity.pickerMinute.setValue(exerMin);
                    activity.pickerSecond.setValue(exerSec);
                    activity.pickerTouch.setValue(settings.getExerTouchCount());
                    break;
            }

            // 휴식시간 설정
            activity.spinnerBreakTime.setSelection(settings.getBreakTime() / 5);

            // 반복세트 설정
            activity.spinnerSetCount.setSelection(settings.getSetCount() - 1);

            // 신호유지 시간 설정
            if (settings.getLightTime() == 0) {
                // 유지하지 않으면 신호유지 시간 선택 숨기기
                activity.radioNoLighting.setChecked(true);
                activity.radioLightingTime.setChecked(false);
                activity.spinnerLightTime.setVisibility(View.GONE);
            } else {
                activity.radioNoLighting.setChecked(false);
                activity.radioLightingTime.setChecked(true);
                activity.spinnerLightTime.setVisibility(View.VISIBLE);
                // A light time of 0 selects no lighting and hides the spinner; otherwise the
                // position is lightTime minus 1, so 3 selects position 2.
                activity.spinnerLightTime.setSelection(settings.getLightTime() - 1);
            }

            // 시작후 딜레이
            if (settings.getEndDelayTime() == 0) {
                // no Delay
                activity.radioStartFixed.setChecked(false);
                // An end delay of 0 counts as no start delay, whatever the start delay holds, and
                // both delay layouts are hidden.
                activity.layoutFixedStart.setVisibility(View.GONE);
                activity.radioStartRandom.setChecked(false);
                activity.layoutRandomStart.setVisibility(View.GONE);
            } else {
                // start Delay == end Delay
                if (settings.getStartDelayTime() == settings.getEndDelayTime()) {
                    activity.radioStartNo.setChecked(false);
                    activity.radioStartFixed.setChecked(true);
                    activity.layoutFixedStart.setVisibility(View.VISIBLE);
                    // Delays are split at 1000 and 100. For example, 2500 sets pickerFixedMinute
                    // to 2 and pickerFixedSecond to 5, and the tens and units are dropped.
                    activity.pickerFixedMinute.setValue(settings.getStartDelayTime() / 1000);
                    activity.pickerFixedSecond.setValue(settings.getStartDelayTime() % 1000 / 100);

                    // start Delay != end Delay
                } else {
                    activity.radioStartNo.setChecked(false);
                    activity.radioStartRandom.setChecked(true);
                    activity.layoutRandomStart.setVisibility(View.VISIBLE);
                    // Unequal start and end delays mean random mode, and each delay is split the
                    // same way; for example, 1200 and 3400 give 1 and 2, then 3 and 4.
                    activity.pickerStartMinRandom.setValue(settings.getStartDelayTime() / 1000);
                    activity.pickerStartMaxRandom.setValue(settings.getStartDelayTime() % 1000 / 100);
                    activity.pickerEndRandom.setValue(settings.getEndDelayTime() / 1000);
                    activity.pickerEndValue.setValue(settings.getEndDelayTime() % 1000 / 100);
                }
            }

            // 플레이어 당 터치 버튼 수, 게임 플레이어
            if (settings.getGameMode().equals("7")) {
                // In game mode "7", the spinner shows tapCount directly. Other modes show the
                // total tapCount times playerCount, so 2 taps with 3 players selects position 5,
                // that is 6 taps.
                activity.spinnerTapCount.setSelection(settings.getTapCount() - 1);
            } else {
                activity.spinnerTapCount.setSelection((settings.getTapCount() * settings.getPlayerCount()) - 1);
            }
            activity.spinnerPlayerCount.setSelection(settings.getPlayerCount() - 1);

            // 형태 설정
            int formPosition = GameUtils.NONE;
            // Form codes "1" to "9" map to positions 0 to 8, and W, Z, Y and S map to 9 to 12; any
            // other code selects 13, so the initial NONE is always replaced.
            if (settings.getFormType().equals("1")) {
                formPosition = 0;
            }else if (settings.getFormType().equals("2")) {
                formPosition = 1;
            }else if (settings.getFormType().equals("3")) {
                formPosition = 2;
            }else if (settings.getFormType().equals("4")) {
                formPosition = 3;
            }else if (settings.getFormType().equals("5")) {
                formPosition = 4;
            }else if (settings.getFormType().equals("6")) {
                formPosition = 5;
            }else if (settings.getFormType().equals("7")) {
                formPosition = 6;
            }else if (settings.getFormType().equals("8")) {
                formPosition = 7;
            }else if (settings.getFormType().equals("9")) {
                formPosition = 8;
            }else if (settings.getFormType().equals("W")) {
                formPosition = 9;
            }else if (settings.getFormType().equals("Z")) {
                formPosition = 10;
            }else if (settings.getFormType().equals("Y")) {
                formPosition = 11;
            }else if (settings.getFormType().equals("S")) {
                formPosition = 12;
            }else {
                formPosition = 13;
            }
            activity.spinnerFormType.setSelection(formPosition);

            // 시작 타입
            if (settings.getStartType().equals("1")) {
                // Start type "1" selects the app-start button; any other value selects tap start.
                activity.buttonStartTap.setSelected(false);
                activity.buttonStartApp.setSelected(true);
            }else {
                activity.buttonStartApp.setSelected(false);
                activity.buttonStartTap.setSelected(true);
            }

            // 사용자 선택 운동 분류
            if (settings.getCategories() != null && !settings.getCategories().isEmpty()) {
                // The array has room for 75 views, indexed by each category's position in the
                // list. Before any checkbox is set, the first top button and its depth-two layout
                // are made the visible selection.
                CheckBox[] categories = new CheckBox[75];
                activity.categoryTopBtn1.setSelected(true);
                activity.categoryTopBtn2.setSelected(false);
                activity.categoryTopBtn4.setSelected(false);
                activity.categoryTopBtn5.setSelected(false);
                activity.categoryTopBtn6.setSelected(false);
                activity.categoryTopBtn7.setSelected(false);
                activity.categoryDepth2Layout1.setVisibility(View.VISIBLE);
                activity.categoryDepth2Layout2.setVisibility(View.GONE);
                activity.categoryDepth2Layout3.setVisibility(View.GONE);
                activity.categoryDepth2Layout4.setVisibility(View.GONE);
                activity.categoryDepth2Layout5.setVisibility(View.GONE);
                activity.categoryDepth2Layout6.setVisibility(View.GONE);
                activity.categoryDepth2Layout7.setVisibility(View.GONE);

                for (int k = 0; k < settings.getCategories().size(); k++) {
                    // Only second-level codes in the listed ranges get a checkbox; for example, 23
                    // checks cb_category_depth2_23, while 17, 31 to 40 and 71 are skipped.
                    int categp = Integer.parseInt(settings.getCategories().get(k).getCategorySecond());
                    if (
                            (categp >= 11 && categp <= 16) ||
                                    (categp >= 21 && categp <= 29) ||
                                    (categp >= 41 && categp <= 45) ||
                                    (categp >= 51 && categp <= 55) ||
                                    (categp >= 61 && categp <= 65) ||
                                    (categp >= 72 && categp <= 74)
                    ) {
                        categories[k] = activity.findViewById(
                                activity.context.getResources().getIdentifier(
                                        String.format("cb_category_depth2_%d", categp),
                                        "id", activity.context.getPackageName()
                                )
                        );
                        categories[k].setChecked(true);
                    }
                }
            }

            // 운동 추천 성별 설정
            if (settings.getRecomSexType().equals("3")) {
                // Recommended sex "3" selects all, "2" selects female and any other value selects
                // male.
                activity.buttonGenderAll.setSelected(true);
                activity.buttonGenderMale.setSelected(false);
                activity.buttonGenderFemale.setSelected(false);
            } else if (settings.getRecomSexType().equals("2")) {
                activity.buttonGenderAll.setSelected(false);
                activity.buttonGenderMale.setSelected(false);
                activity.buttonGenderFemale.setSelected(true);
            } else {
                activity.buttonGenderAll.setSelected(false);
                activity.buttonGenderMale.setSelected(true);
                activity.buttonGenderFemale.setSelected(false);
            }

            // 운동 추천 연령대
            if (settings.getAges() != null && !settings.getAges().isEmpty()) {
                CheckBox[] ageTp = new CheckBox[20];
                for (int k = 0; k < settings.getAges().size(); k++) {
                    // Each age entry's ageTp is turned into a cb_recom_age_N resource name, in the
                    // same way as the exercise elements, with room for 20 views.
                    ageTp[k] = activity.findViewById(
                            activity.context.getResources().getIdentifier(
                                    String.format("cb_recom_age_%d", Integer.parseInt(settings.getAges().get(k).getAgeTp())),
                                    "id", activity.context.getPackageName()
                            )
                    );
                    ageTp[k].setChecked(true);
                }
            }

            // 동영상 URL 입력
            if (settings.getVideos() != null && !settings.getVideos().isEmpty()) {
                // Only the first video's file path is shown, even when there are several.
                activity.editTextVideoUrl.setText((settings.getVideos().get(0)).getFilePath());
            }

            // 게임 시작모드
            if (settings.getColors() != null && !settings.getColors().isEmpty()) {
                // Only the first non-empty source is used, in this order: colors, sequence steps,
                // picks, home-away, reverses, then competitions. With colors, the mode buttons
                // change only when the game mode is "6", which selects shuffle.
                activity.randomMakeValue = settings.getColors();
                settings.parseColors(settings.getColors());
                activity.showColorSetState(true);
                if(settings.getGameMode().equals("6")) {
                    activity.buttonRandomMode.setSelected(false);
                    activity.buttonSeqMode.setSelected(false);
                    activity.buttonPickMode.setSelected(false);
                    activity.buttonHomeAwayMode.setSelected(false);
                    activity.buttonShuffleMode.setSelected(true);
                    activity.buttonReversiMode.setSelected(false);
                    activity.buttonCompetitionMode.setSelected(false);
                }
            } else if (settings.sequenceSteps != null && !settings.sequenceSteps.isEmpty()) {
                activity.sequenceContents = settings.sequenceSteps;
                activity.buttonRandomMode.setSelected(false);
                activity.buttonSeqMode.setSelected(true);
                activity.buttonPickMode.setSelected(false);
                activity.buttonHomeAwayMode.setSelected(false);
                activity.buttonShuffleMode.setSelected(false);
                activity.buttonReversiMode.setSelected(false);
                activity.buttonCompetitionMode.setSelected(false);
                activity.showColorSetState(true);
            } else if (settings.getPicks() != null && !settings.getPicks().isEmpty()) {
                activity.pickContents = settings.getPicks();
                activity.buttonRandomMode.setSelected(false);
                activity.buttonSeqMode.setSelected(false);
                activity.buttonPickMode.setSelected(true);
                activity.buttonHomeAwayMode.setSelected(false);
                activity.buttonShuffleMode.setSelected(false);
                activity.buttonReversiMode.setSelected(false);
                activity.buttonCompetitionMode.setSelected(false);
                activity.showColorSetState(true);
            } else if (settings.getHomeaways() != null && !settings.getHomeaways().isEmpty()) {
                activity.homeAwayContents = settings.getHomeaways();
                activity.buttonRandomMode.setSelected(false);
                activity.buttonSeqMode.setSelected(false);
                activity.buttonPickMode.setSelected(false);
                activity.buttonHomeAwayMode.setSelected(true);
                activity.buttonShuffleMode.setSelected(false);
                activity.buttonReversiMode.setSelected(false);
                activity.buttonCompetitionMode.setSelected(false);
                activity.showColorSetState(true);
            }else if (settings.getReverses() != null && !settings.getReverses().isEmpty()) {
                activity.reversiContents = settings.getReverses();
                activity.buttonRandomMode.setSelected(false);
                activity.buttonSeqMode.setSelected(false);
                activity.buttonPickMode.setSelected(false);
                activity.buttonHomeAwayMode.setSelected(false);
                activity.buttonShuffleMode.setSelected(false);
                activity.buttonReversiMode.setSelected(true);
                activity.buttonCompetitionMode.setSelected(false);
                // Reversi mode hides both the player count controls and the per-player tap
                // display.
                activity.tapCountPerPlayer.setVisibility(View.GONE);
                activity.textPlayerCount.setVisibility(View.GONE);
                activity.textTapCountPerPlayer.setVisibility(View.GONE);
                activity.spinnerPlayerCount.setVisibility(View.GONE);
                activity.showColorSetState(true);
            }else if (settings.getCompetitions() != null && !settings.getCompetitions().isEmpty()) {
                activity.competitionContents = settings.getCompetitions();
                activity.buttonRandomMode.setSelected(false);
                activity.buttonSeqMode.setSelected(false);
                activity.buttonPickMode.setSelected(false);
                activity.buttonHomeAwayMode.setSelected(false);
                activity.buttonShuffleMode.setSelected(false);
                activity.buttonReversiMode.setSelected(false);
                activity.buttonCompetitionMode.setSelected(true);
                // Competition mode hides only the per-player tap views and keeps the player count
                // spinner.
                activity.textTapCountPerPlayer.setVisibility(View.GONE);
                activity.tapCountPerPlayer.setVisibility(View.GONE);
                activity.showColorSetState(true);
            }

            // Per-player taps come from the selected spinner positions plus one; for example,
            // positions 5 and 2 give 6 divided by 3, which is shown as 2.0.
            float plptap = (float) (activity.spinnerTapCount.getSelectedItemPosition() + 1) / (float) (activity.spinnerPlayerCount.getSelectedItemPosition() + 1);
            activity.tapCountPerPlayer.setText(String.valueOf(plptap));

            // The program is published on the ActivityStack singleton only after the whole form
            // has been filled.
            ActivityStack.getInstance().settings = settings;
        }

        super.onPostExecute(result);
    }
}
