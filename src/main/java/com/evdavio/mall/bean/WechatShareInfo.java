/*
 * Plain holder of data for sharing a product: prices, product id, image and name, share ids, a
 * Context and a small QR code Bitmap. Unlike the other beans it is not Serializable, and its
 * Context and Bitmap fields are not Serializable types either, so it can only be handed around
 * within the running process.
 */
package com.evdavio.mall.bean;

import android.content.Context;
import android.graphics.Bitmap;

public class WechatShareInfo {
    /**
     * Holding a Context keeps it reachable as long as this object is; an Activity passed here
     * stays in memory until this object is dropped.
     */
    private Context context;
    /**
     * Both prices are text, so showing them side by side needs no parsing, but comparing them
     * does.
     */
    private String memberPrice;
    private String originalPrice;
    private String productId;
    private String productImage;
    private String productName;
    private String shareId;
    private String shareUserId;
    /**
     * The Bitmap is kept by reference; if it is recycled elsewhere it can no longer be drawn from
     * here.
     */
    private Bitmap smallQrcode;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareUserId() {
        return shareUserId;
    }

    public void setShareUserId(String shareUserId) {
        this.shareUserId = shareUserId;
    }

    public Bitmap getSmallQrcode() {
        return smallQrcode;
    }

    public void setSmallQrcode(Bitmap smallQrcode) {
        this.smallQrcode = smallQrcode;
    }
}
