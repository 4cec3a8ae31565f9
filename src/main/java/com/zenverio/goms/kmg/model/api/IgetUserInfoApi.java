package com.zenverio.goms.kmg.model.api;

import com.zenverio.goms.appfmk.model.AcdmUserModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 获取用户基本个人信息
 */

public interface IgetUserInfoApi {

	/**
	 * 获取ACDM 用户基本信息
	 */
	@GET("/v4/account/info/basic")
	Observable<AcdmUserModel> getUserInfo(@QueryMap Map<String, Object> map);

}
