package com.mirevik.calc.practice.main;

/**
 * A study tool (TOOLS) entry of the menu (res/raw/unit.xml): its own screen, intentClassName.
 */
public class ChildTools extends Item {

    public ChildTools(int position, String imgId, String name, String intro, String descFileName, String intentClassName) {
        super(position, imgId, name, intro, descFileName, intentClassName);
    }

    @Override
    public int getType() {
        return ItemType.TYPE_CHILD_TOOLS;
    }
}
