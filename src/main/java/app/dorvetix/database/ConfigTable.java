package app.dorvetix.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

/**
 * The UART configurations table, "configurations" (_id, name, xml, deleted): the shared database
 * and the buffers each caller overwrites.
 */
public class ConfigTable
{
    public static final String[] idColumns = { BaseColumns._ID };
    public static final String[] allColumns = { BaseColumns._ID, "name", "xml" };
    public static SQLiteDatabase database;

    public final String[] args = new String[1];
    public final ContentValues values = new ContentValues();
}
