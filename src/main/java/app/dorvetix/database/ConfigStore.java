package app.dorvetix.database;

import java.util.HashMap;
import java.util.Map;

import app.dorvetix.model.ItemHolder;

/**
 * The UART configurations by table row id, held in memory.
 */
public class ConfigStore
{
    public final Map<Long, ItemHolder> configurations = new HashMap<>();

    public ConfigStore putConfiguration(final long id, final ItemHolder configuration)
    {
        this.configurations.put(id, configuration);
        return this;
    }

    /** UartSyncRunnable calls it after each put; it is empty because nothing starts the UART screen. */
    public void save()
    {
    }
}
