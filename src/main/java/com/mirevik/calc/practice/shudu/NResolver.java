package com.mirevik.calc.practice.shudu;

/**
 * N解决方案
 */
public interface NResolver {

    /**
     * 解决N宫格
     * 
     * @param npalace 指定N宫格
     * @return 返回求解的N宫格
     */
    int[][] resolve(final NPalace npalace);

}
