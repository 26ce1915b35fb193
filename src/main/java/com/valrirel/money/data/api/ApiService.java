/*
 * Declares the app's HTTP endpoints as a Retrofit interface, and each method returns an RxJava
 * Observable that sends its request only when subscribed, once per subscription. Two calling
 * styles sit side by side. Session calls take an AccessToken query parameter, and most of them
 * POST a JSON RequestBody that the caller builds. Catalogue calls take no token and put every
 * argument into path segments, ending with an md5 segment that the caller supplies. Responses come
 * back either wrapped in ResultBean with a typed payload or as bare bean types, depending on the
 * endpoint.
 */
package com.valrirel.money.data.api;

import com.valrirel.money.data.model.GankBean;
import com.valrirel.money.data.model.LoginBean;
import com.valrirel.money.data.model.ResultBean;
import com.valrirel.money.module.main.home.bean.AppDetailBean;
import com.valrirel.money.module.main.home.bean.ClassifyBean;
import com.valrirel.money.module.main.home.bean.DetailBean;
import com.valrirel.money.module.main.home.bean.GameListBean;
import com.valrirel.money.module.main.home.bean.HomeBannerBean;
import com.valrirel.money.module.main.home.bean.HomeGameBean;
import com.valrirel.money.module.main.home.bean.HomeQrcodeBean;
import com.valrirel.money.module.main.home.bean.LiBaoBean;
import com.valrirel.money.module.main.home.bean.MeAppTaskBean;
import com.valrirel.money.module.main.home.bean.NewsBean;
import com.valrirel.money.module.main.home.bean.PictureSourceBean;
import com.valrirel.money.module.main.home.bean.TaskBean;
import com.valrirel.money.module.main.home.manage.hot.AppListResult;
import com.valrirel.money.module.main.kf.bean.KGServerBean;
import com.valrirel.money.module.main.kf.bean.KfServerBean;
import com.valrirel.money.module.main.person.bean.BankInfoBean;
import com.valrirel.money.module.main.person.bean.ChargeListBean;
import com.valrirel.money.module.main.person.bean.CheckSecondPwd;
import com.valrirel.money.module.main.person.bean.MGBBean;
import com.valrirel.money.module.main.person.bean.MsgCodeBean;
import com.valrirel.money.module.main.person.bean.OneWithDrawBean;
import com.valrirel.money.module.main.person.bean.PoPayBean;
import com.valrirel.money.module.main.person.bean.UpdateSecondPwdBean;
import com.valrirel.money.module.main.person.bean.UploadHeadPhotoWrapper;
import com.valrirel.money.module.main.person.bean.UserBalanceBean;
import com.valrirel.money.module.main.person.bean.UserBankInfoBean;
import com.valrirel.money.module.main.person.bean.WithDrawBean;
import com.valrirel.money.module.main.stat.bean.InComeDataBean;
import com.valrirel.money.module.main.stat.bean.MeInfoBean;
import com.valrirel.money.module.main.stat.bean.MixDataBean;
import com.valrirel.money.module.main.stat.bean.PaymentRecordsBean;
import com.valrirel.money.module.main.stat.bean.UerOrderBean;
import com.valrirel.money.module.main.stat.bean.UserDataBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every path here is relative with no leading slash, so each one resolves against the base URL of
 * whichever Retrofit instance creates the implementation.
 */
public interface ApiService {

    /**
     * The page size is fixed at 20 inside the path rather than passed in. Retrofit percent-encodes
     * path values, so search text containing a slash or spaces stays within its own segment.
     */
    @GET("search/query/{info}/category/all/count/20/page/{page} ")
    Observable<ResultBean<List<GankBean>>> searchGank(@Path("info") String info, @Path("page") int page);


    @FormUrlEncoded
    @POST("add2gank")
    Observable<ResultBean> addToGank(@Field("url") String url, @Field("desc") String desc,
                            @Field("debug") boolean debug);


