package com.mirevik.calc.practice.shudu;

/**
 * 随机生成数独题目
 */
public class Gen {

    /**
     * 生成数独
     * 
     * @param area 数独面积
     * @param minBlank 最少空数
     * @param maxBlank 最大空数
     * @return 返回数独字符串，0代表空
     */
    public String gen(int area, int minBlank, int maxBlank) {

        // 随便生成一个已经完整解决的N宫格
        NPalace npalace = NPalace.newInstance(area);

        // fill seeds the first column randomly before solving, so each call gives a different full
        // grid.
        npalace.fill(new ExhaustiveNResolver(npalace));

        // 屏蔽掉对N宫格结果的取值，让N宫格挖空后由客户做N宫格重新求解
        npalace.shield(minBlank, maxBlank);

        // Digits are written with no separator, so the string is only one character per cell when
        // N < 10.
        return npalace.getStringLine();

    }
}
