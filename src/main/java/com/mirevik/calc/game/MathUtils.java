/*
 * Provides static helpers for the game code: random picking and shuffling of indices and slices,
 * digit and array conversion, prime, GCD and LCM arithmetic, rotating and mirroring integer
 * matrices, a polygon centroid, and line geometry against a rectangular area. The shuffle
 * overloads and shuffle2 draw from one shared Random, while getRandomRange, getRandom,
 * getRandomPrime and subArrays make their own. The randomNumber overloads that take an array or a
 * list get their order from shuffle, and every subArrays overload gets its bounds from
 * getRandomRange, so both sides must agree on which bounds are inclusive.
 */
package com.mirevik.calc.game;

import android.graphics.PointF;

import com.mirevik.calc.game.searchpuzzle.Cell;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 一些数学操作
 * 
 */
public class MathUtils {

	/**
	 * Shared by both shuffle overloads and shuffle2, so successive shuffles draw from one
	 * sequence.
	 */
	private static Random rand = new Random();

	/**
	 * Collections.shuffle reorders 0..len-1 in place; a len of 0 or less yields an empty list.
	 */
	public static  List<Integer> getRandomNumbers(int len) {
		List<Integer> indexs = new ArrayList<Integer>();
		for (int i = 0; i < len; i++) {
			indexs.add(i);
		}
		Collections.shuffle(indexs);
		return indexs;
	}
	
	/**
	 * Shuffles an index array and takes its first count entries, so the picks come from distinct
	 * positions, but a value repeated in oldArray can still repeat in the result. count must lie
	 * between 0 and oldArray.length.
	 */
	public static int[]  randomNumber(int[] oldArray,int count) {
		int[] newArray=new int[count];
		int[] indexs = new int[oldArray.length];
		for (int i = 0; i < oldArray.length; i++) {
			indexs[i] = i;
		}
		MathUtils.shuffle(indexs);
		for (int i=0; i<count;i++) {
			newArray[i]=oldArray[indexs[i]];
		}
		return newArray;    
	}

	
	/**
	 * Same selection as the array overload, reading through List.get.
	 */
	public static int[]  randomNumber(List<Integer> oldArray,int count) {
		int[] newArray=new int[count];
		int[] indexs = new int[oldArray.size()];
		for (int i = 0; i < oldArray.size(); i++) {
			indexs[i] = i;
		}
		MathUtils.shuffle(indexs);
		for (int i=0; i<count;i++) {
			newArray[i]=oldArray.get(indexs[i]);
		}
		return newArray;    
	}
	public static int[] randomNumber(int a, int b, int counts) { // 生成a至b之间不重复的counts个随机事
		int[] newArray;
		if (b < a) {
			int c = a;
			a = b;
			b = c;
		}
		// The clamp runs after a and b are swapped, so b - a + 1 is positive.
		if (counts>(b-a+1)) {
			counts = b - a + 1;
		}
		newArray = new int[counts]; // 定义一个长度为counts的数
		int n = 0; // 定义一个计数器
		while (n < counts) { // 循环
			// Math.random() is in [0,1), so with a=1, b=5 the candidate is (int)(r*4)+1, one of
			// 1..4; a candidate already in newArray is discarded and drawing repeats.
			int num = (int) (Math.random() * (b - a)) + a; // 随机生成一事
			boolean flag = true; // 定义一个标志
			for (int i = 0; i < n; i++) { // 一个循环，目的是将每次生成的数和之前的数进行比较，判断是否重复
				if (num == newArray[i]) { // 如果生成的数与数组中的某一个数相同，停止比较
					flag = false;
					break;
				}
			}
			if (flag) { // 如果没有相同的事则放入数组中
				newArray[n++] = num;
			}
		}
		return newArray;
	}

