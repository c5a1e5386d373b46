/*
 * Builds an n×n magic square for any order above 2 and can print it. createMatrix picks a
 * construction by order: odd orders use a stepping fill, multiples of 4 use a diagonal-marking
 * fill, and the other even orders combine an odd square of half the order with a 2×2 offset
 * pattern. Every builder writes into an (n+1)×(n+1) array using indices 1..n, so row and column 0
 * stay zero. cutBlankBorder then drops that border and returns a 0-based n×n array.
 */
package com.mirevik.calc.game.magicsquare;

/***
 * ClassName: MagicSquareUtils
 * 功能概要描述:
 * 创建一个幻方,3阶以上的幻方都可以得出来
 */
public class MagicSquareUtils {

    /**
     * 功能描述:
     * 奇数幻方创建方法
     */
    private static void oddMagic(int[][] matrix, int n) {
        int temp, i, j, k;
        // The fill starts on the bottom row at the middle column (n+1)/2 of the 1-based grid, so
        // matrix must be at least (n+1)×(n+1).
        temp = n + 1;
        temp /= 2;
        j = temp;
        i = n;
        k = 1;
        while (k <= n * n) {
            matrix[i][j] = k;
            temp = k % n;
            // After every n-th number the next diagonal cell is already taken, so the fill moves
            // up one row instead; for n=3: 1 goes to (3,2), 2 to (1,3), 3 to (2,1), then 4 moves
            // up to (1,1).
            if (temp == 0) i--;
            else {
                i++;
                j++;
                // Wrapping goes to 1, not 0, which keeps the fill inside the 1-based range.
                if (i > n) i = 1;
                if (j > n) j = 1;
            }
            k++;
        }
    }

    /**
     * 功能描述:
     * 4阶和4阶以上的双偶幻方
     */
    private static void doubleEvenMagic(int[][] matrix, int n) {
        int i, j, MaxRow, MaxCol;
        i = 1;
        j = 1;
        MaxRow = n;
        MaxCol = n;


        // 每个4x4小块的两条对角线做标记
        while (i < MaxRow) {
            j = 1;
            while (j < MaxCol) {
                // -1 is only a marker, and the second pass treats any non-zero cell as marked, so
                // the matrix must start zeroed.
                matrix[i + 0][j + 0] = -1;
                matrix[i + 1][j + 1] = -1;
                matrix[i + 2][j + 2] = -1;
                matrix[i + 3][j + 3] = -1;
                matrix[i + 0][j + 3] = -1;
                matrix[i + 1][j + 2] = -1;
                matrix[i + 2][j + 1] = -1;
                matrix[i + 3][j + 0] = -1;
                j = j + 4;
            }
            i = i + 4;
        }

        int k;
        i = 1;
        j = 1;
        k = 1;
        int MAXNUM = MaxRow * MaxCol;

        // Cells are walked in row order, with k counting up from 1 and MAXNUM counting down from
        // n². Both change on every cell, so a marked cell at position k gets n²+1-k. For n=4,
        // (1,1) is marked and gets 16, while (1,2) keeps 2.
        while (i <= MaxRow) {
            while (j <= MaxCol) {
                if (matrix[i][j] == 0) matrix[i][j] = k;
                else matrix[i][j] = MAXNUM;
                k = k + 1;
                MAXNUM = MAXNUM - 1;
                j++;
            }
            i++;
            j = 1;
        }
    }

