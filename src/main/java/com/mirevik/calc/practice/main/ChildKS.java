/*
 * Passes each constructor argument straight to ChildCalc and adds only its view type,
 * TYPE_CHILD_KS, which getType reports for every instance.
 */
package com.mirevik.calc.practice.main;

/** A mental arithmetic (KS) entry of the menu. */
public class ChildKS extends ChildCalc {

    public ChildKS(int position, String imgId, String name, String intro, String descFileName, String intentClassName,
            String calcClassName, String scoreName, float standardCount) {
        super(position, imgId, name, intro, descFileName, intentClassName, calcClassName, scoreName, standardCount);
    }

    @Override
    public int getType() {
        return ItemType.TYPE_CHILD_KS;
    }
}
