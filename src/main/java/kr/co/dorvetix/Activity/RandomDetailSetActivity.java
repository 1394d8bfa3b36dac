/*
 * A dialog-style activity for choosing random colors. It registers itself in
 * ActivityStack.activities on create, removes itself on destroy, and loads its list with
 * ListPlayersTask, whose result goes to RandomDetailLoadListener. Each check change from the
 * adapter sets one color flag to "Y" or "N" on both items and gameConfig.extraItems at the same
 * position, and stores a code fragment for that color slot. OK requires every item to have at
 * least one "Y". It then joins the fragments into a comma-separated string, saves that string with
 * gameConfig.setColors, returns result code 3 and finishes.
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import kr.co.dorvetix.R;

import app.model.ActivityStack;
import app.model.PlayerProfile;
import app.network.task.ListPlayersTask;
import app.ui.adapter.PlaysAdapter;
import app.ui.listeners.BasePauseActivity;
import app.ui.listeners.RandomDetailLoadListener;

public class RandomDetailSetActivity extends BasePauseActivity
implements PlaysAdapter.DetailSetCallback
{
    public List<PlayerProfile> items;
    public Context context;
    /**
     * Static, so it is shared by all instances, and each onCreate overwrites it.
     */
    public static RecyclerView recyclerView;
    public View.OnClickListener clickListener;
    /**
     * Each slot code is null until its slot is first checked, "" after an uncheck, or a number
     * followed by a comma. The codes are per slot, not per item: the last check or uncheck on any
     * row decides them.
     */
    public String resultCodes, selectedCode0, selectedCode1, selectedCode2,
            selectedCode3, selectedCode4, selectedCode5, selectedCode6;
    public Button okButton;
    public ImageView closeButton;
    public PlaysAdapter colorAdapter;

    public RandomDetailSetActivity()
    {
        Timer refreshTimer;

        refreshTimer = new Timer();
        refreshTimer.cancel();
        context = null;
        items = new ArrayList<>();
        new ArrayList<>();
        // Built in the constructor, when context is still null; onCreate sets context before any
        // click can arrive.
        clickListener = new View.OnClickListener()
        {
            public void onClick(View view)
            {
                boolean validation;

                switch (view.getId())
                {
                    case R.id.btn_ok:
                        validation = true;

                        // Every item needs at least one selected color.
                        for (int index = 0, r = items.size(); index < r; index++)
                        {
                            if (items.get(index).randomColor.ledRed.equals("N")
                                    && items.get(index).randomColor.ledYellow.equals("N")
                                    && items.get(index).randomColor.ledGreen.equals("N")
                                    && items.get(index).randomColor.skyBlue.equals("N")
                                    && items.get(index).randomColor.ledBlue.equals("N")
                                    && items.get(index).randomColor.ledFink.equals("N")
                                    && items.get(index).randomColor.ledWhite.equals("N"))
                            {
                                validation = false;
                            }
                        }
                        if (validation)
                        {
                            // A slot that was never touched concatenates as "null". With only
                            // slots 0 and 2 checked, the result is "1,null2,nullnullnullnull",
                            // which becomes "1,2," after replaceAll and "1,2" after the last comma
                            // is cut.
                            resultCodes = selectedCode0 + selectedCode1 + selectedCode2 + selectedCode3 + selectedCode4 + selectedCode5 + selectedCode6;
                            resultCodes = resultCodes.replaceAll("null", "");
                            // When no slot is selected the string is empty and setColors is not
                            // called, so the stored colors stay as they were.
                            if (resultCodes.length() > 0)
                            {
                                resultCodes = resultCodes.substring(0, resultCodes.length() - 1);
                                ActivityStack.getInstance().gameConfig.setColors(resultCodes);
                            }
                            Intent intent = new Intent();
                            intent.putExtra("value", "true");
                            // Result code 3 with extra value "true" tells the caller the colors
                            // were accepted.
                            setResult(3, intent);
                            finish();
                        }
                        else
                        {
                            Toast.makeText(context, R.string.color_setting, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.closeDialogBtn :
                        finish();
                        break;
                }
            }
        };
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        context = RandomDetailSetActivity.this;
        // Removed again in onDestroy.
        ActivityStack.getInstance().activities.add(RandomDetailSetActivity.this);
        setContentView(R.layout.dialog_color_setting_random);

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);
        LinearLayout infoLayout = (LinearLayout)findViewById(R.id.color_setting_info);

        okButton = (Button)findViewById(R.id.btn_ok);
        okButton.setOnClickListener(clickListener);
        closeButton = (ImageView)findViewById(R.id.closeDialogBtn);
        closeButton.setOnClickListener(clickListener);

        new ArrayList();
        // The task runs with no arguments, and RandomDetailLoadListener receives its result.
        ListPlayersTask task = new ListPlayersTask(context, new RandomDetailLoadListener(this));
        task.execute(new String[0]);
    }

    public void onStart() {
        super.onStart();
    }

    public void onActivityResult(int resultCode, int resultValue, Intent intent)
    {
        super.onActivityResult(resultCode, resultValue, intent);
        // The first parameter is the request code here; 788 runs the player load again.
        switch (resultCode)
        {
            case 788 :
                (new ListPlayersTask(context, new RandomDetailLoadListener(this))).execute(new String[0]);
                break;
        }
    }

    /**
     * values has the form "<slot>_check" or "<slot>_uncheck" with slot 0 to 6; anything else
     * changes nothing. position must be valid both in items and in gameConfig.extraItems,
     * since both are updated at that index.
     */
    public void onCheckChanged(int position, String values)
    {
        // The branches are separate ifs, but the strings are distinct, so at most one of them
        // matches. The codes written are slot 0 "1,", 1 "4,", 2 "2,", 3 "6,", 4 "3,", 5 "5," and 6
        // "7,". The joined output follows slot order, not code order: slots 1 and 4 give "4,3".
        if (values.equals("0_check"))
        {
            items.get(position).randomColor.ledRed = "Y";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.ledRed = "Y";
            selectedCode0 = "1,";
        }
        if (values.equals("0_uncheck"))
        {
            items.get(position).randomColor.ledRed = "N";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.ledRed = "N";
            selectedCode0 = "";
        }
        if (values.equals("1_check"))
        {
            items.get(position).randomColor.ledYellow = "Y";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.ledYellow = "Y";
            selectedCode1 = "4,";
        }
        if (values.equals("1_uncheck"))
        {
            items.get(position).randomColor.ledYellow = "N";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.ledYellow = "N";
            selectedCode1 = "";
        }
        if (values.equals("2_check"))
        {
            items.get(position).randomColor.ledGreen = "Y";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.ledGreen = "Y";
            selectedCode2 = "2,";
        }
        if (values.equals("2_uncheck"))
        {
            items.get(position).randomColor.ledGreen = "N";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.ledGreen = "N";
            selectedCode2 = "";
        }
        if (values.equals("3_check"))
        {
            items.get(position).randomColor.skyBlue = "Y";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.skyBlue = "Y";
            selectedCode3 = "6,";
        }
        if (values.equals("3_uncheck"))
        {
            items.get(position).randomColor.skyBlue = "N";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.skyBlue = "N";
            selectedCode3 = "";
        }
        if (values.equals("4_check"))
        {
            items.get(position).randomColor.ledBlue = "Y";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.ledBlue = "Y";
            selectedCode4 = "3,";
        }
        if (values.equals("4_uncheck"))
        {
            items.get(position).randomColor.ledBlue = "N";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.ledBlue = "N";
            selectedCode4 = "";
        }
        if (values.equals("5_check"))
        {
            items.get(position).randomColor.ledFink = "Y";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.ledFink = "Y";
            selectedCode5 = "5,";
        }
        if (values.equals("5_uncheck"))
        {
            items.get(position).randomColor.ledFink = "N";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.ledFink = "N";
            selectedCode5 = "";
        }
        if (values.equals("6_check"))
        {
            items.get(position).randomColor.ledWhite = "Y";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.ledWhite = "Y";
            selectedCode6 = "7,";
        }
        if (values.equals("6_uncheck"))
        {
            items.get(position).randomColor.ledWhite = "N";
            ActivityStack.getInstance().gameConfig.extraItems.get(position).randomColor.ledWhite = "N";
            selectedCode6 = "";
        }
    }

    @Override
    public void onDestroy() {
        // Removed from the shared stack before super.onDestroy, so the stack no longer holds this
        // instance.
        ActivityStack.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
