/*
 * Shows a screen of thirty-three toggle buttons and a go button, and sends the user's chosen
 * categories to CategoryTask. onCreate sets a flag in the "app" preferences, binds each button to
 * a field and attaches one shared click listener to all of them. Each tap on a choice flips that
 * button's selected look and adds one to its count. Tapping go then reads every count's parity: if
 * none is odd it shows a toast, and otherwise it builds CategorySecond entries in a fixed code
 * order. It wraps them in a CategoryList and starts a CategoryTask whose results go to a
 * FavoriteChoiceCallback bound to this activity.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import app.auth.task.CategoryTask;
import app.model.ActivityStack;
import app.model.CategoryList;
import app.model.CategorySecond;
import app.ui.listeners.BasePauseActivity;
import app.ui.listeners.FavoriteChoiceCallback;
import app.util.GameUtils;
import support.common.view.helper.LayoutUtils;
import com.google.gson.Gson;
import kr.co.dorvetix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Choice state is kept twice: as the button's selected flag, which only drives its look, and as
 * the tap count, which is what submission reads. The two stay in step only while each change goes
 * through choiceClickListener.
 */
public class FavoriteChoiceActivity extends BasePauseActivity {

    // Each count is raised on every tap of its button; an odd count means the choice is selected.
    public int choice1Count,
            choice2Count,
            choice3Count,
            choice4Count,
            choice5Count,
            choice6Count,
            choice7Count,
            choice8Count,
            choice9Count,
            choice10Count,
            choice11Count,
            choice12Count,
            choice13Count,
            choice14Count,
            choice15Count,
            choice16Count,
            choice17Count,
            choice18Count,
            choice19Count,
            choice20Count,
            choice21Count,
            choice22Count,
            choice23Count,
            choice24Count,
            choice25Count,
            choice26Count,
            choice27Count,
            choice28Count,
            choice29Count,
            choice30Count,
            choice31Count,
            choice32Count,
            choice33Count;


    /**
     * Each field is filled in onCreate from the view of the same number, choice1Button from
     * R.id.choice1 and so on. Until then each is null, so the listener must not run before
     * onCreate, and it is only attached there.
     */
    public Button choice1Button,
            choice2Button,
            choice3Button,
            choice4Button,
            choice5Button,
            choice6Button,
            choice7Button,
            choice8Button,
            choice9Button,
            choice10Button,
            choice11Button,
            choice12Button,
            choice13Button,
            choice14Button,
            choice15Button,
            choice16Button,
            choice17Button,
            choice18Button,
            choice19Button,
            choice20Button,
            choice21Button,
            choice22Button,
            choice23Button,
            choice24Button,
            choice25Button,
            choice26Button,
            choice27Button,
            choice28Button,
            choice29Button,
            choice30Button,
            choice31Button,
            choice32Button,
            choice33Button;


    /**
     * Null until onCreate sets it to this activity. The listener passes it to Toast.makeText and
     * to the CategoryTask constructor.
     */
    public Context context = null;
    /**
     * Replaced by a new list in onCreate and again on each accepted go tap, so entries never carry
     * over from one submission to the next. Outside the listener, it holds whatever the last
     * submission built.
     */
    public List<CategorySecond> selectedChoices;


    /**
     * Runs before onCreate, so no views or context are ready here; only plain field values can be
     * set.
     */
    public FavoriteChoiceActivity() {

        new Gson();
        // Starting at 2 keeps this count even, so the parity checks read choice 33 as unselected,
        // just as the other counts do at their default of 0. One tap makes it 3, which is odd, so
        // code "74" is added on the next go tap.
        choice33Count = 2;
    }


