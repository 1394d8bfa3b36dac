/*
 * Lets the user assign tap slots 1 to 7 to each player for a competition and returns the result to
 * the calling screen. onCreate picks the starting assignment by mode: from settings for "make",
 * from the intent or settings for "modify", from gameConfig otherwise, padding or trimming a saved
 * list to the player count and turning saved per-tap entries back into one PlayerInfo per player.
 * PlayerSetAdapter rows report check changes through setTapState, which sets slots on tapList. The
 * OK button validates the slots, flattens them with buildTapList, stores them on the holder
 * matching the mode and finishes with result code 3; the close button finishes without storing.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kr.co.dorvetix.R;

import app.ui.listeners.BasePauseActivity;
import app.util.ToastUtils;
import app.ui.adapter.PlayerSetAdapter;
import app.model.ActivityStack;
import app.model.PlayerProfile;
import app.model.PlayerInfo;

public class ContentCompetitionActivity extends BasePauseActivity implements PlayerSetAdapter.PlayerSetListener {

    /**
     * Most slots that may be assigned in total; the OK check rejects more. Comes from the intent,
     * or from gameConfig in the default mode.
     */
    public int tapCount = 0;
    /**
     * Number of players; with 0 no layout manager or adapter is attached.
     */
    public int playerCount = 0;
    /**
     * These three are scratch values for onCreate: the saved entry count, gameConfig's player list
     * size and the player count implied by a saved list.
     */
    public int savedItemCount;
    public int tapListSize;
    public int nextTapIndex;

    /**
     * Value of the "where" extra; it stays "" when the intent has no extras, which selects the
     * gameConfig path.
     */
    public String mode;
    public Button btn;
    public ImageView closeDialog;
    public Context context = null;
    /**
     * Static, so it is shared by every instance; onDestroy clears it only while it still holds
     * this instance's view.
     */
    public static RecyclerView recyclerView;
    
    /**
     * Flat form (one entry per tap, with a colour string) while onCreate loads it, then one entry
     * per player with a slots array after regrouping; setTapState, the OK checks and buildTapList
     * need the per-player form.
     */
    public List<PlayerInfo> tapList = new ArrayList<>();
    public List<PlayerProfile> gameItems = ActivityStack.getInstance().extraItems;

    public PlayerSetAdapter adapter;
    
    /**
     * Maps a row's tap position and check state onto a slot: positions 0 to 6 set slots 1, 4, 2,
     * 3, 6, 5, 7. Example: "4_check" for row 1 sets tapList.get(1).slots[6] to 1. Strings matching
     * none of the fourteen cases change nothing, and slot 0 is never touched.
     */
    @Override
    public void setTapState(int layoutIndex, String inx) {

        if (inx.equals("0_check"))
            tapList.get(layoutIndex).slots[1] = 1;
        if (inx.equals("0_uncheck"))
            tapList.get(layoutIndex).slots[1] = 0;

        if (inx.equals("1_check"))
            tapList.get(layoutIndex).slots[4] = 1;
        if (inx.equals("1_uncheck"))
            tapList.get(layoutIndex).slots[4] = 0;

        if (inx.equals("2_check"))
            tapList.get(layoutIndex).slots[2] = 1;
        if (inx.equals("2_uncheck"))
            tapList.get(layoutIndex).slots[2] = 0;

        if (inx.equals("3_check"))
            tapList.get(layoutIndex).slots[3] = 1;
        if (inx.equals("3_uncheck"))
            tapList.get(layoutIndex).slots[3] = 0;

        if (inx.equals("4_check"))
            tapList.get(layoutIndex).slots[6] = 1;
        if (inx.equals("4_uncheck"))
            tapList.get(layoutIndex).slots[6] = 0;

        if (inx.equals("5_check"))
            tapList.get(layoutIndex).slots[5] = 1;
        if (inx.equals("5_uncheck"))
            tapList.get(layoutIndex).slots[5] = 0;

        if (inx.equals("6_check"))
            tapList.get(layoutIndex).slots[7] = 1;
        if (inx.equals("6_uncheck"))
            tapList.get(layoutIndex).slots[7] = 0;
    }

    /**
     * Flattens per-player slots into one entry per assigned slot, ordered by player then slot,
     * with the slot number as a string. Example: player 0 with slots 1 and 3 and player 1 with
     * slot 2 give (0,"1"), (0,"3"), (1,"2"); a player with no slot adds nothing, which the OK
     * check rules out before saving.
     */
    public List<PlayerInfo> buildTapList(List<PlayerInfo> items) {

        int itemsSize = items.size();
        List<PlayerInfo> itemList = new ArrayList<>();
        for (int listInx = 0; listInx < itemsSize; listInx++) {
            for (int itemInx2 = 1; itemInx2 < 8; itemInx2++) {
                if (items.get(listInx).slots[itemInx2] == 1) {
                    itemList.add(new PlayerInfo(listInx, String.valueOf(itemInx2)));
                }
            }
        }
        return itemList;
    }

        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            switch (v.getId()) {

                case R.id.btn_ok:

                    int size = tapList.size();

                    // flag only records whether every player has a slot; its message is shown
                    // after the overlap and count checks, so those two messages win when several
                    // rules fail.
                    boolean flag = true;

                    // every player needs at least one tap
                    for (int i = 0; i < size; i++) {
                        if ((tapList.get(i).slots[1] == 0)
                                && (tapList.get(i).slots[2] == 0)
                                && (tapList.get(i).slots[3] == 0)
                                && (tapList.get(i).slots[4] == 0)
                                && (tapList.get(i).slots[5] == 0)
                                && (tapList.get(i).slots[6] == 0)
                                && (tapList.get(i).slots[7] == 0)
                                ) {
                            flag = false;
                        }
                    }


                    // a tap may belong to one player only
                    for (int i = 0; i < size; i++) {

                        for (int j = i + 1; j < size; j++) {

                            for (int k = 1; k < 8; k++) {

                                // The first slot found in two players ends the click with the
                                // overlap message, before the total is counted.
                                if (tapList.get(i).slots[k] == 1 && tapList.get(j).slots[k] == 1) {
                                    ToastUtils.showCenteredToast(context, getResources().getString(R.string.color_setting_overlap) ,Toast.LENGTH_SHORT);
                                    return;
                                }
                            }
                        }
                    }

                    // Total of assigned slots across all players. Example: tapCount 4 with players
                    // holding 2 and 3 slots gives 5 and the overflow message.
                    int overlapCount = 0;

                    for (int i = 0; i < size; i++) {

                        for (int j = 1; j < 8; j++) {

                            if (tapList.get(i).slots[j] == 1) {
                                overlapCount++;
                            }
                        }
                    }

                    if (overlapCount > tapCount) {
                        ToastUtils.showCenteredToast(context, getResources().getString(R.string.color_setting_overflow) ,Toast.LENGTH_SHORT);
                        return;
                    }

                    if (flag) {
                        // "make" and "modify" store on settings; every other mode, including "",
                        // stores on gameConfig, the same holder onCreate read from.
                        if (!(mode.equals("make") || mode.equals("modify"))) {
                            ActivityStack.getInstance().gameConfig.setCompetitions(buildTapList(tapList));

                        } else {
                            ActivityStack.getInstance().settings.setCompetitions(buildTapList(tapList));
                        }

                        Intent tapIntent = new Intent();
                        tapIntent.putExtra("value", "true");
                        tapIntent.putExtra("gameTp", "7");
                        // The caller receives result code 3 with "value" set to "true" and
                        // "gameTp" set to "7".
                        setResult(3, tapIntent);
                        finish();
                    } else {
                        // Reached only when the slots neither overlap nor exceed tapCount but some
                        // player has none.
                        Toast.makeText(context, R.string.color_setting, Toast.LENGTH_SHORT).show();
                    }

                        break;

                    // Closing finishes without setting a result or storing the slots.
                    case R.id.closeDialogBtn:
                        finish();
                        break;

                }
            }
        };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new ArrayList();
        context = this;
        // Registered in the shared activity list until onDestroy removes it.
        ActivityStack.getInstance().activities.add(this);
        setContentView(R.layout.dialog_color_setting_random);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        LinearLayout info_contents = findViewById(R.id.color_setting_info);

        btn = findViewById(R.id.btn_ok);
        btn.setOnClickListener(clickListener);

        closeDialog = findViewById(R.id.closeDialogBtn);
        closeDialog.setOnClickListener(clickListener);

        mode = "";
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            // When extras are present, "where", "tapCnt" and "playerCnt" are read; a missing int
            // extra reads as 0.
            mode = intent.getExtras().getString("where");
            tapCount = intent.getExtras().getInt("tapCnt");
            playerCount = intent.getExtras().getInt("playerCnt");
            // In modify mode the passed list survives only when settings is null; otherwise the
            // branch below replaces it with saved entries or blank players.
            if (mode.equals("modify"))
                tapList = (ArrayList<PlayerInfo>)intent.getSerializableExtra("modifyValue");
        }

        // The saved lists are in the flat per-tap form, sorted by player. The last entry's index
        // plus one gives how many players were saved; a missing or empty list starts one blank
        // entry per player.
        if ("make".equals(mode)) {
            if (ActivityStack.getInstance().settings != null) {
                if (ActivityStack.getInstance().settings.getCompetitions() == null || ActivityStack.getInstance().settings.getCompetitions().isEmpty()) {
                    tapList.clear();
                    for (int i = 0; i < playerCount; ++i) {
                        tapList.add(new PlayerInfo());
                    }
                } else {
                    savedItemCount = ActivityStack.getInstance().settings.getCompetitions().size();
                    nextTapIndex = ActivityStack.getInstance().settings.getCompetitions().get(savedItemCount - 1).getPlayerIndex() + 1;
                    // Example with saved (0,"1"), (0,"3"), (1,"2"), so nextTapIndex 2: playerCount
                    // 2 reuses the list, 3 appends (2,"4") since slots 1 to 3 are taken, and 1
                    // keeps only player 0's two entries.
                    if (playerCount == nextTapIndex) {
                        tapList = ActivityStack.getInstance().settings.getCompetitions();
                    } else if (playerCount > nextTapIndex) {
                        tapList = ActivityStack.getInstance().settings.getCompetitions();
                        for (int i = 0; i < playerCount - nextTapIndex; i++) {
                            // Each added player gets the first slot no entry uses yet, computed
                            // after the previous append so two new players get different slots;
                            // with all seven slots used the slot is "0".
                            tapList.add(new PlayerInfo(nextTapIndex + i, findFreeColor()));
                        }
                    } else {
                        tapList.clear();
                        // Copies entries until the first one whose player index equals
                        // playerCount, which relies on the list being sorted by player.
                        for (int i = 0; ActivityStack.getInstance().settings.getCompetitions().get(i).getPlayerIndex() != playerCount; ++i) {
                            tapList.add(ActivityStack.getInstance().settings.getCompetitions().get(i));
                        }
                    }
                }
            }
        } else if (!"modify".equals(mode)) {
                if (ActivityStack.getInstance().gameConfig != null) {
                    // In this mode the counts come from gameConfig and overwrite any intent
                    // values.
                    tapCount = ActivityStack.getInstance().gameConfig.getTapCount();
                    playerCount = ActivityStack.getInstance().gameConfig.getPlayerCount();
                    if (ActivityStack.getInstance().gameConfig.getCompetitions() == null || ActivityStack.getInstance().gameConfig.getCompetitions().isEmpty()) {
                        tapList.clear();
                        for (int i = 0; i < playerCount; ++i) {
                            tapList.add(new PlayerInfo());
                        }
                    } else {
                        // Here the target player count is the size of gameConfig.extraItems, not
                        // playerCount; the padding and trimming otherwise match the "make" branch.
                        tapListSize = ActivityStack.getInstance().gameConfig.extraItems.size();
                        savedItemCount = ActivityStack.getInstance().gameConfig.getCompetitions().size();
                        nextTapIndex = ActivityStack.getInstance().gameConfig.getCompetitions().get(savedItemCount - 1).getPlayerIndex() + 1;
                        if (tapListSize == nextTapIndex) {
                            tapList = ActivityStack.getInstance().gameConfig.getCompetitions();
                        } else if (tapListSize > nextTapIndex) {
                            tapList = ActivityStack.getInstance().gameConfig.getCompetitions();
                            for (int i = 0; i < tapListSize - nextTapIndex; i++) {
                                tapList.add(new PlayerInfo(nextTapIndex + i, findFreeColor()));
                            }
                        } else {
                            tapList.clear();
                            for (int i = 0; ActivityStack.getInstance().gameConfig.getCompetitions().get(i).getPlayerIndex() != tapListSize; ++i) {
                                tapList.add(ActivityStack.getInstance().gameConfig.getCompetitions().get(i));
                            }
                        }
                    }
                }
        } else {
                if (ActivityStack.getInstance().settings != null) {
                    if (ActivityStack.getInstance().settings.getCompetitions() == null || ActivityStack.getInstance().settings.getCompetitions().isEmpty()) {
                        // tapList is null here when the "modifyValue" extra was absent, since
                        // getSerializableExtra then returns null, so a fresh list is made instead
                        // of clearing.
                        if (tapList != null) {
                            tapList.clear();
                        } else tapList = new ArrayList<>();

                        for (int i = 0; i < playerCount; ++i) {
                            tapList.add(new PlayerInfo());
                        }
                    } else {
                        // Same padding and trimming as the "make" branch, both measured against
                        // playerCount.
                        savedItemCount = ActivityStack.getInstance().settings.getCompetitions().size();
                        nextTapIndex = ActivityStack.getInstance().settings.getCompetitions().get(savedItemCount - 1).getPlayerIndex() + 1;
                        if (playerCount == nextTapIndex) {
                            tapList = ActivityStack.getInstance().settings.getCompetitions();
                        } else if (playerCount > nextTapIndex) {
                            tapList = ActivityStack.getInstance().settings.getCompetitions();
                            for (int i = 0; i < playerCount - nextTapIndex; i++) {
                                tapList.add(new PlayerInfo(nextTapIndex + i, findFreeColor()));
                            }
                        } else {
                            tapList.clear();
                            for (int i = 0; ActivityStack.getInstance().settings.getCompetitions().get(i).getPlayerIndex() != playerCount; ++i) {
                                tapList.add(ActivityStack.getInstance().settings.getCompetitions().get(i));
                            }
                        }
                    }
            }
        }

        // With players present, tapList must hold at least one entry for the get(0) below.
        if (playerCount != 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(ContentCompetitionActivity.this, RecyclerView.VERTICAL, false);
            layoutManager.setOrientation(1);
            recyclerView.setLayoutManager(layoutManager);

            // a saved list holds one entry per tap; regroup it into one entry per player
            if (tapList.get(0).getColor() != null) {
                List<PlayerInfo> tapItems = tapList;
                int size = tapItems.size();
                List<PlayerInfo> items = new ArrayList<>();
                items.add(new PlayerInfo());
                // items is indexed by player index, so the flat list must run 0, 1, 2 without
                // gaps; the OK check that every player has a slot keeps saved lists that way.
                // Example: (0,"1"), (0,"3"), (1,"2") becomes player 0 with slots 1 and 3 and
                // player 1 with slot 2.
                int beforeChk = 0;

                for (int i = 0; i < size; ++i) {

                    if (tapItems.get(i).getPlayerIndex() == beforeChk) {
                        items.get(tapItems.get(i).getPlayerIndex()).setPlayerIndex(beforeChk);
                        items.get(tapItems.get(i).getPlayerIndex()).slots[Integer.parseInt(tapItems.get(i).getColor())] = 1;
                    } else {
                        // A new index starts a new per-player entry appended at the end, which
                        // lands at that index only when indexes rise by one.
                        beforeChk = tapItems.get(i).getPlayerIndex();
                        items.add(new PlayerInfo());
                        items.get(tapItems.get(i).getPlayerIndex()).setPlayerIndex(beforeChk);
                        items.get(tapItems.get(i).getPlayerIndex()).slots[Integer.parseInt(tapItems.get(i).getColor())] = 1;
                    }
                }
                tapList = items;
            }

            adapter = new PlayerSetAdapter(context, R.layout.plays_view, tapList);
            // Set as listener so row check changes arrive in setTapState.
            adapter.listener = this;
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // first tap slot (1..7) not yet used by any entry, "0" when all are taken
    public String findFreeColor() {

        // Reads every entry's colour, so it works only while tapList is still in flat form, as it
        // is at each call in onCreate. Example: colours "1", "3", "2" mark slots 1 to 3, so the
        // result is "4".
        int itemSize = tapList.size();

        int real_idx = 0;
        int i = 0;
        int[] checkedSteps = new int[8];

        while (i < itemSize) {
            checkedSteps[Integer.parseInt((tapList.get(i)).getColor())] = 1;
            ++i;
        }

        int idx = 1;

        while (idx < 8) {
            if (checkedSteps[idx] == 0) {
                real_idx = idx;
                break;
            }
            ++idx;
        }

        return String.valueOf(real_idx);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().activities.remove(this);
        // Clears the static view only when it belongs to this instance, so an instance started
        // before this one is destroyed keeps its view.
        if (recyclerView != null && recyclerView == findViewById(R.id.recyclerview)) {
            recyclerView = null;
        }
        super.onDestroy();
    }
}
