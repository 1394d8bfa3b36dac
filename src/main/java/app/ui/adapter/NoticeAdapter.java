/*
 * Shows notices as collapsible rows of date and title, and loads a notice's full text only when
 * its row is opened. Binding fills in the date and title and resets the row to collapsed. A tap on
 * a collapsed row asks the API for that notice by id and, if the row is still open when the reply
 * arrives, renders its note as HTML with working links; a tap on an open row hides the note. The
 * open state lives in each view holder and is shared by the tap handler and the network callback.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import app.auth.SessionPrefs;
import d.j.a.a.AppHelper;
import app.model.NoticeItem;
import kr.co.dorvetix.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoticeAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public ArrayList<NoticeItem> items;

    public NoticeAdapter(Context context, ArrayList<NoticeItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.view_notice_item, parent, false);
        NoticeViewHolder holder = new NoticeViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        NoticeViewHolder holder = (NoticeViewHolder)viewHolder;

        // 각 position에 해당되는 데이터를 전달한다.
        AppHelper.logInfo("NoticeAdapter", "position : " + position);
        String date;

        date = items.get(position).getUploadDate();

        // Only a 14-character value is shown, as characters 2–3, 4–5 and 6–7 joined by slashes, so
        // "ABCDEFGHIJKLMN" becomes "CD/EF/GH"; any other length shows an empty date. The upload
        // date must not be null.
        if(date.length()==14) {
            date = date.substring(2,4) + "/" + date.substring(4,6) + "/" + date.substring(6,8);
        }
        else {
            date = "";
        }

        holder.dateText.setText(date);
        holder.titleText.setText(items.get(position).getTitle());
        // Holders are reused, so the open state, note and arrow are cleared on every bind;
        // otherwise a row could show the note of the notice it held before.
        holder.expanded = 0;
        holder.noteLayout.setVisibility(View.GONE);
        holder.moreIcon.setImageResource(R.drawable.arrow_down_ic);

    }

    @Override
    public int getItemCount() {
        return items.size() ;
    }


    /**
     * An inner class, so the click handler can read the adapter's items and context.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView dateText;
        public TextView titleText;
        public ImageView moreIcon;
        public LinearLayout noteLayout;
        public TextView noteText;

        /**
         * Expansion state toggles between 0 and 1. It belongs to the view holder, not the notice,
         * and is reset to collapsed whenever the holder is bound to an item.
         */
        public int expanded = 0;

        public NoticeViewHolder(View itemView) {
            super(itemView) ;

            dateText = itemView.findViewById(R.id.txt_notice_date);
            titleText = itemView.findViewById(R.id.txt_notice_title);
            moreIcon = itemView.findViewById(R.id.img_notice_more);
            noteLayout = itemView.findViewById(R.id.layout_notice_note);
            noteText = itemView.findViewById(R.id.txt_notice_note);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(expanded == 0) {
                try {
                    // If the holder has no adapter position, this lookup throws and the catch
                    // below logs it.
                    int noticeId = items.get(getAdapterPosition()).getId();

                    SessionPrefs s = SessionPrefs.getInstance();
                    String token = s.getAccessToken(context, 546);
                    // The request runs asynchronously, and Retrofit on Android delivers its
                    // callbacks on the main thread, so they may update this holder's views.
                    AppHelper.api()
                            .getNotice(token, String.valueOf(noticeId))
                            .enqueue(new Callback<JsonObject>() {

                                @Override
                                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                                    // A row collapsed again before the reply stays collapsed.
                                    if (expanded == 0) return;

                                    if (response.body() != null) {
                                        // The notice is read from the "data" object of the reply;
                                        // a null result leaves the row counted as open with
                                        // nothing shown, and the next tap just collapses it.
                                        JsonObject obj = response.body().getAsJsonObject("data");
                                        Gson mapper = new Gson();
                                        NoticeItem item = mapper.fromJson(obj, NoticeItem.class);
                                        if (item == null) return;

                                        moreIcon.setImageResource(R.drawable.arrow_up_ic);
                                        noteLayout.setVisibility(View.VISIBLE);
                                        noteText.setText(Html.fromHtml(item.getNote()));
                                        // LinkMovementMethod makes links in the rendered note
                                        // respond to taps.
                                        noteText.setMovementMethod(LinkMovementMethod.getInstance());

                                    }
                                }
                                @Override
                                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                                    expanded = 0;
                                }
                            });
                } catch (Exception e) {
                    // An error before the request is sent is only logged; the row still counts as
                    // open, so the next tap runs the collapse branch.
                    e.printStackTrace();
                }
                // The row counts as expanded as soon as the request is sent; a failed request
                // resets it so the next tap fetches again.
                expanded++;
            }
            else {
                moreIcon.setImageResource(R.drawable.arrow_down_ic);
                noteLayout.setVisibility(View.GONE);
                // Back to 0, so the next tap fetches the notice again rather than reusing the text
                // already shown.
                expanded--;
            }
        }
    }
}
