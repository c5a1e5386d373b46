/*
 * Reshapes and prints integer grids: in-place rotations and mirrors, copying versions that write
 * into a caller-supplied array, and element-wise scaling, shifting and halving. The in-place
 * methods print a label and the grid after each change. Composite rotations built from
 * rotateClockwise90 therefore also print every intermediate step. Most methods take data.length as
 * the row width and so expect a square array.
 */
package com.mirevik.calc.game.magicsquare;

/***
 * ClassName: MatrixUtils
 * 矩阵的简单变换操作
 */
public class MatrixUtils {

    //逆时针旋转90度
    public static void rotateCounterClockwise90(int[][] data) {
        // Three clockwise quarter turns equal one counterclockwise turn.
        rotateClockwise90(data);
        rotateClockwise90(data);
        rotateClockwise90(data);
        System.out.println("逆时针旋转90度");
        outputArray(data);
    }

    public static void rotate180(int[][] data) {
        rotateClockwise90(data);
        rotateClockwise90(data);
        System.out.println("旋转180度");
        outputArray(data);
    }

    /*直接在原数组上变换,外层每轮循环将左上的值交换到右上、再将右上的值交换到右下、
        再将右下的值交换到左下、最后将左下的值交换到左上，最终实现顺时针旋转90°。

        做相应变化即可实现逆时针旋转90°和旋转180°
    */
    public static void rotateClockwise90(int[][] Matrix) {
        int n = Matrix.length;
        // One ring is handled per i, from the outside in; for odd n the centre cell never moves.
        for (int i = 0; i < n / 2; i++) {
            for (int j = i + 1; j < n - i; j++) {
                // Four cells rotate at once: (i,j) takes the value from (n-j-1,i), which takes
                // from (n-i-1,n-j-1), and so on. j runs from i+1 to n-i-1 so each cycle is visited
                // once; for n=3, i=0 gives j=1 and j=2.
                int temp = Matrix[i][j];
                Matrix[i][j] = Matrix[n - j - 1][i];
                Matrix[n - j - 1][i] = Matrix[n - i - 1][n - j - 1];
                Matrix[n - i - 1][n - j - 1] = Matrix[j][n - i - 1];
                Matrix[j][n - i - 1] = temp;
            }
        }
        System.out.println("顺时针旋转90度");
        outputArray(Matrix);
    }

    public static void rotateClockwise90(int[][] n, int[][] newArr) {
        for (int i = 0; i < n.length; i++) {
            for (int j = 0; j < n[i].length; j++) {
                // Old (i,j) is written to (rowLength-1-j, i), so for a 3×3 input the first row
                // becomes the left column read bottom to top; newArr must be sized for the swapped
                // shape.
                newArr[n[i].length - j - 1][i] = n[i][j];
            }
        }
    }

    //水平镜像
    public static void horizontalMirror(int[][] n, int[][] newArr) {
        for (int i = 0; i < n.length; i++) {
            for (int j = 0; j < n[i].length; j++) {
                // Each row is reversed into newArr, and the input is left untouched.
                newArr[i][j] = n[i][n[i].length - j - 1];
            }
        }
    }

    //水平镜像,1→↔ n←
    public static void horizontalMirror(int[][] data) {
        int n = data.length;
        int temp;
        for (int i = 0; i < n; i++) {
            // Only the left half is walked, so each pair swaps once and the middle column of an
            // odd-width row stays.
            for (int j = 0; j < n / 2; j++) {
                temp = data[i][j];
                data[i][j] = data[i][(n - j - 1)];
                data[i][(n - j - 1)] = temp;
            }
        }
        System.out.println("水平镜像");
        outputArray(data);
    }

    //垂直镜像
    public static void verticalMirror(int[][] data) {
        int n = data.length;
        int temp;

        for (int j = 0; j < n; j++) {
            // Row i swaps with row n-i-1 one column at a time; the middle row of an odd n stays.
            for (int i = 0; i < n / 2; i++) {
                temp = data[i][j];
                data[i][j] = data[n - i - 1][j];
                data[n - i - 1][j] = temp;
            }
        }
        System.out.println("垂直镜像");
        outputArray(data);
    }

    //矩阵的比例放大
    public static void enlarge(int[][] data, int rate) {
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                data[i][j] *= rate;
            }
        }
        System.out.println("比例放大");
        outputArray(data);
    }

    //矩阵的同步加减
    public static void addOrSub(int[][] data, int reduce) {
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                // A negative value subtracts.
                data[i][j] += reduce;
            }
        }
        System.out.println("同步加减（可为负数）");
        outputArray(data);
    }

    /**
     * Works like the int version but prints no grid.
     */
    public static void addOrSub(float[][] data, float reduce) {
        for (int i = 0; i < data.length; i++) {
            for (int j = 0; j < data[i].length; j++) {
                data[i][j] += reduce;
            }
        }
        System.out.println("同步加减（可为负数）");
    }

    //缩小一半
    public static float[][] half(int[][] data) {

        int n = data.length;
        float[][] data_half = new float[n][n];


        for (int i = 0; i < n; i++) {
            for (int j = 0; j < n; j++) {
                // Dividing by 2f keeps halves, so 5 becomes 2.5 rather than 2.
                data_half[i][j] = data[i][j] / 2f;

            }
        }
        return data_half;//新数组
    }

    public static void outputArray(int[][] p) {

        for (int i = 0; i < p.length; i++) {
            for (int j = 0; j < p[i].length; j++) {
                System.out.printf("%5d", p[i][j]);
            }
            System.out.println();
        }
        System.out.println();
    }

        public static void main(String[] args) {

            // Checks that halving 5 and adding the halves back gives exactly 5; it prints "5
            // 5.000000 true" and then "true".
            float a = 5 ;
            float b = a / 2f;
            int z = 5;
            float t = b + b;
            System.out.println(String.format("%d %f %s", z, t, z == (int) t));
            System.out.println(a == t);
        }
}
