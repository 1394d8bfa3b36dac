package app.ui.listeners;

import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import app.dorvetix.database.ConfigStore;
import app.dorvetix.database.ConfigTable;
import app.ui.adapter.UartSpinnerAdapter;

/**
 * The screen of the UART configurations as their listeners (AddItemClickListener,
 * ImportClickListener, ConfigDeleteClickListener, UartSyncRunnable, ...) reach it: its side panel,
 * the configurations table and store, its preferences and the list refresh. Nothing in the app
 * starts it.
 */
public class UartActivity extends AppCompatActivity
{
    public ConfigTable configTable;
    public ConfigStore configStore;
    public SharedPreferences prefs;
    public DrawerLayout panel;
    public UartSpinnerAdapter configurationAdapter;

    // 삭제되지 않은 설정을 이름순으로 다시 읽는다.
    public void refreshList()
    {
        this.configurationAdapter.changeCursor(ConfigTable.database.query("configurations", ConfigTable.allColumns, "deleted=0", null, null, null, "name ASC"));
    }
}
