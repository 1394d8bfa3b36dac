/*
 * Runs the rules of a tap-light game with no UI. It builds the next TapEvents for a player
 * according to the current round's game mode, adds tap results to per-player TouchStats, and
 * decides when a round or a whole playlist has ended. A game is built either from one GameConfig
 * or from a ContentDetail playlist whose details are walked by roundIndex, with session-wide
 * limits copied into each detail by loadCurrentRound and loadRoundAt. Callers set players, devices
 * and elapsedTime, call initPlayers, then alternate nextEvents and applyEvent. applyEvent updates
 * touchCount, which isWithinLimit compares against the limits behind finishStatus and roundStatus.
 * Event history lives in lists that the caller passes in.
 */
package app.tap;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import app.model.ContentDetail;
import app.model.ContentFile2;
import app.model.GameConfig;
import app.model.HomeColorSetting;
import app.model.PickItem;
import app.model.PlayerInfo;
import app.model.PlayerProfile;
import app.model.ReverseItem;
import app.model.StepInfo;
import app.model.TapSetting;
import app.util.GameUtils;
import app.util.ObjectHashSet;
import kr.co.dorvetix.service.ProximityService;

/**
 * TapGame - UI에 독립적인 게임 로직 클래스
 */
public class TapGame {

    // ========== 결과 데이터 ==========
    public List<TouchStats> playerStats;
    /**
     * Both constructors create this list empty. No method of this class reads or fills it, because
     * the event methods work on lists passed in by the caller.
     */
    public ArrayList<TapEvent> records;
    /**
     * Null in single-config mode, so roundStatus, nextLabel, advanceRound and currentLabel, which
     * dereference it, are only for playlist games.
     */
    public final ContentDetail session;

    // ========== 필드 계수 변수 ==========
    public int touchCount;      // 터치 카운트
    /**
     * Seeded from the round's break time at construction; in playlist mode that is the
     * session-wide value that loadCurrentRound copies in.
     */
    public int breakTime;       // 브레이크 시간
    /**
     * Compared with the round's exercise time in isWithinLimit; nothing in this class advances it,
     * so the caller must keep it current.
     */
    public int elapsedTime;     // 경과 시간
    /**
     * Stamped as setNo into new TouchStats and passed into every new event; no method here
     * increments it, so the caller advances it between sets.
     */
    public int roundNumber;     // 현재 lap 번호
    /**
     * Index into session.getDetails() of the detail being played; advanceRound moves it and wraps
     * it to 0 after the last detail.
     */
    public int roundIndex;      // 현재 circuit pointer

    /**
     * Created empty by both constructors and not otherwise used by the methods here.
     */
    public List<TouchStats> extraStats;

    public long startMillis;
    /**
     * The config that every mode branch, the limit check and the status codes read. advanceRound
     * does not refresh it, so after moving on in a playlist the caller must reassign it from
     * loadCurrentRound.
     */
    public GameConfig currentRound;
    /**
     * Taken from the session's set break time; it stays 0 in single-config mode.
     */
    public int sessionLength;

    public Date startTime;
    public Date endTime;

    /**
     * Indexed by player index in nextEvents to get each event's profile ID. initPlayers does not
     * assign it, so it must be set before events are generated, in the same order as playerStats.
     */
    public List<PlayerProfile> players;
    public List<TapSetting> tapSettings;

    /**
     * Pool of devices not yet used by mode-8 events; setDevices fills it and each mode-8 call
     * removes one.
     */
    public ObjectHashSet<BluetoothDevice> remainingDevices;
    public List<BluetoothDevice> devices;

    /**
     * Returns true while the player has not finished, and false once their counted touches equal
     * the round's touch target, stamping endTime at that moment. Time-ended rounds (end type "1")
     * return true. The count is totalTouches when failed taps count (failIncYn "1"), else
     * successfulTouches. Example: target 10, failIncYn "0", successfulTouches 10 sets endTime to
     * now and returns false; 9 returns true with no stamp. Only an exact match stamps.
     */
    public boolean recordPlayerTime(int playerIndex){
        if ("1".equals(currentRound.getExerEndType())) {
            return true;
        }else {
            if ("1".equals(currentRound.getFailIncYn())) {
                if(playerStats.get(playerIndex).totalTouches != currentRound.getExerTouchCount()){
                    return true;
                }else {
                    playerStats.get(playerIndex).endTime = new Date();
                }
            } else {
                if(playerStats.get(playerIndex).successfulTouches != currentRound.getExerTouchCount()){
                    return true;
                }else {
                    playerStats.get(playerIndex).endTime = new Date();
                }
            }
        } //if-else
        return false;
    }


    /**
     * TapGame 생성자 - 단일 세트 모드
     *
     * @param config 게임 설정
     */
    public TapGame(GameConfig config) {
        // Single-config mode: there is no session, roundIndex stays 0, and the config is used as
        // given, without the session values that loadCurrentRound would copy in.
        this.session = null;
        this.currentRound = config;
        this.roundNumber = 1;
        this.breakTime = config.getBreakTime();

        this.records = new ArrayList<>();
        this.playerStats = new ArrayList<>();
        new ArrayList<>();
        this.extraStats = new ArrayList<>();
    }

