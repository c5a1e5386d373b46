/*
 * Holds one N-order sudoku grid as data[x][y], with side palaceSize = size² and boxes of size ×
 * size, plus the solved grid in answer once fill succeeds. Cells are addressed either globally or
 * by box number plus in-box offset, where box p starts at x = (p % size) * size, y = (p / size) *
 * size. Typical use is fill with a resolver, which seeds one line of distinct values, solves, and
 * copies the solution into data, then shield to blank cells, then a string export. Printing treats
 * y as the row and x as the column.
 */
package com.mirevik.calc.practice.shudu;

import java.util.Random;

/**
 * N宫格（N阶数独）
 */
public class NPalace {

    private static final int defaultSize = 3;

    /**
     * 宫格根，比如3 x 3的宫区，size为3
     */
    private int size;

    /**
     * 宫格边长，即size * size，一共palaceSize行、palaceSize列
     */
    private int palaceSize;

    /**
     * N宫格数据，data[x][y]
     */
    private int[][] data = null;

    /**
     * 完整N宫格数据，非初始化值
     */
    private int[][] answer = null;

    /**
     * 私有构造器
     * 
     * @param size 宫格根，比如3 x 3，则size为3
     */
    private NPalace(int size) {
        // Any size of 1 or below falls back to 3, giving a 9 × 9 grid.
        if (size <= 1) {
            size = defaultSize;
        }

        this.size = size;
        this.palaceSize = size * size;

        this.data = new int[this.palaceSize][this.palaceSize];
    }

    /**
     * 构造默认数独实例
     * 
     * @return 返回N宫格
     */
    public static NPalace newInstance() {
        return newInstance(defaultSize);
    }

    /**
     * 构造数独实例
     * 
     * @param size 宫格根
     * @return 返回N宫格
     */
    public static NPalace newInstance(int size) {
        return new NPalace(size);
    }

    /**
     * @return 返回N宫区根，不是面积
     */
    public int getNSize() {
        return this.size;
    }

    /**
     * @return 返回N宫格边长，一共palaceSize行、palaceSize列
     */
    public int getCellSize() {
        return this.palaceSize;
    }

    /**
     * @return 传入的初始值
     */
    public int[][] getUserValues() {
        // Hands out a copy, so callers such as resolvers can write into the result without
        // changing this grid.
        return getValues(this.data);
    }

    /**
     * @return 计算结果值
     */
    public int[][] getAnswerValues() {
        return getValues(this.answer);
    }

    /**
     * Returns a fresh palaceSize × palaceSize copy, or null when the source is null, as answer is
     * before fill.
     */
    private int[][] getValues(int[][] sourceValues) {
        if (sourceValues == null) {
            return null;
        }

        int[][] returnValue = new int[this.palaceSize][this.palaceSize];

        for (int x = 0; x < this.palaceSize; x++) {
            for (int y = 0; y < this.palaceSize; y++) {
                returnValue[x][y] = sourceValues[x][y];
            }
        }

        return returnValue;
    }

    /**
     * 设置N宫格指定值
     * 
     * @param palaceIndex N宫格编号
     * @param x 宫内坐标
     * @param y 宫内坐标
     * @param value 取值
     * @return 返回是否成功
     */
    public boolean setValue(final int palaceIndex, final int x, final int y, final int value) {
        if (!this.isValid(palaceIndex, x, y, value)) {
            return false;
        }

        // For size 3, p = 5, x = 1, y = 2 writes data[7][5].
        this.data[(palaceIndex % this.size) * this.size + x][(palaceIndex / this.size) * this.size + y] = value;

        return true;
    }

    /**
     * 设置N宫格指定值
     * 
     * @param x 全局坐标
     * @param y 全局坐标
     * @param value 取值
     * @return 返回是否成功
     */
    public boolean setValue(final int x, final int y, final int value) {
        if (!this.isValid(x, y, value)) {
            return false;
        }

        this.data[x][y] = value;

        return true;
    }

    /**
     * 获取N宫格指定值
     * 
     * @param palaceIndex N宫格编号
     * @param x 宫内坐标
     * @param y 宫内坐标
     * @return 返回取值，坐标无效时返回-1
     */
    public int getValue(final int palaceIndex, final int x, final int y) {
        // -1 marks a box number outside 0..palaceSize-1 or an offset outside the box.
        if ((palaceIndex < 0) || (palaceIndex >= this.palaceSize) || (x < 0) || (x >= this.size) || (y < 0) || (y >= this.size)) {
            return -1;
        }

        return this.data[(palaceIndex % this.size) * this.size + x][(palaceIndex / this.size) * this.size + y];
    }

