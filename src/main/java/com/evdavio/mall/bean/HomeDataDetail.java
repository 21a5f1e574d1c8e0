/*
 * Serializable home screen payload: banner entries, notices, and brand story, agent, coupon image
 * and advert image strings, with plain accessors and a toString that prints every field.
 */
package com.evdavio.mall.bean;

import java.io.Serializable;
import java.util.List;

public class HomeDataDetail implements Serializable {

    /**
     * Banner entries use the same HomeRecommend type as the entries in HomeCommodityList.
     */
    private List<HomeRecommend> bannerList;

    private List<HomeNotice> notics;

    private String brandStory;

    private String agent;

    private String couponImg;

    private String advertImg;


    /**
     * Lists print through their own toString, and null strings print as 'null', for example
     * couponImg='null'.
     */
    @Override
    public String toString() {
        return "HomeDataDetail{" +
                "bannerList=" + bannerList +
                ", notics=" + notics +
                ", brandStory='" + brandStory + '\'' +
                ", agent='" + agent + '\'' +
                ", couponImg='" + couponImg + '\'' +
                ", advertImg='" + advertImg + '\'' +
                '}';
    }

    public List<HomeRecommend> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HomeRecommend> bannerList) {
        this.bannerList = bannerList;
    }

    public List<HomeNotice> getNotics() {
        return notics;
    }

    public void setNotics(List<HomeNotice> notics) {
        this.notics = notics;
    }

    public String getBrandStory() {
        return brandStory;
    }

    public void setBrandStory(String brandStory) {
        this.brandStory = brandStory;
    }

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    public String getCouponImg() {
        return couponImg;
    }

    public void setCouponImg(String couponImg) {
        this.couponImg = couponImg;
    }

    public String getAdvertImg() {
        return advertImg;
    }

    public void setAdvertImg(String advertImg) {
        this.advertImg = advertImg;
    }
}
