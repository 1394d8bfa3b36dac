package app.dorvetix.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.stream.HyphenStyle;

import app.dorvetix.model.ItemHolder;

/**
 * The UART configurations by table row id, held in memory; save() writes them, as the XML the
 * table holds, to the "uart_configurations" preferences.
 */
public class ConfigStore
{
    public final Map<Long, ItemHolder> configurations = new HashMap<>();
    public final SharedPreferences storage;

    public ConfigStore(final Context context)
    {
        this.storage = context.getSharedPreferences("uart_configurations", Context.MODE_PRIVATE);
    }

    public ConfigStore putConfiguration(final long id, final ItemHolder configuration)
    {
        this.configurations.put(id, configuration);
        return this;
    }

    public void save() throws Exception
    {
        final Persister serializer = new Persister(new Format(new HyphenStyle()));
        final SharedPreferences.Editor editor = this.storage.edit();
        for(final Map.Entry<Long, ItemHolder> entry : this.configurations.entrySet())
        {
            final StringWriter xml = new StringWriter();
            serializer.write(entry.getValue(), xml);
            editor.putString(String.valueOf(entry.getKey()), xml.toString());
        }
        editor.apply();
    }
}