    /**
     * 获取N宫格指定值
     * 
     * @param x 全局坐标
     * @param y 全局坐标
     * @return 返回取值，坐标无效时返回-1
     */
    public int getValue(final int x, final int y) {
        if ((x < 0) || (x >= this.palaceSize) || (y < 0) || (y >= this.palaceSize)) {
            return -1;
        }

        return this.data[x][y];
    }

    /**
     * 获取指定N宫格，比如左上角为0，右下角为N-1
     * 
     * @param x 全局坐标
     * @param y 全局坐标
     * @return 返回N宫格
     */
    public int[][] getPalaceValues(final int x, final int y) {
        // This box-number formula is the inverse of the mapping used in setValue and
        // getPalaceValues.
        int p = (x / this.size) + (y / this.size) * this.size;

        return this.getPalaceValues(p);
    }

    /**
     * 获取指定N宫格，比如左上角为0，右下角为N-1，作用域为0～N-1；
     * 
     * @param palaceIndex 作用域为0～N-1
     * @return 返回N宫格，编号无效时返回null
     */
    public int[][] getPalaceValues(final int palaceIndex) {
        if ((palaceIndex < 0) || (palaceIndex >= this.palaceSize)) {
            return null;
        }

        // Copies the box into a fresh size × size array indexed from 0; for size 3, box 4 covers
        // data[3..5][3..5].
        int xlc = (palaceIndex % this.size) * this.size;
        int ylc = (palaceIndex / this.size) * this.size;
        int[][] returnValues = new int[this.size][this.size];

        for (int i = xlc, m = 0; i < (xlc + this.size); i++, m++) {
            for (int j = ylc, n = 0; j < (ylc + this.size); j++, n++) {
                returnValues[m][n] = this.data[i][j];
            }
        }

        return returnValues;
    }

    /**
     * 判断N宫格指定值的合法性
     * 
     * @param palaceIndex N宫格编号
     * @param x 宫内坐标
     * @param y 宫内坐标
     * @param value 取值，有效值为[1, N]
     * @return 返回是否有效
     */
    public boolean isValid(final int palaceIndex, final int x, final int y, final int value) {
        // palaceIndex [0, 8]
        // x [0, 2]
        // y [0, 2]
        // value [1, 9]
        if ((palaceIndex < 0) || (palaceIndex >= this.palaceSize) || (x < 0) || (x >= this.size) || (y < 0) || (y >= this.size)
                || (value < 1) || (value > this.palaceSize)) {
            // The range check comes first, so the scans below never index outside data.
            return false;
        }

        // 所在宫格起始位置，行+列
        int xlc = (palaceIndex % this.size) * this.size;
        int ylc = (palaceIndex / this.size) * this.size;

        // 宫区
        for (int i = xlc; i < this.size + xlc; i++) {
            for (int j = ylc; j < this.size + ylc; j++) {
                // The box scan includes the target cell, so writing the value a cell already holds
                // is rejected, while overwriting a different value is allowed.
                if (this.data[i][j] == value) {
                    return false;
                }
            }
        }

        // 宫行
        int tx = xlc + x;
        for (int i = 0; i < this.palaceSize; i++) {
            // The row scan runs over every y at fixed x = tx; the column scan below runs over
            // every x at fixed y = ty.
            if (this.data[tx][i] == value) {
                return false;
            }
        }

        // 宫列
        int ty = ylc + y;
        for (int i = 0; i < this.palaceSize; i++) {
            if (this.data[i][ty] == value) {
                return false;
            }
        }

        return true;

    }

    /**
     * 判断N宫格指定值的合法性
     * 
     * @param x 全局坐标
     * @param y 全局坐标
     * @param value 取值
     * @return 返回是否有效
     */
    public boolean isValid(final int x, final int y, final int value) {
        // For size 3, (x, y) = (7, 4) gives box 2 + 1 * 3 = 5 and in-box offset (1, 1).
        int p = (x / this.size) + (y / this.size) * this.size;

        return this.isValid(p, x % this.size, y % this.size, value);
    }

