package com.evdavio.mall;

import android.app.Application;

import com.lzy.okgo.OkGo;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 应用入口：初始化网络请求
 */
public class MallApplication extends Application {

    private static MallApplication instance;

    public static MallApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // 设置了 mall.server 时，所有请求发往该地址，路径与参数不变
                    String server = System.getProperty("mall.server");
                    if (server == null) {
                        return chain.proceed(chain.request());
                    }
                    HttpUrl target = HttpUrl.get(server);
                    HttpUrl url = chain.request().url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .build());
    }
}
