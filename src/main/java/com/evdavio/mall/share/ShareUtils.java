/*
 * Builds two full-screen share dialogs, a mini-program QR card and a product QR poster, and sends
 * share requests through the WeChat SDK. Each dialog's buttons snapshot part of its layout as a
 * bitmap, then either pass it to shareImage2Wechat or shareMiniProgress or save it through
 * FileUtil. The two dialog fields are read by the click listeners at click time, so building a
 * dialog again replaces the one those listeners dismiss. The scene argument goes straight into the
 * request: the friend buttons pass 0 and the circle buttons pass 1, the SDK's chat and timeline
 * scenes.
 */
package com.evdavio.mall.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evdavio.mall.R;
import com.evdavio.mall.bean.WechatShareInfo;
import com.evdavio.mall.dialog.ApplicationDialog;
import com.evdavio.mall.utils.FileUtil;
import com.evdavio.mall.utils.LoadingDialogUtil;
import com.evdavio.mall.utils.WechatUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.math.BigDecimal;

public class ShareUtils {

    /**
     * Set only when the mini-program dialog is shown; its listeners null-check it before
     * dismissing.
     */
    private ApplicationDialog mShareSmallProceduresDialog;
    private ApplicationDialog mShareCommodityQrcodeDialog;

    public void buildShareSmallProceduresDialog(final WechatShareInfo info){
        View view = LayoutInflater.from(info.getContext()).inflate(R.layout.dialog_view_share_small_procedures, null);
        final RelativeLayout mSmallQrcodeV = (RelativeLayout) view.findViewById(R.id.small_qrcode_view);
        ImageView backImage = (ImageView) view.findViewById(R.id.small_qrcode_back);
        ImageView qrcodeImage = (ImageView) view.findViewById(R.id.small_qrcode);
        // The background image comes from a fixed URL, with a bundled drawable shown until it
        // loads.
        Glide.with(info.getContext()).load("https://cdn.shop.example/QRCODEimage").apply(RequestOptions.placeholderOf(R.drawable.icon_small_procedures_qrcode)).into(backImage);
        Glide.with(info.getContext()).load(info.getSmallQrcode()).into(qrcodeImage);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareSmallProceduresDialog != null && mShareSmallProceduresDialog.isShowing()) {
                    mShareSmallProceduresDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.wechat_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareSmallProceduresDialog != null && mShareSmallProceduresDialog.isShowing()) {
                    mShareSmallProceduresDialog.dismiss();
                }
                mSmallQrcodeV.setDrawingCacheEnabled(true);
                // The drawing cache is copied before caching is turned off, because disabling the
                // cache discards the bitmap it holds.
                Bitmap bitmap = Bitmap.createBitmap(mSmallQrcodeV.getDrawingCache());
                mSmallQrcodeV.setDrawingCacheEnabled(false);
                shareImage2Wechat(bitmap, 0);

            }
        });
        view.findViewById(R.id.wechat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareSmallProceduresDialog != null && mShareSmallProceduresDialog.isShowing()) {
                    mShareSmallProceduresDialog.dismiss();
                }
                mSmallQrcodeV.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(mSmallQrcodeV.getDrawingCache());
                mSmallQrcodeV.setDrawingCacheEnabled(false);
                shareImage2Wechat(bitmap, 1);
            }
        });

        view.findViewById(R.id.download_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSmallQrcodeV.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(mSmallQrcodeV.getDrawingCache());
                mSmallQrcodeV.setDrawingCacheEnabled(false);
                // The file name is FileUtil.getFileName() plus ".jpg"; the success toast is shown
                // after the call returns, with nothing here checking the result.
                FileUtil.saveBitmap(info.getContext(), bitmap, FileUtil.getFileName() + ".jpg");
                LoadingDialogUtil.showToast(info.getContext(), null, "保存成功");
                if (mShareSmallProceduresDialog != null && mShareSmallProceduresDialog.isShowing()) {
                    mShareSmallProceduresDialog.dismiss();
                }
            }
        });
        // Passing -1 for both sizes matches ViewGroup.LayoutParams.MATCH_PARENT, so the dialog
        // fills the screen; the field is assigned only once show() has returned.
        mShareSmallProceduresDialog = new ApplicationDialog.Builder(info.getContext(), R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight(-1, -1)
                .setCancelAble(true)
                .show();
    }

    public void buildShareCommodityQrcodeDialog(final WechatShareInfo info){
        View view = LayoutInflater.from(info.getContext()).inflate(R.layout.dialog_view_share_commodity_qrcode, null);
        RelativeLayout content = (RelativeLayout) view.findViewById(R.id.content);
        final ImageView commodityImageIv = (ImageView) view.findViewById(R.id.commodity_image);
        TextView nameText = (TextView) view.findViewById(R.id.commodity_name);
        TextView priceText = (TextView) view.findViewById(R.id.commodity_price);
        ImageView qrcodeImage = (ImageView) view.findViewById(R.id.commodity_qrcode);
        TextView interestText = (TextView) view.findViewById(R.id.interest);
        Glide.with(info.getContext()).load(info.getProductImage()).apply(RequestOptions.placeholderOf(R.drawable.icon_default_image_square)).into(commodityImageIv);
        nameText.setText(info.getProductName());
        priceText.setText("￥" + info.getOriginalPrice());
        // The income figure is the original price minus the member price, for example "99.9" and
        // "79.9" give 20.0. It is left unset when either price is missing, and a non-numeric
        // price throws when the dialog is built.
        if (!TextUtils.isEmpty(info.getOriginalPrice()) && !TextUtils.isEmpty(info.getMemberPrice())) {
            interestText.setText("分享此商品零售您将获得" + new BigDecimal(info.getOriginalPrice().trim()).subtract(new BigDecimal(info.getMemberPrice().trim())).floatValue() + "元收益");
        }
        // The same QR bitmap that the mini-program dialog loads through Glide is set here
        // directly.
        qrcodeImage.setImageBitmap(info.getSmallQrcode());
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShareCommodityQrcodeDialog != null && mShareCommodityQrcodeDialog.isShowing()) {
                    mShareCommodityQrcodeDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.wechat_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the product image view is captured here, not the whole poster, and it
                // becomes the thumbnail of a mini-program card sent to scene 0; the cached bitmap
                // is used as is, and shareMiniProgress crops it before use.
                commodityImageIv.setDrawingCacheEnabled(true);
                commodityImageIv.buildDrawingCache();
                Bitmap bitmap = commodityImageIv.getDrawingCache();
                shareMiniProgress(info.getShareUserId(), info.getProductId(), info.getProductName(), info.getShareId(), bitmap, 0);
                if (mShareCommodityQrcodeDialog != null && mShareCommodityQrcodeDialog.isShowing()) {
                    mShareCommodityQrcodeDialog.dismiss();
                }
            }
        });
        view.findViewById(R.id.wechat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The circle button captures the whole poster layout, including name, price and QR
                // code, and sends it as a plain image to scene 1.
                content.setDrawingCacheEnabled(true);
                content.buildDrawingCache();
                Bitmap bitmap = content.getDrawingCache();
                shareImage2Wechat(bitmap, 1);
                if (mShareCommodityQrcodeDialog != null && mShareCommodityQrcodeDialog.isShowing()) {
                    mShareCommodityQrcodeDialog.dismiss();
                }
            }
        });

        view.findViewById(R.id.download_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the mini-program dialog, this path reads the drawing cache directly
                // without copying it and leaves caching enabled.
                content.setDrawingCacheEnabled(true);
                content.buildDrawingCache();
                Bitmap bitmap = content.getDrawingCache();
                FileUtil.saveBitmap(info.getContext(), bitmap, FileUtil.getFileName() + ".jpg");
                LoadingDialogUtil.showToast(info.getContext(), null, "保存成功");
                if (mShareCommodityQrcodeDialog != null && mShareCommodityQrcodeDialog.isShowing()) {
                    mShareCommodityQrcodeDialog.dismiss();
                }
            }
        });
        mShareCommodityQrcodeDialog = new ApplicationDialog.Builder(info.getContext(), R.style.UnbundledAccountTipDialog)
                .setContentView(view)
                .setWidthAndHeight(-1, -1)
                .setCancelAble(true)
                .show();
    }

    /**
     * 分享小程序
     * @param shareUserId
     * @param productId
     * @param productName
     * @param shareId
     * @param productImage
     * @param scene
     */
    public void shareMiniProgress(String shareUserId, String productId, String productName, String shareId, Bitmap productImage, int scene) {
        // Sends a product page of the mini program as a card: the path carries type=1 plus the
        // product id, sharing user id and share id, appended unencoded, so a value containing & or
        // = changes the query.
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        // The webpage URL is the page the SDK falls back to where the mini program cannot be
        // opened.
        miniProgram.webpageUrl = "https://www.mall.example/";
        miniProgram.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgram.path = "pages/goodsDetail?type=1&id=" + productId + "&userId=" + shareUserId + "&shareId=" + shareId;

        WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = productName;
        // The thumbnail is always the center-cropped copy made by FileUtil; the original bitmap is
        // used only for the size test below.
        Bitmap centerCropBitmap = FileUtil.getCenterCropBitmap(-1, 280, 224, productImage);
        // Source images above 120KB get their thumbnail quality-compressed
        if (productImage.getByteCount() > 122880) {
            msg.thumbData = FileUtil.bitmap2byteArray(FileUtil.compressQuality(centerCropBitmap), true);
        } else {
            msg.thumbData = FileUtil.bitmap2byteArray(centerCropBitmap, true);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is "webpage" followed by the current millisecond count, even though a
        // mini-program object is sent.
        req.transaction = buildTransaction("webpage");
        req.scene = scene;
        req.message = msg;
        WechatUtils.getWechatApi().sendReq(req);
    }

    /**
     * Despite its name, imagePath is a bitmap; it is wrapped whole as the image object, and no
     * title or thumbnail is set on the message.
     */
    public void shareImage2Wechat(Bitmap imagePath, int scene) {
        WXImageObject imageObject = new WXImageObject(imagePath);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Prefixed with "img" so image requests can be told apart from the "webpage" ones by their
        // transaction id.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        WechatUtils.getWechatApi().sendReq(req);

    }

    /**
     * Builds a link card whose thumbnail is always the app's launcher icon, decoded from resources
     * on each call.
     */
    public void shareWebpageUrl2Wechat(Context context, String webpageUrl, String title, String description, int scene){
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        // setThumbImage turns the decoded icon into the message's thumbnail bytes.
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // This id is the bare millisecond count, the same form buildTransaction gives for a null
        // type.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        WechatUtils.getWechatApi().sendReq(req);
    }

    /**
     * Returns the type followed by the current time in milliseconds, or the bare time when type is
     * null; two requests of the same type built in the same millisecond get the same id.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