    /**
     * N宫格是否完了
     * 
     * @return 是否完了
     */
    public boolean isDone() {
        // Any 0 cell means unfinished; values are not checked against the rules here.
        for (int i = 0; i < this.palaceSize; i++) {
            for (int j = 0; j < this.palaceSize; j++) {
                if (this.data[i][j] == 0) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 打印N宫格
     */
    public void printUserValue() {
        System.out.println(this.getString(this.data));
    }

    /**
     * 打印N宫格
     */
    public void printAnswerValue() {
        if (this.answer == null) {
            System.out.println("No solution!");
        }
        else {
            System.out.println(this.getString(this.answer));
        }
    }

    /**
     * 随机填充N宫格，要解决该N宫格
     * 
     * @return 成功则返回true，无解返回false
     */
    public boolean fill(final NResolver resolver) {
        Random ran = new Random();
        // 第一列随机填入不重复的1到N
        for (int i = 0; i < this.palaceSize;) {
            int r;
            boolean repeated;

            do {
                r = ran.nextInt(this.palaceSize);
                repeated = false;

                for (int m = 0; m < i; m++) {
                    if (this.data[m][0] == (r + 1)) {
                        repeated = true;
                        break;
                    }
                }
            } while (repeated);

            this.data[i][0] = r + 1;
            i++;
        }

        // The resolver works on its own copy; data is overwritten only when a solution comes back,
        // and otherwise stays seeded but unsolved.
        this.answer = resolver.resolve(this);
        if (this.answer == null) {
            return false;
        }
        else {
            // 复制出一份完整N宫格
            for (int x = 0; x < this.palaceSize; x++) {
                for (int y = 0; y < this.palaceSize; y++) {
                    this.data[x][y] = this.answer[x][y];
                }
            }

            return true;
        }
    }

    /**
     * 对N宫格进行掩码屏蔽，即挖空
     * 
     * @param minBlank 每列最少挖空个数
     * @param maxBlank 每列最多挖空个数
     * @return true if successfully masked；false if failed masking
     */
    public boolean shield(final int minBlank, final int maxBlank) {
        // Rejects min > max or either bound outside 1..palaceSize, leaving data untouched.
        if (minBlank > maxBlank) {
            return false;
        }

        if ((minBlank < 1) || (minBlank > this.palaceSize) || (maxBlank < 1) || (maxBlank > this.palaceSize)) {
            return false;
        }

        Random ran = new Random();

        // 每列都挖
        for (int y = 0; y < this.palaceSize; y++) {
            // 列的挖空个数
            int shiled = ran.nextInt(maxBlank - minBlank + 1) + minBlank;

            int nonZero = 0;
            for (int x = 0; x < this.palaceSize; x++) {
                if (this.data[x][y] != 0) {
                    nonZero++;
                }
            }
            shiled = Math.min(shiled, nonZero);

            int shiledCount = 0;
            // Draws random rows until enough non-zero cells are cleared; shiled never exceeds
            // the column's non-zero cells.
            while (shiledCount != shiled) {
                int x = ran.nextInt(this.palaceSize);

                if (this.data[x][y] != 0) {
                    this.data[x][y] = 0;
                    shiledCount++;
                }
            }
        }

        return true;
    }

    /**
     * 返回N宫格的可读字符
     * 
     * @return 返回N宫格串
     */
    @Override
    public String toString() {
        return this.getString(this.data);
    }

    private String getString(final int[][] data) {
        StringBuilder builder = new StringBuilder();
        // Pads every value to the digit count of palaceSize, so 9 gives width 1 and 16 gives width
        // 2; cells are separated by three spaces and rows end with CRLF.
        int width = String.valueOf(this.palaceSize).length();

        // y is the outer loop, so each printed row is one y index across all x.
        for (int y = 0; y < this.palaceSize; y++) {
            for (int x = 0; x < this.palaceSize; x++) {
                builder.append(String.format("%" + width + "d", data[x][y]));

                if (x < this.palaceSize - 1) {
                    builder.append("   ");
                }
            }

            builder.append("\r\n");
        }

        return builder.toString();
    }

    /**
     * Same y-then-x order with no separators; for a 9 × 9 grid holding 0..9 the string has 81
     * characters, with 0 marking a blank.
     */
    public String getStringLine() {
        StringBuilder builder = new StringBuilder();

        for (int y = 0; y < this.palaceSize; y++) {
            for (int x = 0; x < this.palaceSize; x++) {
                builder.append(this.data[x][y]);
            }
        }

        return builder.toString();
    }

    /**
     * Reads answer, which only fill sets, so it needs a successful fill first.
     */
    public String getStringLineFromAnswer() {
        StringBuilder builder = new StringBuilder();

        for (int y = 0; y < this.palaceSize; y++) {
            for (int x = 0; x < this.palaceSize; x++) {
                builder.append(this.answer[x][y]);
            }
        }

        return builder.toString();
    }

    /**
     * Builds a 9 × 9 grid, solves it with the exhaustive resolver and blanks 3 to 7 cells per y
     * index.
     */
    public static void main(String[] args) {
        NPalace npalace = NPalace.newInstance(3);
        npalace.fill(new ExhaustiveNResolver(npalace));
        npalace.shield(3, 7);

        npalace.toString();
    }
}
