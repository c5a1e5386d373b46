/*
 * Passes each constructor argument straight to ChildCalc and adds only its view type,
 * TYPE_CHILD_SS, which getType reports for every instance.
 */
package com.mirevik.calc.practice.main;

/** A speed sums (SS) entry of the menu. */
public class ChildSS extends ChildCalc {

    public ChildSS(int position, String imgId, String name, String intro, String descFileName, String intentClassName,
            String calcClassName, String scoreName, float standardCount) {
        super(position, imgId, name, intro, descFileName, intentClassName, calcClassName, scoreName, standardCount);
    }

    @Override
    public int getType() {
        return ItemType.TYPE_CHILD_SS;
    }
}
