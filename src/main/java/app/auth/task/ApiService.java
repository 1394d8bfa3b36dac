package app.auth.task;

import d.h.c.t;

import app.model.QaPost;
import app.model.SecretCode;

import o.i0;

import r.i0.o_2;
import r.i0.s;
import r.i0.y;

/**
 * Endpoint declarations. Callers pass the Authorization value per call; AuthHeaderInterceptor does
 * not add it.
 */
public interface ApiService {

    /**
     * All eight query values are Strings. The parameters named mode and body fill category_first
     * and category_second.
     */
    @r.i0.f_2("/api/v1/main2")
    r.d_2<t> getMainData(@r.i0.i_2("Authorization")String authorization,
                                 @r.i0.t("category_first") String mode,
                                 @r.i0.t("category_second") String body,
                                 @r.i0.t("user_tp") String user_tp,
                                 @r.i0.t("tap_cnt") String tap_cnt,
                                 @r.i0.t("exer_elements") String exer_elements,
                                 @r.i0.t("player_cnt") String player_cnt,
                                 @r.i0.t("game_mode") String game_mode,
                                 @r.i0.t("vision_yn") String vision_yn);

    /**
     * This endpoint, unlike the others here, takes no Authorization argument.
     */
    @r.i0.f_2("/api/v1/notice_popup")
    r.d_2<t>getNoticePopup();

    /**
     * The list endpoints page with query_cnt and next_key.
     */
    @r.i0.f_2("/api/v1/qna_confirm_list")
    r.d_2<t>getQnaConfirmList(@r.i0.i_2("Authorization")String authorization,
                                      @r.i0.t("query_cnt") String query_cnt,
                                      @r.i0.t("next_key") String next_key);
    @r.i0.f_2("/api/v1/qna_confirm/{Id}")
    r.d_2<t>getQnaConfirm(@r.i0.i_2("Authorization")String authorization,
                                  @s("Id") String id);

    @r.i0.f_2("/api/v1/notice_list")
    r.d_2<t>getNoticeList(@r.i0.i_2("Authorization")String authorization,
                                              @r.i0.t("query_cnt") String query_cnt,
                                              @r.i0.t("next_key") String next_key);

    @r.i0.f_2("/api/v1/notice/{Id}")
    r.d_2<t>getNotice(@r.i0.i_2("Authorization")String authorization,
                              @s("Id") String id);

    @r.i0.f_2("/api/v1/circuits")
    r.d_2<t> getCircuits(@r.i0.i_2("Authorization")String authorization);

    /**
     * {Id} is filled from the id argument, as on the other path-templated endpoints.
     */
    @r.i0.f_2("/api/v1/circuits/{Id}")
    r.d_2<t> getCircuit(@r.i0.i_2("Authorization")String authorization, @s("Id") String id);

    @r.i0.f_2("/api/v1/play_circuits/{Id}")
    r.d_2<t> getPlayCircuits(@r.i0.i_2("Authorization")String authorization,
                                     @s("Id") String id,
                                     @r.i0.t("query_cnt") String query_cnt,
                                     @r.i0.t("next_key") String next_key);

    @r.i0.b("api/v1/sign-out")
    r.d_2<t>signOut(@r.i0.i_2("Authorization")String authorization);

    /**
     * The full URL is supplied at call time, and the return type is i0 rather than t.
     */
    @r.i0.f_2
    r.d_2<i0> getUrl(@y String url);

    /**
     * The QaPost object is sent as the request body, as SecretCode is in updateVisionUser.
     */
    @o_2("/api/v1/qna")
    r.d_2<t> postQna( @r.i0.i_2("Authorization")String authorization, @r.i0.a QaPost post);


    @o_2("/api/v1/update_vision_user")
    r.d_2<t> updateVisionUser( @r.i0.i_2("Authorization")String authorization, @r.i0.a SecretCode post);
}