    /**
     * TapGame 생성자 - 플레이리스트 모드
     *
     * @param session 플레이리스트 세션
     */
    public TapGame(ContentDetail session) {
        this.session = session;
        // roundIndex must be 0 before loadCurrentRound runs, because that method reads it to pick
        // the first detail.
        this.roundIndex = 0;

        this.currentRound = loadCurrentRound();

        this.roundNumber = 1;
        // Read after loadCurrentRound, so this is the session-wide break time copied into the
        // first detail.
        this.breakTime = currentRound.getBreakTime();
        this.sessionLength = session.getSetBreakTime();

        this.records = new ArrayList<>();
        this.playerStats = new ArrayList<>();
        new ArrayList<>();
        this.extraStats = new ArrayList<>();
    }

    /**
     * Replaces playerStats with one fresh TouchStats per profile, in list order, so stats index i
     * belongs to player index i, with totalTouches 0. Each record carries the current roundNumber
     * as its set number and, in playlist mode only, roundIndex as circuitSeq. Stats from an
     * earlier set are dropped, so results must be read before calling it again.
     */
    public void initPlayers(List<PlayerProfile> players){
        List<TouchStats> s = new ArrayList<>();
        if(currentRound.getLightTime() == 0){
            currentRound.getExerTime();
        }

        for (PlayerProfile p : players) {
            TouchStats r = new TouchStats();
            r.player = p;
            r.totalTouches = 0;
            r.setNo = roundNumber; //lap_no
            if (session != null) {
                r.circuitSeq = roundIndex;
            }
            s.add(r);
        }

        this.playerStats = s;

    }

    /**
     * Single-config status: 0 while the end condition is not reached; 2 once it is reached on the
     * last set (roundNumber equals setCount); otherwise 1. Example: setCount 3, limit reached,
     * roundNumber 2 gives 1, and roundNumber 3 gives 2. Exceptions from isWithinLimit propagate.
     */
    public int finishStatus() {
        if (isWithinLimit() == false) {
            return 0;
        }
        if (roundNumber == currentRound.getSetCount()) {
            return 2;
        }
        return 1;
    }

    /**
     * Playlist status: 0 while the limit is not reached, and 3 when it is reached on a detail that
     * is not the last. On the last detail it is 2 if roundNumber equals the session's set count,
     * else 1. Example: 3 details, set count 2, limit reached: roundIndex 0 gives 3, roundIndex 2
     * with roundNumber 1 gives 1, and with roundNumber 2 gives 2.
     */
    public int roundStatus() {
        if(isWithinLimit()){
            if (roundIndex == session.getDetails().size()-1) {
                if (roundNumber == session.getSetCnt()) {
                    return 2;
                }
                return 1;
            } else {
                return 3;
            }
        }
        return 0;
    }

    /**
     * Keeps the list and rebuilds remainingDevices from it, each device keyed by
     * ObjectHashSet.hash, so every device is available again to mode 8 after each call.
     */
    public void setDevices(List<BluetoothDevice> devices){
        this.devices = devices;
        this.remainingDevices = new ObjectHashSet<>();
        for (BluetoothDevice o : devices) {
            var hash_code = ObjectHashSet.hash(o);
            this.remainingDevices.put(hash_code, o);
        }
    }

    /**
     * For each event, increments the player's count for the event's colour code "1" to "7" and
     * sets the matching buffer slot (code minus one) to 1; other codes change nothing. When
     * stepSeq is non-zero, it also decrements the count for the colour that pickCode chooses for
     * the opposite side (side 0 when ledSeqIndex is 1, otherwise side 1). pickCode returns a
     * colour only in mode 5, and it shuffles first, so the chosen entry can differ between calls.
     */
    public void revertEvents(ArrayList<TapEvent> currentTapEvents) {
        for (TapEvent event : currentTapEvents) {
            String colorKey_cur = pickCode((event.ledSeqIndex == 1 ? 0 : 1));
            TouchStats rec = playerStats.get(event.playerIndex);
            switch (event.color) {
                case "1":
                    rec.countInfos.touchLight1Count++;
                    rec.countInfos.buffer[0] = 1;
                    break;
                case "2":
                    rec.countInfos.touchLight2Count++;
                    rec.countInfos.buffer[1] = 1;
                    break;
                case "3":
                    rec.countInfos.touchLight3Count++;
                    rec.countInfos.buffer[2] = 1;
                    break;
                case "4":
                    rec.countInfos.touchLight4Count++;
                    rec.countInfos.buffer[3] = 1;
                    break;
                case "5":
                    rec.countInfos.touchLight5Count++;
                    rec.countInfos.buffer[4] = 1;
                    break;
                case "6":
                    rec.countInfos.touchLight6Count++;
                    rec.countInfos.buffer[5] = 1;
                    break;
                case "7":
                    rec.countInfos.touchLight7Count++;
                    rec.countInfos.buffer[6] = 1;
                    break;
                default:
                    break;
            }
            if(event.stepSeq != 0){
                // 반대편 색상의 카운트를 차감
                switch (colorKey_cur) {
                    case "1":
                        rec.countInfos.touchLight1Count--;
                        break;
                    case "2":
                        rec.countInfos.touchLight2Count--;
                        break;
                    case "3":
                        rec.countInfos.touchLight3Count--;
                        break;
                    case "4":
                        rec.countInfos.touchLight4Count--;
                        break;
                    case "5":
                        rec.countInfos.touchLight5Count--;
                        break;
                    case "6":
                        rec.countInfos.touchLight6Count--;
                        break;
                    case "7":
                        rec.countInfos.touchLight7Count--;
                        break;
                    default:
                        break;
                }
            }

        }
    }

