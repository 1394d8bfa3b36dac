package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.fragments.PlaysAdapterCallback;
import app.fragments.RankPlaysFragment;
import app.model.CompetitionItem;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

/**
 * Opens the content detail screen for a tapped competition row.
 */
public class RankItemClickListener implements View.OnClickListener
    {
        public final RankPlaysAdapter owner;
        public final RankPlaysAdapter.RankPlaysViewHolder holder;

        public RankItemClickListener(RankPlaysAdapter owner, RankPlaysAdapter.RankPlaysViewHolder holder)
        {
            this.owner = owner;
            this.holder = holder;
        }

        @Override
        public void onClick( View view )
        {
            // Taps do nothing until a listener is set. The listener must be a
            // PlaysAdapterCallback made from a RankPlaysFragment.RankPlaysFragmentCallback, and its
            // items list is indexed by the holder's current position, so it must keep the
            // adapter's order.
            if( owner.listener != null )
            {
                int position = holder.getAdapterPosition();
                if( position < 0 )
                {
                    return;
                }
                PlaysAdapterCallback callback = (PlaysAdapterCallback) owner.listener;
                CompetitionItem item = (CompetitionItem) callback.items.get(position);
                RankPlaysFragment fragment = ((RankPlaysFragment.RankPlaysFragmentCallback) callback.owner).owner;
                Intent intent = new Intent(fragment.getActivity(), ViewPagerContentFragmentActivity.class);
                intent.putExtra("id", String.valueOf(item.contentId));
                fragment.getActivity().startActivity(intent);
            }
        }
    }