    /**
     * Credentials travel in the query string, not a body, and pwd is sent unchanged under the
     * hashedPassword key, since no hashing happens here. The caller also supplies nonce, timestamp
     * and sign, so any signature the server checks is computed outside this interface.
     */
    @GET("login/login?" +
            "")
    Observable<ResultBean<LoginBean>> login(@Query("loginUserName") String userName,
                                   @Query("hashedPassword") String pwd,
                                   @Query("deviceType") int deviceType,
                                   @Query("clientId") String clientId,
                                   @Query("appid") int appid,
                                   @Query("nonce") String nonce,
                                   @Query("timestamp") long timestamp,
                                   @Query("sign") String sign);


    /**
     * Takes the same identity and signing parameters as login, minus clientId and plus
     * refreshtoken, and parses its reply into the same LoginBean payload type.
     */
    @GET("token/refresh?" +
            "")
    Observable<ResultBean<LoginBean>> refreshToken(@Query("loginUserName") String userName,
                                          @Query("hashedPassword") String pwd,
                                          @Query("deviceType") int deviceType,
                                          @Query("appid") int appid,
                                          @Query("nonce") String nonce,
                                          @Query("timestamp") long timestamp,
                                          @Query("sign") String sign,
                                          @Query("refreshtoken") String refreshToken
    );


    /**
     * This is the first of many POST calls that pair an AccessToken query parameter with a JSON
     * RequestBody. The static headers declare JSON for both the request and the accepted response,
     * and the body's fields are decided by whoever builds the RequestBody.
     */
    @Headers({
            "Content-Type:application/json;charset=utf-8",
            "Accept:application/json;"
    })
    @POST("order/userorder?" +
            "")
    Observable<ResultBean<List<UerOrderBean>>> getUserOrders(@Query("AccessToken") String accessToken,
                                                    @Body RequestBody body);


    /**
     * Same token-plus-JSON-body shape as getUserOrders, with the reply parsed into a list of
     * InComeDataBean.
     */
    @Headers({
            "Content-Type:application/json;charset=utf-8",
            "Accept:application/json;"
    })
    @POST("moguuser/incomedata?" +
            "")
    Observable<ResultBean<List<InComeDataBean>>>
    getIncomeData(@Query("AccessToken") String accessToken,
                  @Body RequestBody body);

    /**
     * Replies from the regdata path are parsed into a list of MeInfoBean.
     */
    @Headers({
            "Content-Type:application/json;charset=utf-8",
            "Accept:application/json;"
    })
    @POST("moguuser/regdata?" +
            "")
    Observable<ResultBean<List<MeInfoBean>>>
    getRegData(@Query("AccessToken") String accessToken,
               @Body RequestBody body);

    /**
     * A GET with the token as its only input, so nothing but the query string identifies the
     * request.
     */
    @GET("moguuser/PictureSource?" +
            "")
    Observable<ResultBean<List<PictureSourceBean>>>
    getPictureSources(@Query("AccessToken") String accessToken);


    /**
     * Unlike the other JSON posts, this call carries no AccessToken parameter, and its reply is
     * parsed into UploadHeadPhotoWrapper rather than ResultBean.
     */
    @Headers({
            "Content-Type:application/json;charset=utf-8",
            "Accept:application/json;"
    })
    @POST("UploadHeadPhoto" +
            "")
    Observable<UploadHeadPhotoWrapper> uploadHeadPhoto
            (@Body RequestBody body);

    @POST("user/qrcode?" +
            "")
    Observable<ResultBean<HomeQrcodeBean>> getQrcode(@Query("AccessToken") String accessToken);


    /**
     * Same bodyless token POST as getQrcode, with the MGBBean payload wrapped in ResultBean.
     */
    @POST("user/GetSpreadMGB?" +
            "")
    Observable<ResultBean<MGBBean>> getSpreadMgb(@Query("AccessToken") String accessToken);

    /**
     * The int type is written as a decimal path segment ahead of md5, and no token is sent.
     */
    @GET("GetAPPBanner/{type}/{md5}")
    Observable<HomeBannerBean> getBanner(@Path("type") int type, @Path("md5") String md5);


    /**
     * Catalogue style: the numeric appID comes first in the path, then md5.
     */
    @GET("ApplyOneModel/{appID}/{md5}")
    Observable<AppDetailBean> getAppDetail(@Path("appID") int appID, @Path("md5") String md5);

    /**
     * The only method in the interface with no parameters at all, and it returns the same
     * ClassifyBean type as getGameListByType.
     */
    @GET("GetAppGameType")
    Observable<ClassifyBean> getGameTypes();

