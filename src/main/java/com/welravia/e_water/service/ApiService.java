package com.welravia.e_water.service;

import com.czhj.sdk.common.models.User;
import com.welravia.e_water.bean.Level;
import com.welravia.e_water.bean.MachineInfo;
import com.welravia.e_water.bean.OpenType;
import com.welravia.e_water.bean.OrderCount;
import com.welravia.e_water.bean.Price;
import com.welravia.e_water.bean.ResponseBodyBean;
import com.welravia.e_water.bean.ResponseUploadBean;
import com.welravia.e_water.bean.Take;
import com.welravia.e_water.bean.TokenBean;
import com.welravia.e_water.bean.UserInfo;
import com.welravia.e_water.bean.UserRecord;
import com.welravia.e_water.bean.WxPayBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoint declarations. Each method returns an unstarted Call that runs once, through
 * execute() or enqueue(), and must be cloned to retry. Paths are relative and resolve against the
 * base URL of the Retrofit instance that creates this interface, so a leading slash would drop any
 * path part of that base URL. Most replies are wrapped in HttpResponse, but resetPwd, addOrder and
 * taskComplete map to ResponseBodyBean, and getUser maps straight to User, so their callers read
 * results differently. The Authorization header carries the token string exactly as given, and a
 * null value makes Retrofit leave the header out. Path values such as id and orderNo are
 * URL-encoded before they go into the path. JSON bodies arrive as ready-made RequestBody objects,
 * so callers must serialize them before the call. selectOpenType sends no token, and
 * createOrder posts with no body. The position of the header among upload's parameters has no
 * effect on the request.
 */
public interface ApiService {
    /**
     * 1.判断短信是否有效
     */
    @Headers("Content-Type: application/json")
    @POST("uus/sms/verify")
    Call<HttpResponse<String>> smsVerify(@Body RequestBody body);

    /**
     * 2.新增用户
     */
    @Headers("Content-Type: application/json")
    @POST("uus/user/register")
    Call<HttpResponse<TokenBean>> register(@Body RequestBody body);

    /**
     * 3.用户-密码登录
     */
    @Headers("Content-Type: application/json")
    @POST("uus/login/normal/login")
    Call<HttpResponse<TokenBean>> normalLogin(@Body RequestBody body);

    /**3.1、发送验证码
     */
    @Headers("Content-Type: application/json")
    @POST("uus/sms/send/code")
    Call<HttpResponse<String>> sendCode(@Body RequestBody body);

    /**3.2、快捷登录
     */
    @Headers("Content-Type: application/json")
    @POST("uus/login/quick/login")
    Call<HttpResponse<TokenBean>> quickLogin(@Body RequestBody body);

    /**
     * 4.重置密码
     */
    @Headers("Content-Type: application/json")
    @POST("uus/login/password/reset")
    Call<ResponseBodyBean> resetPwd(@Header("Authorization") String accessToken, @Body RequestBody body);

    /**5.根据用户id查询
     * @param id
     */
    @GET("users/{id}")
    Call<User> getUser(@Path("id") String id);

    /**7.升级其他等级
     * @param accessToken
     * @param body
     */
    @Headers("Content-Type: application/json")
    @POST("machine/orderProduct/addOrder")
    Call<ResponseBodyBean> addOrder(@Header("Authorization") String accessToken, @Body RequestBody body);

    /**8.获取自己的信息
     * @param accessToken
     */
    @Headers("Content-Type: application/json")
    @POST("uus/userinfo/detail")
    Call<HttpResponse<UserInfo>> getUserInfo(@Header("Authorization") String accessToken);

    /**
     * 9.根据用户id获取等级
     * @param accessToken
     */
    @GET("uus/userLevel/selectLeveList")
    Call<HttpResponse<List<Level>>> selectLeveList(@Header("Authorization") String accessToken);

    /**10.根据用户id获取会员身份集合
     * @param accessToken
     */
    @GET("uus/userLevel/selectMemberInfo")
    Call<HttpResponse<List<Price>>> selectMemberInfo(@Header("Authorization") String accessToken);

    /**11.查询所有任务
     * @param accessToken
     */
    @GET("uus/task/selectTaskList")
    Call<HttpResponse<List<Take>>> selectTaskList(@Header("Authorization") String accessToken);

    /**12.任务积分记录
     * @param accessToken
     * @param body
     */
    @Headers("Content-Type: application/json")
    @POST("uus/task/selectTaskRecord")
    Call<HttpResponse<UserRecord>> selectTaskRecord(@Header("Authorization") String accessToken, @Body RequestBody body);


    /**13.完成任务
     * @param accessToken
     * @param body
     */
    @Headers("Content-Type: application/json")
    @POST("uus/task/taskComplete")
    Call<ResponseBodyBean> taskComplete(@Header("Authorization") String accessToken, @Body RequestBody body);


    /**14.激活码上水记录
     * @param accessToken
     */
    @GET("machine/orderProduct/selectMachineOrderCountByUserId")
    Call<HttpResponse<OrderCount>> selectMachineOrderCountByUserId(@Header("Authorization") String accessToken);


    /**15.查询积分和激活码
     * @param accessToken
     * @param body
     */
    @Headers("Content-Type: application/json")
    @POST("machine/orderProduct/select/allRecord")
    Call<HttpResponse<UserRecord>> allRecord(@Header("Authorization") String accessToken, @Body RequestBody body);


    /**16.改变其他信息
     * @param accessToken
     * @param body
     */
    @Headers("Content-Type: application/json")
    @POST("uus/user/base/edit")
    Call<HttpResponse<String>> editUser(@Header("Authorization") String accessToken, @Body RequestBody body);


    /**17.上水时判断设备状态
     * @param accessToken
     * @param code
     * @param number
     */
    @GET("machine/product/getMachineInfoStatus")
    Call<HttpResponse<MachineInfo>> getMachineInfoStatus(@Header("Authorization") String accessToken,
                                                       @Query("code") String code,
                                                       @Query("number") String number);

    /** 获取微信支付参数
     */
    @GET("uus/wechatPay/v3PayGet/{orderNo}")
    Call<HttpResponse<WxPayBean>> wechatPay(@Header("Authorization") String userToken, @Path("orderNo") String orderNo);

    /**18.获取支付宝支付
     * @param userToken
     * @param orderNo
     */
    @POST("uus/alipay/createOrder/{orderNo}")
    Call<HttpResponse<String>> createOrder(@Header("Authorization") String userToken, @Path("orderNo") String orderNo);

    /**获取应用场景
     */
    @GET("uus/advertising/selectOpenType")
    Call<HttpResponse<OpenType>> selectOpenType();

    /**执行成功或者失败往后台返回数据
     * @param userToken
     * @param body
     */
    @Headers("Content-Type: application/json")
    @POST("machine/icOrderApi/insertIntoIcOrder")
    Call<HttpResponse<String>> insertIntoIcOrder(@Header("Authorization") String userToken, @Body RequestBody body);

    /** 上传普通文件
     */
    @Multipart
    @POST("uus/file/upload")
    Call<HttpResponse<ResponseUploadBean>> upload(@Part MultipartBody.Part part, @Header("Authorization") String userToken);

}