    /**
     * 탭 결과를 이벤트와 플레이어 통계에 반영
     *
     * @return 반영했으면 true
     */
    public boolean applyEvent(TapRecord tapRecord, ArrayList<TapEvent> record) {
        // Applies one tap result to the event at tapRecord.indexKey and to the stats of
        // tapRecord.playerIndex, then recomputes touchCount. It returns false with no change when
        // the list is empty or the index is past its end.
        if (record.size() == 0){
            return false;
        } else if(tapRecord.indexKey >= record.size()){
            return false;
        }

        // updateYn "Y" marks an event as already counted (it is set just below), so a repeated
        // result for the same event is rejected instead of being counted twice.
        if ("Y".equals(record.get(tapRecord.indexKey).updateYn)) {
            return false;
        }
        // markResponse and then computeReactTime run on the event before its reactTime is read
        // into the stats below.
        record.get(tapRecord.indexKey).successYn = tapRecord.successYn;
        record.get(tapRecord.indexKey).markResponse();
        record.get(tapRecord.indexKey).computeReactTime();
        record.get(tapRecord.indexKey).updateYn = "Y";
        // Stats are picked by the record's playerIndex, not the event's; in mode 7 a single
        // nextEvents call makes events for several players.
        TouchStats rec = playerStats.get(tapRecord.playerIndex);
        TapEvent cur = record.get(tapRecord.indexKey);
        // Each applied result adds one to totalTouches and one to exactly one of successfulTouches
        // or missedTouches.
        rec.totalTouches += 1;
        if ("Y".equals(tapRecord.successYn)) {
            rec.successfulTouches += 1;
        } else {
            rec.missedTouches += 1;
        }
        // elapsedSeconds sums reaction times and round counts applied results, so bestTime
        // receives their running mean rounded to two decimals. Example with fractional values: a
        // sum of 2.5 over 3 results is 0.8333; times 100 it rounds to 83, giving 0.83.
        rec.reactTime = cur.reactTime;
        rec.elapsedSeconds += cur.reactTime;
        rec.round += 1;
        rec.bestTime = Math.round((rec.elapsedSeconds / rec.round) * 100.0F) / 100.0F;
        rec.setNo = cur.setCount;

        // In modes 7 and 8, each applied result sets, for every competitor entry, the buffer slot
        // of that entry's colour (code minus one) in that entry's player's stats. A successful
        // result also adds one to the tapping player's count for the event's colour.
        if (currentRound.getGameMode().equals("7")
                || currentRound.getGameMode().equals("8")) {
            int cnt = currentRound.getCompetitions().size();
            for (int i = 0; i < cnt; i++) {
                String colorKey_1 = currentRound.getCompetitions().get(i).getColor();
                switch (colorKey_1) {
                    case "1":
                        playerStats.get(currentRound.getCompetitions().get(i).getPlayerIndex()).countInfos.buffer[0] = 1;
                        break;
                    case "2":
                        playerStats.get(currentRound.getCompetitions().get(i).getPlayerIndex()).countInfos.buffer[1] = 1;
                        break;
                    case "3":
                        playerStats.get(currentRound.getCompetitions().get(i).getPlayerIndex()).countInfos.buffer[2] = 1;
                        break;
                    case "4":
                        playerStats.get(currentRound.getCompetitions().get(i).getPlayerIndex()).countInfos.buffer[3] = 1;
                        break;
                    case "5":
                        playerStats.get(currentRound.getCompetitions().get(i).getPlayerIndex()).countInfos.buffer[4] = 1;
                        break;
                    case "6":
                        playerStats.get(currentRound.getCompetitions().get(i).getPlayerIndex()).countInfos.buffer[5] = 1;
                        break;
                    case "7":
                        playerStats.get(currentRound.getCompetitions().get(i).getPlayerIndex()).countInfos.buffer[6] = 1;
                        break;
                    default:
                        break;
                }
            }

            if ("Y".equals(tapRecord.successYn)) {
                switch (cur.color) {
                    case "3":
                        rec.countInfos.touchLight3Count += 1;
                        break;
                    case "2":
                        rec.countInfos.touchLight2Count += 1;
                        break;
                    case "1":
                        rec.countInfos.touchLight1Count += 1;
                        break;
                    case "4":
                        rec.countInfos.touchLight4Count += 1;
                        break;
                    case "5":
                        rec.countInfos.touchLight5Count += 1;
                        break;
                    case "6":
                        rec.countInfos.touchLight6Count += 1;
                        break;
                    case "7":
                        rec.countInfos.touchLight7Count += 1;
                        break;
                    default:
                        break;
                }
            }
        }

        // 종료 판정에 쓰는 기준 터치 수 (플레이어 중 최대 또는 최소)
        int count = 0;
        // The condition groups as (mode not 7 and competition type "1") or (mode 7 and type "0").
        // That case takes the highest count among players, the other case the lowest, using
        // totalTouches when misses count and successfulTouches otherwise. Example: counts 4 and 7
        // with a touch target of 5 give 7 under the first rule, which meets the target, and 4
        // under the second, which does not. With no players the value stays Integer.MIN_VALUE or
        // Integer.MAX_VALUE.
        if (!"7".equals(currentRound.getGameMode())
                && "1".equals(currentRound.getCompetitionType())
                || "7".equals(currentRound.getGameMode())
                && "0".equals(currentRound.getCompetitionType())) {
            if ("1".equals(currentRound.getFailIncYn())) {
                count = Integer.MIN_VALUE;
                for (TouchStats p : playerStats) {
                    count = Math.max(count, p.totalTouches);
                }
            } else {
                count = Integer.MIN_VALUE;
                for (TouchStats p : playerStats) {
                    count = Math.max(count, p.successfulTouches);
                }
            } //if
        } else {
            count = Integer.MAX_VALUE;
            if ("1".equals(currentRound.getFailIncYn())) {
                for (TouchStats p : playerStats) {
                    count = Math.min(count, p.totalTouches);
                }
            } else {
                for (TouchStats p : playerStats) {
                    count = Math.min(count, p.successfulTouches);
                }
            } //if

        } //if-else

        // isWithinLimit compares this value with the touch target, so the end check sees this
        // result only after this assignment.
        touchCount = count;
        return true;
    }

