/*
 * Declares the Retrofit GET endpoints; each takes its query parameters as a string map and returns
 * a Call of a Gson-parsed bean. The two absolute URLs override ApiClient's base URL, while
 * getSwitchConfig's relative path is resolved against it.
 */
package com.soltaren.net;

import com.soltaren.bean.CheckLauncherBean;
import com.soltaren.bean.GameAdsBean;
import com.soltaren.config.SwitchConfigBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface RetrofitApi {

    @GET("http://api.appconfig.example/client/v2/resource/themeApk/directTheFlow.json")
    Call<CheckLauncherBean> checkLauncher(@QueryMap Map<String, String> query);

    //游戏广告
    @GET("http://api.appconfig.example/client/v2/ads-service/ads/service/getAdlist.do")
    Call<GameAdsBean> getGameAdsConfig(@QueryMap Map<String, String> query);

    //开关
    @GET("/ipo/api/gray/status")
    Call<SwitchConfigBean> getSwitchConfig(@QueryMap Map<String, String> query);
}
