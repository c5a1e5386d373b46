/*
 * A Room entity that maps one row of the game_score table to one finished game's result; Room
 * reads and writes the private columns through the getters and setters.
 */
package com.mirevik.calc.game;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One finished game (attention, brain left-right ...): its score name, level, time used and
 * score text.
 */
@Entity(tableName = "game_score")
public class GameScoreData {
    /**
     * With autoGenerate, Room assigns the id on insert when it is still 0.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;
    /**
     * Room has no built-in mapping for Date, so storing this column needs a type converter
     * registered with the database.
     */
    @ColumnInfo(name = "calc_date")
    private Date date;
    /**
     * No unit is fixed here; set and read useTime in the same unit.
     */
    @ColumnInfo(name = "use_time")
    private long useTime;
    @ColumnInfo(name = "score_name")
    private String scoreName;
    @ColumnInfo(name = "level")
    private int level;
    @ColumnInfo(name = "score")
    private String score;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public long getUseTime() {
        return useTime;
    }

    public void setUseTime(long useTime) {
        this.useTime = useTime;
    }

    public String getScoreName() {
        return scoreName;
    }

    public void setScoreName(String scoreName) {
        this.scoreName = scoreName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