    /**
     * Gives every player still lacking an endTime the same current time, leaving times already
     * stamped, for example by recordPlayerTime, untouched.
     */
    public void stampMissingTimes() {
        Date now = new Date();
        for (var record : playerStats) {
            if (record.endTime == null) {
                record.endTime = now;
            }
        }
    }

    /**
     * Sets the startTime of every player to one shared current time, replacing any earlier value.
     */
    public void stampEndTimes() {
        var now = new Date();
        for (var player : playerStats) {
            player.startTime = now;
        }
    }

    /**
     * Returns the first animation file path of the detail after roundIndex. After the last detail
     * it wraps to detail 0, unless roundNumber has reached the session's set count, in which case
     * it returns null. An empty string means the chosen detail has no animation. Example: 3
     * details, roundIndex 2, set count 2: roundNumber 1 gives detail 0's path, and roundNumber 2
     * gives null.
     */
    public String nextLabel() {
        if (session.getDetails().size() > roundIndex + 1) {
            if (session.getDetails().get(roundIndex + 1).getAnimation().size() > 0) {
                ContentFile2 file = session.getDetails().get(roundIndex + 1).getAnimation().get(0);
                return file.getFilePath();
            }
            return "";
        }

        if (roundNumber >= session.getSetCnt()) {
            return null;
        }
        if (session.getDetails().get(0).getAnimation().size() > 0) {
            ContentFile2 file = session.getDetails().get(0).getAnimation().get(0);
            return file.getFilePath();
        }
        return "";
    }


    /**
     * 종료 조건(시간 / 터치 수)에 도달했는지 확인
     *
     * @return 도달했으면 true
     */
    public boolean isWithinLimit() {
        // End type "1" ends on time, "2" on touchCount, and "3" on whichever is reached first. A
        // limit of zero or less for the chosen type, or any other code, throws
        // IllegalArgumentException, which reaches callers of finishStatus, roundStatus and
        // nextEvents. Example: type "3", time 60, touches 20, elapsedTime 45 and touchCount 20
        // gives true.
        if ("1".equals(currentRound.getExerEndType())) {
            if (currentRound.getExerTime() > 0) {
                return elapsedTime - currentRound.getExerTime() >= 0;
            } else {
                throw new IllegalArgumentException("exer_time is not correct. Game stop!!");
            }
        } else if ("2".equals(currentRound.getExerEndType())) {

            if (currentRound.getExerTouchCount() > 0) {
                return touchCount - currentRound.getExerTouchCount() >= 0;
            } else {
                throw new IllegalArgumentException("exer_touch_cnt is not correct. Game stop!!");
            }

        } else if ("3".equals(currentRound.getExerEndType())) {
            if (currentRound.getExerTouchCount() > 0 && currentRound.getExerTime() > 0) {
                return elapsedTime - currentRound.getExerTime() >= 0
                        || touchCount - currentRound.getExerTouchCount() >= 0;
            } else {
                throw new IllegalArgumentException("exer_time or exer_touch_cnt is not correct. Game stop!!");
            }
        } else {
            throw new IllegalArgumentException("exer_end_tp code is not correct. Game stop");
        }
    }

    /**
     * 다음 세트로 이동
     */
    public void advanceRound() {
        // Only roundIndex moves, wrapping to 0 after the last detail; roundNumber and currentRound
        // are left as they are, so the caller updates both.
        if (roundIndex == (session.getDetails().size() - 1)) {
            roundIndex = 0;
        } else {
            roundIndex = roundIndex + 1;
        }
    }

