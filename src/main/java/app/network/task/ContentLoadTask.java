/*
 * Loads one content item by id from the server, shows a blocking loading dialog while it runs, and
 * on the UI thread turns the returned content string into a GameConfig that replaces the one
 * shared through ActivityStack. With that config in place it queues downloads of any sound files
 * not yet in the app's gameSounds folder. It then swaps a BannerFragment into the activity's
 * content container and fills the title, sensor mode, player count, play time, tap count and like
 * views. The listener passed in must be a ContentLoadCallback, whose activity supplies every view
 * and the folder touched here.
 */
package app.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.co.dorvetix.Activity.ViewPagerContentFragmentActivity;
import kr.co.dorvetix.R;

import app.auth.SessionPrefs;
import app.fragments.BannerFragment;
import app.model.ActivityStack;
import app.model.GameConfig;
import app.model.PlayerProfile;
import app.model.SoundDetail;
import app.ui.dialog.LoadingDialog;
import app.ui.listeners.ContentLoadCallback;
import app.ui.listeners.FileSaveCallback;
import app.util.ApiClient;
import app.util.GameUtils;

import d.j.a.a.AppHelper;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import org.json.JSONObject;

public class ContentLoadTask extends AsyncTask<String, Integer, ContentLoadTask.ContentData> {

    public Context context;
    public ContentLoadListener listener;
    /**
     * Shown in onPreExecute and dismissed in both onPostExecute and onCancelled, so the
     * non-cancelable dialog closes whether the task finishes or is cancelled.
     */
    public LoadingDialog progressDialog;

    public interface ContentLoadListener {
    }

