/*
 * Builds a 12-cell puzzle of order 2 (digits 1–4) and links the cells to nine hard-coded groups of
 * four. Cells 0–3 are seeded with a shuffled 1–4, Gen fills the rest, and the result is printed as
 * three 2x2 blocks. generateAndPrint() rebuilds everything from scratch on each call; main times
 * one run.
 */
package com.mirevik.calc.practice.shudu.cube;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Cube2 {
    private List<Cell> cells = new ArrayList<>();
    private List<Group> groups = new ArrayList<>();
    /**
     * The cell count (3*level*level) and the digit range follow level, but the group table is
     * written for level 2 only.
     */
    int level = 2;// 阶数，每个group里的数字个数为level*level

    public void generateAndPrint() {
        groups.clear();
        cells.clear();

        //cell初始化
        for (int i = 0; i < level * level * 3; i++) {
            Cell cell = new Cell();
            cell.setIndex(i);
            cell.setGenNumber(0);
            cells.add(cell);
        }
        //随机排列1~level*level
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < (level * level); i++) {
            list.add(i + 1);
        }
        Collections.shuffle(list);
        // Cells 0–3 form one group, so any permutation written into them is consistent.
        for (int i = 0; i < list.size(); i++) {
            cells.get(i).setGenNumber(list.get(i));
        }

        // Each row names four cell indices below 12; each row becomes one group in which the
        // solver forbids repeats.
        int[][] ints = new int[9][4];
        ints[0] = new int[]{0, 1, 9, 11};
        ints[1] = new int[]{2, 3, 8, 10};
        ints[2] = new int[]{4, 5, 8, 9};
        ints[3] = new int[]{6, 7, 10, 11};
        ints[4] = new int[]{0, 2, 4, 6};
        ints[5] = new int[]{1, 3, 5, 7};
        ints[6] = new int[]{0, 1, 2, 3};
        ints[7] = new int[]{4, 5, 6, 7};
        ints[8] = new int[]{8, 9, 10, 11};

        for (int[] array : ints) {
            Group group = new Group();
            for (int i : array) {
                Cell cell = cells.get(i);
                // Links are kept both ways: the cell lists the group and the group lists the cell.
                cell.getGroups().add(group);
                group.getCells().add(cell);
            }
            groups.add(group);
        }

        Gen gen = new Gen();

        //首次推演
        gen.solveHelper(cells, 0, level * level);

        for (int k = 0; k < 3; k++) {
            for (int i = 0; i < level; i++) {
                for (int j = 0; j < level; j++) {
                    // For level 2 the index is k*4 + i*2 + j, e.g. k=2, i=1, j=0 gives 10.
                    System.out.print(cells.get(i * level + j + level * level * k).getGenNumber() + " ");
                }
                System.out.println("");
            }
            System.out.println("");
        }
    }

    public void solve(List<Cell> cells) {
    }

    public static void main(String[] args) {
        long time = System.currentTimeMillis();
        new Cube2().generateAndPrint();
        System.out.println(System.currentTimeMillis() - time);
    }

}