	/**
	 * 
	 * @param min
	 *            最小值
	 * @param max
	 *            最大值
	 * @return 一个指定范围的随机数
	 */
	public static int getRandomRange(int min, int max) {

		// nextInt(max - min + 1) yields 0..max-min, so both ends are inclusive: min=2, max=4 gives
		// 2, 3 or 4. If max is below min, nextInt throws IllegalArgumentException.
		Random rand = new Random();
		return rand.nextInt(max - min + 1) + min;
	}

	public static int[] subArrays(int[] arry, int min, int max) {
		// start is at most length-min and end at least start+min, so the slice [start, end) holds
		// at least min elements: length 10, min 3 gives start in 0..7 and end in start+3..10.
		int start = MathUtils.getRandomRange(0, arry.length - min);
		int end = MathUtils.getRandomRange(start + min, arry.length);
		// On the over-max branch end - start is at least max, so both windows stay in bounds:
		// start=2, end=9, max=5 keeps [2,7) or [4,9), chosen by a coin flip.
		if (end - start + 1 > max) {
			Random rand = new Random();
			if (rand.nextBoolean()) {
				return Arrays.copyOfRange(arry, start, start + max);
			} else {
				return Arrays.copyOfRange(arry, end - max, end);
			}
		} else {
			return Arrays.copyOfRange(arry, start, end);
		}
	}
	
	/**
	 * Same random slicing as the int[] overload, applied to Cell arrays.
	 */
	public static Cell[] subArrays(Cell[] arry, int min, int max) {
		int start = MathUtils.getRandomRange(0, arry.length - min);
		int end = MathUtils.getRandomRange(start + min, arry.length);
		if (end - start + 1 > max) {
			Random rand = new Random();
			if (rand.nextBoolean()) {
				return Arrays.copyOfRange(arry, start, start + max);
			} else {
				return Arrays.copyOfRange(arry, end - max, end);
			}
		} else {
			return Arrays.copyOfRange(arry, start, end);
		}
	}
	
	public static int[] subArrays(int[] arry, int min) {
		int max = arry.length;
		// With no upper limit, the slice has at least min elements and may cover the whole array.
		int start = MathUtils.getRandomRange(0, max - min);
		System.out.println(start);
		int end = MathUtils.getRandomRange(start + min, arry.length);
		return Arrays.copyOfRange(arry, start, end);
	}

	/**
	 * 交换数组的两个元素
	 */
	public static <T> void swap(T a[], int i, int j) {
		T temp = a[i];
		a[i] = a[j];
		a[j] = temp;
	}

	/**
	 * 从上向下，从下向上，选择交换的方式
	 */
	public static <T> void shuffle(T[] arr) {
		// Fisher–Yates pass: for i from length down to 1, position i-1 is swapped with a random
		// index in 0..i-1, so given the generator each permutation is equally likely.
		for (int i = arr.length; i > 0; i--) {
			swap(arr, rand.nextInt(i), i - 1);
		}
	}
	
	/**
	 * 交换数组的两个元素
	 */
	public static void swap(int a[], int i, int j) {
		int temp = a[i];
		a[i] = a[j];
		a[j] = temp;
	}

	/**
	 * 从上向下，从下向上，选择交换的方式
	 */
	public static void shuffle(int[] arr) {
		// Same Fisher–Yates pass for int arrays; randomNumber relies on it.
		for (int i = arr.length; i > 0; i--) {
			swap(arr, rand.nextInt(i), i - 1);
		}
	}

	public static void shuffle2(int[] arr) {
		for (int i = arr.length; i > 0; i--) {
			int r = rand.nextInt(i);
			int a = arr[r];
			arr[r] = arr[i - 1];
			arr[i - 1] = a;
		}
		// A 0 that lands first is swapped with the second element, so arr[0] is non-zero unless
		// arr[1] also held 0; this step needs at least two elements when it runs.
		if (arr[0] == 0) {
			arr[0] = arr[1];
			arr[1] = 0;
		}
	}

	public static boolean isSame(int[] arr) {
		boolean same = true;
		// arr must be non-empty because the first element is read before the loop.
		int e = arr[0];
		for (int i : arr) {
			if (e != i) {
				same = false;
				break;
			}
		}
		return same;
	}

