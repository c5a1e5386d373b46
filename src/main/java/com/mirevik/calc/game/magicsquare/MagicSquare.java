/*
 * Produces magic squares as integer grids and hides some cells to make puzzles. A Builder takes a
 * square from MagicSquareUtils.createMatrix and keeps its target sum. It then applies MatrixUtils
 * transforms in place on that one array, adjusting the sum where a transform changes it. Calling
 * hideNums blanks preset cells with Integer.MIN_VALUE, and build() hands the same array and sum to
 * an immutable-reference MagicSquare. The builder's matrix is shared by reference with the built
 * object, so calls made on the builder after build() still change the built square.
 */
package com.mirevik.calc.game.magicsquare;

import java.util.Arrays;
import java.util.Random;

public class MagicSquare {
    /**
     * Holds the builder's array itself, not a copy, and cells equal to Integer.MIN_VALUE mark
     * hidden positions.
     */
    private final int[][] matrix;
    /**
     * The row, column and diagonal total the puzzle asks for, taken as it stood when build() ran.
     */
    private int sum;

    public int getSum(){
        return sum;
    }

    /**
     * Returns the live internal array, so a caller that writes into it changes this square.
     */
    public int[][] getMatrix() {
        return matrix;
    }


    private MagicSquare(Builder builder) {
        super();
        this.matrix = builder.matrix;
        this.sum = builder.sum;
    }

    /**
     * 预设的几组遮住位置，随机挑选一组
     */
    private static int[] getRandomHideIndex(int orders){
        // Each row lists row-major cell indices (row times order plus column) for hideNums to
        // blank; one row is picked at random.
        int[][] hide3 = new int[][]{
                {0,1,2,3,7,8},
                {2,3,4,5,6,7},
                {0,1,4,5,6,7},
                {2,3,5,6,7,8},
                {0,3,4,5,6,7},
                {0,2,3,4,5,8}

        };
        int[][] hide4 = new int[][]{
                {1,2,7,8,9,10,11,13},
                {0,3,4,6,8,11,13,15},
                {0,1,3,6,8,9,14,15},
                {1,3,4,7,8,10,13,15},
                {1,6,7,8,9,13,14,15},
                {0,1,4,6,7,8,14,15}
        };
        int[][] hide5 = new int[][]{
                {2,3,4,5,8,11,12,15,19,22},
                {0,3,5,7,12,13,18,21,22,24},
                {0,3,7,11,14,17,19,20,24},
                {0,3,4,5,10,12,14,18,21,23},
                {1,3,4,6,10,17,19,20,22,24},
                {0,2,6,7,8,10,14,15,17,21}
        };
        int[][] hide6 = new int[][]{
                {0,3,7,11,16,18,20,25,29,31,34},
                {1,5,10,12,14,20,23,24,25,27,30,34},
                {4,8,10,12,17,21,25,29,30,32,33,34},
                {0,4,8,9,13,17,19,21,26,28,30,35},
                {1,7,9,14,16,18,21,24,26,29,30,34},
                {1,4,6,8,13,15,22,24,25,29,30,35}
        };
        int[][] hide7 = new int[][]{
                {4,10,12,14,16,22,23,31,34,35,36,37,40,46,48},
                {1,4,8,10,16,21,24,26,27,28,29,37,40,48},
                {0,3,11,15,17,20,22,26,28,36,37,39,47,48},
                {2,5,7,17,20,22,24,27,29,30,32,35,40,43,44},
                {0,6,10,18,22,23,24,26,29,32,35,40,41,43},
                {0,6,11,13,19,21,23,27,29,31,36,42,45},
        		{2,6,7,19,20,21,23,29,31,33,36,38,39,44}
        };
        // Order 7 draws among its seven patterns, and any order without a table falls back to the
        // 3x3 patterns.
        switch(orders){
            case 3:
                return hide3[new Random().nextInt(6)];
            case 4:
                return hide4[new Random().nextInt(6)];
            case 5:
                return hide5[new Random().nextInt(6)];
            case 6:
                return hide6[new Random().nextInt(6)];
            case 7:
                return hide7[new Random().nextInt(7)];
            default:
                return hide3[new Random().nextInt(6)];
        }
    }

