/*
 * Generates puzzle squares by difficulty, stacking Builder transforms on a base square. Easy only
 * turns the square at random; normal adds a shift, and hard adds a further shift, both mirrors, a
 * scale and a final small shift. After hideNums it rotates once more, so the blank pattern is
 * turned too.
 */
package com.mirevik.calc.game.magicsquare;

import java.util.Random;

public class MagicSquareTools {
    public static final int EASY=0;
    public static final int NORMAL=1;
    public static final int HARD=2;

    private MagicSquare.Builder genMagicSquareBuilderEasy(int orders){
        MagicSquare.Builder builder = new MagicSquare.Builder(orders);
        return randomRotate(builder);
    }

    private MagicSquare.Builder genMagicSquareBuilderNORMAL(int orders){
        // Adds 0 to 73 to every cell, raising the sum by that amount times the order.
        int num = new Random().nextInt(74);
        return genMagicSquareBuilderEasy(orders).addOrSub(num);
    }

    private MagicSquare.Builder genMagicSquareBuilderHARD(int orders){
        // num1 ranges over -20..29 and num2 over 2..5. The last shift is -3..1, so the hard
        // numbers can be negative.
        int num1 = new Random().nextInt(50)-20;
        int num2 = new Random().nextInt(4) + 2;
        return genMagicSquareBuilderNORMAL(orders).addOrSub(num1)
                .verticalMirror()
                .horizontalMirror()
                .enlarge(num2)
                .addOrSub(new Random().nextInt(5) - 3);
    }


    /**
     * An unknown difficulty is treated as easy.
     */
    public MagicSquare generateMagicSquare(int difficult, int orders) {
        MagicSquare magicSquare;
        switch (difficult){
            case EASY:
                magicSquare= randomRotate(genMagicSquareBuilderEasy(orders).hideNums()).build();
                break;
            case NORMAL:
                magicSquare= randomRotate(genMagicSquareBuilderNORMAL(orders).hideNums()).build();
                break;
            case HARD:
                magicSquare= randomRotate(genMagicSquareBuilderHARD(orders).hideNums()).build();
                break;
            default:
                magicSquare= randomRotate(genMagicSquareBuilderEasy(orders).hideNums()).build();
                break;
        }
        return magicSquare;
    }

    private MagicSquare.Builder randomRotate(MagicSquare.Builder builder) {
        // Four equally likely outcomes, one of which leaves the square unturned.
        int ran = new Random().nextInt(4);
        if (ran == 0) {
            return builder.rotateClockwise90();
        }
        else if (ran == 1) {
            return builder.rotateCounterClockwise90();
        }
        else if (ran == 2) {
            return builder.rotate180();
        }
        else
            return builder;
    }

    public static void main(String[] args) {
        // Console check: builds a hard 5x5 puzzle, then prints its sum and grid.
        MagicSquare magicSquare=new MagicSquareTools().generateMagicSquare(HARD,5);
        System.out.println(magicSquare.getSum());
        magicSquare.outputArray();
    }

}
