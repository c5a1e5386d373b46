package com.mirevik.calc.practice.main;

/**
 * The row under a group on the home screen whose shown entries (startPosition to endPosition) can
 * be redrawn from the rest of the group, or the whole group opened ("more").
 */
public class RefreshLine extends Item {
    private Group group;
    private int startPosition;
    private int endPosition;

    public RefreshLine(int position, String imgId, String name, String intro, String descFileName, String intentClassName) {
        super(position, imgId, name, intro, descFileName, intentClassName);
    }

    public Group getGroup() {
        return group;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    @Override
    public int getType() {
        return ItemType.TYPE_REFRESH_LINE;
    }
}
