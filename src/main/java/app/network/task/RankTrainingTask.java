/*
 * Loads the content ranking for a term type and fills the owning fragment's recycler view with
 * ContentInfo rows, each ranked by its 1-based position in data.contents. The flow matches the
 * play ranking task: a blocking LoadingDialog is shown first, the request and parsing run in
 * doInBackground, and the UI work happens in onPostExecute. The listener must be a
 * TrainingRankFragmentCallback, whose owner supplies the activity, the refresh layout and the
 * recycler view. The new adapter is kept in RankContentsFragment's static adapter field.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.dorvetix.R;

import app.fragments.RankAdapterCallback;
import app.fragments.RankContentsFragment;
import app.fragments.RankContentsFragment.TrainingRankFragmentCallback;
import app.model.ActivityStack;
import app.model.ContentInfo;
import app.ui.adapter.RankAdapter;
import app.ui.dialog.LoadingDialog;
import app.auth.SessionPrefs;
import app.util.ApiClient;
import app.util.GameUtils;

import com.google.gson.Gson;

public class RankTrainingTask extends AsyncTask {

	public interface RankTrainingListener {
		void onSuccess(List<ContentInfo> contentInfoList);
	}

	public LoadingDialog progressDialog;
	public Context context = null;
	public RankTrainingListener listener;

	public RankTrainingTask ( Context context, RankTrainingListener listener ) {
		this.listener = listener;
		this.context  = context;
	}

	@Override
	public void onPreExecute () {
		super.onPreExecute();

		progressDialog = new LoadingDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	public Object doInBackground ( Object[] objects ) {
		String[]		args = (String[]) objects;
		List contentList;
		List     		result = new ArrayList<ContentInfo>();
		String 			data;

		if (!ActivityStack.getInstance().active) {
			return result;
		}

		try {
			ContentInfo 			contentItem;

			Map< String, Object > 	params = new HashMap<String, Object>();
			// args[0] becomes the term_tp query parameter; the varargs array has to be a String[]
			// for the cast above to succeed.
			params.put("term_tp", args[0]);

			String token = SessionPrefs.getInstance().getAccessToken(context, 546);
			data = ApiClient.getWithParams(token, "/api/v1/rank/contents", params);

			Gson mapper  = new Gson();
			Map     	ret   = mapper.fromJson(data, HashMap.class);
			// The data object is read without a null check. If it is absent, dong.get throws and
			// the catch returns an empty list.
			Map     	dong  = (Map) ret.get("data");

			contentList = (List) dong.get("contents");

			if (contentList != null) {
				int totalCount = contentList.size();
			}

			int cnt = 0;
			// A null contents list makes this loop throw, which also ends in an empty result. A
			// bad numeric field stops the loop, but the items added before it are kept.
			for (Map contentInfo : (List < Map >) contentList) {
				cnt++;

				contentItem = new ContentInfo();
				// Gson yields every number as a Double, so each count goes through formatNumber
				// and then parseInt, which only takes a whole-number string such as "7" for 7.0.
				contentItem.contentId	=	Integer.parseInt (GameUtils.formatNumber ((double) contentInfo.get ("id") ) );
				// The rank is the position in the server's list, e.g. the first entry gets 1.
				contentItem.ranking		=	cnt;
				contentItem.title 		= 	(String) contentInfo.get("title");
				contentItem.picFileName = 	(String) contentInfo.get("pic_file_name");
				contentItem.description =	(String) contentInfo.get("description");
				contentItem.sensMode	=	(String) contentInfo.get("sens_mode");
				String gameMode			=	(String) contentInfo.get("game_mode");
				contentItem.formTp		=	(String) contentInfo.get("form_tp");
				contentItem.userTp		=	(String) contentInfo.get("user_tp");				
				contentItem.likeYn		=	(String) contentInfo.get("like_yn");				
				contentItem.newYn		=	(String) contentInfo.get("new_yn");	
				contentItem.playerCnt	=	Integer.parseInt (GameUtils.formatNumber ((double) contentInfo.get ("player_cnt") ) );
				contentItem.tapCnt		= 	Integer.parseInt (GameUtils.formatNumber ((double) contentInfo.get ("tap_cnt") ) );
				contentItem.exerTime	= 	Integer.parseInt (GameUtils.formatNumber ((double) contentInfo.get ("exer_time") ) );
				contentItem.readCnt		= 	Integer.parseInt (GameUtils.formatNumber ((double) contentInfo.get ("read_cnt") ) );
				contentItem.playCnt		= 	Integer.parseInt (GameUtils.formatNumber ((double) contentInfo.get ("play_cnt") ) );
				contentItem.subscribeCnt= 	Integer.parseInt (GameUtils.formatNumber ((double) contentInfo.get ("subscribe_cnt") ) );
				contentItem.likeCnt		= 	Integer.parseInt (GameUtils.formatNumber ((double) contentInfo.get ("like_cnt") ) );

				result.add (contentItem);
			}

		} catch (Exception ex) {
			ex.printStackTrace();

			if ( listener != null ) {
				TrainingRankFragmentCallback cb = (TrainingRankFragmentCallback)listener;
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
		RankAdapterCallback callback;

		if ( progressDialog != null ) {
			progressDialog.dismiss();
		}

		if ( listener != null ) {
			TrainingRankFragmentCallback cb = (TrainingRankFragmentCallback)listener;
			// The adapter wraps the returned list directly and replaces any adapter a previous run
			// stored in the static field.
			RankContentsFragment.adapter = new RankAdapter(cb.owner.getActivity(), R.layout.in_rank_by_training_view, result);

			callback = new RankAdapterCallback(cb, result);
			// The pull-to-refresh spinner is stopped only when a listener is set, even if the list
			// is empty.
			cb.owner.refreshLayout.setRefreshing(false);
			RankContentsFragment.adapter.listener = callback;
			cb.owner.recyclerView.setAdapter (RankContentsFragment.adapter);

			// notify the adapter's observers of the data change
			RankContentsFragment.adapter.notifyDataSetChanged();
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
			TrainingRankFragmentCallback cb = (TrainingRankFragmentCallback)listener;
		}

		super.onCancelled(result);
	}
}
