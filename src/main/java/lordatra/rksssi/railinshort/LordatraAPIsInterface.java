/*
 * Declares the server calls as a Retrofit 1 service. Each method sends a JSON body, or nothing for
 * the two GET calls, to a path joined to the adapter's endpoint. The result comes back
 * asynchronously through the Callback, whose success or failure method receives the parsed
 * response type or the error. Several endpoints share request or response classes, so changing one
 * of those classes changes how every call that uses it is serialized or parsed.
 */
package lordatra.rksssi.railinshort;

import android.accounts.NetworkErrorException;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;

import lordatra.rksssi.railinshort.authentication_module.SocialLoginReq;
import lordatra.rksssi.railinshort.authentication_module.SocialLoginRes;
import lordatra.rksssi.railinshort.authentication_module.LordatraLoginRequest;
import lordatra.rksssi.railinshort.authentication_module.LordatraLoginResponse;
import lordatra.rksssi.railinshort.authentication_module.LordatraSignupRequest;
import lordatra.rksssi.railinshort.authentication_module.LordatraSignupResponse;
import lordatra.rksssi.railinshort.authentication_module.LordatraVerifyAPIReq;
import lordatra.rksssi.railinshort.news_module.GetNewsReq;
import lordatra.rksssi.railinshort.news_module.GetOffersRes;
import lordatra.rksssi.railinshort.news_module.PostNewsReq;
import lordatra.rksssi.railinshort.news_module.PostNewsRes;
import lordatra.rksssi.railinshort.notifications_module.GetNotifRes;
import lordatra.rksssi.railinshort.ppc_ppi_module.PostPPCPPIReq;
import lordatra.rksssi.railinshort.ppc_ppi_module.PostPPCRes;
import lordatra.rksssi.railinshort.rakhi_module.CheckOutRes;
import lordatra.rksssi.railinshort.rakhi_module.GetRakhiDetailsReq;
import lordatra.rksssi.railinshort.rakhi_module.GetRakhiDetailsRes;
import lordatra.rksssi.railinshort.rakhi_module.GetRakhiListRes;
import lordatra.rksssi.railinshort.rakhi_module.RakhiCheckOutReq;

public interface LordatraAPIsInterface {

    /**
     * Retrofit 1 joins an endpoint and a leading-slash path directly. With this value as the
     * endpoint, login would resolve to this base followed by /api/login.php.
     */
    String lordatraURL = "https://www.newsportal.example/admin";

    /**
     * The header only declares the body type, and the adapter's converter turns the request object
     * into JSON. For these asynchronous calls, network and HTTP errors reach Callback.failure.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api/login.php")
    void lordatraLoginAPI(
            @Body LordatraLoginRequest lordatraLoginParams,
            Callback<LordatraLoginResponse> lordatraLoginParamsCallback
    ) throws NetworkErrorException;

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api/register.php")
    void lordatraSignupAPI(
            @Body LordatraSignupRequest lordatraSignupParams,
            Callback<LordatraSignupResponse> lordatraSignupParamsCallback
    ) throws NetworkErrorException;

    /**
     * Unlike the other calls, this path sits under /api1/ rather than /api/.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api1/get_all.php")
    void lordatraGetAllAdsAPI(
            @Body LordatraGetAllReq lordatraGetAllAdsReq,
            Callback<LordatraGetAllAdsRes> lordatraGetAllAdsRes
    ) throws NetworkErrorException;

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api/post_news.php")
    void lordatraPostNews(
            @Body PostNewsReq postNewsReq,
            Callback<PostNewsRes> postNewsRes
    ) throws NetworkErrorException;

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api/get_news.php")
    void lordatraGetNewsList(
            @Body GetNewsReq getNewsReq,
            Callback<GetOffersRes> getOffersRes
    ) throws NetworkErrorException;

    /**
     * The response is parsed as LordatraGetAllAdsRes, the same shape as the get_all call. The
     * request class is shared with lordatraPostPPC.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api/post_ppc_ppi.php")
    void lordatraPostPPCPPI(
            @Body PostPPCPPIReq postPPCPPIReq,
            Callback<LordatraGetAllAdsRes> lordatraGetAllAdsRes
    ) throws NetworkErrorException;

    /**
     * GET with no body parameter, so only the callback is passed; the JSON content-type header is
     * still declared.
     */
    @GET("/api/get_notification.php")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    void lordatraGetNotifList(
            Callback<GetNotifRes> getNotifRes
    ) throws NetworkErrorException;

    /**
     * Shares both its request and response types with lordatraPostLayerSliderAPI; only the path
     * differs.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api/popup_ad.php")
    void lordatraPostPopUpAd(
            @Body LordatraPostPopUpAdReq lordatraPPARequest,
            Callback<LordatraPostOffersNPromosRes> lordatraPostOffersNPromosRes
    ) throws NetworkErrorException;

    /**
     * Verification reuses the popup-ad response type LordatraPostOffersNPromosRes.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api/user_verification.php")
    void lordatraVerifyAPI(
            @Body LordatraVerifyAPIReq lordatraVerifyAPIReq,
            Callback<LordatraPostOffersNPromosRes> lordatraPostOffersNPromosRes
    ) throws NetworkErrorException;

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api/layer_slider.php")
    void lordatraPostLayerSliderAPI(
            @Body LordatraPostPopUpAdReq lordatraPPARequest,
            Callback<LordatraPostOffersNPromosRes> lordatraPostOffersNPromosRes
    ) throws NetworkErrorException;

    /**
     * Same request class as lordatraPostPPCPPI, but a different path and the PostPPCRes response.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api/post_ppc.php")
    void lordatraPostPPC(
            @Body PostPPCPPIReq postPPCReq,
            Callback<PostPPCRes> postPPCRes
    ) throws NetworkErrorException;

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api/socialsignup.php")
    void lordatraSocialLoginAPI(
            @Body SocialLoginReq lordatraSocialLoginReq,
            Callback<SocialLoginRes> lordatraSocialLoginRes
    ) throws NetworkErrorException;

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api/rakhi_details.php")
    void lordatraGetRakhiDetails(
            @Body GetRakhiDetailsReq lordatraGetRakhiDetailsReq,
            Callback<GetRakhiDetailsRes> lordatraGetRakhiDetailsRes
    ) throws NetworkErrorException;

    /**
     * Parameterless GET, like the notification list call.
     */
    @GET("/api/get_rakhi.php")
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    void lordatraGetRakhiList(
            Callback<GetRakhiListRes> getRakhiListRes
    ) throws NetworkErrorException;

    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/api/checkout_rakhi.php")
    void lordatraCheckoutRakhiAPI(
            @Body RakhiCheckOutReq rakhiCheckOutReq,
            Callback<CheckOutRes> checkOutRes
    ) throws NetworkErrorException;

}