    /**
     * 获得一定范围内的不重复的随机数，直接调用即可
     @param min 最小值
     @param max 最大值
     @param n 生成数的个数
     *<p> 逐个生成
     **/
    public static int[] randomNumber(int min, int max, int n){
        // Returns null when the range [min, max] holds fewer than n values or is inverted. For
        // example min 0, max 1 gives len 1, so n up to 2 is accepted.
        int len= max-min;
        if ((n>len+1) || max<min) {
            return null;
        }
        int[] result = new int[n];
        int count = 0;

        // Draws by rejection: each candidate is compared against all values kept so far and
        // discarded if repeated. As n nears the range size, more draws are thrown away.
        while (count < n) {
            // Math.random() is below 1, so the truncated product is in 0..max-min; for min 2, max
            // 5 it yields 2..5.
            int num = (int) (Math.random() * (max - min + 1)) + min;
            boolean flag = true;
            for (int j = 0; j < count; j++) {
                if(num == result[j]){
                    flag = false;
                    break;
                }
            }
            if(flag){
                result[count] = num;
                count++;
            }
        }
        return result;
    }

    public void outputArray(){
        System.out.println();
        for(int i=0; i<matrix.length; i++){
            for(int j=0; j<matrix[i].length; j++){
                System.out.printf("%12d", matrix[i][j]);
            }
            System.out.println();
        }

    }

    public static class Builder {
        private final int[][] matrix;
        private int sum;

        /**
         * Magic sum n(n²+1)/2, e.g. order 3: (1+9)*3/2 = 15, order 4: 17*4/2 = 34.
         */
        public Builder(int orders){
            matrix= MagicSquareUtils.createMatrix(orders);
            //    [ n * (n^2+1) / 2 ]
            this.sum = (1 + orders*orders)*orders/2;
            // Logs the freshly created square to the console before any transform.
            System.out.println("生成幻方");
            MatrixUtils.outputArray(matrix);
        }
        public Builder rotateClockwise90() {
            MatrixUtils.rotateClockwise90(matrix);
            return this;
        }

        /**
         * Done as two clockwise quarter turns on the same array.
         */
        public Builder rotate180() {
            MatrixUtils.rotateClockwise90(matrix);
            MatrixUtils.rotateClockwise90(matrix);
            return this;
        }

        public Builder rotateCounterClockwise90() {
            MatrixUtils.rotateCounterClockwise90(matrix);
            return this;
        }

        public Builder verticalMirror() {
            MatrixUtils.verticalMirror(matrix);
            return this;
        }

        public Builder horizontalMirror() {
            MatrixUtils.horizontalMirror(matrix);
            return this;
        }

        public Builder enlarge(int multiple) {
            MatrixUtils.enlarge(matrix, multiple);
            // Scales the target sum by the same factor passed to enlarge, e.g. 15 with multiple 3
            // becomes 45.
            this.sum *= multiple;
            return this;
        }

        public Builder addOrSub(int num) {
            MatrixUtils.addOrSub(matrix, num);
            // Each line has matrix.length cells, so the sum moves by num per cell times the order:
            // order 3 with num 5 turns 15 into 30.
            this.sum += num * matrix.length;
            return this;
        }

        public MagicSquare build()
        {
            return new MagicSquare(this);
        }
        /**
         * Does not change sum; hidden cells keep the target reachable because only their values
         * are replaced.
         */
        public Builder hideNums(){
            int orders=matrix.length;
            for(int p:getRandomHideIndex(orders)){
                // Maps the flat index to a cell: order 4, p = 9 gives row 2, column 1.
                matrix[p/orders][p%orders]=Integer.MIN_VALUE;
            }
            return this;
        }
    }

    public static void main(String[] args) {
        System.out.println(Arrays.toString(randomNumber(0, 1, 1)));

    }

}