	public static boolean allDistinct(int[] arr) {
		int temp = 0;
		for (int i = 0; i < arr.length; i++) {
			// Each value is used as a bit position in the mask, so the check holds for values 0 to
			// 30: {3,1,3} gives mask 8, then 10, then 8 & 10 > 0, returning false.
			int c = 1 << arr[i];
			if ((temp & c) > 0) {
				return false;
			}
			temp = temp | c;
		}
		return true;
	}

	public static int[] int2Array(int n) {
		// Digits are written from the end, most significant first: 407 gives {4,0,7}, and 0 gives
		// {0}, since stringSize(0) is 1.
		int[] n2a = new int[stringSize(n)];

		for (int i = 0; i < n2a.length; i++) {
			n2a[n2a.length - i - 1] = n % 10;
			n = n / 10;
		}

		return n2a;

	}

	public static int array2int(int[] arr) {
		int n = 0;
		int t = 1;
		int l = arr.length;
		// Reverses int2Array with weights 1, 10, 100...: {4,0,7} gives 7 + 0*10 + 4*100 = 407.
		for (int i = l - 1; i >= 0; i--) {
			n = n + arr[i] * t;
			t = t * 10;
		}
		return n;
	}

	public static boolean allDistinct(int n) {
		// The same bit-mask duplicate test, applied to the decimal digits of n: 121 becomes
		// {1,2,1}, so the result is false.
		int[] a = int2Array(n);
		int temp = 0;
		for (int i = 0; i < a.length; i++) {
			int c = 1 << a[i];
			if ((temp & c) > 0) {
				return false;
			}
			temp = temp | c;
		}
		return true;
	}

	/**
	 * Largest value with 1 to 10 digits; Integer.MAX_VALUE ends the table, so the stringSize scan
	 * always stops for an int.
	 */
	final static int[] sizeTable = { 9, 99, 999, 9999, 99999, 999999, 9999999,
			99999999, 999999999, Integer.MAX_VALUE };

	static int stringSize(int x) {
		int i;
		// Stops at the first entry not below x: 100 passes 9 and 99 and stops at 999 (index 2), so
		// the result is 3.
		for (i = 0; x > sizeTable[i]; i++)
			;
		return i + 1;
	}

	public static int[] reverseArray(int[] arr) {
		// Builds a new array; arr itself is left unchanged.
		int[] re = new int[arr.length];
		for (int i = 0; i < arr.length; i++) {
			re[i] = arr[arr.length - i - 1];
		}
		return re;
	}

	/**
	 * 判断字符串是否包含运算符
	 * 
	 * @param str
	 * @return
	 */
	public static boolean containOperators(String str) {
		// matches() must cover the whole string, so the surrounding .* lets an operator sit
		// anywhere; the minus inside the brackets is escaped to mean itself.
		String regex = ".*[+\\-*/].*";
		return str.matches(regex);
	}

	/**
	 * 验证字符串是否为数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		// Only the characters 0-9 pass, so "-5" or "1.5" return false; the * quantifier also
		// allows zero digits.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}

	/**
	 * 获得随机整数
	 * @param min 最小值
	 * @param max 最大值
	 * @return
	 */
	public static int getRandom(int min,int max){
		Random rand = new Random();
		return rand.nextInt(max-min+1)+min;
	}
	
	/**
	 * 获得随机质数
	 * @return
	 */
	public static int getRandomPrime(){
		Random rand = new Random();
		int[] primes={2,3,5,7,11,13,17,19,23,
				29,31,37,41,43,47,53,59,61,67,
				71,73,79,83,89,97};
		// Indexes the 25 primes below 100, each equally likely.
		int n=rand.nextInt(25);
		return primes[n];
	}

	/**
	 * 判断是否是质数
	 * 
	 * @param n
	 * @return
	 */
	@Deprecated
	public static boolean isPrime2(int n) {
		if (n < 2)
			return false;
		if (n == 2)
			return true;
		if (n % 2 == 0)
			return false;

		// Tests each odd divisor below n, so cost grows linearly; isPrime stops at the square
		// root.
		for (int i = 3; i < n; i += 2) {
			if (n % i == 0)
				return false;
		}

		return true;
	}