    public String currentLabel() {
        // The detail is cast to GameConfig, and the file path of its first animation is returned,
        // or an empty string when it has none.
        if (((GameConfig) session.getDetails().get(roundIndex)).getAnimation().size() > 0) {
            return ((ContentFile2) ((GameConfig) session.getDetails().get(roundIndex)).getAnimation().get(0)).getFilePath();
        }
        return "";
    }

    /**
     * 현재 세트의 설정에 세션 공통 값을 채워 반환
     */
    public GameConfig loadCurrentRound() {
        // Without a session this returns a new GameConfig with default values. With one, it takes
        // the detail at roundIndex and overwrites its end type, touch target, exercise time, break
        // time, set count and tap count with the session-wide values, so every detail plays under
        // the same limits.
        GameConfig config = new GameConfig();
        ContentDetail session = this.session;
        if (session != null) {
            config = (GameConfig) session.getDetails().get(roundIndex);
            config.setExerEndType(this.session.getExerEndTp());
            config.setExerTouchCount(this.session.getExerTouchCnt());
            config.setExerTime(this.session.getExerTime());
            config.setBreakTime(this.session.getBreakTime());
            config.setSetCount(this.session.getSetCnt());
            config.setTapCount(this.session.getMaxTapNo());
        }
        return config;
    }

    /**
     * 현재 세트에서 offset 만큼 떨어진 세트의 설정에 세션 공통 값을 채워 반환
     */
    public GameConfig loadRoundAt(int offset) {
        // Works like loadCurrentRound, but picks the detail offset places after roundIndex,
        // wrapping with the modulus. Example: 3 details, roundIndex 2, offset 1 gives detail 0.
        GameConfig config = new GameConfig();
        ContentDetail session = this.session;
        if (session != null) {
            config = (GameConfig) session.getDetails().get((roundIndex + offset) % this.session.getDetails().size());
            config.setExerEndType(this.session.getExerEndTp());
            config.setExerTouchCount(this.session.getExerTouchCnt());
            config.setExerTime(this.session.getExerTime());
            config.setBreakTime(this.session.getBreakTime());
            config.setSetCount(this.session.getSetCnt());
            config.setTapCount(this.session.getMaxTapNo());
        }
        return config;
    }

