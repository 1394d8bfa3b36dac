package app.dorvetix.model;

import q.b.a.e_2;
import q.b.a.n_2;

@n_2
public class ItemHolder
{
    /**
     * Nine slots, each null until filled.
     */
    @q.b.a.a
    public String label;
    @e_2
    public ItemEntry[] items = new ItemEntry[9];
}
