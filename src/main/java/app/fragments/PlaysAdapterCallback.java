/*
 * Pairs a RankPlaysListener owner with an item list to act as the plays adapter's callback; it
 * only stores both references.
 */
package app.fragments;

import java.util.List;

import app.network.task.RankPlaysTask;
import app.ui.adapter.RankPlaysAdapter;

public class PlaysAdapterCallback implements RankPlaysAdapter.RankPlaysCallback {
    public final RankPlaysTask.RankPlaysListener owner;
    public final List items;

    public PlaysAdapterCallback(RankPlaysTask.RankPlaysListener owner, List items) {
        this.owner = owner;
        this.items = items;
    }
}
