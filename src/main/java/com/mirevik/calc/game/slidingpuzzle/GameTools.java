/*
 * Models an n-by-n sliding puzzle as grids of the numbers 1 to n*n, with n*n standing for the
 * blank, and both shuffles and solves it. randomArrays shuffles the start grid by random blank
 * swaps and can reorder a Cell grid to match. go checks permutation parity against the goal, then
 * runs an iterative-deepening depth-first search in solve, bounded by ans and guided by Manhattan
 * distance, and returns the blank's moves as a queue of direction constants. The constructors must
 * run first, since they fill targetPoints and the static blank position.
 */
package com.mirevik.calc.game.slidingpuzzle;

import java.lang.reflect.Array;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

public class GameTools{

    //目标状态与初始状态
    private int[][] tState;

    /**
     * Both grids hold the values 1 to size*size, with size*size as the blank; targetPoints[v-1]
     * holds the goal row and column of value v.
     */
    private int[][] sState;

    //边长
    private int size;

    //每个数字在目标状态中的行列位置
    private int[][] targetPoints;

    //空子位置
    private static int blank_row, blank_column;

    //移动策略
    private int[] up = {-1, 0};
    private int[] down = {1, 0};
    private int[] left = {0, -1};
    private int[] right = {0, 1};

    //记录结果用
    private static int[] moves = new int[1000];
    //深度
    private static long ans;

    /**
     * Flat row-major index of the blank, updated by mixArray as it shuffles.
     */
    int currentIndex;//当前空格所在的索引

    // 方向常量
    public final static int UP = 0;
    public final static int LEFT = 1;
    public final static int DOWN = 2;
    public final static int RIGHT = 3;

    //代表空格的数字
    int emptyNum = 9;

    // 初始化,t为目标状态，s为初始状态
    public GameTools(int[][] t,int[][] s) {
        tState = t;
        sState = s;

        size = sState.length;

        // There is one entry per value, indexed by value minus one; e.g. on a 3x3 goal with 5 at
        // row 1, column 1, targetPoints[4] is {1, 1}.
        targetPoints = new int[size * size][2];

        emptyNum=size*size;

        for (int i = 0; i < sState.length; i++) {
            for (int j = 0; j < sState[i].length; j++) {
                // The blank is the value size*size, as in move and getHeuristic.
                if(sState[i][j]==emptyNum){
                    // blank_row and blank_column are static, so this sets the blank position seen
                    // by every instance, and go starts its search from it.
                    blank_row=i;
                    blank_column=j;
                    break;
                }
            }
        }

        for (int i = 0; i < sState.length; i++) {
            for (int j = 0; j < sState.length; j++) {
                targetPoints[tState[i][j] - 1][0] = i;
                targetPoints[tState[i][j] - 1][1] = j;
            }

        }
    }

    //按行列数初始化
    public GameTools(int size_row, int size_col) {
        tState = new int[size_row][size_col];
        for (int row = 0; row < size_row; row++) {
            for (int column = 0; column < size_col; column++) {
                // The goal is ascending in row-major order, e.g. on 3x3 row 1, column 2 holds
                // 1*3+2+1 = 6, which leaves the largest value, 9, the blank, in the bottom-right
                // corner.
                tState[row][column] = row * size_col + column + 1;
            }
        }

        sState = new int[size_row][size_col];

        for (int row = 0; row < size_row; row++) {
            for (int column = 0; column < size_col; column++) {
                sState[row][column] = row * size_col + column + 1;
            }
        }

        emptyNum=sState.length*sState.length;
        // The start grid equals the goal here, so the blank sits in the last cell until
        // randomArrays shuffles the grid.
        blank_row = size_row - 1; blank_column = size_col - 1;
        size=sState.length;
        targetPoints = new int[size * size][2];

        for (int i = 0; i < sState.length; i++) {
            for (int j = 0; j < sState.length; j++) {
                targetPoints[tState[i][j] - 1][0] = i;
                targetPoints[tState[i][j] - 1][1] = j;
            }

        }

    }

    public int[][] gettState() {
        return tState;
    }

    public void settState(int[][] tState) {
        this.tState = tState;
    }

    public int[][] getsState() {
        return sState;
    }

    public void setsState(int[][] sState) {
        this.sState = sState;
    }

