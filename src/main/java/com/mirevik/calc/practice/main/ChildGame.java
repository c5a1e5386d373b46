package com.mirevik.calc.practice.main;

/**
 * A game (GAME) entry of the menu (res/raw/unit.xml): its own screen, intentClassName; scoreName, when the
 * entry has one, is handed on to that screen.
 */
public class ChildGame extends Item {
    private String scoreName;

    public ChildGame(int position, String imgId, String name, String intro, String descFileName, String intentClassName) {
        super(position, imgId, name, intro, descFileName, intentClassName);
    }

    public String getScoreName() {
        return scoreName;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    @Override
    public int getType() {
        return ItemType.TYPE_CHILD_GAME;
    }
}
