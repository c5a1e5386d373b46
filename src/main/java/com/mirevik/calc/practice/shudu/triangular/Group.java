/*
 * One line of the board: the cells whose numbers must all differ. Cells list the groups they
 * belong to, and Gen and the checks read the numbers of a group through this list.
 */
package com.mirevik.calc.practice.shudu.triangular;

import java.util.ArrayList;
import java.util.List;

public class Group {
    List<Cell> cells = new ArrayList<>();
}
