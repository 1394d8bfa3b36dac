package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.fragments.RankAdapterCallback;
import app.fragments.RankContentsFragment;
import app.model.ContentInfo;
import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;

/**
 * Opens the content detail screen for a tapped rank row.
 */
public class RankClickListener implements View.OnClickListener
    {
        public final RankAdapter owner;
        public final RankAdapter.RankHolder holder;

        public RankClickListener(RankAdapter owner, RankAdapter.RankHolder holder)
        {
            this.owner = owner;
            this.holder = holder;
        }

        @Override
        public void onClick( View view )
        {
            RankAdapter.RankListener listener = owner.listener;
            // Taps do nothing until a listener is set. The listener must be a RankAdapterCallback
            // made from a RankContentsFragment.TrainingRankFragmentCallback, and its items list
            // is indexed by the holder's current position, so it must keep the adapter's order.
            if( listener != null )
            {
                int position = holder.getAdapterPosition();
                if( position < 0 )
                {
                    return;
                }
                RankAdapterCallback callback = (RankAdapterCallback) listener;
                ContentInfo item = (ContentInfo) callback.items.get(position);
                d.j.a.a.AppHelper.logInfo("RankTrainingFragment", "test===>   " + String.valueOf(item.contentId));
                RankContentsFragment fragment = ((RankContentsFragment.TrainingRankFragmentCallback) callback.owner).owner;
                Intent intent = new Intent(fragment.getActivity(), ViewPagerContentFragmentActivity.class);
                // The content id is passed as a String extra under "id", not as a number.
                intent.putExtra("id", String.valueOf(item.contentId));
                fragment.getActivity().startActivity(intent);
            }
        }
    }
