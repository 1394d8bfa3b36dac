/*
 * Static helpers turn raw codes and values into display text, device command strings and model
 * objects for the rest of the app. Time and count values go through shared formatters
 * (formatNumber, padZero) before they are shown. Server records arrive as maps whose numbers are
 * Doubles; they pass through formatNumber before integer parsing. The JSON helpers toMap and
 * toList call each other to turn nested org.json structures into plain maps and lists. The only
 * shared state is lastTimeMillis, which each logPerformance call reads and then resets.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import d.j.a.a.AppHelper;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.settings.AppPreferences;
import app.model.ContentPlayResult;
import app.model.ContentSummary;
import app.model.EmptyRecord;
import app.model.PlayerProfile;

import kr.co.dorvetix.Activity.RecyclerViewTabFragmentActivity;
import kr.co.dorvetix.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GameUtils {
    public static final int NONE = 0;
    /**
     * Set once at class initialisation, so the first logPerformance call reports the time since
     * this class was loaded.
     */
    public static long lastTimeMillis = System.currentTimeMillis();

    /**
     * Grouping is turned off so the text parses back as a number, e.g. 12345.0 becomes "12345"
     * rather than a grouped form. This is why the map converters can feed its output to
     * Integer.parseInt.
     */
    public static String formatNumber(double value) {
        String retVal = "";
        NumberFormat nFormat = NumberFormat.getNumberInstance();
        nFormat.setGroupingUsed(false);
        retVal = nFormat.format(value).toString();
        return retVal;
    }

    /**
     * Both bounds are inclusive: with min 1 and max 3, Math.random() times 3 gives 0 to just under
     * 3, which truncates to 0, 1 or 2, plus 1.
     */
    public static int randomInRange(int min , int max){
        return (int) (Math.random() * ((max-min)+1)) + min;
    }


    /**
     * Codes "7" and "8" share one label, and any other code gets the fallback label; a null
     * gameMode throws because equals is called on it.
     */
    public static String getGameModeName(Context context, String gameMode){
        AppHelper.logInfo("kokoko", "mode : "+gameMode);
        if(gameMode.equals("1")){
            return context.getResources().getString(R.string.dialog_game_mode_random);
        }else if(gameMode.equals("2")){
            return context.getResources().getString(R.string.dialog_game_mode_seq);
        }else if(gameMode.equals("3")){
            return context.getResources().getString(R.string.dialog_game_mode_pick);
        }else if(gameMode.equals("4")){
            return context.getResources().getString(R.string.dialog_game_mode_homeaway);
        }else if(gameMode.equals("5")) {
            return context.getResources().getString(R.string.dialog_game_mode_reversi);
        }else if(gameMode.equals("6")) {
            return context.getResources().getString(R.string.dialog_game_mode_shuffle);
        }else if(gameMode.equals("7") || gameMode.equals("8")) {
            return context.getResources().getString(R.string.dialog_game_mode_competition);
        }else{
            return context.getResources().getString(R.string.dialog_game_mode_nothing);

        }
    }

    /**
     * Only "1" selects the touch label; every other value, null included, gives the laser label.
     */
    public static String getSensorModeName(Context context, String sensorMode){
        if("1".equals(sensorMode)){
            return context.getResources().getString(R.string.dialog_sensor_mode_touch);
        }else{
            return context.getResources().getString(R.string.dialog_sensor_mode_laser);
        }
    }

    /*
     게임 모드와 기준 시간으로 2자리 16진수 커맨드를 만든다.
    * */
    public static String buildCode(String gameMode, int baseTime, Context context){
        // A base time of 0 is treated as 3. Mode "1" puts a value in the high hex digit and "0" in
        // the low one; all other modes put "0" first and the value in the low digit. Every branch
        // yields exactly one hex digit, so the result is always two characters.
        if(baseTime==0){
            baseTime = 3;
        }
        if (gameMode.equals("1")){// 랜덤타입 이면
            // Inside 11 to 25 the digit is 26 minus the base time, so 11 gives F and 25 gives 1;
            // e.g. 15 gives "B0". Base times 1 to 4 map downward from C, and any other value falls
            // back to "30".
            if(baseTime>10 && baseTime<26){
                return String.format("%01X", 25-baseTime+1) + "0";
            }else if(baseTime==1){
                return String.format("%01X", 12) + "0";
            }else if(baseTime==2){
                return String.format("%01X", 9) + "0";
            }else if(baseTime==3){
                return String.format("%01X", 6) + "0";
            }else if(baseTime==4){
                return String.format("%01X", 3) + "0";
            }else {
                return String.format("%01X", 3) + "0";
            }
        }else{
            // Outside mode ignores the base time and always yields "05".
            if(AppPreferences.getInstance().isOutsideMode(context)){
                return "0" + String.format("%01X", 5);
            }else {
                // Here the digit is the base time minus 10, e.g. 15 gives "05"; values 1 to 3 give
                // 3, 6 and 9, and every other value gives C.
                if (baseTime > 10 && baseTime < 26) {
                    return "0" + String.format("%01X", baseTime - 10);
                } else if (baseTime == 1) {
                    return "0" + String.format("%01X", 3);
                } else if (baseTime == 2) {
                    return "0" + String.format("%01X", 6);
                } else if (baseTime == 3) {
                    return "0" + String.format("%01X", 9);
                } else if (baseTime == 4) {
                    return "0" + String.format("%01X", 12);
                } else {
                    return "0" + String.format("%01X", 12);
                }
            }
        }
    }


    /**
     * Indexes 0 to 8 map to the digits "1" to "9", 9 to 13 map to five letters, and anything else
     * returns an empty string.
     */
    public static String indexToSymbol (int index){
        return index == 0 ? "1" :
               index == 1 ? "2" :
               index == 2 ? "3" :
               index == 3 ? "4" :
               index == 4 ? "5" :
               index == 5 ? "6" :
               index == 6 ? "7" :
               index == 7 ? "8" :
               index == 8 ? "9" :
               index == 9 ? "W" :
               index == 10 ? "Z" :
               index == 11 ? "Y" :
               index == 12 ? "S" :
               index == 13 ? "T" : "";
    }

    // HHmmss 형식의 문자열을 초 단위로 변환한다.
    public static int parseTimeToSeconds(String time) {
        Log.d("zsub", "1");
        // The input needs at least six digit characters, two each for hours, minutes and seconds,
        // or substring/parseInt throws. Example: "013005" gives 3600 + 1800 + 5 = 5405.
        int[] times = new int[3];
        times[0] = Integer.parseInt(time.substring(0, 2));
        times[1] = Integer.parseInt(time.substring(2, 4));
        times[2] = Integer.parseInt(time.substring(4, 6));

        times[0] *= 60 * 60;
        times[1] *= 60;

        int result = 0;
        for (int i = 0; i < 3; i++) {
            result += times[i];
        }
        return result;
    }

    /**
     * Only a one-character string is padded; empty or longer strings come back as they are.
     */
    public static String padZero(String time) {
        if (time.length() == 1) {
            return "0" + time;
        }
        return time;
    }


    /**
     * Type "1" shows time, "2" shows the tap count, and "3" shows taps, a slash, then time; any
     * other type returns "-". Times divisible by 60 show minutes only, e.g. 120 gives 2 minutes.
     * Others show minutes and seconds when above 60 (125 gives 2 and 5), or seconds alone, e.g.
     * 45. Note that 60 and 0 both take the minutes-only branch.
     */
    public static String formatPlayTime(Context context, String exerType, int playTime, int touchCount) {

        String exerTime = "-";
        if ("1".equals(exerType) || "2".equals(exerType) || "3".equals(exerType)) {
            if ("1".equals(exerType)) {
                if (playTime % 60 != 0) {

                    if (playTime - 60 > 0) {
                        exerTime = (playTime / 60) + context.getResources().getString(R.string.playtime_minute) + (playTime % 60) + context.getResources().getString(R.string.playtime_second);
                    } else {
                        exerTime = playTime + context.getResources().getString(R.string.playtime_second);
                    }
                } else {
                    exerTime = (playTime / 60) + context.getResources().getString(R.string.playtime_minute);
                }

            } else if ("2".equals(exerType)) {
                exerTime = touchCount + context.getResources().getString(R.string.playtime_tap);
            } else if ("3".equals(exerType)) {
                exerTime = touchCount + context.getResources().getString(R.string.playtime_tap) + "/";
                if (playTime % 60 != 0) {
                    if (playTime - 60 > 0) {
                        exerTime += (playTime / 60) + context.getResources().getString(R.string.playtime_minute) + (playTime % 60) + context.getResources().getString(R.string.playtime_second);
                    } else {
                        exerTime += playTime + context.getResources().getString(R.string.playtime_second);
                    }
                } else {
                    exerTime += (playTime / 60) + context.getResources().getString(R.string.playtime_minute);
                }
            }
        }

        return exerTime;
    }

    /**
     * 플레이어 프로필 맵을 객체로 변환
     * @param item
     * @return
     */
    public static PlayerProfile mapToProfile(Map item) {
        // The id must be a Double holding a whole number: formatNumber turns 12.0 into "12" for
        // parseInt, while a fractional id would throw. Missing string keys just leave those fields
        // null.
        PlayerProfile obj = new PlayerProfile();
        obj.setProfileId(Integer.parseInt(formatNumber(((Double) item.get("id")).doubleValue())));
        obj.setName((String) item.get("name"));
        obj.setColor((String) item.get("color"));
        obj.setSex((String) item.get("sex"));
        obj.setAgeType((String) item.get("age_tp"));
        obj.setDefaultYn((String) item.get("default_yn"));
        obj.setInitType((String) item.get("init_tp"));
        obj.imgPath = (String) item.get("img_path");
        return obj;
    }

    /**
     * 콘텐츠 세션 맵을 객체로 변환
     * @param item
     * @return
     */
    public static ContentSummary mapToSession(Map item){
        // Each numeric count goes through the same Double-to-text-to-int path as mapToProfile, so
        // every one of these keys must hold a Double. The id is parsed as a long.
        ContentSummary obj = new EmptyRecord();

        String id = formatNumber((Double)item.get("id"));
        String playerCnt = formatNumber((Double)item.get("player_cnt"));
        String exerTime = formatNumber((Double)item.get("exer_time"));
        String exerTouchCnt = formatNumber((Double)item.get("exer_touch_cnt"));
        String tapCnt = formatNumber((Double)item.get("tap_cnt"));

        obj.summaryId = Long.parseLong(id);
        obj.picFileName = (String) item.get("file_path");
        obj.title = (String) item.get("title");
        obj.desc = (String) item.get("desc");
        obj.sensMode = (String) item.get("sens_mode");
        obj.gameMode = (String) item.get("game_mode");
        obj.userType = (String) item.get("user_tp");
        String formType = (String) item.get("form_tp");
        obj.createdAt = (String) item.get("created_date");
        obj.playerCount = Integer.parseInt(playerCnt);
        obj.exerTime = Integer.parseInt(exerTime);
        obj.exerTouchCount = Integer.parseInt(exerTouchCnt);
        obj.exerEndType = (String) item.get("exer_end_tp");
        obj.tapCount = Integer.parseInt(tapCnt);
        obj.copyType = (String) item.get("copy_tp");

        return obj;
    }

    /**
     * 운동모드에 맞는 아이콘을 반환한다.
     * @param exerType
     * @return
     */
    public static int getModeIcon(String exerType){
        // Any type other than "1" or "2", including null, gets the third icon.
        int icon = 0;

        if ("1".equals(exerType)) {
            icon = R.drawable.time_img;
        } else if ("2".equals(exerType)){
            icon = R.drawable.touch_game_ic;
        } else {
            icon = R.drawable.touchtime_game_ic;
        }

        return icon;
    }

    /**
     * 콘텐츠 플레이 기록 맵을 객체로 변환
     * @param mapObj
     * @return
     */
    public static ContentPlayResult mapToPlayRecord(Map mapObj) {
        // The constructor arguments are fixed literals; the map's values then replace the fields
        // through the setters below. The break time is kept as text rather than parsed.
        ContentPlayResult obj = new ContentPlayResult("Cristiano Ronaldo", 1985l);
        String playId = formatNumber((Double) mapObj.get("play_id"));
        String contentId = formatNumber((Double) mapObj.get("content_id"));
        String playerCnt = formatNumber((Double) mapObj.get("player_cnt"));
        String setCnt = formatNumber((Double) mapObj.get("set_cnt"));
        String exerTouchCnt = formatNumber((Double) mapObj.get("exer_touch_cnt"));
        String exerTime = formatNumber((Double) mapObj.get("exer_time"));
        String breakTime = formatNumber((Double) mapObj.get("break_time"));
        String circuitId = formatNumber((Double) mapObj.get("circuit_id"));
        String ranking = "0";
        String totalPlayer = "0";

        // An empty-string ranking or total leaves that value at "0". A missing key throws, because get
        // returns null.
        if (!mapObj.get("ranking").equals("")) {
            ranking = formatNumber((Double) mapObj.get("ranking"));
        }
        if (!mapObj.get("total_player").equals("")) {
            totalPlayer = formatNumber((Double) mapObj.get("total_player"));
        }

        obj.setPlayId(Integer.parseInt(playId));
        obj.setContentId(Integer.parseInt(contentId));
        obj.setTitle((String) mapObj.get("title"));
        obj.setStartDate((String) mapObj.get("start_date"));
        obj.setEndDate((String) mapObj.get("end_date"));
        obj.setPlayerCnt(Integer.parseInt(playerCnt));
        obj.setSetCnt(Integer.parseInt(setCnt));
        obj.setExerEndTp((String) mapObj.get("exer_end_tp"));
        obj.setExerTouchCnt(Integer.parseInt(exerTouchCnt));
        obj.setExerTime(Integer.parseInt(exerTime));
        obj.setBreakTime(breakTime);
        obj.setRanking(Integer.parseInt(ranking));
        obj.setTotalPlayer(Integer.parseInt(totalPlayer));
        obj.setUserTp((String) mapObj.get("user_tp"));
        obj.setExerTp((String) mapObj.get("exer_tp"));
        obj.setCircuitId(Integer.parseInt(circuitId));
        obj.setCircuitLevel((String) mapObj.get("circuit_level"));

        return obj;
    }

    /**
     * 공개 범위를 코드 넘버로 변환하는 함수
     * @param openScope
     * @return
     */
    public static String openScopeToCode(String openScope) {
        // The four fixed labels map to "1", "2", "3" and "9"; any other text returns "0", and null
        // throws.
        return openScope.equals("전체공개") ? "1" :
               openScope.equals("그룹공개") ? "2" :
               openScope.equals("팔로워공개") ? "3" :
               openScope.equals("비공개") ? "9" :
               "0";
    }

    /**
     * 감도 코드를 명칭으로 변환해준다.
     * @param code
     * @return
     */
    public static String getSensitivityLabel(Context context, int code) {
        // The code is offset by 10: 11 and 25 map to the two named resource strings, and any other
        // code returns the offset number as text, e.g. 17 gives "7".
        int label = (code - 10);
        if (label == 1) {
            return context.getResources().getString(R.string.sensitivity_1);
        } else if (label == 15) {
            return context.getResources().getString(R.string.sensitivity_15);
        }
        return String.valueOf(label);
    }

    /**
     * 나이대를 코드로 변환해준다.
     * @param ageType
     * @return
     */
    public static String ageGroupToCode(String ageType) {
        // The first label and any unrecognised text keep the code "0"; the other labels map to "1"
        // through "9".
        String code = "0";
        if(!ageType.equals("10대이하")) {
            if (ageType.equals("10대")) {
                code = "1";
            } else if (ageType.equals("20대")) {
                code = "2";
            } else if (ageType.equals("30대")) {
                code = "3";
            } else if (ageType.equals("40대")) {
                code = "4";
            } else if (ageType.equals("50대")) {
                code = "5";
            } else if (ageType.equals("60대")) {
                code = "6";
            } else if (ageType.equals("70대")) {
                code = "7";
            } else if (ageType.equals("80대")) {
                code = "8";
            } else if (ageType.equals("90대")) {
                code = "9";
            }
        }

        return code;
    }

    /**
     * 게임레벨을 코드로 변환해준다.
     * @param gameLevel
     * @return
     */
    public static String levelToCode(int gameLevel) {
        // Levels 0 to 6 map to "1" to "7", and anything else returns "0".
        return gameLevel == 0 ? "1" :
               gameLevel == 1 ? "2" :
               gameLevel == 2 ? "3"  :
               gameLevel == 3 ? "4" :
               gameLevel == 4 ? "5" :
               gameLevel == 5 ? "6" :
               gameLevel == 6 ? "7" : "0";
    }

    /**
     * 정수 값(100 이상)에서 천 단위 값("1")이나 백 단위 값("2")을 추출
     * @param numVal
     * @param isBase
     * @return
     */
    public static int extractDigit(int numVal, String isBase) {
        // Values of 99 or below, and any selector other than "1" or "2", return 0. Example with
        // 1234: selector "1" gives 1234 / 1000 = 1, and selector "2" gives 234 / 100 = 2.
        int result = 0;

        if(numVal > 99)
            {
                if("1".equals(isBase)) result = numVal / 1000;
                else if("2".equals(isBase)) result = (numVal % 1000 ) / 100;
            }

            return result;
        }

    // 모든 권한이 허용되어 있는지 확인한다.
    public static boolean hasPermissions(Context context, String... permissions) {
        // Zero is the granted result, so the loop stops at the first permission that isn't
        // granted. An empty argument list returns true.
        for (String permission : permissions) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(context, permission) != 0) {
                return false;
            }
        }
        return true;
    }


    // 마시멜로우 이상 버전에서 위치 설정이 켜져 있는지 확인한다.
    public static boolean isLocationEnabled(Context context) {
        // Below Android M this always reports true. If the setting can't be read, mode stays OFF
        // and the result is false.
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int mode = Settings.Secure.LOCATION_MODE_OFF;
            try {
                mode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
            }
            result = mode != Settings.Secure.LOCATION_MODE_OFF;
        }
        return result;
    }

    // 마시멜로우 이상 버전인지 체크한다.
    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    // 각 별원 당 xdpi 값을 기준으로 pixel 값을 리턴해준다.(각 디바이스 별 값을 구분짓기 위함.)
    public static int dpToPx(Context context, int dp) {
        // Scales by the screen's horizontal dpi over the 160 dpi baseline, not by the density
        // bucket. Example: xdpi 320 and 10 dp gives 20 px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int result = Math.round(metrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * dp);
        return result;
    }


    // 이전 호출 이후 경과 시간과 메모리 사용량을 로그로 남긴다.
    public static void logPerformance(String log){
        // The elapsed time is taken before lastTimeMillis is reset, so each call measures the gap
        // since the previous call.
        double checkTime = System.currentTimeMillis() - lastTimeMillis;
        lastTimeMillis = System.currentTimeMillis();
        Runtime runtime = Runtime.getRuntime();

        // Used heap in bytes is divided by 1024 × 1024, then rounded to two decimals in the log
        // line.
        double memUse = (runtime.totalMemory() - runtime.freeMemory()) / 1048576.0; //MemUsed
        AppHelper.logInfo("perform Check ==> ", log + "("+checkTime+"m/sec,"+ (Math.round(memUse*100) / 100.0) +"MB)");
    }


    /**
     * A JSONObject or a JSON text string is turned into a map through the JSONObject overload; any
     * other type returns null. Malformed text throws JSONException.
     */
    public static Map<String, Object> toMap(Object object) throws JSONException {
        if (object instanceof JSONObject) {
            final JSONObject json = (JSONObject) object;
            Map<String, Object> ret = new HashMap<String, Object>();
            if (json != JSONObject.NULL) {
                ret = toMap(json);
            }
            return ret;
        } else if (object instanceof String) {
            final JSONObject json = new JSONObject(((String) object));
            Map<String, Object> ret = new HashMap<String, Object>();
            if (json != JSONObject.NULL) {
                ret = toMap(json);
            }
            return ret;
        } else {
            return null;
        }

    }

    /**
     * Nested arrays and objects are converted recursively, so the returned map holds only lists,
     * maps and leaf values.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<String, Object>();

        Iterator keysItr = object.keys();
        while(keysItr.hasNext()) {
            String key = (String) keysItr.next();
            Object value = object.get(key);

            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Element order is kept, and nested values are converted in the same way as in toMap.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<Object>();
        for(int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if(value instanceof JSONArray) {
                value = toList((JSONArray) value);
            }

            else if(value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }

    /**
     * 초 단위 시간을 시, 분, 초로 표시해주는 함수 ex) 04: 03 : 03
     * @param breakInstance
     * @return
     */
    public static String formatDuration(int breakInstance) {
        String showBreakInstance = "";

        // The whole days are subtracted first so that the hours stay below 24. The day count
        // itself is not shown. Example: 3725 gives "01: 02 : 05", and 90061 (one day plus 1:01:01)
        // also gives "01: 01 : 01".
        int calDays = breakInstance / (24 * 60 * 60);
        int calHours = (breakInstance - (calDays * 60 * 60 * 24)) / (60 * 60);
        int calMin = (breakInstance - ((calHours * 60 * 60) + (calDays * 24 * 60 * 60))) / 60;
        int calSec = breakInstance % 60;

        showBreakInstance = padZero(String.valueOf(calHours)) + ": " + padZero(String.valueOf(calMin)) + " : " + padZero(String.valueOf(calSec));

        return showBreakInstance;
    }

    /**
     * 터치 카운트를 표시한다.
     * @param exerTouchCnt
     * @return
     */
    public static String formatHitCount(int exerTouchCnt) {
        String showExerTouchCnt = "";

        // Wraps the count in a fixed prefix and suffix; the value itself is not formatted further.
        StringBuilder builder = new StringBuilder();
        builder.append("터치: ");
        builder.append(String.valueOf(exerTouchCnt));
        builder.append("회");

        showExerTouchCnt = builder.toString();

        return  showExerTouchCnt;
    }
    /**
     * 스톱워치 카운트 포맷 표시 ex) 00 : 00 . 00
     * @param stopwatchCnt
     * @return
     */
    public static String formatStopwatch(float stopwatchCnt) {
        // The minutes are not limited to 59; they are padded only when they have a single digit.
        int totalSec = (int) stopwatchCnt;
        int calMin = totalSec / 60;
        int calSec = totalSec % 60;

        StringBuilder builder = new StringBuilder().append(padZero(String.valueOf(calMin))).append(" : ")
                .append(padZero(String.valueOf(calSec))).append(" . ");

        // The fraction is the remainder within the minute minus the whole seconds. Example: 75.25
        // gives min 1, sec 15, and a fraction text of "0.25".
        String calMSec = String.valueOf(stopwatchCnt % 60.0f - calSec);
        Log.d("zsub","바뀌기전 :"+calMSec);

        String d;
        // A short text such as "0.5" keeps its single digit, which is then padded to "50". Longer
        // text keeps the two digits after the point, so 75.25 becomes "01 : 15 . 25".
        if(calMSec.length() < 4){
            int index = calMSec.indexOf(".");
            d = calMSec.substring(index+1);

        }
        else{
            int index = calMSec.indexOf(".");
            d = calMSec.substring(index+1,index+3);

        }
        Log.d("zsub","소숫점 잘라냄 :"+d);

        return builder.append(d.length() == 1 ? d + "0" : d).toString();
    }

    /**
     * KT(olleh) 통신사 여부 체크
     * @param context
     * @return
     */
    public static boolean isKoreanCarrier(Context context){
        // Returns true only when a SIM is present and the operator name, trimmed and compared
        // ignoring case, equals one of two fixed names. Any exception, including a missing
        // telephony service, yields false.
        try {
            boolean isSimExist = true;
            isSimExist = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimState() != TelephonyManager.SIM_STATE_ABSENT;
            if (isSimExist) {
                final String netWorkName = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
                if (netWorkName != null) {
                    if (netWorkName.trim().equalsIgnoreCase("kt") || netWorkName.trim().equalsIgnoreCase("olleh") ) {
                        return true;
                    }
                }
            }

        } catch (Exception e1) {
            return false;
        }
        return false;
    }

    // 종료 플래그를 저장하고 탭 액티비티가 있으면 닫는다.
    public static void markDestroyAndFinish(Context context){
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The flag is therefore visible to readers before the activity is finished.
        SharedPreferences preferences =  PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("destroyFlag", true);
        editor.apply();
        // Goes through the activity's static instance, so nothing is closed when no instance is
        // set.
        Activity mActivity = (RecyclerViewTabFragmentActivity) RecyclerViewTabFragmentActivity.instance;
        if (mActivity != null) {
            mActivity.finish();
        }
    }

}
