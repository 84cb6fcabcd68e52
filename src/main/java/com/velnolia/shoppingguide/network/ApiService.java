package com.velnolia.shoppingguide.network;

import com.velnolia.shoppingguide.page.index.category.bean.ResponseCategoryPro;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * The shop's server. Every call posts one signed map (see ApiSigner) whose "r" names the route.
 */
public interface ApiService {

    @FormUrlEncoded
    @POST("api")
    Observable<ResponseCategoryPro> getCategoryPro(@FieldMap Map<String, String> params);
}
