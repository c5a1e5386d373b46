package com.mirevik.calc.game.specialmagic;

/**
 * One figure of the special magic squares, read from res/raw/special_magic_level: its position
 * id, the SVG file of the figure (assets/special_magic_svg), the sum every line must reach, the
 * numbers on the cards, and an optional tip pattern (info) that replaces the standard one.
 */
public class Level {
    private final int id;
    private final String fileName;
    private final int total;
    private final int[] nums;
    private final String info;

    public Level(int id, String fileName, int total, int[] nums, String info) {
        this.id = id;
        this.fileName = fileName;
        this.total = total;
        this.nums = nums;
        this.info = info;
    }

    public int getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public int getTotal() {
        return total;
    }

    public int[] getNums() {
        return nums;
    }

    public String getInfo() {
        return info;
    }
}