    //判定的方法可以放在这里
    public boolean canSolve(int[][] s){
        //计算逆序数
        int count_size=0;
        // For odd widths this returns true when the inversion count, with the blank excluded, is
        // even.
        if(s.length % 2 == 1){
            count_size=getInversions(s);
            return (count_size % 2 == 0)?true:false;
        }else{
            // On even widths the blank's row counted from the bottom also matters; this uses the
            // blank row of s.
            if((s.length - getIndex0(convert(s)) / s.length) % 2 == 1){
                count_size=getInversions(s);
                return (count_size % 2 == 0)?true:false;
            }else{
                count_size=getInversions(s);
                return (count_size % 2 == 1)?true:false;
            }
        }
    }

    public Queue<Integer> go(){
        long start=System.currentTimeMillis();
        // Returns null before any search when the start and goal permutations differ in parity.
        if(checkPermutationOddOrEven(convert(sState),convert(tState))){
            System.out.println("--问题可解，开始求解--");
            int manhattan = getHeuristic(sState);
            System.out.println("初始manhattan距离:" + manhattan);
            // ans is the depth bound of the search: it starts at the Manhattan distance, a lower
            // bound on the number of moves, and grows by one each time solve fails to reach the
            // goal within it.
            ans=manhattan;
            while(!solve(sState, blank_row, blank_column, 0, -1, manhattan))
                ans++;
            System.out.println("求解用时:"+(System.currentTimeMillis()-start)/1000.0F);
        }else{
            System.out.println("--抱歉！输入的问题无可行解--");
            return null;
        }


        //存入队列强行使用
        Queue<Integer> queue= new LinkedList<Integer>();

        printMatrix(sState);
        // move changes the grid in place, so replaying the found moves also advances sState
        // itself.
        int[][] matrix=sState;
        for (int k = 0; k < ans; k++) {

            matrix=move(matrix,moves[k]);
            // Each queued value is a direction constant that says which way the blank moves.
            queue.offer(moves[k]);
        }

        return queue;
    }