    /**
     * Five segments in a fixed order. Four of them are int, so passing them in the wrong order
     * still compiles but requests a different listing.
     */
    @GET("GetGameListByTypeDaNiu/{apptype}/{systype}/{gametype}/{currpage}/{md5}")
    Observable<ClassifyBean> getGameListByType(
            @Path("apptype") int apptype,
            @Path("systype") int systype,
            @Path("gametype") int gametype,
            @Path("currpage") int currpage,
            @Path("md5") String md5);

    /**
     * type is the only String among the list selectors, so it goes into the path as given apart
     * from percent-encoding, while the four other selectors are ints.
     */
    @GET("ApplyList/{stype}/{atype}/{page}/{size}/{type}/{md5}")
    Observable<HomeGameBean>
    getApplyList(@Path("stype") int stype,
                 @Path("atype") int atype,
                 @Path("page") int page,
                 @Path("size") int size,

                 @Path("type") String type,

                 @Path("md5") String md5);


    /**
     * Like getApplyTask, it takes an item id and the uid as path segments before md5 and returns
     * TaskBean.
     */
    @GET("ApplyDeatilsTaskList/{id}/{uid}/{md5}")
    Observable<TaskBean> getApplyDetailTasks(@Path("id") int id, @Path("uid") int uid,
                                    @Path("md5") String md5);


    /**
     * Two segments are fixed at 0 and 1 between the search string and md5, so only str and md5
     * vary from call to call.
     */
    @GET("SearchGameInfo/{str}/0/1/{md5}")
    Observable<GameListBean> searchGame(@Path("str") String str, @Path("md5") String md5);

    @GET("GetApplyTask/{gid}/{uid}/{md5}")
    Observable<TaskBean> getApplyTask(@Path("gid") int gid, @Path("uid") int uid, @Path("md5") String md5);

    /**
     * LiBaoBean is also the reply type of checkCdk and getCdk.
     */
    @GET("GetPackage/{gid}/{md5}")
    Observable<LiBaoBean> getGiftPackages(@Path("gid") int gid, @Path("md5") String md5);

    @GET("GetGameImg/{gid}/{md5}")
    Observable<DetailBean> getGameImages(@Path("gid") int gid, @Path("md5") String md5);

    /**
     * getGameImages, getGameDetail and getOpenServerInfo all parse their replies into DetailBean.
     */
    @GET("GetGameInfo/{gid}/{md5}")
    Observable<DetailBean> getGameDetail(@Path("gid") int gid, @Path("md5") String md5);

    @GET("GameOpenServerInfo/{gid}/{md5}")
    Observable<DetailBean> getOpenServerInfo(@Path("gid") int gid, @Path("md5") String md5);

    /**
     * Requests the same GetGameImg path as getGameImages; the two methods differ only in the name
     * of the path parameter.
     */
    @GET("GetGameImg/{appID}/{md5}")
    Observable<DetailBean> getGameImagesByAppId(@Path("appID") int appId, @Path("md5") String md5);

    /**
     * The mixdata reply is a single MixDataBean rather than a list.
     */
    @Headers({
            "Content-Type:application/json;charset=utf-8",
            "Accept:application/json;"
    })
    @POST("moguuser/mixdata?" +
            "")
    Observable<ResultBean<MixDataBean>> getMixData(@Query("AccessToken") String accessToken,
                                          @Body RequestBody body);

    /**
     * Bodyless token POST returning the balance payload wrapped in ResultBean.
     */
    @POST("user/UserBalance?" +
            "")
    Observable<ResultBean<UserBalanceBean>>
    getUserBalance(@Query("AccessToken") String accessToken);

    /**
     * Returns MGBBean directly, whereas getSpreadMgb returns it wrapped in ResultBean.
     */
    @GET("CheckTaskOrder/{uid}/{md5}")
    Observable<MGBBean> checkTaskOrder(@Path("uid") int uid, @Path("md5") String md5);


    /**
     * Sends no AccessToken, so everything the server receives comes from the JSON body, and the
     * reply reuses MGBBean.
     */
    @Headers({
            "Content-Type:application/json;charset=utf-8",
            "Accept:application/json;"
    })
    @POST("SearchWordLog?")
    Observable<MGBBean> logSearchWord(@Body RequestBody body);