	/**
	 * 判断是否是质数
	 * 
	 * @param n
	 * @return
	 */
	public static boolean isPrime(int n) {
		if (n <= 1) {
			return false;
		}
		if (n <= 3) {
			return true;
		}
		// Any composite number has a factor no larger than its square root: for 25 the divisors
		// 2..5 are tried and 5 divides it, returning false.
		for (int i = 2; i <= Math.sqrt(n); i++) {
			if (n % i == 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 找出指定区间的所有质数
	 * @param min
	 * @param max
	 * @return
	 */
	public static int[] getAllPrime(int min, int max) {
		List<Integer> buf = new  ArrayList<Integer>();
		// Scans min..max inclusively and copies hits into an exact-size array, empty when min >
		// max or when no value matches.
		for (int i = min; i <= max ; i++) {
			if (isPrime(i)) {
				buf.add(i);
			}
		}
		int[] result = new int[buf.size()];
		for (int i = 0; i < buf.size(); i++) {
			result[i] = buf.get(i);
		}
		return result;
	}

	
	/**
	 * 找出指定区间的所有非质数
	 * @param min
	 * @param max
	 * @return
	 */
	public static int[] getAllNotPrime(int min, int max) {
		List<Integer> buf = new  ArrayList<Integer>();
		for (int i = min; i <= max ; i++) {
			// Complement over the same range; values below 2 count as not prime.
			if (!isPrime(i)) {
				buf.add(i);
			}
		}
		int[] result = new int[buf.size()];
		for (int i = 0; i < buf.size(); i++) {
			result[i] = buf.get(i);
		}
		return result;
	}


	/**
	 * 求多边形重心
	 * @param mPoints
	 * @return
	 */
	public static PointF getCenterOfGravityPoint(List<PointF> mPoints) {
		float area = 0.0f;// 多边形面积
		float Gx = 0.0f, Gy = 0.0f;// 重心的x、y
		// Shoelace method: each edge, wrapping from last to first through i % size, forms a signed
		// triangle with the origin, and its centroid (vertex sum / 3) is weighted by that signed
		// area. Dividing by the total area makes the winding direction irrelevant; zero total area
		// gives NaN or infinity.
		for (int i = 1; i <= mPoints.size(); i++) {
			float iLat = mPoints.get(i % mPoints.size()).x;
			float iLng = mPoints.get(i % mPoints.size()).y;
			float nextLat = mPoints.get(i - 1).x;
			float nextLng = mPoints.get(i - 1).y;
			float temp = (iLat * nextLng - iLng * nextLat) / 2.0f;
			area += temp;
			Gx += temp * (iLat + nextLat) / 3.0f;
			Gy += temp * (iLng + nextLng) / 3.0f;
		}
		Gx = Gx / area;
		Gy = Gy / area;

		return new PointF(Gx,Gy);
	}

	/**
	 * 矩阵逆时针旋转90度
	 * @param matrix
	 */
	public static void rotateCounterClockwise90(int[][] matrix) {
			// Three clockwise quarter turns equal one counter-clockwise turn; like
			// rotateClockwise90 this works in place on a square matrix.
			rotateClockwise90(matrix);
			rotateClockwise90(matrix);
			rotateClockwise90(matrix);
	}

	/**
	 * 矩阵旋转180度
	 * @param matrix
	 */
	public static void rotate180(int[][] matrix) {
		rotateClockwise90(matrix);
		rotateClockwise90(matrix);
	}

	/**
	 * 矩阵顺时针旋转90度
	 * 
	 * @param matrix
	 */
	public static void rotateClockwise90(int[][] matrix) {
		int n = matrix.length;
		// Works ring by ring: each (x, y) moves four cells around the ring through temp, so every
		// cell is written once and an odd-size centre stays put. With n=2, [[a,b],[c,d]] becomes
		// [[c,a],[d,b]].
		for (int x = 0; x < n / 2; x++) {
			for (int y = x + 1; y < n - x; y++) {
				int temp = matrix[x][y];
				matrix[x][y] = matrix[n - 1 - y][x];
				matrix[n - 1 - y][x] = matrix[n - 1 - x][n - 1 - y];
				matrix[n - 1 - x][n - 1 - y] = matrix[y][n - 1 - x];
				matrix[y][n - 1 - x] = temp;
			}
		}
	}


	public static void rotateClockwise90(int[][] matrix,int[][] desMatrix) {
		// Cell (r, c) goes to (c, rows-1-r), so desMatrix must be cols by rows; non-square input
		// works.
		for (int rowIndex = 0; rowIndex < matrix.length; rowIndex++)
			for (int colIndex = 0; colIndex < matrix[rowIndex].length; colIndex++)
				desMatrix[colIndex][matrix.length - rowIndex - 1] = matrix[rowIndex][colIndex];

	}

	/**
	 * 矩阵水平镜像翻转
	 * 
	 * @param matrix
	 */
	public static void  horizontalMirror(int[][] matrix,int[][] desMatrix) {
		// Row r of desMatrix is row r reversed, using each row's own length.
		for (int rowIndex = 0; rowIndex < matrix.length; rowIndex++)
			for (int colIndex = 0; colIndex < matrix[rowIndex].length; colIndex++)
				desMatrix[rowIndex][colIndex] = matrix[rowIndex][matrix[rowIndex].length - colIndex - 1];
	}

	/**
	 * 矩阵水平镜像翻转
	 * 
	 * @param matrix
	 */
	public static void horizontalMirror(int[][] matrix) {
		int n = matrix.length;
		// The row count n serves as the width, so the matrix is taken as square; column y swaps
		// with n-1-y, and an odd middle column is untouched.
		for (int x = 0; x < n; x++)
			for (int y = 0; y < n / 2; y++) {
				int buf = matrix[x][y];
				matrix[x][y] = matrix[x][n - y - 1];// horiztal mirror
				matrix[x][n - y - 1] = buf;
			}
	}

	/**
	 * 矩阵垂直镜像翻转
	 * 
	 * @param matrix
	 */
	public static void verticalMirror(int[][] matrix) {
		int n = matrix.length;
		// Swaps row x with row n-1-x cell by cell, flipping top to bottom on a square matrix.
		for (int y = 0; y < n; y++)
			for (int x = 0; x < n / 2; x++) {
				int buf = matrix[x][y];
				matrix[x][y] = matrix[n - x - 1][y];// vertical mirror
				matrix[n - x - 1][y] = buf;
			}
	}

	/**
	 * 计算最大公约数
	 * @param a
	 * @param b
	 * @return
	 */
	public static int getGCD(int a, int b) {
		int max = Math.max(a, b);
		int min = Math.min(a, b);
		// Euclid by recursion: (12, 18) gives 18 % 12 = 6, then 12 % 6 = 0, so 6 is returned. A
		// zero argument makes min 0 and % throws ArithmeticException.
		int r1 = max % min;
		if (r1 != 0) {
			r1 = getGCD(min, r1);
		} else {
			return min;
		}
		return r1;
	}

	/**
	 * 计算最大公约数
	 * @param a
	 * @param b
	 * @return
	 */
	public static long getGCD(long a, long b) {
		long max = Math.max(a, b);
		long min = Math.min(a, b);
		// Same recursion using long arithmetic.
		long r1 = max % min;
		if (r1 != 0) {
			r1 = getGCD(min, r1);
		} else {
			return min;
		}
		return r1;
	}

	/**
	 * 计算最小公倍数
	 * @param a
	 * @param b
	 * @return
	 */
	public static int getLCM(int a,int b){
		// 4 and 6 give 24 / 2 = 12; the product is formed in int arithmetic first, so large inputs
		// wrap before the division.
		return a*b/getGCD(a,b);
	}


	/**
	 * 去除浮点数末尾的零
	 * @param n 浮点数
	 * @param m 最大精确位数
	 * @return String 结果
	 */
	public static String stripZero(float n ,int m){
		// Each '#' shows a digit only when significant, so with m=3, 2.5f formats as "2.5" and
		// 3.0f as "3"; DecimalFormat rounds HALF_EVEN by default.
		StringBuilder outFormat = new StringBuilder("#.");
		for (int i = 0; i < m; i++) {
			outFormat.append("#");
		}
		DecimalFormat df = new DecimalFormat(outFormat.toString());
		return df.format(n);
	}


	public static int[] fibonacci( int n ){
		if( n < 1 ){
			return null;
		}

		if( n == 1 ){
			return new int[]{1};
		}

		if( n == 2 ){
			return new int[]{1,1};
		}

		int[]  result = new int[n];
		result[1]=1;
		result[0]=1;
		for( int i=2; i< n ; i++ ){
			// Each step also writes into the last slot, which the final step overwrites with the
			// true last term: n=5 gives {1,1,2,3,5}, also printed to standard output.
			result[n-1]=result[i]= result[i-2]+result[i-1];
		}
		for(int i=0 ; i<n ; i++){
			int m=result[i];
			System.out.println(m);
		}
		return result;
	}

	/**
	 * 二维矩阵内缩,只适用于元素为正数矩阵,坐标系x从左至右为正,y从上至下为正
	 * @param aData
	 * @param xDepth x轴内缩的范围
	 * @param yDepth y轴内缩的范围
	 * @return
	 */
	public static int[][] inset( int[][] aData, int xDepth, int yDepth ){
		// Positive depths add zero borders of that width on each side, negative ones trim that
		// many rows or columns from each side; null is returned when trimming would leave nothing.
		if( aData.length <= -yDepth*2 || aData[0].length <= -xDepth*2 )
			return null;

		int[][] buf = new int[aData.length + yDepth + yDepth][aData[0].length+ xDepth + xDepth];
		int   yDir  = 0;
		int   xDir  = 0;

		if( yDepth >= 0 )
			yDir  = 0;
		else
			yDir = -yDepth;

		if( xDepth >= 0 )
			xDir  = 0;
		else
			xDir = -xDepth;

		int y1 = aData.length;
		if( yDepth < 0 ){
			y1 += yDepth;
		}
		int x1 = aData[0].length;
		if( xDepth < 0 ){
			x1 += xDepth;
		}

		// A 4x4 input with depths -1 copies source rows and columns 1..2 to 0..1, giving the inner
		// 2x2; with depths 1 the whole source lands at offset 1 in a 6x6.
		for( int y=yDir ; y < y1 ; y++ ){
			for( int x=xDir ; x< x1 ; x++ ){
				buf[y+yDepth][x+xDepth] = aData[y][x];
			}
		}
		return buf;
	}
	/**
	 * 
	 * 生成一个区间的数,包含起始和结束位置,不包括排除的数列,适合生成起始为0或1的序列
	 * @param start
	 * @param end
	 * @param except
	 * @return
	 */
	public static int[] genNubmers(int start, int end, int[] except) {
		// The length assumes each excluded value lies in start..end once; count < outNums.length
		// stops writes past the end otherwise. start 1, end 5, except {2,4} gives {1,3,5}.
		int[] outNums = new int[end - start +1 - except.length ];
		int count = 0;
		for (int i = 0; i <= end - start; i++) {
			int num = start + i;
			if (count < outNums.length && !findArrays(except, num)) {
				outNums[count] = num;
				count++;
			}
		}
		return outNums;
	}

	private static boolean findArrays(int[] inNums, int num) {
		for( int n : inNums){
			if( n == num)
				return true;
		}
			return false;
	}
	
	/**
	 * 返回数字位数,99 位数为2
	 * @param num
	 * @return
	 */
	public static int getNumLength( long num ){
		// The sign is dropped first so -99 counts 2 digits; 0 is handled separately because
		// log10(0) is negative infinity. For 99, log10 is 1.99..., so the result is 2.
		if( num <= 0 )
			num = -num;
		if( num == 0 )
			return 1;
		return ( int ) Math.log10( num )+1;
	}
	
	/**
	 * 获得数组的最大值
	 * @param bies
	 * @return
	 */
	public static int getMax(int[] bies) {
		// Starts at Integer.MIN_VALUE, so an empty array returns that value.
		int max=Integer.MIN_VALUE;
		for (int b : bies) {
			if (b>max)
				max=b;
		}
		return max;
	}
	
	/**
	 * 获得数组的最小值
	 * @param bies
	 * @return
	 */
	public static int getMin(int[] bies) {
		// Starts at Integer.MAX_VALUE, so an empty array returns that value.
		int min=Integer.MAX_VALUE;
		for (int b : bies) {
			if (b<min)
				min=b;
		}
		return min;
	}


	/**
	 * 根据所给的两个点，计算延长直线后与区域边界的交点，只支持横屏
	 * @param x1 起点X1坐标
	 * @param y1 起点y1坐标
	 * @param x2 终点X2坐标
	 * @param y2 终点Y2坐标
	 * @return 返回延长直线与区域边界的交点
	 */
	public static float[] calcExtendPoints(int minX, int minY, int maxX, int maxY,
										   int x1, int y1, int x2, int y2) {
		// Returns {xA, yA, xB, yB}, the points where the line through both inputs meets the area's
		// edges on its left and on its right. A vertical line spans minY..maxY at x1, and a
		// horizontal one spans minX..maxX at y1.
		float[] pntV=new float[4];
		if (x2==x1){
			//只处理左右触屏
			pntV[0]=x1;
			pntV[1]=minY;
			pntV[2]=x1;
			pntV[3]=maxY;
		}else if(y2==y1){
			//只处理上下触屏
			pntV[0]=minX;
			pntV[1]=y1;
			pntV[2]=maxX;
			pntV[3]=y1;
		}else{
			float x = minX;
			// The line is evaluated at x = minX; if that y lies outside minY..maxY, x is solved
			// back from the clamped y.
			float y = (x-x1)*1.0f*(y2-y1)/(x2-x1) + y1;
			if (y < minY) {
				// When the clip hits the top, y is set to minY, the area's top boundary.
				y = minY;
				x = (y-y1)*(x2-x1)/(y2-y1) + x1;
			}  else if (y > maxY) {
				y = maxY;
				x = (y-y1)*(x2-x1)/(y2-y1) + x1;
			}
			pntV[0]=x;
			pntV[1]=y;

			// Through (0,0) and (10,20) in a 0..100 square, x=100 gives y=200 > maxY, so y=100 and
			// x=100*10/20=50.
			x = maxX;
			y = (x-x1)*(y2-y1)/(x2-x1) + y1;
			if (y < minY) {
				y = minY;
				x = (y-y1)*(x2-x1)/(y2-y1) + x1;
			} else if (y > maxY) {
				y = maxY;
				x = (y-y1)*(x2-x1)/(y2-y1) + x1;
			}
			pntV[2]=x;
			pntV[3]=y;

		}
		return pntV;
	}

	/***
	 * 获得a在b,c之间的值
	 * @param a
	 * @param b
	 * @param c
	 * @return
	 */
	public static float constrain(float a, float b, float c) {
		// Clamps a into b..c; when b > c, the a < b test is checked first and wins.
		if (a < b) {
			return b;
		} else if (a > c) {
			return c;
		} else {
			return a;
		}
	}
	/***
	 * 获得a在b,c之间的值
	 * @param a
	 * @param b
	 * @param c
	 * @return
	 */
	public static int constrain(int a, int b, int c) {
		// Integer form of the same clamp.
		if (a < b) {
			return b;
		} else if (a > c) {
			return c;
		} else {
			return a;
		}
	}

	/**
	 * 判断一条线段是否与矩形有交点，先判断直线是否从矩形对角顶点之间穿过，再判断线段是否整体位于矩形某一侧之外
	 * @param linePointX1 线段X1坐标
	 * @param linePointY1	线段Y1坐标
	 * @param linePointX2 线段X2坐标
	 * @param linePointY2 线段Y2坐标
	 * @param rectangleLeftTopX 矩形左上角X坐标
	 * @param rectangleLeftTopY 矩形左上角Y坐标
	 * @param rectangleRightBottomX 矩形右下角X坐标
	 * @param rectangleRightBottomY 矩形右下角Y坐标
	 * @return ture 与矩形有交点
     */
	public static boolean isLineIntersectRectangle(double linePointX1, double linePointY1, double linePointX2, double linePointY2,
												   double rectangleLeftTopX, double rectangleLeftTopY, double rectangleRightBottomX,
												   double rectangleRightBottomY) {

		double abcA, abcB, abcC;// 直线的系数
		double ptLinePositionRect1, ptLinePositionRect2;// 第1，2个矩形顶点与直线的位置：正，负，0
		double ptMaxX, ptMaxY, ptMinX, ptMinY;// 矩形四个顶点的x最大最小值

		// Coefficients of A*x + B*y + C = 0 through both endpoints: (0,0) and (2,2) give A=-2,
		// B=2, C=0, i.e. y = x.
		abcA = linePointY1 - linePointY2;
		abcB = linePointX2 - linePointX1;
		abcC = linePointX1 * linePointY2 - linePointX2 * linePointY1;

		// 任一对角顶点分布在直线两侧时，直线穿过矩形
		ptLinePositionRect1 = abcA * rectangleLeftTopX + abcB * rectangleLeftTopY;
		ptLinePositionRect2 = abcA * rectangleRightBottomX + abcB * rectangleRightBottomY;
		// The sign of A*x+B*y+C shows which side of the line a corner is on; strictly opposite
		// signs for one diagonal pair mean the line passes between them. A corner exactly on the
		// line gives 0 and does not count, so the other diagonal is tried before returning false.
		if (!((ptLinePositionRect1 + abcC) > 0 && (ptLinePositionRect2 + abcC) < 0)
				&& !((ptLinePositionRect1 + abcC) < 0 && (ptLinePositionRect2 + abcC) > 0)) {

			// Other diagonal: the same x values with the y values swapped.
			ptLinePositionRect1 = abcA * rectangleLeftTopX + abcB * rectangleRightBottomY;
			ptLinePositionRect2 = abcA * rectangleRightBottomX + abcB * rectangleLeftTopY;
			if (!((ptLinePositionRect1 + abcC) > 0 && (ptLinePositionRect2 + abcC) < 0)
					&& !((ptLinePositionRect1 + abcC) < 0 && (ptLinePositionRect2 + abcC) > 0)) {
				return false;
			}
		}

		// The infinite line crosses the rectangle, but the segment may stop short; corners are
		// sorted so the side tests hold in either input order.
		if (rectangleLeftTopX > rectangleRightBottomX) {
			ptMaxX = rectangleLeftTopX;
			ptMinX = rectangleRightBottomX;
		} else {
			ptMaxX = rectangleRightBottomX;
			ptMinX = rectangleLeftTopX;
		}
		if (rectangleLeftTopY < rectangleRightBottomY) {
			ptMaxY = rectangleRightBottomY;
			ptMinY = rectangleLeftTopY;
		} else {
			ptMaxY = rectangleLeftTopY;
			ptMinY = rectangleRightBottomY;
		}
		// The segment misses only when both endpoints lie beyond the same side.
		if (linePointX1 < ptMinX && linePointX2 < ptMinX)
			return false;

		if (linePointX1 > ptMaxX && linePointX2 > ptMaxX)
			return false;

		if (linePointY1 > ptMaxY && linePointY2 > ptMaxY)
			return false;

		if (linePointY1 < ptMinY && linePointY2 < ptMinY)
			return false;
		return true;
	}

}
