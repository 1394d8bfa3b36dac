/*
 * Lets the user set how many players take part and fills a list of PlayerProfile slots from the
 * shared ActivityStack singleton, using its extraItems and gameConfig. onCreate builds the
 * starting list in one of two ways. If gameConfig has more than one player and remark "2", the
 * list is rebuilt from extraItems. Otherwise it is copied from gameConfig.extraItems. Plus and
 * minus append a blank profile or drop the last one. OK accepts only when every profile has an id
 * of at least 1; it then writes the list back into gameConfig, returns result code 5 and finishes.
 * The RecyclerView and adapter are static, so they are shared across instances and cleared on
 * destroy.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kr.co.dorvetix.R;

import app.model.ActivityStack;
import app.model.PlayerProfile;
import app.ui.adapter.PlayerSettingAdapter;
import app.ui.listener.SettingDialogs;
import app.ui.listeners.BasePauseActivity;

public  class PlayerSettingActivity extends BasePauseActivity implements PlayerSettingAdapter.PlayerSelectListener, View.OnClickListener {

    public Context context=null;
    public static RecyclerView playerList;

    public List<PlayerProfile> players=null;
    /**
     * Size of ActivityStack extraItems. It is refreshed in onResume and caps how many slots ADD
     * may create.
     */
    public int      playerCount=0;
    /**
     * Shown in playerCountText and kept equal to the number of slots the user manages. It starts
     * at 1 and grows by one for each slot the rebuild loop adds.
     */
    public int      selectedCount=1;

    public Button   okButton;

    public Button plusButton;
    public Button minusButton;
    public ImageView closeButton;

    public TextView playerCountText;

    public static PlayerSettingAdapter playerAdapter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;
        ActivityStack.getInstance().activities.add(this);
        setContentView(R.layout.activity_player_setting);

        playerList          = findViewById(R.id.recyclerview);
        okButton            = (Button)findViewById(R.id.btn_ok);
        plusButton            = (Button)findViewById(R.id.button_plus_player);
        minusButton            = (Button)findViewById(R.id.button_minus_player);
        closeButton            = (ImageView)findViewById(R.id.closeDialogBtn);

        okButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();


            }
        });


        players=new ArrayList<>();
        playerCountText = (TextView) findViewById(R.id.player_count_player);

        playerCount = ActivityStack.getInstance().extraItems.size();

        // Ends up as the index of the last extraItems entry marked "Y", or 0 if none is marked.
        int oldPlayerCount=0;

        for(int i=0;i<ActivityStack.getInstance().extraItems.size();i++){

            if(ActivityStack.getInstance().extraItems.get(i).getDefaultYn().equals("Y")){

                players.add(ActivityStack.getInstance().extraItems.get(i));
                oldPlayerCount = i;
            }
        }
        // 설정된 참가자 수만큼 선수 목록을 채운다
        if(ActivityStack.getInstance().gameConfig.getPlayerCount()>1 && ActivityStack.getInstance().gameConfig.remark.equals("2")){

            int count = ActivityStack.getInstance().gameConfig.getPlayerCount();

            // Example: playerCount 3 with the last "Y" entry at index 3 → count becomes 2, so only
            // indices 0 and 1 are visited.
            if(oldPlayerCount >= count) count--;


            // Example: extraItems [Y, N] and count 3. Index 0 is "Y" and is skipped without
            // counting. Index 1 "N" is added. Index 2 is past the end, so a blank profile is
            // added. players becomes [Y, N, blank] and selectedCount becomes 3.
            for(int j=0;j<count; j++){

                PlayerProfile pm = null;

                if(ActivityStack.getInstance().extraItems.size()> j){

                    if(ActivityStack.getInstance().extraItems.get(j).getDefaultYn().equals("N")){

                        pm = ActivityStack.getInstance().extraItems.get(j);
                    }else continue;
                }else{

                    //빈 선수 추가
                    pm = new PlayerProfile();
                }



                players.add(pm);
                selectedCount++;

            }

            playerCountText.setText(String.valueOf(selectedCount));

        }   else{
            // This is a copy of gameConfig.extraItems, so later adds and removes here change it
            // only when confirmed.
            players = new ArrayList<>(ActivityStack.getInstance().gameConfig.extraItems);

            // This branch replaces the list built by the first loop, so the "Y" entries collected
            // there are dropped.
            selectedCount=players.size();
            playerCountText.setText(String.valueOf(selectedCount));
        }

        if(players!=null){

            LinearLayoutManager lay_manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            lay_manager.setOrientation(1);
            playerList.setLayoutManager(lay_manager);
            playerAdapter = new PlayerSettingAdapter(context, R.layout.player_view, players);
            playerAdapter.listener = this;
            playerList.setAdapter(playerAdapter);


            playerAdapter.notifyDataSetChanged();

        }

    }
    @Override
    public void onResume(){
        super.onResume();

        // Re-reads extraItems so an ADD after returning to this screen checks against the current
        // size.
        playerCount    =ActivityStack.getInstance().extraItems.size();


    }

    public final void changePlayerCount(String state){

        if(state.equals("ADD")) {
            // Once every known profile already has a slot, no blank slot is added. Instead a
            // dialog offers to open GamePlayersSettingActivity. Example: playerCount 4 and 3 slots
            // → a blank slot is added; the next ADD shows the dialog.
            if(playerCount<=players.size()) {

                SettingDialogs.getInstance().showAlertDialog(context,getResources().getString(R.string.player_add_request));
                SettingDialogs.getInstance().okCallback=new SettingDialogs.OkCallback() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(context, GamePlayersSettingActivity.class);
                        startActivity(intent);
                    }
                };
            }
            else{
                selectedCount++;

                PlayerProfile pm=new PlayerProfile();
                players.add(pm);
                playerCountText.setText(String.valueOf(selectedCount));


            }
        }
        else{

            // Any state other than "ADD" removes a slot. At least one slot is always kept.
            if(selectedCount<=1){
                Toast.makeText(context,R.string.player_one, Toast.LENGTH_SHORT).show();
            }
            else{

                selectedCount--;
                players.remove(players.size() -1);



                playerCountText.setText(String.valueOf(selectedCount));

            }

        }

        // Runs on every path, including the dialog and toast paths where the list did not change.
        playerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.button_plus_player:

                changePlayerCount("ADD");

                // The minus button's visibility follows whether the count text is empty.
                if(playerCountText.getText().length()>0){
                    minusButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.button_minus_player:
                changePlayerCount("MINUS");

                if(playerCountText.getText().length()==0){
                    minusButton.setVisibility(View.GONE);
                }
                break;
            case  R.id.btn_ok:

                int unssigned=0;

                // Counts slots whose profile id is below 1. Any such slot blocks confirmation.
                for(PlayerProfile pm : players){

                    if(pm.getProfileId()<1)
                        unssigned++;

                }

                if(unssigned==0){

                    // Stores this list object itself. Setting remark "1" means the next onCreate
                    // takes the copy branch instead of rebuilding from extraItems.
                    ActivityStack.getInstance().gameConfig.extraItems=players;
                    ActivityStack.getInstance().gameConfig.remark = "1";
                    ActivityStack.getInstance().gameConfig.setPlayerCount(players.size());

                    Intent intent=new Intent();
                    intent.putExtra("value",String.valueOf(players.size()));

                    // Result code 5 carries the player count as a string under "value".
                    setResult(5,intent);


                }
                else{

                    Toast.makeText(context,R.string.player_check_all, Toast.LENGTH_SHORT).show();
                    // A confirmed OK has no break, so it falls into the next case and the activity
                    // finishes.
                    return;
                }

            case  R.id.closeDialogBtn:
                finish();


                break;
        }
    }

    @Override
    public void onDestroy() {
        ActivityStack.getInstance().activities.remove(this);
        // The static fields are cleared only if they still hold this instance's view, so a newer
        // instance's list and adapter are left alone.
        if (playerList != null && playerList == findViewById(R.id.recyclerview)) {
            playerList = null;
            playerAdapter = null;
        }
        super.onDestroy();
    }
}