    /**
     * Sets up the screen. The order matters: the layout must be set before any findViewById call,
     * and the buttons must be bound to fields before a tap can reach the listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored for the click listener, which runs inside an anonymous class where "this" would
        // mean the listener and not the activity.
        context = FavoriteChoiceActivity.this;
        setContentView(R.layout.activity_favorite_choice_yd);
        // Starts empty on each create. The go branch replaces it with a new list in any case.
        selectedChoices = new ArrayList<>();

        // The value is read but not used.
        int zeroValue = GameUtils.NONE;

        // Opens the private "app" preferences file to record that this screen has been shown. The
        // stored value is the string "1", not a boolean, so any code reading it must call
        // getString with this key.
        SharedPreferences activityFlagSetter = getSharedPreferences("app", Context.MODE_PRIVATE);
        SharedPreferences.Editor activityFlagWriter = activityFlagSetter.edit();
        activityFlagWriter.putString("favoriteChoiceActivity", "1");
        // commit writes to disk at once and blocks until done. Its boolean result is ignored here,
        // so a failed write leaves no trace.
        activityFlagWriter.commit();

        // Each cast assumes the view with that id in activity_favorite_choice_yd is a Button. A
        // view of another type would throw ClassCastException here, and a missing id would leave
        // the field null.
        choice1Button = (Button) findViewById(R.id.choice1);
        choice2Button = (Button) findViewById(R.id.choice2);
        choice3Button = (Button) findViewById(R.id.choice3);
        choice4Button = (Button) findViewById(R.id.choice4);
        choice5Button = (Button) findViewById(R.id.choice5);
        choice6Button = (Button) findViewById(R.id.choice6);
        choice7Button = (Button) findViewById(R.id.choice7);
        choice8Button = (Button) findViewById(R.id.choice8);
        choice9Button = (Button) findViewById(R.id.choice9);
        choice10Button = (Button) findViewById(R.id.choice10);
        choice11Button = (Button) findViewById(R.id.choice11);
        choice12Button = (Button) findViewById(R.id.choice12);
        choice13Button = (Button) findViewById(R.id.choice13);
        choice14Button = (Button) findViewById(R.id.choice14);
        choice15Button = (Button) findViewById(R.id.choice15);
        choice16Button = (Button) findViewById(R.id.choice16);
        choice17Button = (Button) findViewById(R.id.choice17);
        choice18Button = (Button) findViewById(R.id.choice18);
        choice19Button = (Button) findViewById(R.id.choice19);
        choice20Button = (Button) findViewById(R.id.choice20);
        choice21Button = (Button) findViewById(R.id.choice21);
        choice22Button = (Button) findViewById(R.id.choice22);
        choice23Button = (Button) findViewById(R.id.choice23);
        choice24Button = (Button) findViewById(R.id.choice24);
        choice25Button = (Button) findViewById(R.id.choice25);
        choice26Button = (Button) findViewById(R.id.choice26);
        choice27Button = (Button) findViewById(R.id.choice27);
        choice28Button = (Button) findViewById(R.id.choice28);
        choice29Button = (Button) findViewById(R.id.choice29);
        choice30Button = (Button) findViewById(R.id.choice30);
        choice31Button = (Button) findViewById(R.id.choice31);
        choice32Button = (Button) findViewById(R.id.choice32);
        choice33Button = (Button) findViewById(R.id.choice33);

        // The go button shares one listener with all the choices. The switch tells them apart by
        // view id.
        findViewById(R.id.goBtn).setOnClickListener(choiceClickListener);

        // These calls look up each view again by id rather than reusing the fields just set, so
        // the listener ends up on the same view objects.
        findViewById(R.id.choice1).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice2).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice3).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice4).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice5).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice6).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice7).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice8).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice9).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice10).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice11).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice12).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice13).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice14).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice15).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice16).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice17).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice18).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice19).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice20).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice21).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice22).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice23).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice24).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice25).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice26).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice27).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice28).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice29).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice30).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice31).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice32).setOnClickListener(choiceClickListener);
        findViewById(R.id.choice33).setOnClickListener(choiceClickListener);

    }


    /**
     * Built once, when the activity object is created as a field initializer. It reads the button
     * fields and counts only at click time, so it sees the values that onCreate assigned. Any id
     * that matches no case does nothing.
     */
    public View.OnClickListener choiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stays false for every choice tap. It only gets a value in the go branch, where true
            // means no choice is selected.
            boolean choiceMarker = false;
            switch (v.getId()) {
                case R.id.choice1:
                    // Flips the button's selected state, which its drawable can show. The count is
                    // raised on the next line no matter what that state was, so this flag plays no
                    // part in what is sent.
                    choice1Button.setSelected(!choice1Button.isSelected());
                    // Parity still works if the count overflows. Integer.MAX_VALUE is odd, and
                    // adding one wraps it to Integer.MIN_VALUE, which is even. A negative odd
                    // count gives -1 for % 2, which still counts as "!= 0".
                    choice1Count++;
                    break;
                case R.id.choice2:
                    choice2Button.setSelected(!choice2Button.isSelected());
                    choice2Count++;
                    break;
                case R.id.choice3:
                    choice3Button.setSelected(!choice3Button.isSelected());
                    choice3Count++;
                    break;
                case R.id.choice4:
                    choice4Button.setSelected(!choice4Button.isSelected());
                    choice4Count++;
                    break;
                case R.id.choice5:
                    choice5Button.setSelected(!choice5Button.isSelected());
                    choice5Count++;
                    break;
                case R.id.choice6:
                    choice6Button.setSelected(!choice6Button.isSelected());
                    choice6Count++;
                    break;
                case R.id.choice7:
                    choice7Button.setSelected(!choice7Button.isSelected());
                    choice7Count++;
                    break;
                case R.id.choice8:
                    choice8Button.setSelected(!choice8Button.isSelected());
                    choice8Count++;
                    break;
                case R.id.choice9:
                    choice9Button.setSelected(!choice9Button.isSelected());
                    choice9Count++;
                    break;
                case R.id.choice10:
                    choice10Button.setSelected(!choice10Button.isSelected());
                    choice10Count++;
                    break;
                case R.id.choice11:
                    choice11Button.setSelected(!choice11Button.isSelected());
                    choice11Count++;
                    break;
                case R.id.choice12:
                    choice12Button.setSelected(!choice12Button.isSelected());
                    choice12Count++;
                    break;
                case R.id.choice13:
                    choice13Button.setSelected(!choice13Button.isSelected());
                    choice13Count++;
                    break;
                case R.id.choice14:
                    choice14Button.setSelected(!choice14Button.isSelected());
                    choice14Count++;
                    break;
                case R.id.choice15:
                    choice15Button.setSelected(!choice15Button.isSelected());
                    choice15Count++;
                    break;
                case R.id.choice16:
                    choice16Button.setSelected(!choice16Button.isSelected());
                    choice16Count++;
                    break;
                case R.id.choice17:
                    choice17Button.setSelected(!choice17Button.isSelected());
                    choice17Count++;
                    break;
                case R.id.choice18:
                    choice18Button.setSelected(!choice18Button.isSelected());
                    choice18Count++;
                    break;
                case R.id.choice19:
                    choice19Button.setSelected(!choice19Button.isSelected());
                    choice19Count++;
                    break;
                case R.id.choice20:
                    choice20Button.setSelected(!choice20Button.isSelected());
                    choice20Count++;
                    break;
                case R.id.choice21:
                    choice21Button.setSelected(!choice21Button.isSelected());
                    choice21Count++;
                    break;
                case R.id.choice22:
                    choice22Button.setSelected(!choice22Button.isSelected());
                    choice22Count++;
                    break;
                case R.id.choice23:
                    choice23Button.setSelected(!choice23Button.isSelected());
                    choice23Count++;
                    break;
                case R.id.choice24:
                    choice24Button.setSelected(!choice24Button.isSelected());
                    choice24Count++;
                    break;
                case R.id.choice25:
                    choice25Button.setSelected(!choice25Button.isSelected());
                    choice25Count++;
                    break;
                case R.id.choice26:
                    choice26Button.setSelected(!choice26Button.isSelected());
                    choice26Count++;
                    break;
                case R.id.choice27:
                    choice27Button.setSelected(!choice27Button.isSelected());
                    choice27Count++;
                    break;
                case R.id.choice28:
                    choice28Button.setSelected(!choice28Button.isSelected());
                    choice28Count++;
                    break;
                case R.id.choice29:
                    choice29Button.setSelected(!choice29Button.isSelected());
                    choice29Count++;
                    break;
                case R.id.choice30:
                    choice30Button.setSelected(!choice30Button.isSelected());
                    choice30Count++;
                    break;
                case R.id.choice31:
                    choice31Button.setSelected(!choice31Button.isSelected());
                    choice31Count++;
                    break;
                case R.id.choice32:
                    choice32Button.setSelected(!choice32Button.isSelected());
                    choice32Count++;
                    break;
                case R.id.choice33:
                    choice33Button.setSelected(!choice33Button.isSelected());
                    // Counting starts from 2 for this choice (see the constructor), so its first
                    // tap gives 3, which is odd and so selected.
                    choice33Count++;
                    break;
                // Submission path. The && chain stops at the first odd count. For example, with
                // choice2Count = 2 and choice7Count = 1, the chain reaches choice7 and yields
                // false, so the request goes ahead.
                case R.id.goBtn:
                    choiceMarker = choice1Count % 2 == 0 &&
                            choice2Count % 2 == 0 &&
                            choice3Count % 2 == 0 &&
                            choice4Count % 2 == 0 &&
                            choice5Count % 2 == 0 &&
                            choice6Count % 2 == 0 &&
                            choice7Count % 2 == 0 &&
                            choice8Count % 2 == 0 &&
                            choice9Count % 2 == 0 &&
                            choice10Count % 2 == 0 &&
                            choice11Count % 2 == 0 &&
                            choice12Count % 2 == 0 &&
                            choice13Count % 2 == 0 &&
                            choice14Count % 2 == 0 &&
                            choice15Count % 2 == 0 &&
                            choice16Count % 2 == 0 &&
                            choice17Count % 2 == 0 &&
                            choice18Count % 2 == 0 &&
                            choice19Count % 2 == 0 &&
                            choice20Count % 2 == 0 &&
                            choice21Count % 2 == 0 &&
                            choice22Count % 2 == 0 &&
                            choice23Count % 2 == 0 &&
                            choice24Count % 2 == 0 &&
                            choice25Count % 2 == 0 &&
                            choice26Count % 2 == 0 &&
                            choice27Count % 2 == 0 &&
                            choice28Count % 2 == 0 &&
                            choice29Count % 2 == 0 &&
                            choice30Count % 2 == 0 &&
                            choice31Count % 2 == 0 &&
                            choice32Count % 2 == 0 &&
                            choice33Count % 2 == 0;

                    // True only when every count is even, meaning no choice is selected. No list
                    // is built and no task starts, so the user stays on this screen.
                    if (choiceMarker == true) {
                        // The toast asks the user to pick at least one option. It uses the context
                        // set in onCreate.
                        Toast.makeText(context, "좋아하는 운동을 하나 이상 선택해 주십시요. ", Toast.LENGTH_SHORT).show();
                    } else {

                        // A new list for each accepted tap, so tapping go again after changing
                        // choices sends only the current set, never a mix with an earlier
                        // submission.
                        selectedChoices = new ArrayList<>();
                        // Entries are added in button order, not tap order. Buttons 1 to 6 give
                        // codes "11" to "16". In the earlier example, only choice7Count is odd, so
                        // the list ends up holding just the entry for "21".
                        if (choice1Count % 2 != 0) {
                            CategorySecond categorySecond1 = LayoutUtils.createCategorySecond("11");
                            selectedChoices.add(categorySecond1);
                        }
                        if (choice2Count % 2 != 0) {
                            CategorySecond categorySecond2 = LayoutUtils.createCategorySecond("12");
                            selectedChoices.add(categorySecond2);
                        }
                        if (choice3Count % 2 != 0) {
                            CategorySecond categorySecond3 = LayoutUtils.createCategorySecond("13");
                            selectedChoices.add(categorySecond3);
                        }
                        if (choice4Count % 2 != 0) {
                            CategorySecond categorySecond4 = LayoutUtils.createCategorySecond("14");
                            selectedChoices.add(categorySecond4);
                        }
                        if (choice5Count % 2 != 0) {
                            CategorySecond categorySecond5 = LayoutUtils.createCategorySecond("15");
                            selectedChoices.add(categorySecond5);
                        }
                        if (choice6Count % 2 != 0) {
                            CategorySecond categorySecond6 = LayoutUtils.createCategorySecond("16");
                            selectedChoices.add(categorySecond6);
                        }

                        // Buttons 7 to 11 give codes "21" to "25". The variable names restart from
                        // categorySecond1, which is legal because each if block is its own scope.
                        if (choice7Count % 2 != 0) {
                            CategorySecond categorySecond1 = LayoutUtils.createCategorySecond("21");
                            selectedChoices.add(categorySecond1);
                        }
                        if (choice8Count % 2 != 0) {
                            CategorySecond categorySecond2 = LayoutUtils.createCategorySecond("22");
                            selectedChoices.add(categorySecond2);
                        }
                        if (choice9Count % 2 != 0) {
                            CategorySecond categorySecond3 = LayoutUtils.createCategorySecond("23");
                            selectedChoices.add(categorySecond3);
                        }
                        if (choice10Count % 2 != 0) {
                            CategorySecond categorySecond4 = LayoutUtils.createCategorySecond("24");
                            selectedChoices.add(categorySecond4);
                        }
                        if (choice11Count % 2 != 0) {
                            CategorySecond categorySecond5 = LayoutUtils.createCategorySecond("25");
                            selectedChoices.add(categorySecond5);
                        }

                        // Buttons 12 to 15 continue the same series with codes "26" to "29". The
                        // next block jumps to "41", so no "3x" code comes from any button.
                        if (choice12Count % 2 != 0) {
                            CategorySecond categorySecond1 = LayoutUtils.createCategorySecond("26");
                            selectedChoices.add(categorySecond1);
                        }
                        if (choice13Count % 2 != 0) {
                            CategorySecond categorySecond2 = LayoutUtils.createCategorySecond("27");
                            selectedChoices.add(categorySecond2);
                        }
                        if (choice14Count % 2 != 0) {
                            CategorySecond categorySecond3 = LayoutUtils.createCategorySecond("28");
                            selectedChoices.add(categorySecond3);
                        }
                        if (choice15Count % 2 != 0) {
                            CategorySecond categorySecond4 = LayoutUtils.createCategorySecond("29");
                            selectedChoices.add(categorySecond4);
                        }

                        // Buttons 16 to 20 give codes "41" to "45".
                        if (choice16Count % 2 != 0) {
                            CategorySecond categorySecond1 = LayoutUtils.createCategorySecond("41");
                            selectedChoices.add(categorySecond1);
                        }
                        if (choice17Count % 2 != 0) {
                            CategorySecond categorySecond2 = LayoutUtils.createCategorySecond("42");
                            selectedChoices.add(categorySecond2);
                        }
                        if (choice18Count % 2 != 0) {
                            CategorySecond categorySecond3 = LayoutUtils.createCategorySecond("43");
                            selectedChoices.add(categorySecond3);
                        }
                        if (choice19Count % 2 != 0) {
                            CategorySecond categorySecond4 = LayoutUtils.createCategorySecond("44");
                            selectedChoices.add(categorySecond4);
                        }
                        if (choice20Count % 2 != 0) {
                            CategorySecond categorySecond5 = LayoutUtils.createCategorySecond("45");
                            selectedChoices.add(categorySecond5);
                        }

                        // Buttons 21 to 25 give codes "51" to "55".
                        if (choice21Count % 2 != 0) {
                            CategorySecond categorySecond1 = LayoutUtils.createCategorySecond("51");
                            selectedChoices.add(categorySecond1);
                        }
                        if (choice22Count % 2 != 0) {
                            CategorySecond categorySecond2 = LayoutUtils.createCategorySecond("52");
                            selectedChoices.add(categorySecond2);
                        }
                        if (choice23Count % 2 != 0) {
                            CategorySecond categorySecond3 = LayoutUtils.createCategorySecond("53");
                            selectedChoices.add(categorySecond3);
                        }
                        if (choice24Count % 2 != 0) {
                            CategorySecond categorySecond4 = LayoutUtils.createCategorySecond("54");
                            selectedChoices.add(categorySecond4);
                        }
                        if (choice25Count % 2 != 0) {
                            CategorySecond categorySecond5 = LayoutUtils.createCategorySecond("55");
                            selectedChoices.add(categorySecond5);
                        }
                        // Buttons 26 to 30 give codes "61" to "65".
                        if (choice26Count % 2 != 0) {
                            CategorySecond categorySecond1 = LayoutUtils.createCategorySecond("61");
                            selectedChoices.add(categorySecond1);
                        }
                        if (choice27Count % 2 != 0) {
                            CategorySecond categorySecond2 = LayoutUtils.createCategorySecond("62");
                            selectedChoices.add(categorySecond2);
                        }
                        if (choice28Count % 2 != 0) {
                            CategorySecond categorySecond3 = LayoutUtils.createCategorySecond("63");
                            selectedChoices.add(categorySecond3);
                        }
                        if (choice29Count % 2 != 0) {
                            CategorySecond categorySecond4 = LayoutUtils.createCategorySecond("64");
                            selectedChoices.add(categorySecond4);
                        }
                        if (choice30Count % 2 != 0) {
                            CategorySecond categorySecond5 = LayoutUtils.createCategorySecond("65");
                            selectedChoices.add(categorySecond5);
                        }
                        // Buttons 31 to 33 give codes "72" to "74". No button gives "71".
                        if (choice31Count % 2 != 0) {
                            CategorySecond categorySecond1 = LayoutUtils.createCategorySecond("72");
                            selectedChoices.add(categorySecond1);
                        }
                        if (choice32Count % 2 != 0) {
                            CategorySecond categorySecond2 = LayoutUtils.createCategorySecond("73");
                            selectedChoices.add(categorySecond2);
                        }
                        // Reads the count that started at 2, so choice 33 is only added after an
                        // odd number of taps.
                        if (choice33Count % 2 != 0) {
                            CategorySecond categorySecond3 = LayoutUtils.createCategorySecond("74");
                            selectedChoices.add(categorySecond3);
                        }


                        // Holds the list for the task. At least one entry is present here, since
                        // the empty case returned through the toast branch.
                        CategoryList categoryList = new CategoryList();
                        categoryList.setCategories(selectedChoices);

                        // Anything thrown while setting the flag, building the task or starting it
                        // is caught and only printed. No toast is shown, so the user sees nothing
                        // happen and can tap go again.
                        try {
                            // Set before the task starts, so the flag is already true by the time
                            // any task work or callback runs.
                            ActivityStack.getInstance().active = true;

                            // The callback gets the activity itself, not the stored context field,
                            // so it can reach the activity's own members.
                            CategoryTask categoryTask = new CategoryTask(context, new FavoriteChoiceCallback(FavoriteChoiceActivity.this));
                            // The list is passed as the string from CategoryList.toString, not as
                            // an object. Whatever that method returns is the payload, so changing
                            // its format changes what the task gets.
                            categoryTask.execute(categoryList.toString());
                        } catch (Exception e) {
                            // Prints the stack trace to standard error and goes on.
                            // selectedChoices still holds the list built for this attempt.
                            e.printStackTrace();
                        }
                    }


            }


        }
    };

}
