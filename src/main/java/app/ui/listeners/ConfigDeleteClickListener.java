/*
 * Clears the deleted flag of the configuration row whose name matches configName, so that row is
 * restored. It then looks up that row's id, registers the held ItemHolder in the host's
 * configStore under that id, and refreshes the host's list. The ConfigTable's args array and
 * ContentValues are shared members that are reused, so each call writes over them before use.
 */
package app.ui.listeners;

import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;

import app.dorvetix.database.ConfigTable;
import app.dorvetix.model.ItemHolder;

public final class ConfigDeleteClickListener implements View.OnClickListener
{
    public final UartActivity host;

    public final String configName;
    public final ItemHolder configData;

    public ConfigDeleteClickListener(final UartActivity host, final String configName, final ItemHolder configData)
    {
        this.host     = host;
        this.configName   = configName;
        this.configData   = configData;
    }

    @Override
    public final void onClick(final View view)
    {
        final ConfigTable table = this.host.configTable;
        // The update and the query both use the selection "name=?" with this array, so args[0]
        // must be set before either runs.
        table.args[0] = this.configName;

        // 삭제 취소
        final ContentValues values = table.values;
        // Cleared first so that keys left in the shared ContentValues from an earlier use are not
        // written along with the flag.
        values.clear();
        values.put("deleted", Integer.valueOf(0));
        ConfigTable.database.update("configurations", values, "name=?", table.args);

        long id;
        // Try-with-resources closes the cursor even if reading it throws. Only the first matching
        // row's column 0 is read as the id.
        try(final Cursor cursor = ConfigTable.database.query("configurations", ConfigTable.idColumns, "name=?", table.args, null, null, null)) {
            if(cursor.moveToNext()) {
                id = cursor.getLong(0);
            } else {
                id = -1L;
            }
        }

        // If no row has this name, id stays -1, so the store is left unchanged, but the list is
        // still refreshed.
        if(id >= 0) {
            this.host.configStore.putConfiguration(id, configData);
        }

        this.host.refreshList();
    }
}
