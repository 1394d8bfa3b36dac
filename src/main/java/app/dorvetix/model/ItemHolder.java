/*
 * Holds a label attribute and an item entry array, nine slots by default, for Simple XML mapping.
 */
package app.dorvetix.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementArray;
import org.simpleframework.xml.Root;

@Root
public class ItemHolder
{
    @Attribute
    public String label;
    @ElementArray
    public ItemEntry[] items = new ItemEntry[9];
}
