package app.dorvetix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * The UART configurations table, "configurations" (_id, name, xml, deleted), in its own database.
 * The database is opened once and shared; args and values are buffers each caller overwrites.
 */
public class ConfigTable
{
    public static final String[] idColumns = { BaseColumns._ID };
    public static final String[] allColumns = { BaseColumns._ID, "name", "xml" };
    public static SQLiteDatabase database;

    public final String[] args = new String[1];
    public final ContentValues values = new ContentValues();

    public ConfigTable(final Context context)
    {
        if(database == null) {
            database = new OpenHelper(context).getWritableDatabase();
        }
    }

    public static class OpenHelper extends SQLiteOpenHelper
    {
        public OpenHelper(final Context context)
        {
            super(context, "uart_configurations.db", null, 1);
        }

        @Override
        public void onCreate(final SQLiteDatabase db)
        {
            db.execSQL("CREATE TABLE configurations (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE NOT NULL, xml TEXT NOT NULL, deleted INTEGER NOT NULL DEFAULT 0)");
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion)
        {
            // Only version 1 exists.
        }
    }
}
