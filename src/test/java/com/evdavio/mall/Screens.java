package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdavio.mall.bean.LoginData;
import com.evdavio.mall.bean.LoginInfo;
import com.evdavio.mall.model.impl.LoginModelImpl;
import com.evdavio.mall.spreference.SPreferencesUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import mallserver.MallServer;

/** What the tests and the start share: the server stand-in, letting the app run, and reading a screen. */
public final class Screens {
    /**
     * Kept across tests. Robolectric gives each test a new Application, and startedFor tells
     * whether this server belongs to the current one.
     */
    private static MallServer server;
    private static Application startedFor;

    private Screens() {
    }

    /** The server stand-in on a free loopback port, fresh from its seed for each test, with the app pointed at it. */
    public static MallServer server() {
        // A different Application means a new test: the old server is stopped and a fresh one is
        // started from its seed.
        if (server == null || startedFor != RuntimeEnvironment.getApplication()) {
            if (server != null) {
                server.stop();
            }
            try {
                server = MallServer.start(0);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            startedFor = RuntimeEnvironment.getApplication();
            // ButterKnife turns its clicks back on from a main-looper message, which Robolectric drops
            // between tests; a new test starts with them on. FileProvider caches the paths of the first
            // test's data folder; each test has its own.
            try {
                java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
                enabled.setAccessible(true);
                enabled.setBoolean(null, true);
                java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
                paths.setAccessible(true);
                ((java.util.Map<?, ?>) paths.get(null)).clear();
                // Screens of earlier tests stay subscribed to the default EventBus, with their sticky
                // events; WechatUtils keeps an API made with an earlier test's Application.
                java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
                bus.setAccessible(true);
                // With defaultInstance null, the next EventBus.getDefault() builds a new bus
                // without the earlier subscribers and sticky events.
                bus.set(null, null);
                java.lang.reflect.Field api = com.evdavio.mall.utils.WechatUtils.class.getDeclaredField("mWechatApi");
                api.setAccessible(true);
                api.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        System.setProperty("mall.server", server.url());
        return server;
    }

    /** Signs phone in with its password as the login screens do: the real answer's uid, token and level are stored. */
    public static LoginInfo signIn(String phone) {
        // The server must run, and mall.server must point at it, before the login request goes
        // out.
        server();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", "123456");
        AtomicReference<String> body = new AtomicReference<>();
        // The callback only stores the body. The answer arrives during settle(), so body stays
        // null until then.
        new LoginModelImpl().loginWithPassword(params, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                body.set(response.body());
            }
        });
        settle();
        LoginData data = new Gson().fromJson(body.get(), LoginData.class);
        // Any code other than 0000000 fails here, with the server's message as the reason.
        assertEquals(data.getMsg(), "0000000", data.getCode());
        LoginInfo info = data.getData();
        SPreferencesUtil.getInstance().setUid(info.getUserId());
        SPreferencesUtil.getInstance().setName(info.getName());
        SPreferencesUtil.getInstance().setToken(info.getToken());
        SPreferencesUtil.getInstance().setTelephone(info.getPhone());
        // The level arrives as a numeric string. parseInt throws on anything else, which fails the
        // test.
        SPreferencesUtil.getInstance().setAgent(Integer.parseInt(info.getLevel()));
        return info;
    }

    /** The text of the latest toast (LoadingDialogUtil's toast view), or null. */
    public static String toast() {
        // No toast has been shown in this test yet.
        if (ShadowToast.getLatestToast() == null) {
            return null;
        }
        // The toast carries its own view, so the text is read from R.id.toast_content, not from a
        // plain toast message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_content)).getText().toString();
    }

    /**
     * The host's part: WeChat is installed, signed as the served SDK checks (WXApiImplComm.WX_APP_SIGNATURE),
     * new enough for mini programs, with its pay entry.
     */
    public static void installWechat() {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        try {
            // The signature is read from the SDK itself, so it always equals what the SDK compares
            // against.
            java.lang.reflect.Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            signature.setAccessible(true);
            wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x26080000);
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.base.stub.WXPayEntryActivity");
        // Installed into Robolectric's package manager, where the app's installed-or-not check
        // looks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    /** A tap, then the app runs (ButterKnife's click listeners take one tap until the main looper has run). */
    public static void click(View view) {
        assertTrue(view.performClick());
        settle();
    }

    /** Runs the main looper until no request is in flight and nothing is left to do. */
    public static void settle() {
        // At most 500 rounds with a 10 ms sleep, about 5 seconds. After that it returns without
        // failing, even if calls are still running.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0) {
                // Running the looper can post callbacks that start new requests. The second idle
                // and check make sure none were started before returning.
                shadowOf(Looper.getMainLooper()).idle();
                if (OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the wait ends early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts the activity that the app asked for last, as Android would, and lets it load. */
    public static <T extends Activity> T next(Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // taken only once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Built with the app's own intent, so the extras it put in reach the new screen.
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    /** The texts of the views that a person sees on the screen, one a line. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false if this view or any ancestor is not visible. Text in hidden parts is
        // never collected.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                // An empty field shows its hint, so the hint is what a person sees. The hint can
                // be null, which the next check allows for.
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order, so the lines follow the layout order that the tests'
            // joined strings rely on.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
