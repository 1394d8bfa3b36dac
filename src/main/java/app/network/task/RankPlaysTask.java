/*
 * Fetches the user ranking for one term type given as the first execute argument and turns each
 * record under data.plays into a CompetitionItem whose ranking is its 1-based position in the
 * response. A non-cancelable LoadingDialog is shown in onPreExecute and dismissed in onPostExecute
 * or onCancelled. Parsing runs in doInBackground, and the finished list is handed on the UI thread
 * to the fragment reached through the listener. That listener has to be a
 * RankPlaysFragmentCallback, because onPostExecute casts it to reach the owning fragment's items
 * and recycler view.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.dorvetix.R;

import app.fragments.PlaysAdapterCallback;
import app.fragments.RankPlaysFragment;
import app.fragments.RankPlaysFragment.RankPlaysFragmentCallback;
import app.model.ActivityStack;
import app.model.CompetitionItem;
import app.ui.adapter.RankPlaysAdapter;
import app.ui.dialog.LoadingDialog;
import app.auth.SessionPrefs;
import app.util.ApiClient;
import app.util.GameUtils;

import com.google.gson.Gson;

public class RankPlaysTask extends AsyncTask {

	public interface RankPlaysListener {
		void onSuccess(List<CompetitionItem> compItemList);
	}

	public LoadingDialog progressDialog;
	public Context context = null;
	public RankPlaysListener listener;

	/**
	 * Both values are used later: context builds the dialog and the token request, and listener is
	 * cast to RankPlaysFragmentCallback in the catch block and in onPostExecute.
	 */
	public RankPlaysTask ( Context context, RankPlaysListener listener ) {
		this.listener = listener;
		this.context  = context;
	}

	@Override
	public void onPreExecute () {
		super.onPreExecute();

		// Each run creates a fresh dialog in this field, and it stays up until onPostExecute or
		// onCancelled dismisses it.
		progressDialog = new LoadingDialog(context);

		progressDialog.setCancelable(false);
		progressDialog.show();
		
	}

	@Override
	public Object doInBackground ( Object[] objects ) {
		// The argument array must really be a String[] for this cast to succeed. args[0] is sent
		// as term_tp; a call with no arguments fails inside the try below and yields an empty
		// list.
		String[]		 	  args    = (String[]) objects;
		List playList;
		List     		result    = new ArrayList<CompetitionItem>();

		// When ActivityStack reports inactive, no request is made and an empty list reaches
		// onPostExecute, which still installs an empty adapter.
		if (!ActivityStack.getInstance().active) {
			return result;
		}

		try {
			String		strExerTp;
			int			playId;
			int			userId;
			CompetitionItem 	playItem;

			Map< String, Object > params =
					new HashMap<String, Object>();
			params.put("term_tp", args[0]);

			String token = SessionPrefs.getInstance().getAccessToken(context, 546);
			String data  = ApiClient.getWithParams(token, "/api/v1/rank/users", params);

			Gson mapper = new Gson();
			// Gson decodes into a raw HashMap, so every JSON number arrives as a Double. That is
			// why each numeric field is cast to double and run through GameUtils.formatNumber
			// before Integer.parseInt, which only accepts a whole-number string such as "12" for
			// 12.0.
			Map     	ret   = mapper.fromJson(data, HashMap.class);

			if (ret.get("data") != null) {
				Map     	dong  = (Map) ret.get("data");

				playList = (List) dong.get("plays");

				int cnt = 0;
				// A missing or non-numeric field throws and ends the loop, but the items already
				// added stay in result because the catch falls through to return it.
				for (Map PlayerInfo : (List < Map >) playList) {
					cnt++;

					playItem = new CompetitionItem();
					playId	=	Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("play_id") ) );
					playItem.contentId	=	Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("content_id") ) );
					playItem.title		=	(String) PlayerInfo.get ("title");
					String strStartDate	=	(String) PlayerInfo.get ("start_date");
					String strEndDate	=	(String) PlayerInfo.get ("end_date");

					playItem.playerCnt	=	Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("player_cnt") ) );
					playItem.setCnt		=	Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("set_cnt") ) );
					playItem.exerEndTp	=	(String) PlayerInfo.get ("exer_end_tp");

					playItem.exerTime	=	Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("exer_time") ) );
					int breakTime		=	Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("break_time") ) );

					playItem.totTouchCnt 	= Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("tot_touch_cnt") ) );
					playItem.touchSuccCnt	= Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("touch_succ_cnt") ) );

					playItem.touchMissCnt	= Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("touch_miss_cnt") ) );
					playItem.reactTime		= Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("react_time") ) );
					playItem.avgReactTime	= Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("avg_react_time") ) );
					// No sorting happens here, so the rank follows the server's order; for
					// example, the third record gets ranking 3.
					playItem.ranking		= cnt;

					playItem.totalPlayer	= Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("total_player") ) );
					strExerTp				= (String) (PlayerInfo.get ("exer_tp"));

					userId					= Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("user_id") ) );
					playItem.nickName		= (String) PlayerInfo.get ("nick_name");

					playItem.imgPath		= (String) PlayerInfo.get ("img_path");
					String strUserTp		= (String) PlayerInfo.get ("user_tp");
					playItem.exerTouchCnt	= Integer.parseInt (GameUtils.formatNumber ((double) PlayerInfo.get ("exer_touch_cnt") ) );

					result.add (playItem);
				}
			}
			else {
				Toast.makeText(context, "데이터가 없습니다", Toast.LENGTH_SHORT).show();
			}


		} catch (Exception ex) {
			ex.printStackTrace();

			if ( listener != null ) {
				RankPlaysFragmentCallback cb = (RankPlaysFragmentCallback)listener;
			}
		}

		return result;
	}

	@Override
	public void onProgressUpdate ( Object[] objects ) {
		Integer[] value = (Integer[]) objects;
		super.onProgressUpdate(value);
	}

	@Override
	public void onPostExecute ( Object o ) {
		List result = (List) o;
		PlaysAdapterCallback callback;
		RankPlaysAdapter  adapter;

		if ( progressDialog != null ) {
			progressDialog.dismiss();
		}

		if ( listener != null ) {
			RankPlaysFragmentCallback cb = (RankPlaysFragmentCallback)listener;
			// This runs on the UI thread. The owner's items and the new adapter share one list
			// object, and the adapter replaces whatever an earlier run left in RankPlaysFragment's
			// static field.
			cb.owner.items = result;

			adapter  = new RankPlaysAdapter(cb.owner.getActivity(), R.layout.in_rank_by_plays_view,  cb.owner.items);
			RankPlaysFragment.adapter = adapter;

			callback = new PlaysAdapterCallback(cb, result);
			RankPlaysFragment.adapter.listener = callback;
			cb.owner.recyclerView.setAdapter (RankPlaysFragment.adapter);
			
			// notify the adapter's observers of the data change
			RankPlaysFragment.adapter.notifyDataSetChanged();
		}

		super.onPostExecute(result);
	}

	@Override
	public void onCancelled ( Object o ) {
		List result = (List) o;
		if ( progressDialog != null ) {
			progressDialog.dismiss();
		}

		if ( listener != null ) {
			RankPlaysFragmentCallback cb = (RankPlaysFragmentCallback)listener;
		}

		super.onCancelled(result);
	}
}