    /**
     * 功能描述:
     * 创建6阶和6阶以上的单偶幻方
     */
    private static void singleEvenMagic(int[][] matrix, int n) {
        // 首先构造规则矩阵
        int k;
        //存放幻方总矩阵
        int[][] pm = new int[n + 1][n + 1];
        //存放幻方总次序的矩阵
        int[][] pm2 = new int[n + 1][n + 1];
        // 创建一个奇数规则幻方，填入初始值
        k = n / 2;
        // k=n/2 is odd for these orders (n=6 gives 3), so the odd builder can fill the
        // quarter-size square.
        int[][] p1 = new int[k + 1][k + 1];
        oddMagic(p1,k);
        int i, j;
        for (i = 1; i <= k; i++) {
            for (j = 1; j <= k; j++) {
                // Each value of the half-size square is copied into a 2×2 block, so pm holds every
                // value 1..k² four times.
                pm[2 * i - 0][2 * j - 0] = p1[i][j];
                pm[2 * i - 1][2 * j - 1] = p1[i][j];
                pm[2 * i - 1][2 * j - 0] = p1[i][j];
                pm[2 * i - 0][2 * j - 1] = p1[i][j];

            }
        }
        //纯粹的矩阵奇偶构造 简单方正
        i = 1;
        // The loop steps over the 2×2 blocks, and each block gets some order of 0..3 chosen by
        // where its row i and column j sit relative to k. This way each block covers every offset
        // once.
        while (i < n) {
            j = 1;
            while (j < n) {
                if (i < k || (i == k && (j == k + 2 || j == k - 2)) || (i == k + 2 && j == k)) {
                    pm2[i][j] = 1;
                    pm2[i][j + 1] = 2;
                    pm2[i + 1][j] = 3;
                    pm2[i + 1][j + 1] = 0;
                } else if ((i == k) && j < k - 2) {
                    pm2[i][j] = 3;
                    pm2[i][j + 1] = 1;
                    pm2[i + 1][j] = 0;
                    pm2[i + 1][j + 1] = 2;
                } else if ((i == k) && j > k + 2) {
                    pm2[i][j] = 2;
                    pm2[i][j + 1] = 0;
                    pm2[i + 1][j] = 1;
                    pm2[i + 1][j + 1] = 3;
                } else if ((i == k && j == k) || ((i == k + 2) && (j == k + 2 || j == k - 2))) {
                    pm2[i][j] = 1;
                    pm2[i][j + 1] = 2;
                    pm2[i + 1][j] = 0;
                    pm2[i + 1][j + 1] = 3;

                } else {
                    pm2[i][j] = 2;
                    pm2[i][j + 1] = 1;
                    pm2[i + 1][j] = 0;
                    pm2[i + 1][j + 1] = 3;
                }
                j += 2;
            }
            i += 2;
        }
        i = 1;
        while (i <= n) {
            for (j = 1; j <= n; j++) {
                matrix[i][j] = 4 * pm[i][j] - pm2[i][j];
            }
            i++;
        }

        i = 1;
        while (i <= n) {
            for (j = 1; j <= n; j++) {
                // Each cell becomes its base value plus its offset times k², so the four copies of
                // a value become distinct and the results span 1..n²; for example n=6 (k=3) with
                // pm=1 and pm2=3 gives 1+9*3=28.
                matrix[i][j] = pm[i][j] + k * k * pm2[i][j];
            }
            i++;
        }

    }

    // 简单的数组拷贝功能  去除空白的边界   他居然是从1开始的
    private static int[][] cutBlankBorder(int[][] matrixr) {
        //原先的单行列数
        int cn = matrixr.length - 1;
        // The row count is used for both sizes, so the input is taken as square.
        int cm = matrixr.length - 1;
        int row = 1, tl = 0;
        int[][] m = new int[cn][cm];
        while (row < matrixr.length) {
            tl = 1;
            while (tl < matrixr[row].length) {
                // Each 1-based cell moves one up and one left into the 0-based result.
                m[row - 1][tl - 1] = matrixr[row][tl];
                tl++;
            }
            row++;
        }
        return m;
    }

    public static void outputArray(int[][] p) {
        System.out.println();
        for (int i = 0; i < p.length; i++) {
            for (int j = 0; j < p[i].length; j++) {
                // Each value is padded to a width of 5 so the columns line up.
                System.out.printf("%5d", p[i][j]);
            }
            System.out.println();
        }
    }

    /***
     * 功能描述:
     * 外部调取创建幻方 传入阶数
     */
    public static int[][] createMatrix(int n) {
        // Orders 1 and 2 print a message and return null, so callers must check the result.
        if (n <= 2) {
            System.out.println("不存在阶数小于2的幻方，请重新输入！");
            return null;
        }
        int[][] b = new int[n + 1][n + 1];
        if (n % 2 != 0) {
            oddMagic(b,n);
        } else if (n % 4 == 0) {
            doubleEvenMagic(b, n);
        } else {
            singleEvenMagic(b, n);
        }
        return cutBlankBorder(b);
    }
}
