/*
 * Loads every configuration row whose deleted flag is 0, in name order, and parses each row's XML
 * into an ItemHolder with a hyphen-style Simple XML persister. Each parsed item is registered in
 * the host's configStore under the row id and saved. A row that fails is logged and skipped, and
 * after the loop the host preference prefs_uart_synced is set to true.
 */
package app.ui.listeners;

import android.database.Cursor;
import android.util.Log;

import app.dorvetix.database.ConfigTable;
import app.dorvetix.model.ItemHolder;

public final class UartSyncRunnable implements Runnable
{
    public final UartActivity host;

    public UartSyncRunnable(final UartActivity host)
    {
        this.host = host;
    }

    // 삭제되지 않은 설정을 모두 역직렬화하여 저장소에 추가한다.
    @Override
    public final void run()
    {
        final Cursor cursor = ConfigTable.database.query("configurations", ConfigTable.allColumns, "deleted=0", null, null, null, "name ASC");
        try {
            while(cursor.moveToNext())
            {
                // The id is read before the inner try so that the warning for a failed row can
                // name it.
                final long id = cursor.getLong(0);
                try
                {
                    // Column 2 of allColumns holds the serialized XML, and column 0 holds the id.
                    final String data = cursor.getString(2);
                    // A new persister is built for each row, and a parse failure throws into the
                    // catch below.
                    final ItemHolder item = new org.simpleframework.xml.core.Persister(new org.simpleframework.xml.stream.Format(new org.simpleframework.xml.stream.HyphenStyle())).read(ItemHolder.class, data);
                    this.host.configStore.putConfiguration(id, item).save();
                }
                catch(Exception e)
                {
                    Log.w("UARTActivity", "Deserializing configuration with id " + id + " failed", e);
                }
            }
            // The flag is set even when some rows failed to parse, because those failures are
            // caught per row.
            this.host.prefs.edit().putBoolean("prefs_uart_synced", true).apply();
        }
        finally
        {
            // The cursor is closed even if the loop throws. An exception from the query itself
            // happens before the try.
            cursor.close();
        }
    }
}
