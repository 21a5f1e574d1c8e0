/*
 * Adds one SpecificationDetail in data to whatever fields BaseData carries; the nested class holds
 * image, a deleted flag, member and sku prices, sku id and stock as Strings.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;

public class SpecificationDetailData extends BaseData {
    private SpecificationDetailData.SpecificationDetail data;

    public SpecificationDetailData.SpecificationDetail getData() {
        return data;
    }

    public void setData(SpecificationDetailData.SpecificationDetail data) {
        this.data = data;
    }

    /**
     * Static, so instances need no enclosing SpecificationDetailData, and serializing one does not
     * pull in an outer object.
     */
    public static class SpecificationDetail implements Serializable {
        private String image;
        /**
         * A flag kept as text; this class does not interpret it.
         */
        private String isDeleted;
        private String memberPrice;
        private String skuId;
        private String skuPrice;
        /**
         * Stock is text; checking a wanted count against it, such as 2 against "5", needs
         * converting first.
         */
        private String skuStock;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(String isDeleted) {
            this.isDeleted = isDeleted;
        }

        public String getMemberPrice() {
            return memberPrice;
        }

        public void setMemberPrice(String memberPrice) {
            this.memberPrice = memberPrice;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public String getSkuPrice() {
            return skuPrice;
        }

        public void setSkuPrice(String skuPrice) {
            this.skuPrice = skuPrice;
        }

        public String getSkuStock() {
            return skuStock;
        }

        public void setSkuStock(String skuStock) {
            this.skuStock = skuStock;
        }
    }
}
