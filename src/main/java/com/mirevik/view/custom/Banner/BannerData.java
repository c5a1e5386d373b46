package com.mirevik.view.custom.Banner;

/**
 * One page of a Banner: its image resource, its caption and the activity a tap on it opens.
 */
public class BannerData {
    private final int imgId;
    private final String title;
    private final Class activityClass;

    public BannerData(int imgId, String title, Class activityClass) {
        this.imgId = imgId;
        this.title = title;
        this.activityClass = activityClass;
    }

    public int getImgId() {
        return imgId;
    }

    public String getTitle() {
        return title;
    }

    public Class getActivityClass() {
        return activityClass;
    }
}
