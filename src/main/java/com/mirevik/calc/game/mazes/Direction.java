/*
 * The four grid moves used when carving a maze, plus BACK for when no move remains.
 */
package com.mirevik.calc.game.mazes;

/*
 * Direction 枚举值：
 * <dl>
 *     <dt>TOP</dt><dd>上</dd>
 *     <dt>RIGHT</dt><dd>右</dd>
 *     <dt>BOTTOM</dt><dd>下</dd>
 *     <dt>LEFT</dt><dd>左</dd>
 *     <dt>BACK</dt><dd>无路可走，回退</dd>
 * </dl>
 */
public enum Direction {
	TOP,
	RIGHT,
	BOTTOM,
	LEFT,
	BACK
}
