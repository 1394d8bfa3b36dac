/*
 * Pairs a RankTrainingListener owner with an item list to act as the ranking adapter's callback;
 * it only stores both references.
 */
package app.fragments;

import java.util.List;

import app.network.task.RankTrainingTask;
import app.ui.adapter.RankAdapter;

public class RankAdapterCallback implements RankAdapter.RankListener {
    public final RankTrainingTask.RankTrainingListener owner;
    public final List items;

    public RankAdapterCallback(RankTrainingTask.RankTrainingListener owner, List items) {
        this.owner = owner;
        this.items = items;
    }
}