    @GET("GetApplyTaskLog/{userID}/{md5}")
    Observable<MeAppTaskBean> getApplyTaskLog(@Path("userID") int userID,
                                     @Path("md5") String md5);

    /**
     * checkCdk and getCdk share the same four-segment path shape of gid, pmid, uid and md5, and
     * the same LiBaoBean reply. Only the leading path name differs.
     */
    @GET("CheckCDK/{gid}/{pmid}/{uid}/{md5}")
    Observable<LiBaoBean> checkCdk(@Path("gid") int gid, @Path("pmid") int pmid, @Path("uid") int uid,
                          @Path("md5") String md5);


    @GET("GetCDK/{gid}/{pmid}/{uid}/{md5}")
    Observable<LiBaoBean> getCdk(@Path("gid") int gid, @Path("pmid") int pmid, @Path("uid") int uid,
                        @Path("md5") String md5);


    /**
     * Like logSearchWord, this call sends no token and relies on the body alone.
     */
    @Headers({
            "Content-Type:application/json;charset=utf-8",
            "Accept:application/json;"
    })
    @POST("PushTaskOrder?")
    Observable<MGBBean> pushTaskOrder(@Body RequestBody body);


    /**
     * Both this call and getBankInfo are bodyless token POSTs that return lists.
     */
    @POST("user/UserBankInfo?" +
            "")
    Observable<ResultBean<List<UserBankInfoBean>>>
    getUserBankInfo(@Query("AccessToken") String accessToken);

    @POST("user/BankInfo?" +
            "")
    Observable<ResultBean<List<BankInfoBean>>> getBankInfo(@Query("AccessToken") String accessToken);

    @Headers({
            "Content-Type:application/json;charset=utf-8",
            "Accept:application/json;"
    })
    @POST("user/MsgCode?" +
            "")
    Observable<ResultBean<MsgCodeBean>>
    sendMsgCode(@Query("AccessToken") String accessToken, @Body RequestBody body);

    /**
     * ResultBean is used without a type argument, so only the wrapper's own fields are typed for
     * the caller.
     */
    @Headers({
            "Content-Type:application/json;charset=utf-8",
            "Accept:application/json;"
    })
    @POST("user/PutUserBankInfo?" +
            "")
    Observable<ResultBean> putUserBankInfo(@Query("AccessToken") String accessToken, @Body RequestBody body);


    /**
     * Returns a list of withdrawals, while getOneWithDraw posts to a separate path and returns a
     * single OneWithDrawBean.
     */
    @Headers({
            "Content-Type:application/json;charset=utf-8",
            "Accept:application/json;"
    })
    @POST("user/withdrawList?" +
            "")
    Observable<ResultBean<List<WithDrawBean>>> getWithDrawList(@Query("AccessToken") String accessToken,
                                                      @Body RequestBody body);

    @Headers({
            "Content-Type:application/json;charset=utf-8",
            "Accept:application/json;"
    })
    @POST("user/onewithdraw?" +
            "")
    Observable<ResultBean<OneWithDrawBean>>
    getOneWithDraw(@Query("AccessToken") String accessToken, @Body RequestBody body);

    /**
     * The reply is parsed into the bare CheckSecondPwd type, not ResultBean.
     */
    @POST("user/CheckSecondPwd?" +
            "")
    Observable<CheckSecondPwd> checkSecondPwd(@Query("AccessToken") String accessToken);

