/*
 * Validates the shared game configuration held by ActivityStack before starting
 * GameStartNewActivity. Checks run in order: home/away entries, picks or sequence tap numbers
 * against the tap count depending on the game mode, then player count against the available
 * profiles. The first failure shows an alert and sets SettingDialogs.okCallback to the matching
 * settings opener. On success it rebuilds the activity's playerProfiles, links competitions to
 * players for modes 7 and 8, and checks that enough devices are connected, otherwise offering the
 * scanner.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.model.ActivityStack;
import app.model.PlayerInfo;
import app.model.PlayerProfile;
import app.model.StepInfo;
import app.ui.listener.SettingDialogs;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.co.dorvetix.Activity.GameStartNewActivity;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;
import kr.co.dorvetix.R;

public class GameStartClickListener implements View.OnClickListener {

    public final ViewPagerContentFragmentActivity activity;

    public GameStartClickListener(ViewPagerContentFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without a game configuration the click does nothing.
        if (ActivityStack.getInstance().gameConfig != null) {
            // z stays true until a check fails; each failing check shows one dialog or toast and
            // sets it to false.
            boolean z = true;
            // Game modes are compared as strings such as "4", so a mode held as any other text
            // matches none of these branches.
            boolean homeaway = ActivityStack.getInstance().gameConfig.getGameMode().equals("4");
            // In mode 4, more home/away entries than taps is rejected, for example 5 entries with
            // tapCount 4.
            if (homeaway && ActivityStack.getInstance().gameConfig.getHomeaways().size() > ActivityStack.getInstance().gameConfig.getTapCount()) {
                SettingDialogs.getInstance().showAlertDialog(activity.context, activity.getResources().getString(R.string.content_detail_wrong_homeaways));
                SettingDialogs.getInstance().okCallback = new ContentHomeLaunchCallback(activity);
                z = false;

            } else if (ActivityStack.getInstance().gameConfig.getGameMode().equals("3") && ActivityStack.getInstance().gameConfig.getPicks().size() > ActivityStack.getInstance().gameConfig.getTapCount()) {
                SettingDialogs.getInstance().showAlertDialog(activity.context, activity.getResources().getString(R.string.content_detail_wrong_picks));
                SettingDialogs.getInstance().okCallback = new ContentPickLaunchCallback(activity);
                z = false;

            } else if (ActivityStack.getInstance().gameConfig.getGameMode().equals("2")) {
                // Every tap number used in a sequence must exist.
                sequenceCheck:
                for (int index = 0; index < ActivityStack.getInstance().gameConfig.getSequences().size(); index++) {
                    // A sequence such as "1,3,5" is split on commas, and parseInt throws on a
                    // non-numeric entry. With tapCount 4 the 5 fails. deviceAddresses is left
                    // holding the last sequence checked.
                    activity.deviceAddresses = new ArrayList<>(Arrays.asList(((StepInfo) ActivityStack.getInstance().gameConfig.getSequences().get(index)).getTapNo().split(",")));
                    for (int k = 0; k < activity.deviceAddresses.size(); k++) {
                        // Any tap number above tapCount ends the whole check at once through the
                        // labeled break, so only the first bad entry raises a dialog.
                        if (Integer.parseInt(activity.deviceAddresses.get(k)) > ActivityStack.getInstance().gameConfig.getTapCount()) {
                            SettingDialogs.getInstance().showAlertDialog(activity.context, activity.getResources().getString(R.string.content_detail_wrong_sequences));
                            SettingDialogs.getInstance().okCallback = new OpenSequenceSettingListener(activity);
                            z = false;
                            break sequenceCheck;
                        }
                    }
                }
            }
            // This is skipped if an earlier check already failed, so at most one alert is shown.
            // The configured player count must not exceed the number of profiles in extraItems.
            if (z && ActivityStack.getInstance().gameConfig.getPlayerCount() > ActivityStack.getInstance().extraItems.size()) {
                SettingDialogs.getInstance().showAlertDialog(activity.context, activity.getResources().getString(R.string.content_detail_wrong_players));
                SettingDialogs.getInstance().okCallback = new PlayerSettingOpener(activity);
                z = false;
            }
            if (z) {
                // Selected ("Y") players first, then unselected ("N") ones or empty profiles.
                activity.playerProfiles.clear();
                // index2 ends as the position of the last profile marked Y, or 0 if none is
                // marked.
                int index2 = 0;
                for (int index = 0; index < ActivityStack.getInstance().extraItems.size(); index++) {
                    if (ActivityStack.getInstance().extraItems.get(index).getDefaultYn().equals("Y")) {
                        activity.playerProfiles.add(ActivityStack.getInstance().extraItems.get(index));
                        index2 = index;
                    }
                }
                int playerCount = ActivityStack.getInstance().gameConfig.getPlayerCount();
                // If the last Y profile sits at or beyond playerCount, one fewer slot is filled.
                // For example, with N,N,Y and playerCount 2, index2 is 2, the loop runs once, and
                // playerProfiles becomes item 2 then item 0.
                if (index2 >= playerCount) {
                    playerCount--;
                }
                // Positions past the end of extraItems get new empty PlayerProfile objects. Below
                // playerCount, profiles whose flag is anything but N are skipped.
                for (int index3 = 0; index3 < playerCount; index3++) {
                    if (ActivityStack.getInstance().extraItems.size() > index3) {
                        if (!ActivityStack.getInstance().extraItems.get(index3).getDefaultYn().equals("N")) {
                            continue;
                        }
                        activity.playerProfiles.add(ActivityStack.getInstance().extraItems.get(index3));
                    } else {
                        activity.playerProfiles.add(new PlayerProfile());
                    }
                }
                // gameConfig.extraItems now refers to the same list object as playerProfiles.
                ActivityStack.getInstance().gameConfig.extraItems = activity.playerProfiles;
                // Modes 7 and 8 pair each competition entry with a player through its playerIndex.
                if (ActivityStack.getInstance().gameConfig.getGameMode().equals("7") || ActivityStack.getInstance().gameConfig.getGameMode().equals("8")) {
                    List<PlayerInfo> cList = new ArrayList<>();
                    cList = ActivityStack.getInstance().gameConfig.getCompetitions();
                    int cCount = cList.size();
                    // The last competition's playerIndex plus one must equal the number of player
                    // profiles; for example, 3 profiles need the last index to be 2.
                    if (ActivityStack.getInstance().gameConfig.extraItems.size() != (cList.get(cCount - 1)).getPlayerIndex() + 1) {
                        ToastUtils.showCenteredToast(activity.context, activity.getResources().getString(R.string.content_detail_wrong_color), Toast.LENGTH_SHORT);
                        z = false;
                    } else if (cCount > ActivityStack.getInstance().gameConfig.getTapCount()) {
                        ToastUtils.showCenteredToast(activity.context, activity.getResources().getString(R.string.content_detail_wrong_color2), Toast.LENGTH_SHORT);
                        z = false;
                    } else {
                        for (int index4 = 0; index4 < cCount; index4++) {
                            // A color of "0" in any entry blocks the start.
                            if (cList.get(index4).getColor().equals("0")) {
                                ToastUtils.showCenteredToast(activity.context, activity.getResources().getString(R.string.content_detail_wrong_color3), Toast.LENGTH_SHORT);
                                z = false;
                                break;
                            }
                        }
                        if (z) {
                            // Each competition's player field is set to the profile at its
                            // playerIndex in the rebuilt list.
                            for (int index5 = 0; index5 < cCount; index5++) {
                                ((PlayerInfo) ActivityStack.getInstance().gameConfig.getCompetitions().get(index5)).player = ActivityStack.getInstance().gameConfig.extraItems.get((cList.get(index5)).getPlayerIndex());
                            }
                        }
                    }
                }
                if (z) {
                    try {
                        // Without a binder, connectionCount keeps whatever value it already had.
                        if (activity.proximityBinder != null) {
                            activity.devices = activity.proximityBinder.getConnectedDevices();
                            activity.connectionCount = activity.devices.size();
                        }
                        // Modes 7 and 8 need tapCount connected devices; other modes need tapCount
                        // times playerCount, so 4 taps and 2 players need 8 connections.
                        if (((ActivityStack.getInstance().gameConfig.getGameMode().equals("7") || ActivityStack.getInstance().gameConfig.getGameMode().equals("8")) ? ActivityStack.getInstance().gameConfig.getTapCount() : ActivityStack.getInstance().gameConfig.getTapCount() * ActivityStack.getInstance().gameConfig.getPlayerCount()) > activity.connectionCount) {
                            SettingDialogs.getInstance().showTapConnect(activity.context);
                            SettingDialogs.getInstance().okCallback = new ScannerOpener(activity);
                            return;
                        }
                        try {
                            activity.startActivity(new Intent(activity.context, GameStartNewActivity.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
