/*
 * Checks sharing from the commodity detail page by catching the intent the WeChat SDK starts and
 * rebuilding its request. setUp installs WeChat through Screens, signs in and opens product 101.
 * share taps the share button, checks that the server recorded a new share for that user and
 * product, and returns the share-type dialog. The tests send the poster to a chat and to moments.
 * They send the QR card to a chat as a mini-program whose path carries the product, user and share
 * id, and to moments as an image, then save the card to the gallery.
 */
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
    /** The request that the SDK sent to WeChat last. */
    static SendMessageToWX.Req sentToWechat() {
        // getNextStartedActivity removes the intent it returns, so each call checks a new send,
        // and a call without a new send fails.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was sent to WeChat", intent);
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", intent.getComponent().getClassName());
        // The request is rebuilt from the intent extras, so the test sees the scene and message as
        // sent.
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(intent.getExtras());
        return req;
    }

    private LoginInfo user;
    private Store store;
    private CommodityDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        Screens.installWechat();
        user = Screens.signIn("13800000001");
        store = Screens.server().store();
        detail = CommodityDetailTest.open("101");
    }

    /** Taps share on the detail page; the share id is recorded and the choice of share type shows. */
    private View share() {
        // The count is taken first, so the new share is found by position whatever earlier calls
        // recorded.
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
        // The friend button uses the session scene and the moments button the timeline scene. The
        // poster goes as an image in both.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);

        // Each send starts with a fresh share, which records another share on the server.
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
        // The card shows the retail price, not the 69.00 member price on the detail page, together
        // with the earnings line.
        assertEquals("分享此商品零售您将获得30.0元收益", CommodityDetailTest.text(card, R.id.interest));
        card.findViewById(R.id.wechat_friend).performClick();
        SendMessageToWX.Req req = sentToWechat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        WXMiniProgramObject program = (WXMiniProgramObject) req.message.mediaObject;
        String shareId = store.shares.get(store.shares.size() - 1).shareId;
        // The mini-program path must end with type 1, product 101, the user id and the id of the
        // share just recorded. The path itself is the failure message.
        assertTrue(program.path, program.path.endsWith("?type=1&id=101&userId=" + user.getUserId() + "&shareId=" + shareId));
        assertNotNull(req.message.thumbData);
        assertEquals("玻尿酸补水面膜", req.message.title);

        share().findViewById(R.id.share_commodity_qrcode).performClick();
        Screens.settle();
        // To moments the QR card goes as an image object rather than a mini-program object.
        CommodityDetailTest.dialog().findViewById(R.id.wechat_circle).performClick();
        req = sentToWechat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);

        // 保存卡片图片到相册
        share().findViewById(R.id.share_commodity_qrcode).performClick();
        Screens.settle();
        CommodityDetailTest.dialog().findViewById(R.id.download_image).performClick();
        assertEquals("保存成功", Screens.toast());
        // Saving writes one non-empty file under DCIM/Camera in external storage, and the count
        // needs that folder to hold nothing else.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }
}
