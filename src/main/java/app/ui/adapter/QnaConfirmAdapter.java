/*
 * Lists a user's question posts as collapsible rows and fetches a post's question and answer from
 * the server when a row is opened. onBindViewHolder fills the date, title and status and always
 * resets the row to collapsed, because holders are recycled. QnaViewHolder.onClick uses
 * expandedState as the open flag. At 0 it enqueues a Retrofit request and raises the flag at once,
 * and the response fills and shows the content only if the flag is still raised; otherwise the tap
 * collapses the row and lowers the flag. Gson maps each entry of the response's data array to a
 * QaPost.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.auth.SessionPrefs;
import app.model.QaPost;
import kr.co.dorvetix.R;

public class QnaConfirmAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Context context;
    public ArrayList<QaPost> items;

    // 생성자
    public QnaConfirmAdapter(Context context, ArrayList<QaPost> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.view_qna_confirm_item, parent,false);

        return new QnaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        String createdAtStr = "";
        // Only a 14-character timestamp is formatted. Characters 2-3 give the year, 4-5 the month,
        // 6-7 the day, 8-9 the hour and 10-11 the minute, joined as yy.MM.dd HH:mm. Any other
        // length shows an empty date.
        if(items.get(position).getCreatedAt().length() == 14) {
            String year = items.get(position).getCreatedAt().substring(2, 4);
            String month = items.get(position).getCreatedAt().substring(4, 6);
            String day = items.get(position).getCreatedAt().substring(6, 8);
            String hour = items.get(position).getCreatedAt().substring(8, 10);
            String min = items.get(position).getCreatedAt().substring(10, 12);
            String sec = items.get(position).getCreatedAt().substring(12, 14);
            createdAtStr = year + "." + month + "." + day + " " + hour + ":" + min;
        }
        ((QnaViewHolder) holder).dateText.setText(createdAtStr);
        ((QnaViewHolder) holder).titleText.setText(items.get(position).getTitle());
        String status;
        // Status "1" gets the first label; any other value, null included, gets the second.
        if("1".equals(items.get(position).getQaStatus())) {
            status = "대기중";
        }else {
            status = "답변완료";
        }
        ((QnaViewHolder) holder).statusText.setText(status);
        QnaViewHolder qnaHolder = (QnaViewHolder) holder;
        // A recycled holder may still be open from an earlier row, so the state, icon, content and
        // texts are all reset here.
        qnaHolder.expandedState = 0;
        qnaHolder.moreIcon.setImageResource(R.drawable.arrow_down_black_ico);
        qnaHolder.contentLayout.setVisibility(View.GONE);
        qnaHolder.divider.setVisibility(View.GONE);
        qnaHolder.questionText.setText("");
        qnaHolder.answerText.setText("");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class QnaViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView dateText;
        public TextView titleText;
        public TextView statusText;
        public ImageView moreIcon;
        public View divider;
        public LinearLayout contentLayout;
        public TextView questionText;
        public TextView answerText;

        // more 버튼 on/off 판단기준
        public int expandedState = 0;

        // 생성자
        public QnaViewHolder(View itemView) {
            super(itemView);

            dateText = itemView.findViewById(R.id.txt_qna_confirm_date);
            titleText = itemView.findViewById(R.id.txt_qna_confirm_title);
            statusText = itemView.findViewById(R.id.txt_qna_confirm_status);
            moreIcon = itemView.findViewById(R.id.img_qna_confirm_more);
            divider = itemView.findViewById(R.id.view_qna_line);
            contentLayout = itemView.findViewById(R.id.layout_qna_confirm_content);
            questionText = itemView.findViewById(R.id.txt_qna_confirm_content_q);
            answerText = itemView.findViewById(R.id.txt_qna_confirm_content_a);

            // The holder itself handles taps on the whole row.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(expandedState == 0) {
                try {
                    // getAdapterPosition is read at tap time, so the id matches the row even after
                    // earlier items move.
                    int id = items.get(getAdapterPosition()).getId();
                    String authStr = SessionPrefs.getInstance().getAccessToken(context, 546);
                    retrofit2.Call<com.google.gson.JsonObject> call = d.j.a.a.AppHelper.api().getQnaConfirm(
                            authStr,
                            String.valueOf(id));
                    call.enqueue(new retrofit2.Callback<com.google.gson.JsonObject>() {
                        @Override
                        public void onResponse(retrofit2.Call<com.google.gson.JsonObject> call, retrofit2.Response<com.google.gson.JsonObject> response) {
                            // The row was collapsed before the reply arrived, so the reply is
                            // dropped.
                            if(expandedState == 0) {
                                return;
                            }
                            if(!response.isSuccessful() || response.body() == null) {
                                // An error status or empty body lowers the flag without showing
                                // anything, so the next tap requests again.
                                expandedState = 0;
                                return;
                            }
                            com.google.gson.JsonArray list = response.body().getAsJsonArray("data");

                            com.google.gson.Gson jsonMapper = new com.google.gson.Gson();
                            ArrayList<QaPost> qaPosts = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                qaPosts.add(
                                        (QaPost) jsonMapper.fromJson(
                                        list.get(i),
                                                        QaPost.class));
                            }

                            // The first post is shown as the question. The answer view is filled
                            // only when the array holds a second entry; otherwise it keeps the
                            // empty text set at bind time.
                            questionText.setText(Html.fromHtml(qaPosts.get(0).getContents()));
                            // LinkMovementMethod makes links in the HTML content respond to taps.
                            questionText.setMovementMethod(LinkMovementMethod.getInstance());

                            if(list.size() > 1) {
                                answerText.setText(Html.fromHtml(qaPosts.get(1).getContents()));
                                answerText.setMovementMethod(LinkMovementMethod.getInstance());
                            }

                            moreIcon.setImageResource(R.drawable.arrow_up_black_ico);
                            contentLayout.setVisibility(View.VISIBLE);
                            divider.setVisibility(View.VISIBLE);

                        }

                        // A failure shows a short message and lowers expandedState, so the next
                        // tap fetches again.
                        @Override
                        public void onFailure(retrofit2.Call<com.google.gson.JsonObject> call, Throwable t) {
                            expandedState = 0;
                            Toast.makeText(context, "네트워크 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }catch (Exception e) {
                    e.printStackTrace();
                }
                // Raised right after enqueue, before any reply arrives. It also rises when the try
                // block throws, so the next tap then takes the collapse branch.
                expandedState++;
            }
            else {
                moreIcon.setImageResource(R.drawable.arrow_down_black_ico);
                contentLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                // Brings the flag back to 0, which also makes a reply still in flight return
                // early.
                expandedState--;
            }
        }
    }
}