    /**
     * Builds the next events for player index under the current game mode, appends each one to
     * previousEvents, and returns only the new ones. The history size is passed into each new
     * event. It returns an empty list when the end condition is reached, when the mode code is
     * unknown, or, in modes 3, 4, 5, 7 and 8, when that mode's settings list is empty. In most
     * modes player index owns taps index*tapCount+1 through (index+1)*tapCount. players must be
     * set first.
     */
    public ArrayList<TapEvent> nextEvents(int index, ArrayList<TapEvent> previousEvents, ArrayList<Integer> offSet, ProximityService.ProximityBinder group) {
        ArrayList<TapEvent> events = new ArrayList<>();

        GameUtils.logPerformance("sendTapRequest start , player_index" + index);
        if (previousEvents.size() > 0) {
            // When the history already has events, the thread spins until a delay has passed. The
            // delay is the end delay when the start and end delays match. Otherwise it is a
            // multiple of 100 ms drawn by GameUtils.randomInRange between start/100 and end/100.
            // Example: delays 500 and 1500 draw from 5 to 15, then multiply by 100. The first call
            // for a history skips the wait.
            if (currentRound.getStartDelay() + currentRound.getEndDelayTime() > 0) {
                int delay = currentRound.getEndDelayTime();
                if (currentRound.getStartDelay() != currentRound.getEndDelayTime()) {
                    delay = (GameUtils.randomInRange(currentRound.getStartDelay() / 100,
                            currentRound.getEndDelayTime() / 100)) * 100;
                }
                // 다음 탭 전까지 대기 (busy wait)
                long maxSleepTime = System.currentTimeMillis() + delay;
                while (System.currentTimeMillis() < maxSleepTime) {

                }
            }
        }

        // The limit check runs after the wait; once the end condition is reached, no new events
        // are made.
        if (finishStatus() != 0) {
            return events;
        }

        // Mode 1: one event on a random tap in the player's block, with a random colour from the
        // comma-separated colour list. Example: tapCount 4 and index 1 pick a tap from 5 to 8.
        if ("1".equals(currentRound.getGameMode())) {
            GameUtils.logPerformance("getNextRandom start , player_index" + index);

            int tap_no;
            String color_key;
            int bw = (previousEvents.size() > 0) ? 1 : 0;
            tap_no = currentRound.getTapCount() * index + (new Random().nextInt(currentRound.getTapCount()) + 1);

            List<String> colorIndex = Arrays.asList(currentRound.getColors().split(","));

            color_key = colorIndex.get(GameUtils.randomInRange(0, colorIndex.size() - 1));

            ArrayList<TapEvent> result = new ArrayList<>();

            TapEvent ett_tactile = new TapEvent(previousEvents.size(), 0, tap_no, color_key, "Y", bw, index,
                    players.get(index).getProfileId(), roundNumber);

            previousEvents.add(ett_tactile);
            result.add(ett_tactile);
            GameUtils.logPerformance("getNextRandom end , player_index" + index);

            events.addAll(result);

        } else if ("2".equals(currentRound.getGameMode())) {

            // Mode 2 walks the configured steps in order. It takes the step after the last event's
            // ledSeqIndex, or step 0 when the history is empty or the last step was reached. Each
            // step holds parallel comma-separated lists of colours and tap numbers, giving one
            // event per tap, shifted into the player's block. Example: tapCount 4, index 1, step
            // taps "1,3" give taps 5 and 7. The colour list needs at least as many entries as the
            // tap list.
            ArrayList<TapEvent> result_2;

            int next_seq = 0;
            int tap_no = 0;

            int lastSeq = currentRound.getSequences().size() - 1;
            next_seq = (previousEvents.size() > 0
                    && previousEvents.get(previousEvents.size() - 1).ledSeqIndex < lastSeq)
                    ? previousEvents.get(previousEvents.size() - 1).ledSeqIndex + 1 : 0;
            result_2 = new ArrayList<>();
            StepInfo seq = currentRound.getSequences().get(next_seq);
            String[] placeList = seq.getColor().split(",");
            String[] tapList = seq.getTapNo().split(",");
            for (int k = 0; k < tapList.length; k++) {
                // "8" 이면 1~7 중 무작위 색상
                if ("8".equals(placeList[k])) {
                    placeList[k] = Integer.toString(GameUtils.randomInRange(1, 7));
                }

                int start = index * currentRound.getTapCount();
                tap_no = Integer.parseInt(tapList[k]) + start;
                TapEvent evt = new TapEvent(previousEvents.size(), next_seq, tap_no, placeList[k], "Y",
                        seq.getStepSeq(), index, players.get(index).getProfileId(), roundNumber);
                previousEvents.add(evt);
                result_2.add(evt);
            }

            events.addAll(result_2);

        } else if ("4".equals(currentRound.getGameMode())) {

            // Mode 4 alternates two phases: phase 1 when the last event's ledSeqIndex is 0,
            // otherwise phase 0, including for an empty history. Phase 0 puts one event per
            // setting with home type "0", each in its own colour, all on the player's first tap.
            // Phase 1 puts a single event on a tap from GameUtils.randomInRange over the block's
            // second to last tap, coloured by a random setting with home type "1". Example:
            // tapCount 4, index 0: phase 0 uses tap 1, and phase 1 draws between 2 and 4.
            if (currentRound.getHomeaways().size() == 0) {
                return events;
            }
            List<HomeColorSetting> tows = currentRound.getHomeaways();
            int bw = (previousEvents.size() > 0) ? 1 : 0;
            int next_seq = (previousEvents.size() > 0 &&
                    previousEvents.get(previousEvents.size() - 1).ledSeqIndex == 0) ? 1 : 0;

            ArrayList<TapEvent> listResult = new ArrayList<>();
            int tap_no = index * currentRound.getTapCount() + 1;
            int end = (index + 1) * currentRound.getTapCount();
            if (next_seq == 1) {
                tap_no = tap_no + 1;
                tap_no = GameUtils.randomInRange(tap_no, end);
            }
            String color_key;
            color_key = "1";
            if (next_seq == 1) {
                ArrayList<HomeColorSetting> accs = new ArrayList<>();
                Random random = new Random();

                for (int m = 0; m < tows.size(); m++) {
                    if ("1".equals(tows.get(m).getHomeTp())) {
                        accs.add(tows.get(m));
                    }
                }

                int sz = accs.size();
                int accInd = (sz == 1) ? 0 : random.nextInt(accs.size());

                color_key = accs.get(accInd).getColor();

            }

            boolean first = true;
            boolean active = false;
            for (int n = 0; n < tows.size(); n++) {
                active = next_seq == Integer.parseInt(tows.get(n).getHomeTp());
                if (active) {
                    // next_seq 가 1 이면 한 번만 생성
                    if (next_seq == 1) {
                        if (first) {
                            first = false;
                        } else {
                            continue;
                        }
                    } else {
                        color_key = tows.get(n).getColor();

                    }
                    TapEvent if1 = new TapEvent(previousEvents.size(), next_seq, tap_no, color_key, "Y",
                            bw, index, players.get(index).getProfileId(), roundNumber);

                    previousEvents.add(if1);
                    listResult.add(if1);
                }
            }
            events.addAll(listResult);

        } else if ("3".equals(currentRound.getGameMode())) {
            // Mode 3 shuffles the list returned by getPicks and deals tapCount events on the
            // player's block, each with the pick's colour, its trueYn, and a final flag that is
            // "N" for trueYn "Y" and "Y" otherwise. If tapCount equals the pick count, each pick
            // is used once. Otherwise picks repeat by l modulo the count, with one reshuffle when
            // l first reaches it. Example: 3 picks, tapCount 5: picks 0 to 2, a reshuffle, then
            // picks 0 and 1. Like mode 8, this runs synchronized on this object.
            ArrayList<TapEvent> lists = new ArrayList<>();
            List<PickItem> card_arr;
            synchronized (this) {

                if (currentRound.getPicks().size() == 0) {
                    return lists;
                }
                int bw = (previousEvents.size() > 0) ? 1 : 0;

                card_arr = currentRound.getPicks();
                Collections.shuffle(card_arr);
                int sc = currentRound.getTapCount();
                lists = new ArrayList<>();
                int tNo;
                if (sc == card_arr.size()) {
                    for (int n = 0; n < card_arr.size(); n++) {
                        tNo = index * sc + (n + 1);
                        TapEvent e = new TapEvent(previousEvents.size(), 0, tNo, card_arr.get(n).getColor(),
                                card_arr.get(n).getTrueYn(), bw, index,
                                players.get(index).getProfileId(), roundNumber, ("Y".equals(card_arr.get(n).getTrueYn()) ? "N" : "Y"));
                        previousEvents.add(e);
                        lists.add(e);
                    } //for
                } else {
                    for (int l = 0; l < sc; l++) {

                        if (card_arr.size() == l) {
                            Collections.shuffle(card_arr);
                        }
                        tNo = index * sc + (l + 1);
                        TapEvent e = new TapEvent(previousEvents.size(), 0, tNo, card_arr.get(l % card_arr.size()).getColor(),
                                card_arr.get(l % card_arr.size()).getTrueYn(), bw, index,
                                players.get(index).getProfileId(), roundNumber, ("Y".equals(card_arr.get(l % card_arr.size()).getTrueYn()) ? "N" : "Y"));
                        previousEvents.add(e);
                        lists.add(e);
                    } //for
                }

            }

            events.addAll(lists);

        } else if ("7".equals(currentRound.getGameMode())) {
            // Mode 7 builds one event per competitor entry in a single call, each attributed to
            // that entry's playerIndex rather than to index. Tap numbers 1 to the binder's device
            // count are shuffled and handed out in order, so no two competitors share a device.
            // The binder needs at least as many devices as there are entries.
            GameUtils.logPerformance("getNextCompetition start , player_index" + index);
            if (currentRound.getCompetitions().size() == 0) {
                return events;
            }
            int bw = (previousEvents.size() > 0) ? 1 : 0;

            ArrayList<TapEvent> listResult = new ArrayList<>();
            List<PlayerInfo> competitions = currentRound.getCompetitions();
            List<BluetoothDevice> groupDevices = group.getDevices();

            // 디바이스 번호를 섞어 참가자마다 하나씩 배정
            ArrayList<Integer> tapNos = new ArrayList<>();
            for (int k = 1; k <= groupDevices.size(); k++) {
                tapNos.add(k);
            }
            Collections.shuffle(tapNos);

            for (int k = 0; k < competitions.size(); k++) {
                TapEvent evt = new TapEvent(previousEvents.size(), 0, tapNos.get(k), competitions.get(k).getColor(), "Y", bw,
                        competitions.get(k).getPlayerIndex(),
                        players.get(competitions.get(k).getPlayerIndex()).getProfileId(), roundNumber);
                previousEvents.add(evt);
                listResult.add(evt);
            }
            GameUtils.logPerformance("getNextCompetition end , player_index" + index);

            events.addAll(listResult);

        } else if ("8".equals(currentRound.getGameMode())) {
            // Mode 8 gives player index one event on a device drawn at random from
            // remainingDevices, found by walking the iterator to the drawn position. The device is
            // then removed, so later calls cannot reuse it until setDevices refills the pool. The
            // tap number is the device's 1-based position in the binder's device list. The colour
            // is that of the first competitor entry with this playerIndex, or null when none
            // matches. Random.nextInt needs a positive bound, so the pool must not be empty.
            synchronized (this) {
                GameUtils.logPerformance("getNextCompe2 start , player_index" + index);
                if (currentRound.getCompetitions().size() == 0) {
                    return events;
                }
                TapEvent lastEvent;
                int bw = 0;
                if (previousEvents.size() > 0) {
                    bw = 1;
                    lastEvent = previousEvents.get(previousEvents.size() - 1); //가장 최신 record
                }

                ArrayList<TapEvent> listResult = new ArrayList<>();
                int tNo = 1;
                String c = null;

                // 남은 디바이스 중 하나를 무작위로 골라 사용 후 제외
                int i = new Random().nextInt(remainingDevices.count);
                int counter = 0;
                ObjectHashSet.HashIterator it = remainingDevices.new HashIterator();
                Object o = null;
                while (it.hasNext()) {
                    o = it.next();
                    if (counter == i) {
                        break;
                    }
                    counter++;
                }

                BluetoothDevice bd = (BluetoothDevice) o;
                tNo = group.getDevices().indexOf(bd);
                tNo = tNo + 1;

                remainingDevices.remove(bd);

                List<PlayerInfo> competitions = currentRound.getCompetitions();
                if (competitions.size() > 0) {
                    for (PlayerInfo p : competitions) {
                        if (index == p.getPlayerIndex()) {
                            c = p.getColor();
                            break;
                        }
                    }
                }

                TapEvent tap_evt = new TapEvent(previousEvents.size(), 0, tNo, c, "Y", bw,
                        index, players.get(index).getProfileId(), roundNumber);

                previousEvents.add(tap_evt);
                listResult.add(tap_evt);
                GameUtils.logPerformance("getNextCompe2 end , player_index" + index);

                events.addAll(listResult);
            }

        } else if ("6".equals(currentRound.getGameMode())) {
            // Mode 6 deals the player's taps in a shuffled order, one per call, keeping the order
            // and position in a TapCount attached to each event. The same TapCount object is
            // shared and advanced through a cycle. A fresh shuffled order starting at position 0
            // begins when there is no previous TapCount or its position was the block's last slot.
            // Example: tapCount 3, index 0, order 2,3,1 gives taps 2, 3 and 1 over three calls,
            // then a new order. The colour is random from the colour list.
            GameUtils.logPerformance("getNextShuffles start , player_index" + index);
            ArrayList<TapEvent> listrets;
            TapCount sh = null;
            ArrayList<Integer> shuffleList = new ArrayList<>();

            int min = (index * currentRound.getTapCount()) + 1;
            int max = (index + 1) * currentRound.getTapCount();

            for (int i = min; i <= max; i++) {
                shuffleList.add(i);
            }

            int bw = (previousEvents.size() > 0) ? 1 : 0;

            // 섞어 둔 탭 번호를 차례로 사용하고, 끝까지 쓰면 새로 섞는다
            if (previousEvents.size() > 0) {
                sh = previousEvents.get(previousEvents.size() - 1).countInfo;
            }
            if (sh != null && sh.count != currentRound.getTapCount() - 1) {
                sh.count = (currentRound.getTapCount() == sh.count + 1 ? 0 : sh.count + 1);
            } else {
                sh = new TapCount();
                Collections.shuffle(shuffleList);
                sh.values = shuffleList;
                sh.count = 0;
            }

            List<String> colorIndex = Arrays.asList(currentRound.getColors().split(","));
            String c = colorIndex.get(GameUtils.randomInRange(0, colorIndex.size() - 1));
            listrets = new ArrayList<>();
            TapEvent one = new TapEvent(previousEvents.size(), 0, sh.values.get(sh.count), c, "Y", bw,
                    index,
                    players.get(index).getProfileId(), roundNumber);
            one.countInfo = sh;
            previousEvents.add(one);
            listrets.add(one);
            GameUtils.logPerformance("getNextShuffles end , player_index" + index);

            events.addAll(listrets);
        } else if ("5".equals(currentRound.getGameMode())) {
            // On its first call, mode 5 lays out tapCount events over the player's block on
            // alternating sides 0 and 1, each coloured by pickCode for its side. On later calls,
            // offSet holds indices into previousEvents. Each listed event gets a new event on the
            // same tap: side 1 when that event's ledSeqIndex is 0, else side 0, with a colour for
            // that side. Example: tapCount 4, index 0 first gives taps 1 to 4 on sides 0, 1, 0, 1.
            ArrayList<TapEvent> revs = new ArrayList<>();
            int size_idx = 0;
            if (currentRound.getReverses().size() == 0) {
                return revs;
            }
            String colorKey = "";

            if (previousEvents.size() == 0) {
                revs = new ArrayList<>();

                for (int i = 0; i < currentRound.getTapCount(); i++) {
                    // 앞/뒤 면을 번갈아 배치
                    size_idx = i % 2;
                    int tNo = (index * currentRound.getTapCount()) + (i + 1);
                    colorKey = pickCode(size_idx);
                    TapEvent e = new TapEvent(previousEvents.size(), size_idx, tNo, colorKey, "Y", 0,
                            index,
                            players.get(index).getProfileId(), roundNumber);

                    previousEvents.add(e);
                    revs.add(e);
                } //for
            } else {
                revs = new ArrayList<>();

                for (int i = 0; i < offSet.size(); i++) {
                    int c_sq = offSet.get(i);
                    //0: front, 1: back
                    int f_b = (previousEvents.get(c_sq).ledSeqIndex == 0) ? 1 : 0;
                    colorKey = pickCode(f_b);
                    TapEvent e = new TapEvent(previousEvents.size(), f_b, previousEvents.get(c_sq).tapNo, colorKey, "Y", 1,
                            index,
                            players.get(index).getProfileId(), roundNumber);
                    previousEvents.add(e);
                    revs.add(e);
                } //for
            } //if-else
            events.addAll(revs);
        } // if-else

        return events;
    }

    /**
     * Shuffles the list returned by getReverses, then returns the colour of the first entry whose
     * front/back type equals side_cd as a string, so the pick is random among matching entries.
     * Returns null outside mode 5, when the list is empty, or when no entry matches.
     */
    public final String pickCode(int side_cd) {
        if ("5".equals(currentRound.getGameMode())) {
            List<ReverseItem> tows = currentRound.getReverses();
            if (tows.size() > 0) {
                Collections.shuffle(tows);
                String bw_code = Integer.toString(side_cd);
                for (int i = 0; i < tows.size(); i++) {
                    if (bw_code.equals(tows.get(i).getFrontBackType())) {
                        return tows.get(i).getColor();
                    }
                }
            }
        }
        return null;
    }

}
