/*
 * Requests the tap order list without any dialog and returns the response code together with the
 * raw data string. In onPostExecute the data string is parsed into a ResultList and its entries
 * are stored on the TapOrderSettingActivity reached through the listener. The activity's list view
 * is then refreshed, or its no-data text is shown. The listener must be a TapOrderCallback,
 * because it is cast to reach that activity.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;

import kr.co.dorvetix.Activity.TapOrderSettingActivity;
import kr.co.dorvetix.Activity.TapOrderSettingActivity.TapOrderCallback;

import app.model.ActivityStack;
import app.model.ResultList;
import app.ui.adapter.TapOrderAdapter;
import app.auth.SessionPrefs;
import app.util.ApiClient;

import com.google.gson.Gson;

import org.json.JSONObject;

public class TapOrderTask extends AsyncTask {

	public interface TapOrderListener {
		void callbackRespone(String result, boolean status);
	}

	public static class TapOrderResult {
		public int		code;
		public String	data;
	}

	public Context context = null;
	public TapOrderListener listener;

	public TapOrderTask ( Context context, TapOrderListener listener ) {
		this.listener = listener;
		this.context  = context;
	}

	@Override
	public void onPreExecute () {
		// No loading dialog is shown here; onPostExecute only stops the owner's refresh indicator.
		super.onPreExecute();
	}

	@Override
	public Object doInBackground ( Object[] objects ) {
		String[]		 		args    = (String[]) objects;
		TapOrderResult 			rtnData = new TapOrderResult();

		// When inactive, code stays 0 and data stays null, so onPostExecute finds no orders and
		// only stops the refresh indicator.
		if (!ActivityStack.getInstance().active) {
			return rtnData;
		}

		try {
			String 	data;

			String token = SessionPrefs.getInstance().getAccessToken(context, 546);
			data  = ApiClient.get(token, "/api/v1/tap_order");

			Gson mapper = new Gson();
			JSONObject ret    = new JSONObject(data);

			// Get Result code
			rtnData.code = ret.getInt("code");

			// Get Result message
			String msg = ret.getString("message");

			// Only code 100 stores the data string; any other code leaves data null.
			if ( rtnData.code == 100 ) {
				 rtnData.data = ret.getString("data");
			}

		} catch (Exception ex) {
			ex.printStackTrace();

			if ( listener != null ) {
				TapOrderCallback cb = (TapOrderCallback) listener;
			}
		}

		return rtnData;
	}

	@Override
	public void onProgressUpdate ( Object[] objects ) {
		Integer[] value = (Integer[]) objects;
		super.onProgressUpdate(value);
	}

	@Override
	public void onPostExecute ( Object o ) {
		TapOrderResult result = (TapOrderResult) o;

		if ( listener != null ) {
			TapOrderCallback cb = (TapOrderCallback) listener;

			Gson mapper = new Gson();
			// Gson returns null for null input, so a failed or non-100 response sets tapOrders to
			// null and leaves the list view unchanged.
			ResultList orderInfo =
					mapper.fromJson(result.data, ResultList.class);

			cb.owner.tapOrders = orderInfo != null ? orderInfo.getResult() : null;
			cb.owner.refreshLayout.setRefreshing(false);

			// 리스트에 출력
			if ( cb.owner.tapOrders != null ) {
				// An empty list still gets an adapter, but the no-data text is made visible; one
				// or more orders hide it.
				if ( cb.owner.tapOrders.size() == 0 ) {
					cb.owner.noDataText.setVisibility(View.VISIBLE);
				} else {
					cb.owner.noDataText.setVisibility(View.GONE);
				}
				BaseAdapter adapter =
						new TapOrderAdapter(cb.owner.context, cb.owner, cb.owner.tapOrders);
				cb.owner.tapOrderList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

		}
		super.onPostExecute(result);
	}

	@Override
	public void onCancelled ( Object o ) {
		// Cancellation delivers nothing to the activity, and its refresh indicator is not stopped
		// here.
		TapOrderResult result = (TapOrderResult) o;

		if ( listener != null ) {
			TapOrderCallback cb = (TapOrderCallback) listener;
		}

		super.onCancelled(result);
	}
}
