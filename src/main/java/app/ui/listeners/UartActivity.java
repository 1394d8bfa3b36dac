package app.ui.listeners;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import java.io.StringWriter;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.stream.HyphenStyle;

import app.dorvetix.database.ConfigStore;
import app.dorvetix.database.ConfigTable;
import app.dorvetix.model.ItemHolder;
import app.fragments.NewConfigurationDialog;
import app.ui.adapter.UartSpinnerAdapter;
import kr.co.dorvetix.R;

/**
 * The UART configurations screen (from Nordic's sample app): the stored configurations in a
 * spinner on a side panel, whose title row adds a configuration (NewConfigurationDialog) or
 * imports one. Nothing in the app starts it.
 */
public class UartActivity extends AppCompatActivity
        implements UartSpinnerAdapter.ActionListener, NewConfigurationDialog.NewConfigurationListener
{
    public ConfigTable configTable;
    public ConfigStore configStore;
    public SharedPreferences prefs;
    public DrawerLayout panel;
    public Spinner configurationSpinner;
    public UartSpinnerAdapter configurationAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uart);
        this.configTable = new ConfigTable(this);
        this.configStore = new ConfigStore(this);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this);
        this.panel = findViewById(R.id.uart_panel);
        this.configurationSpinner = findViewById(R.id.uart_configurations);
        this.configurationAdapter = new UartSpinnerAdapter(this, this, null);
        this.configurationSpinner.setAdapter(this.configurationAdapter);
        refreshList();
    }

    // 삭제되지 않은 설정을 이름순으로 다시 읽는다.
    public void refreshList()
    {
        this.configurationAdapter.changeCursor(ConfigTable.database.query("configurations", ConfigTable.allColumns, "deleted=0", null, null, null, "name ASC"));
    }

    /**
     * Adds a configuration under the given name; a duplicate takes the slots of the one selected.
     */
    @Override
    public void onCreate(final String name, final boolean duplicate)
    {
        try
        {
            final Persister serializer = new Persister(new Format(new HyphenStyle()));
            ItemHolder configuration = new ItemHolder();
            if(duplicate) {
                this.configTable.args[0] = String.valueOf(this.configurationSpinner.getSelectedItemId());
                try(final Cursor cursor = ConfigTable.database.query("configurations", ConfigTable.allColumns, "_id=?", this.configTable.args, null, null, null)) {
                    if(cursor.moveToNext()) {
                        configuration = serializer.read(ItemHolder.class, cursor.getString(2));
                    }
                }
            }
            configuration.label = name;
            final StringWriter xml = new StringWriter();
            serializer.write(configuration, xml);

            this.configTable.values.clear();
            this.configTable.values.put("name", name);
            this.configTable.values.put("xml", xml.toString());
            final long id = ConfigTable.database.insert("configurations", null, this.configTable.values);
            if(id >= 0) {
                this.configStore.putConfiguration(id, configuration);
            }
        }
        catch(Exception e)
        {
            Log.w("UARTActivity", "Creating configuration " + name + " failed", e);
        }
        refreshList();
    }

    /**
     * Renames the selected configuration.
     */
    @Override
    public void onRename(final String name)
    {
        this.configTable.args[0] = String.valueOf(this.configurationSpinner.getSelectedItemId());
        this.configTable.values.clear();
        this.configTable.values.put("name", name);
        ConfigTable.database.update("configurations", this.configTable.values, "_id=?", this.configTable.args);
        refreshList();
    }
}
