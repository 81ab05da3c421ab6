/*
 * Membership plan read from JSON; the price and text fields stay as the strings received, so they
 * need parsing before any arithmetic.
 */
package com.leon.core.model;

/**
 * 会员套餐
 */
public class Vip {
    private long id;
    // "1" 为推荐套餐
    private String isRecommend;
    private String permanent;
    private String annual;
    private String originalPrice;
    private String reduce;
    /**
     * Being transient keeps the UI selection out of Gson, so every parsed plan starts unselected.
     */
    private transient boolean selected;

    public long getId() {
        return id;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public String getPermanent() {
        return permanent;
    }

    public String getAnnual() {
        return annual;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public String getReduce() {
        return reduce;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
