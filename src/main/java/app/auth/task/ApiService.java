/*
 * Declares the HTTP endpoints as a Retrofit interface. Each method returns a Call that the caller
 * must enqueue or execute, and the Authorization header value is passed in on each call rather
 * than added here. Read endpoints return the body as a Gson JsonObject. List endpoints page with a
 * query_cnt count and a next_key cursor. Two endpoints post a model object as the request body.
 */
package app.auth.task;

import com.google.gson.JsonObject;

import app.model.QaPost;
import app.model.SecretCode;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * The parameters named mode and body are sent as category_first and category_second. Retrofit
     * leaves out any query parameter whose value is null.
     */
    @GET("/api/v1/main2")
    Call<JsonObject> getMainData(@Header("Authorization")String authorization,
                                 @Query("category_first") String mode,
                                 @Query("category_second") String body,
                                 @Query("user_tp") String user_tp,
                                 @Query("tap_cnt") String tap_cnt,
                                 @Query("exer_elements") String exer_elements,
                                 @Query("player_cnt") String player_cnt,
                                 @Query("game_mode") String game_mode,
                                 @Query("vision_yn") String vision_yn);

    /**
     * Along with getUrl, this is the only call here that sends no Authorization header.
     */
    @GET("/api/v1/notice_popup")
    Call<JsonObject>getNoticePopup();

    @GET("/api/v1/qna_confirm_list")
    Call<JsonObject>getQnaConfirmList(@Header("Authorization")String authorization,
                                      @Query("query_cnt") String query_cnt,
                                      @Query("next_key") String next_key);
    /**
     * The id string replaces {Id} in the path, and Retrofit URL-encodes it by default.
     */
    @GET("/api/v1/qna_confirm/{Id}")
    Call<JsonObject>getQnaConfirm(@Header("Authorization")String authorization,
                                  @Path("Id") String id);

    @GET("/api/v1/notice_list")
    Call<JsonObject>getNoticeList(@Header("Authorization")String authorization,
                                              @Query("query_cnt") String query_cnt,
                                              @Query("next_key") String next_key);

    @GET("/api/v1/notice/{Id}")
    Call<JsonObject>getNotice(@Header("Authorization")String authorization,
                              @Path("Id") String id);

    @GET("/api/v1/circuits")
    Call<JsonObject> getCircuits(@Header("Authorization")String authorization);

    @GET("/api/v1/circuits/{Id}")
    Call<JsonObject> getCircuit(@Header("Authorization")String authorization, @Path("Id") String id);

    @GET("/api/v1/play_circuits/{Id}")
    Call<JsonObject> getPlayCircuits(@Header("Authorization")String authorization,
                                     @Path("Id") String id,
                                     @Query("query_cnt") String query_cnt,
                                     @Query("next_key") String next_key);

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path instead of the host root.
     */
    @DELETE("api/v1/sign-out")
    Call<JsonObject>signOut(@Header("Authorization")String authorization);

    /**
     * The full URL is supplied at call time, and the return type is ResponseBody rather than JsonObject.
     */
    @GET
    Call<ResponseBody> getUrl(@Url String url);

    /**
     * The QaPost object is turned into the request body by the converter configured on the
     * Retrofit instance.
     */
    @POST("/api/v1/qna")
    Call<JsonObject> postQna( @Header("Authorization")String authorization, @Body QaPost post);


    @POST("/api/v1/update_vision_user")
    Call<JsonObject> updateVisionUser( @Header("Authorization")String authorization, @Body SecretCode post);
}
