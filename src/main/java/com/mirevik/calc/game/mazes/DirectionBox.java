/*
 * Picks a random direction to carve from a maze cell. Each call refills one shared list with the
 * four moves, removes those that would leave the grid (and, in the second overload, those leading
 * into visited cells), then picks one of the rest uniformly.
 */
package com.mirevik.calc.game.mazes;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/*
 * 方向盒类，用于选取方向（挖洞）
 */
public class DirectionBox {
	/**
	 * Shared working set; every randomDirection call clears and refills it first, so earlier calls
	 * leave no trace.
	 */
	private List<Direction> list;  // 方向集合
	
	// 构造函数，初始化方向集合
	public DirectionBox() {
		list = new ArrayList<> (4);
		list.add(Direction.TOP);
		list.add(Direction.RIGHT);
		list.add(Direction.BOTTOM);
		list.add(Direction.LEFT);
	}
	
	// 扔掉一些方向
	private void removeTOP() {
		list.remove(Direction.TOP);
	}
	
	private void removeRIGHT() {
		list.remove(Direction.RIGHT);
	}
	
	private void removeBOTTOM() {
		list.remove(Direction.BOTTOM);
	}
	
	private void removeLEFT() {
		list.remove(Direction.LEFT);
	}
	
	// 把方向重置为 4 个（方便下一次使用）
	private void resetDirection() {
		list.clear();
		list.add(Direction.TOP);
		list.add(Direction.RIGHT);
		list.add(Direction.BOTTOM);
		list.add(Direction.LEFT);
	}
	
	// 方法重载，随机返回一个不越界的方向
	public Direction randomDirection(int currentX, int currentY, int width, int height) {
		resetDirection();  // 首先将方向重置为 4 个
		// Example: at (0,0) on a 5x5 grid LEFT and TOP are dropped, leaving RIGHT and BOTTOM.
		if (currentX == 0) removeLEFT();  // X 轴坐标为 0，L 扔
		if (currentY == 0) removeTOP();  // Y 轴坐标为 0，T扔
		if (currentX == width - 1) removeRIGHT();  // R扔
		if (currentY == height - 1) removeBOTTOM();  // B扔
		Random r = new Random();
		int count = list.size();
		int random = r.nextInt(count);
		return list.get(random);  // 返回随机的方向
	}
	
	// 方法重载，随机返回一个不越界且未访问过的方向，没有可选方向时返回 BACK
	public Direction randomDirection(int currentX, int currentY, int width, int height, MazePoint[][] mazePoints) {
		resetDirection();
		// The edge test comes first so the || stops before indexing a neighbour outside the [x][y]
		// array.
		if (currentX == 0 || mazePoints[currentX - 1][currentY].isVisited()) removeLEFT();
		if (currentY == 0 || mazePoints[currentX][currentY - 1].isVisited()) removeTOP();
		if (currentX == width - 1 || mazePoints[currentX + 1][currentY].isVisited()) removeRIGHT();
		if (currentY == height - 1 || mazePoints[currentX][currentY + 1].isVisited()) removeBOTTOM();
		int count = list.size();
		// Random.nextInt needs a positive bound, so an empty list becomes BACK before drawing.
		if (count == 0) {
			return Direction.BACK;
		}
		Random r = new Random();
		int random = r.nextInt(count);
		return list.get(random);  // 返回随机的方向
	}
}
