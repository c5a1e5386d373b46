package com.mirevik.calc.practice.main;

/**
 * A group of the menu (an item of res/raw/unit.xml with children): its id, the type code of its
 * children (itemType) and how many of them the home screen shows (firstCount). Shown as a header
 * (TYPE_GROUP) unless setType gives it the view type of the entries it sits among.
 */
public class Group extends Item {
    private final String id;
    private int type = ItemType.TYPE_GROUP;
    private int itemType;
    private int firstCount = 4;

    public Group(String id, int position, String imgId, String name, String intro, String descFileName, String intentClassName) {
        super(position, imgId, name, intro, descFileName, intentClassName);
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getFirstCount() {
        return firstCount;
    }

    public void setFirstCount(int firstCount) {
        this.firstCount = firstCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return type;
    }
}
