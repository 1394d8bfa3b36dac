package app.dorvetix.model;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * One slot of a UART configuration (ItemHolder): the command it sends.
 */
@Root
public class ItemEntry
{
    @Text(required = false)
    public String command;
}
