/*
 * Holds the shared data for one row of the main list: a display name, an intro, an image name, a
 * description file name, a target class name and a position. Subclasses supply getType, which the
 * adapter uses as the row's view type, so the value must match an ItemType constant that the
 * adapter handles.
 */
package com.mirevik.calc.practice.main;

public abstract class Item {
    private int position;
    /**
     * Drawable resource name, resolved by name through Resources.getIdentifier when the row is
     * bound.
     */
    private String imgId;
    private String name;
    private String intro;
    private String descFileName; //题型简介
    private String intentClassName; //Activity类的绝对路径名


    public Item(int position, String imgId, String name,String intro,String descFileName,String intentClassName) {
        this.position = position;
        this.imgId = imgId;
        this.name = name;
        this.intro = intro;
        this.descFileName = descFileName;
        this.intentClassName = intentClassName;
    }

    public String getIntentClassName() {
        return intentClassName;
    }

    public void setIntentClassName(String intentClassName) {
        this.intentClassName = intentClassName;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDescFileName() {
        return descFileName;
    }

    public void setDescFileName(String descFileName) {
        this.descFileName = descFileName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public abstract int getType();

}