    public static class ContentData {
        /**
         * Stays null when the app is inactive or when the request or its parsing fails.
         */
        public String content;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new LoadingDialog(this.context);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    public ContentLoadTask(Context context, ContentLoadListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public ContentLoadTask.ContentData doInBackground(String... args) {

        ContentLoadTask.ContentData contentData = new ContentLoadTask.ContentData();

        // Parsing and re-printing the id normalizes it, so "007" becomes "7" in the URL; a missing
        // or non-numeric first arg throws here, before the try.
        String id = String.valueOf(Integer.parseInt(args[0]));

        // When the app is not active no request is made and the empty ContentData goes to
        // onPostExecute.
        if( ActivityStack.getInstance().active == false ) return contentData;
        try {
            String str = "/api/v1/contents/" + id;

            HashMap<String, Object> params = new HashMap<>();

            SessionPrefs prefs = SessionPrefs.getInstance();
            String accessToken = prefs.getAccessToken(context, 546);
            str = str.substring(0, str.length());

            String result = ApiClient.get(accessToken, str);
            // The reply must hold data.content; a missing key or a non-JSON body throws, the catch
            // only prints it, and content stays null.
            JSONObject object = new JSONObject(result);
            int code = object.getInt("code");
            JSONObject jsonObject = object.getJSONObject("data");
            String content = jsonObject.getString("content");
            contentData.content = content;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentData;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(ContentLoadTask.ContentData contentData) {
        // Dismissed first, so the dialog is already closed if the UI work below throws.
        if( this.progressDialog != null ) this.progressDialog.dismiss();
        if( this.listener != null ) {
            // The listener must be a ContentLoadCallback or this cast throws.
            ContentLoadCallback callback = (ContentLoadCallback) this.listener;
            GameConfig gameConfig = callback.activity.bluetoothHelper
                    .fromJson(contentData.content,GameConfig.class);
            if( gameConfig != null ) {
                if( ActivityStack.getInstance().gameConfig != null ) {
                    ActivityStack.getInstance().gameConfig = null;
                }
                // Replaces the shared config, so code that reads ActivityStack.gameConfig sees
                // this content from now on.
                ActivityStack.getInstance().gameConfig = gameConfig;
                // A freshly loaded content gets remark "2": PlayerSettingActivity then fills in its players.
                ActivityStack.getInstance().gameConfig.remark = "2";

                //gameConfig내 보이스 다운로드 시작
                ViewPagerContentFragmentActivity activity = callback.activity;
                List<SoundDetail> sounds = gameConfig.getSoundDetails();
                // Sounds live in a gameSounds folder under the app's private files dir, created
                // with a single mkdir if missing.
                String soundPath = activity.getFilesDir() + "/gameSounds";
                File soundDir = new File(soundPath);
                if( !soundDir.exists() ) {
                    soundDir.mkdir();
                }
                // The folder is listed once, before any download starts, so two sounds with the
                // same filename are both queued.
                File[] files = soundDir.listFiles();
                for( int i = 0; i < sounds.size(); i++ ) {
                    String fileName = sounds.get(i).getFilename();
                    // only download sounds that are not stored yet
                    boolean alreadySaved = false;
                    for( File savedFile : files ) {
                        if( fileName.equals(savedFile.getName()) ) {
                            alreadySaved = true;
                            break;
                        }
                    }
                    if( !alreadySaved ) {
                        // Downloads are queued asynchronously; FileSaveCallback receives the
                        // folder and filename to store each body under, and nothing here waits for
                        // them.
                        AppHelper.api().getUrl(sounds.get(i).getUrl()).enqueue(new FileSaveCallback(activity, soundDir, fileName));
                    }
                }

                //보유한 아이템 리스트 중 default yn이 Y인 아이템만 가져오기
                ArrayList<PlayerProfile> playerProfiles = null;

                // playerProfiles stays null when extraItems is null, and is an empty list when
                // extraItems holds no item whose defaultYn is "Y".
                if( ActivityStack.getInstance().extraItems != null ) {

                    playerProfiles = new ArrayList<>();

                    for( PlayerProfile item : ActivityStack.getInstance().extraItems ) {
                        String defaultYn = item.getDefaultYn();
                        if( "Y".equals(defaultYn) ) {
                            playerProfiles.add(item);
                        }
                    }
                }

                ViewPagerContentFragmentActivity bannerActivity = callback.activity;
                try {
                    Fragment fragment = new BannerFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bannerActivity.contentId);
                    fragment.setArguments(bundle);
                    FragmentManager fragmentManager = bannerActivity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // The banner replaces whatever sits in R.id.fragmentContent; a commit after
                    // the activity saved its state throws IllegalStateException, which the catch
                    // prints so the view updates below still run.
                    transaction.replace(R.id.fragmentContent, fragment, null);
                    transaction.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ViewPagerContentFragmentActivity contentActivity = callback.activity;
                if( ActivityStack.getInstance().gameConfig != null ) {
                    GameConfig config = ActivityStack.getInstance().gameConfig;
                    contentActivity.subText.setText(config.getTitle());
                    TextView sensorModeView = contentActivity.sensModeText;
                    Context activityContext = contentActivity.context;
                    String sensorMode = config.getSensMode();
                    // Sensor mode "1" and "2" map to the touch and laser strings; any other value
                    // is shown as it is.
                    if( "1".equals(sensorMode) ) {
                        sensorMode = activityContext.getResources().getString(R.string.dialog_sensor_mode_touch);
                    } else if( "2".equals(sensorMode) ) {
                        sensorMode = activityContext.getResources().getString(R.string.dialog_sensor_mode_laser);
                    }
                    sensorModeView.setText(sensorMode);
                    contentActivity.playerCountText.setText(String.valueOf(config.getPlayerCount()));
                    String duration = GameUtils.formatPlayTime(contentActivity.context, config.getExerEndType(), config.getExerTime(), config.getExerTouchCount());
                    contentActivity.exerTimeText.setText(duration);
                    // game types 7 and 8 show the tap count alone, others times the player count
                    if( !config.getGameMode().equals("7") && !config.getGameMode().equals("8") ) {
                        int tapCount = config.getTapCount();
                        // With 3 players and a tap count of 4 this shows 12; in mode "7" or "8"
                        // the same config would show 4.
                        contentActivity.tapCountText.setText(String.valueOf(config.getPlayerCount() * tapCount));
                    } else {
                        contentActivity.tapCountText.setText(String.valueOf(config.getTapCount()));
                    }
                    AppHelper.logInfo("ViewPagerContentFragmentActivity",
                            "Session.getInstance().getGamecContent().getLike_yn() ===> " + config.getLikeYn());
                    boolean liked = "Y".equals(config.getLikeYn());
                    // The like button's selected state mirrors likeYn; LikeTask later flips it on
                    // a successful like call.
                    contentActivity.likeButton.setSelected(liked);
                }

            } else  {
                // Reached when no GameConfig could be built from the content; none of the
                // activity's views are updated.
                Toast.makeText(callback.context, "잘못된 접근입니다", Toast.LENGTH_SHORT).show();
            }
        }
        super.onPostExecute(contentData);
    }

    @Override
    public void onCancelled(ContentLoadTask.ContentData contentData) {
        if( this.progressDialog != null ) this.progressDialog.dismiss();
        super.onCancelled(contentData);
    }
}
