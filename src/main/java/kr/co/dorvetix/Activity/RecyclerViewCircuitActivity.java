/*
 * Shows the circuit list screen, with a fixed title and a back button, and requests the circuits
 * from the API when the activity is created. The request runs asynchronously through `enqueue`,
 * and its response goes to a `CircuitListResponseCallback` built with this activity.
 */
package kr.co.dorvetix.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import d.j.a.a.AppHelper;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.model.ItemKind;
import app.model.Program;
import app.ui.adapter.CircuitListAdapter;
import app.ui.listeners.CircuitListResponseCallback;

public class RecyclerViewCircuitActivity extends AppCompatActivity {

    public Context context = null;
    public LinearLayout backButton;
    public RecyclerView recyclerView;
    public List<Program> circuitItems = new ArrayList<Program>();
    public List<ItemKind> sectionItems = new ArrayList<ItemKind>();
    public CircuitListAdapter circuitAdapter;

    @Override
    public void onBackPressed() {
        // Back always reports `RESULT_OK` to the caller before the default back handling finishes
        // the activity.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circuit_main);
        context = this;

        TextView toolbarTitle = findViewById(R.id.txt_top_title);
        toolbarTitle.setText(R.string.circuit_title);

        backButton = findViewById(R.id.btn_back);
        recyclerView = findViewById(R.id.circuit_recyclerView);

        backButton.setOnClickListener(backClickListener);

        // Any exception from reading the token or starting the request is only printed, which
        // leaves the screen open without loaded circuits.
        try {
            // The token is read with the argument 546, which is passed as it stands.
            String mAccessToken = SessionPrefs.getInstance().getAccessToken(context, 546);
            AppHelper.api().getCircuits(mAccessToken).enqueue(new CircuitListResponseCallback(this));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only `btn_back` is handled; clicks from any other view fall through and do nothing.
            switch (v.getId()){
                case R.id.btn_back:
                    onBackPressed();
                    break;
            }
        }
    };
}
