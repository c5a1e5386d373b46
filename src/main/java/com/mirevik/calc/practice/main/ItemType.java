/*
 * Integer view-type codes that items return from getType and the adapter switches on; the values
 * are spaced apart rather than contiguous.
 */
package com.mirevik.calc.practice.main;

public interface ItemType {
    int TYPE_GROUP=0;
    int TYPE_GROUP_SMALL=2; //小标题
    int TYPE_CHILD_KS=10;
    int TYPE_CHILD_GAME=20;
    int TYPE_CHILD_IQ=25;
    int TYPE_CHILD_SS=30;
    int TYPE_CHILD_LOGIC=40;
    int TYPE_EVERYDAY_SUBJECT=50; //每日一题
    int TYPE_REFRESH_LINE=60; //刷新行
    int TYPE_CHILD_TOOLS=70;
    int TYPE_CHILD_HISTORY=80; //历史记录item
}
