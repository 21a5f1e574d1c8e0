/*
 * At start-up, builds one OkHttpClient and makes it the client for both OkGo requests and Glide
 * image loads, and keeps a static handle to the application. The client's interceptor can send
 * every request to another server, chosen by a system property.
 */
package com.evdavio.mall;

import android.app.Application;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.lzy.okgo.OkGo;

import java.io.InputStream;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * 应用入口：初始化网络请求
 */
public class MallApplication extends Application {

    /**
     * Set in onCreate; null before then.
     */
    private static MallApplication instance;

    public static MallApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // 设置了 mall.server 时，所有请求发往该地址，路径与参数不变
                    String server = System.getProperty("mall.server");
                    if (server == null) {
                        return chain.proceed(chain.request());
                    }
                    // HttpUrl.get throws IllegalArgumentException if the property is not a valid
                    // http or https URL.
                    HttpUrl target = HttpUrl.get(server);
                    HttpUrl url = chain.request().url().newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                    return chain.proceed(chain.request().newBuilder().url(url).build());
                })
                .build();
        OkGo.getInstance().setOkHttpClient(client);
        // 图片也经由同一客户端加载
        Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
