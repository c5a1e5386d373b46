/*
 * Splits a level × level board into numbered, orthogonally connected blocks, as cages for killer
 * sudoku. solution queues every cell index row * level + col, then repeatedly starts a block at
 * the queue head and grows it by random free neighbours. board holds each cell's block number,
 * with 0 meaning free, and map lists each block's cells; both start empty only at construction and
 * solution does not clear them.
 */
package com.mirevik.calc.practice.shudu;

import com.mirevik.calc.game.MathUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;

/**
 * 杀手数独生成
 */
public class BlockKillGen {

    // 默认值取9是标准数独，如果是练习数独，那么设置为3或4甚至更小
    int level = 9;

    // 每个块的最小和最大成员
    int minBlockSize = 2;
    int maxBlockSize = 5;

    private Map<Integer, List<Integer>> map = new HashMap<>();
    private int[][] board;

    public BlockKillGen(int level) {
        this.level = level;
        board = new int[level][level];
    }

    public BlockKillGen(int level, int minBlockSize, int maxBlockSize) {
        this.level = level;
        board = new int[level][level];

        this.minBlockSize = minBlockSize;
        this.maxBlockSize = maxBlockSize;
    }

    private void fillNeighbor(Queue<Integer> blockSeeds, int n, int c) {
        List<Integer> list = map.get(n);
        if (list == null) {
            list = new ArrayList<>();
            map.put(n, list);
        }

        // The head is free because every cell claimed by growth is also removed from the queue.
        Integer b = blockSeeds.poll();
        board[b / level][b % level] = n;
        list.add(b);

        // Growth ends early when no free neighbour remains, so a block can be smaller than c, even
        // one cell.
        while (c > 1) {
            int neighbor = getRandomNeighbor(n);
            if (neighbor == -1)
                break;
            // blockSeeds is typed as Queue, so the int is boxed and removed by value, not by
            // position.
            blockSeeds.remove(neighbor);
            board[neighbor / level][neighbor % level] = n;
            list.add(neighbor);
            c--;
        }

    }

    private int getRandomNeighbor(int n) {
        List<Integer> list = getAllNeighbors(n);
        if (list.size() == 0)
            return -1;
        int r = new Random().nextInt(list.size());
        return list.get(r);
    }

    private List<Integer> getAllNeighbors(int n) {
        List<Integer> temp = new ArrayList<>();
        List<Integer> target = map.get(n);

        for (Integer b : target) {
            // Checks left, up, right and down of every member; for level 9, member 10 (row 1, col
            // 1) offers 9, 1, 11 and 19 where those are free.
            if (b % level != 0 && board[b / level][b % level - 1] == 0) {
                if (!temp.contains(b - 1))
                    temp.add(b - 1);
            }
            if (b > level && board[b / level - 1][b % level] == 0) {
                if (!temp.contains(b - level))
                    temp.add(b - level);
            }
            if ((b + 1) % level != 0 && board[b / level][b % level + 1] == 0) {
                if (!temp.contains(b + 1))
                    temp.add(b + 1);
            }
            if (b < level * (level - 1) && board[b / level + 1][b % level] == 0) {
                if (!temp.contains(b + level))
                    temp.add(b + level);
            }
        }
        return temp;
    }

    public Map<Integer, List<Integer>> solution() {
        Queue<Integer> blockSeeds = new LinkedList<>();
        for (int i = 0; i < level; i++) {
            for (int j = 0; j < level; j++) {
                blockSeeds.offer(i * level + j);
            }
        }

        int n = 1;
        while (blockSeeds.size() > 0) {
            // Half the time a block is capped at 2 cells, otherwise at MathUtils.getRandom(min,
            // max); with fewer than maxBlockSize cells left the cap is maxBlockSize and free
            // neighbours set the size.
            if (blockSeeds.size() >= maxBlockSize) {
                Random r = new Random();
                int c = 2;
                if (r.nextInt(2) == 0) {
                    c = MathUtils.getRandom(minBlockSize, maxBlockSize);
                }
                fillNeighbor(blockSeeds, n, c);
            } else {
                fillNeighbor(blockSeeds, n, maxBlockSize);
            }
            n++;
        }

        return map;
    }
}
