/*
 * A list row whose getType always reports the everyday-subject type; all other fields come from
 * Item.
 */
package com.mirevik.calc.practice.main;

public class Everyday extends Item {
    public Everyday(int position, String imgId, String name, String intro, String descFileName, String intentClassName) {
        super(position, imgId, name, intro, descFileName, intentClassName);
    }

    @Override
    public int getType() {
        return ItemType.TYPE_EVERYDAY_SUBJECT;
    }
}
