/*
 * Retrofit turns each method into a form-encoded POST to the same "api" path under the base URL,
 * with the given map as its fields. The call runs only when the returned Observable is subscribed.
 * Because every method shares that path, the route travels in the map's "r" field. The method
 * chosen only fixes the type the JSON answer is parsed into, so one method can serve several
 * routes, as getGoodsList does for both loading and removing favorites. The maps are meant to come
 * from ApiSigner.signParams, which adds the app name, the time and the signature.
 */
package com.velnolia.shoppingguide.network;

import com.velnolia.shoppingguide.model.NormGoodsBean;
import com.velnolia.shoppingguide.model.RushBuyRoundBean;
import com.velnolia.shoppingguide.model.db.Goods_Search_Hot_New;
import com.velnolia.shoppingguide.model.db.Today_Classify;
import com.velnolia.shoppingguide.page.index.category.bean.ResponseCategoryPro;
import com.velnolia.shoppingguide.page.index.home.bean.HomePageModulesListBean;
import com.velnolia.shoppingguide.page.index.home.bean.HomePickGoods;
import com.velnolia.shoppingguide.page.index.nine.bean.NinePageBean;
import com.velnolia.shoppingguide.page.index.personal.bean.AppConfigBean;
import com.velnolia.shoppingguide.page.index.personal.bean.UserInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The shop's server. Every call posts one signed map (see ApiSigner) whose "r" names the route.
 */
public interface ApiService {

    /**
     * Unlike the other methods here, its answer is parsed straight into ResponseCategoryPro rather
     * than into an ApiResult wrapper. Callers therefore read it without going through getStatus
     * and getData.
     */
    @FormUrlEncoded
    @POST("api")
    Observable<ResponseCategoryPro> getCategoryPro(@FieldMap Map<String, String> params);

    /** search/hot-words, and the other lists of search words. */
    @FormUrlEncoded
    @POST("api")
    Observable<ApiResult<List<Goods_Search_Hot_New>>> getHotSearch(@FieldMap Map<String, String> params);

    /** home/classify */
    @FormUrlEncoded
    @POST("api")
    Observable<ApiResult<List<Today_Classify>>> getClassify(@FieldMap Map<String, String> params);

    /** home/pick */
    @FormUrlEncoded
    @POST("api")
    Observable<ApiResult<HomePickGoods>> getPickGoods(@FieldMap Map<String, String> params);

    /** A page of goods: goods/list, and the other goods lists. */
    @FormUrlEncoded
    @POST("api")
    Observable<ApiResult<List<NormGoodsBean>>> getGoodsList(@FieldMap Map<String, String> params);

    /** home/float-ad */
    @FormUrlEncoded
    @POST("api")
    Observable<ApiResult<HomePageModulesListBean>> getFloatAd(@FieldMap Map<String, String> params);

    /** ddq/rounds */
    @FormUrlEncoded
    @POST("api")
    Observable<ApiResult<List<RushBuyRoundBean>>> getRounds(@FieldMap Map<String, String> params);

    /** nine/page */
    @FormUrlEncoded
    @POST("api")
    Observable<ApiResult<NinePageBean>> getNinePage(@FieldMap Map<String, String> params);

    /** user/login: the token */
    @FormUrlEncoded
    @POST("api")
    Observable<ApiResult<String>> login(@FieldMap Map<String, String> params);

    /** app/config */
    @FormUrlEncoded
    @POST("api")
    Observable<ApiResult<AppConfigBean>> getAppConfig(@FieldMap Map<String, String> params);

    /** user/info */
    @FormUrlEncoded
    @POST("api")
    Observable<ApiResult<UserInfoBean>> getUserInfo(@FieldMap Map<String, String> params);
}