    public int[][] move(int[][] matrix,int direction){
        int row = 0,column = 0;
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix.length; j++) {
                // The blank is found by its value rather than taken from blank_row, so any grid
                // can be passed in.
                if(matrix[i][j]==(emptyNum)){
                    row=i;
                    column=j;
                    break;
                }
            }
        }

        switch (direction) {
            // The direction names the way the blank travels: UP copies the tile above into the
            // blank's cell and puts the blank in its place. The caller must pass a direction that
            // keeps the blank on the grid, or the array index goes out of range.
            case UP:
                matrix[row][column] = matrix[row - 1][column];
                matrix[row - 1][column] = (emptyNum);
                break;
            case LEFT:
                matrix[row][column] = matrix[row][column - 1];
                matrix[row][column - 1] = (emptyNum);
                break;
            case DOWN:
                matrix[row][column] = matrix[row + 1][column];
                matrix[row + 1][column] = (emptyNum);
                break;
            case RIGHT:
                matrix[row][column] = matrix[row][column + 1];
                matrix[row][column + 1] = (emptyNum);
                break;
        }

        printMatrix(matrix);

        return matrix;
    }

    public void printMatrix(int[][] matrix){
        System.out.println("------------");
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix.length; j++) {
                System.out.print(matrix[i][j] + " ");
            }
            System.out.println();
        }
    }

    // dep是当前深度
    // d是上一次移动的方向
    public boolean solve(int[][] s, int blank_row, int blank_column, int dep, long d, long h) {
        // nextState is refilled from s at the start of each of the four directions, so a move
        // tried in one branch does not carry over into the next.
        int[][] nextState = new int[size][size];
        int successWhenEquals = 1;
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {
                // The goal test runs before the depth check, so a state reached exactly at the
                // bound still counts as solved.
                if (s[i][j] != tState[i][j]) successWhenEquals = 0;
            }
        }
        // 成功，则结束递归阶段进行模拟上一级的输出
        if (successWhenEquals == 1)
            return true;
        else if (dep == ans) {
            // 搜索到了给定层数
            return false;
        } else {
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < s.length; j++) {
                    for (int j2 = 0; j2 < s.length; j2++) {
                        nextState[j][j2] = s[j][j2];
                    }
                }
                // 跳过与上一步相反的方向
                if (i != d && d % 2 == i % 2) continue;

                //设置移动策略
                int dx, dy;
                if (i == UP) {
                    dx = blank_row + up[0];
                    dy = blank_column + up[1];
                } else if (i == DOWN) {
                    dx = blank_row + down[0];
                    dy = blank_column + down[1];
                } else if (i == LEFT) {
                    dx = blank_row + left[0];
                    dy = blank_column + left[1];
                } else {
                    dx = blank_row + right[0];
                    dy = blank_column + right[1];
                }

                // 状态合法
                if (dy >= 0 && dy != size && dx >= 0 && dx != size) {
                    nextState[blank_row][blank_column] = nextState[dx][dy];
                    nextState[dx][dy] = (emptyNum);
                    long nxt_f;

                    // The tile at (dx, dy) moves opposite to the blank, so h changes by exactly
                    // one. For example, when the blank moves DOWN the tile moves up a row, which
                    // lowers h if the tile's row is below its goal row and raises it otherwise.
                    // The tile is read from s because nextState already holds the blank there.
                    if (i == DOWN && (dx > targetPoints[s[dx][dy] - 1][0]) ||
                            i == UP && (dx < targetPoints[s[dx][dy] - 1][0]) ||
                            i == RIGHT && (dy > targetPoints[s[dx][dy] - 1][1]) ||
                            i == LEFT && (dy < targetPoints[s[dx][dy] - 1][1])) {
                        nxt_f = h - 1;// 移动一格曼哈顿-1
                    } else {
                        nxt_f = h + 1;// 移动一格曼哈顿+1
                    }

                    // 可能扩展到最优
                    if (nxt_f + dep + 1 <= ans) {
                        moves[dep] = i;
                        if (solve(nextState, dx, dy, dep + 1, i, nxt_f)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
    //这里的几个数组都用全局版本的了，所以没有传参进去
    // 到目标状态的曼哈顿距离
    public int getHeuristic(int[][] state) {
        int heuristic = 0;
        for (int i = 0; i < state.length; i++) {
            for (int j = 0; j < state[i].length; j++) {
                if (state[i][j] != (emptyNum))
                {//空子不参与运算
                    // Looks up value v at index v-1, as the constructors store it.
                    heuristic += Math.abs(targetPoints[state[i][j] - 1][0] - i) + Math.abs(targetPoints[state[i][j] - 1][1] - j);}
            }
        }

        return heuristic;
    }

    /**
     * These hold the last parities found by checkPermutationOddOrEven, 1 for odd and 0 for even,
     * and -1 before the first check.
     */
    private int successPermutation=-1;
    private int  numPermutation=-1;
    /**
     * go treats equal parity of the two arrays as solvable.
     */
    private boolean checkPermutationOddOrEven(int[] length25, int[] ints) {
        successPermutation =isOddPermutation(length25);
        numPermutation=isOddPermutation(ints);
        //1==奇排列
        if(successPermutation!=numPermutation){
            System.out.println("无法还原：原始数列为"+(successPermutation==1?"奇排列":"偶排列")+" 乱序数列为"+(numPermutation==1?"奇排列":"偶排列"));
            return false;
        }else{
            return true;
        }
    }
    //判断奇偶排列
    private int isOddPermutation(int[] arrays) {
        // This works on a clone, so the caller's array is unchanged. The blank is first walked to
        // the last index, down its column to the bottom row and then right along that row, with
        // each step a swap with a neighbouring cell.
        int[] copyArray=arrays.clone();
        int to=getIndex0(copyArray);
        while (to<copyArray.length-1){
            int tempTo=to+size;
            if(tempTo>copyArray.length-1){
                tempTo=to+1;
            }
            copyArray=swapArray(copyArray,to,tempTo);
            to=tempTo;
        }

        int reserseNumber=0;

        // Once at the end, the blank is the largest value and adds no inversions, so only the
        // tiles are counted, and the parity of that count is returned.
        for (int i=0;i<copyArray.length-1;i++){
            int i0=i+1;
            while (i0<copyArray.length) {
                if (copyArray[i] > copyArray[i0]) {
                    reserseNumber++;
                }
                i0++;
            }
        }
        return reserseNumber%2;
    }
    //求逆序数
    private int getInversions(int[][] nums) {
        int count = 0;
        for (int i = 0; i < nums.length; i++) {
            for (int j = 0; j < nums[i].length; j++) {
                //元素后面的值与此数比较，统计小于元素的个数
                for (int k=nums.length*i+j+1;k<nums.length*nums.length;k++){
                    if(nums[i][j]!=emptyNum&&nums[k/nums.length][k%nums.length]!=emptyNum&&nums[k/nums.length][k%nums.length]<nums[i][j])
                        count++;
                }
            }
        }
        return count;
    }


    //空格可交换的偏移量
    int[] positions = new int[]{-3,-1,1,3};

    //随机移动空格100次打乱
    private void mixArray(boolean reset25To9,int[] nums){
        // These are the offsets of the four neighbours in a flat row-major array: one row up,
        // left, right, and one row down.
        positions = new int[]{-size,-1,1,size};




        currentIndex = getIndex0(nums);
        // Tries that would leave the grid are skipped rather than retried, so fewer than 100 swaps
        // may happen.
        for(int i=0;i<100;i++){
            //每一次随机取一个交换的偏移量
            int nextPosition = positions[new Random().nextInt(4)];
            int nextIndex=currentIndex+nextPosition;
            // A horizontal step must stay in the same row: on 3x3 from index 2, +1 gives 3, and
            // 2/3 = 0 differs from 3/3 = 1, so that step is skipped. From index 0, -1 gives -1 and
            // -1/3 is 0 in Java, so the row test passes and the range check below rejects the step
            // instead.
            if(nextPosition==1){
                //空格在行末时不能右移
                if(currentIndex/size!=nextIndex/size)
                    continue;
            }
            else if(nextPosition==-1){//空格在行首时不能左移
                if(currentIndex/size!=nextIndex/size)
                    continue;
            }
            if(nextIndex>=0&&nextIndex<nums.length){
                // swapArray changes nums in place and returns it, so the caller's array sees the
                // shuffle.
                nums = swapArray(nums,currentIndex,nextIndex);
                currentIndex = nextIndex;
            }
        }
        // The blank is walked to the last cell as in isOddPermutation, so the shuffled grid ends
        // with the blank in the bottom-right corner.
        if(reset25To9) {
            int to = getIndex0(nums);
            while (to < nums.length - 1) {
                int tempTo=to+size;
                if(tempTo>nums.length-1){
                    tempTo=to+1;
                }
                nums = swapArray(nums, to, tempTo);
                to = tempTo;
            }
        }
    }

    private int getIndex0(int[] ints) {
        for (int i =0;i<ints.length;i++){
            if (ints[i] ==emptyNum ){
                return i;
            }
        }
        // -1 means no cell holds the blank value.
        return -1;
    }

    private int[] swapArray(int[] nums,int from,int to){
        //不借助临时变量交换两个位置，两个索引不能相同
        nums[from] += nums[to];
        nums[to]= nums[from]-nums[to];
        nums[from]-=nums[to];
        return nums;
    }
    /**
     * Unflattens in row-major order using the instance size, e.g. with size 3 index 5 goes to row
     * 1, column 2.
     */
    private int[][] convert(int[] ints){
        int[][] intss;
        int size=this.size;
        intss =new int[size][size];
        for (int index=0;index<ints.length;index++){
            intss[index/size][index%size]=ints[index];
        }

        return intss;
    }
    /**
     * Flattens in row-major order, the inverse of convert(int[]) for square grids.
     */
    private int[] convert(int[][] ints){
        int[] intss=new int[ints.length*ints[0].length];

        for (int index=0;index<ints.length;index++){
            for (int j=0;j<ints[index].length;j++){
                intss[ints.length*index+j]=ints[index][j];
            }
        }

        return intss;
    }
    //核心功能之一。完成sState随机
    public Cell[][] randomArrays(Cell[][] cells){
        // mixArray shuffles this flat copy in place, and the result is stored back as the new
        // sState.
        int[] intss=convert(sState);
        mixArray(true,intss);

        sState=convert(intss);


        Cell[][] returnCells = new Cell[cells.length][cells.length];
        Cell[] cellsT=new Cell[cells.length*cells.length];

        for (int index=0;index<cells.length*cells.length;index++){
            // Flattened in row-major order, cellsT[v-1] is the cell at the position where value v
            // lies in the goal grid.
            cellsT[index]=cells[index/cells.length][index%cells.length];
        }
        // The Cell objects are reused by reference, not copied; e.g. if sState[0][0] is 5, the
        // cell from flat index 4 goes to the top-left.
        for (int row = 0; row < cells.length; row++) {
            for (int column=0;column <cells[row].length;column++){
                //按打乱后的sState取对应的格子
                returnCells[row][column]= cellsT[sState[row][column] - 1];
            }
        }

        return  returnCells;
    }

    /**
     * Performs the same shuffle without cells and returns the sState array itself, not a copy.
     */
    public int[][] randomArrays() {
        int[] intss=convert(sState);

        mixArray(true,intss);

        sState=convert(intss);

        return sState;
    }
}