    /**
     * Takes the token and a JSON body like the other list calls, and the reply is parsed into a
     * list of NewsBean.
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    //新闻
    @POST("news/GetNewsList?" +
            "")
    Observable<ResultBean<List<NewsBean>>> getNewsList(@Query("AccessToken") String accessToken,
                                              @Body RequestBody body);


    //设置二级密码
    @Headers({
            "Content-Type:application/json;charset=utf-8",
            "Accept:application/json;"
    })
    @POST("user/SetSecondPassword?" +
            "")
    Observable<ResultBean> setSecondPassword(@Query("AccessToken") String accessToken,
                                    @Body RequestBody body);


    //修改二级密码
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("user/UpdateSecondPwd?" +
            "")
    Observable<UpdateSecondPwdBean> updateSecondPassword(@Query("AccessToken") String accessToken,
                                                @Body RequestBody body);

    //充值
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("user/ChargeMGB?" +
            "")
    Observable<ResultBean> chargeMgb(@Query("AccessToken") String accessToken,
                            @Body RequestBody body);


    //充值记录列表
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("user/GetChargeList?" +
            "")
    Observable<ResultBean<List<ChargeListBean>>>
    getChargeList(@Query("AccessToken") String accessToken, @Body RequestBody body);


    /**
     * Returns a single UserDataBean, not a list.
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("moguuser/userdata?" +
            "")
    Observable<ResultBean<UserDataBean>> getUserData(@Query("AccessToken") String accessToken,
                                            @Body RequestBody body);

    //注册
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("login/reg?" +
            "")
    Observable<PoPayBean> register(
            @Body RequestBody body);

    /**
     * Has no AccessToken parameter, unlike sendMsgCode, but returns the same ResultBean of
     * MsgCodeBean.
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("login/MsgCode?")
    Observable<ResultBean<MsgCodeBean>> getLoginMsgCode(@Body RequestBody body);

    /**
     * Reads the order/OrderList path, not the order/userorder path that getUserOrders uses, and
     * parses into PaymentRecordsBean.
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("order/OrderList?" +
            "")
    Observable<ResultBean<List<PaymentRecordsBean>>> getOrderList(@Query("AccessToken") String accessToken,
                                                         @Body RequestBody body);


    /**
     * PoPayBean is also the reply type of register, and both are parsed without a ResultBean
     * wrapper.
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("user/popay?" +
            "")
    Observable<PoPayBean> pay(@Query("AccessToken") String accessToken, @Body RequestBody body);

    @Headers({
            "Content-Type:application/json;charset=utf-8", "Accept:application/json;"
    })
    @POST("user/PushOrder?")
    Observable<ResultBean> pushOrder(@Query("AccessToken") String accessToken, @Body RequestBody body);

    /**
     * preOrder returns an MGBBean payload, while pushOrder returns an untyped ResultBean. Nothing
     * in this interface enforces an order between the two, so any required sequence is up to the
     * caller.
     */
    @Headers({
            "Content-Type:application/json;charset=utf-8", "Accept:application/json;"
    })
    @POST("user/PreOrder?")
    Observable<ResultBean<MGBBean>> preOrder(@Query("AccessToken") String accessToken, @Body RequestBody body);


    /**
     * Returns an untyped ResultBean, so success can only be read from the wrapper's own fields.
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("user/updatepwd?" +
            "")
    Observable<ResultBean> updatePassword(@Query("AccessToken") String accessToken, @Body RequestBody body);


    /**
     * Same untyped ResultBean reply as updatePassword.
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("user/WithDraw?" +
            "")
    Observable<ResultBean> withDraw(@Query("AccessToken") String accessToken, @Body RequestBody body);

    /**
     * getKfServers and getKgServers post to the same game/ServerList path with the same
     * parameters. They differ only in the element type the reply list is parsed into, so the
     * method a caller picks decides the bean, not the request.
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("game/ServerList?" +
            "")
    Observable<ResultBean<List<KfServerBean>>> getKfServers(@Query("AccessToken") String accessToken,
                                                   @Body RequestBody body);


    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("game/ServerList?" +
            "")
    Observable<ResultBean<List<KGServerBean>>>
    getKgServers(@Query("AccessToken") String accessToken, @Body RequestBody body);

    /**
     * The capitalised Game segment differs from the lower-case game used by the server-list calls.
     * Each element is a HomeGameBean, the type getApplyList returns singly.
     */
    @Headers({"Content-Type:application/json;charset=utf-8", "Accept:application/json;"})
    @POST("Game/GameList?" +
            "")
    Observable<ResultBean<List<HomeGameBean>>> getGameList(@Query("AccessToken") String accessToken,
                                                  @Body RequestBody body);

    /**
     * Catalogue style with no token: gid and type as int segments, then md5, parsed into
     * AppListResult.
     */
    @GET("HotGame/{gid}/{type}/{md5}")
    Observable<AppListResult> getHotGames(@Path("gid") int gid, @Path("type") int type,
                                 @Path("md5") String md5);

}
