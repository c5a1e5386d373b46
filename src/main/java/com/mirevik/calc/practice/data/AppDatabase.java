package com.mirevik.calc.practice.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.mirevik.calc.game.GameScoreDao;
import com.mirevik.calc.game.GameScoreData;

/**
 * The app's score database: practice rounds (scores) and game results (game_score). Some
 * screens read and write it on the main thread, so main-thread queries are allowed.
 */
@Database(entities = {ScoreData.class, GameScoreData.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class AppDatabase extends RoomDatabase {
    private static volatile AppDatabase instance;

    public abstract ScoreDataDao scoreDataDao();

    public abstract GameScoreDao gameScoreDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "calc_practice.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
