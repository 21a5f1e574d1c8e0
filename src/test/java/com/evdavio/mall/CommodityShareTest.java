package com.evdavio.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.evdavio.mall.bean.LoginInfo;
import com.evdavio.mall.utils.WechatUtils;
import com.evdavio.mall.view.CommodityDetailActivity;
import com.evdavio.mall.view.CommodityMainFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;

import mallserver.Store;

/** Sharing a commodity: the mini-program poster or the commodity QR card to a WeChat chat or moments. */
@RunWith(RobolectricTestRunner.class)
// 小程序缩略图须小于128KB：用真实的PNG编码
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommodityShareTest {
    /** WXApiImplComm.WX_APP_SIGNATURE: the signature the SDK checks WeChat's package for. */
    static final String WECHAT_SIGNATURE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";

    /** The host's part: WeChat is installed, signed as the SDK expects, new enough for mini programs. */
    static void installWechat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature(WECHAT_SIGNATURE)};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x26080000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // WechatUtils keeps the api of the application that created it; each test has a new application.
        Field api = WechatUtils.class.getDeclaredField("mWechatApi");
        api.setAccessible(true);
        api.set(null, null);
    }

    /** The request that the SDK sent to WeChat last. */
    static SendMessageToWX.Req sentToWechat() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was sent to WeChat", intent);
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", intent.getComponent().getClassName());
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(intent.getExtras());
        return req;
    }

    private LoginInfo user;
    private Store store;
    private CommodityDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        installWechat();
        user = CommodityDetailTest.signIn("13800000001");
        store = Screens.server().store();
        detail = CommodityDetailTest.open("101");
    }

    /** Taps share on the detail page; the share id is recorded and the choice of share type shows. */
    private View share() {
        int shares = store.shares.size();
        CommodityDetailTest.fragment(detail, CommodityMainFragment.class).getView().findViewById(R.id.share).performClick();
        Screens.settle();
        assertEquals(shares + 1, store.shares.size());
        Store.Share share = store.shares.get(shares);
        assertEquals(user.getUserId(), share.userId);
        assertEquals("101", share.productId);
        return CommodityDetailTest.dialog();
    }

    @Test
    public void thePosterGoesToAChatOrMoments() throws Exception {
        share().findViewById(R.id.share_small_procedures).performClick();
        Screens.settle();
        CommodityDetailTest.dialog().findViewById(R.id.wechat_friend).performClick();
        SendMessageToWX.Req req = sentToWechat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);

        share().findViewById(R.id.share_small_procedures).performClick();
        Screens.settle();
        CommodityDetailTest.dialog().findViewById(R.id.wechat_circle).performClick();
        req = sentToWechat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);
    }

    @Test
    public void theQrCardShowsTheCommodityAndGoesToAChatAsAMiniProgram() throws Exception {
        share().findViewById(R.id.share_commodity_qrcode).performClick();
        Screens.settle();
        View card = CommodityDetailTest.dialog();
        assertEquals("玻尿酸补水面膜", CommodityDetailTest.text(card, R.id.commodity_name));
        assertEquals("￥99.00", CommodityDetailTest.text(card, R.id.commodity_price));
        assertEquals("分享此商品零售您将获得30.0元收益", CommodityDetailTest.text(card, R.id.interest));
        card.findViewById(R.id.wechat_friend).performClick();
        SendMessageToWX.Req req = sentToWechat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        WXMiniProgramObject program = (WXMiniProgramObject) req.message.mediaObject;
        String shareId = store.shares.get(store.shares.size() - 1).shareId;
        assertTrue(program.path, program.path.endsWith("?type=1&id=101&userId=" + user.getUserId() + "&shareId=" + shareId));
        assertNotNull(req.message.thumbData);
        assertEquals("玻尿酸补水面膜", req.message.title);

        share().findViewById(R.id.share_commodity_qrcode).performClick();
        Screens.settle();
        CommodityDetailTest.dialog().findViewById(R.id.wechat_circle).performClick();
        req = sentToWechat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);

        // 保存卡片图片到相册
        share().findViewById(R.id.share_commodity_qrcode).performClick();
        Screens.settle();
        CommodityDetailTest.dialog().findViewById(R.id.download_image).performClick();
        assertEquals("保存成功", CommodityDetailTest.toast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
