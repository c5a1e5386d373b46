/*
 * Stores and reads scores in the private "achievement" SharedPreferences file, keyed by board size
 * and difficulty level, and holds the size and level constants the menu passes to the game.
 */
package com.mirevik.calc.game.robdigital;

import android.content.Context;
import android.content.SharedPreferences;

public class StarUtils {

    /**
     * The key is size@level, so size 4 at DIFFICULT_NORMAL (5) writes "4@5"; apply() saves
     * asynchronously and overwrites any earlier score under that key.
     */
    public static void save(Context context, int size, int level, int score) {
        SharedPreferences sp = context.getSharedPreferences("achievement", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        StringBuilder stringBuilder = new StringBuilder();
        editor.putInt(stringBuilder.append(size).append("@").append(level).toString(), score);
        editor.apply();
    }

    static int readScore(Context context,int size,int level){
        SharedPreferences sp = context.getSharedPreferences("achievement", Context.MODE_PRIVATE);
        StringBuilder stringBuilder = new StringBuilder();
        // Returns 0 when nothing has been saved for that size and level.
        return sp.getInt(stringBuilder.append(size).append("@").append(level).toString(),0);
    }

    final static int LEVEL_SIZE_3 = 3;
    final static int LEVEL_SIZE_4 = 4;
    final static int LEVEL_SIZE_5 = 5;

    final static int DIFFICULT_EASY = 3;
    final static int DIFFICULT_NORMAL = 5;
    final static int DIFFICULT_HARD = 7;

    final static int COMPLETE_COUNT = 100;
}
