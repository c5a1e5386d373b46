/*
 * Room data access for the game_score table, storing and querying GameScoreData rows, with most
 * queries filtered by score_name.
 */
package com.mirevik.calc.game;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import static androidx.room.OnConflictStrategy.REPLACE;

@Dao
public interface GameScoreDao {
    /**
     * A row whose primary key already exists is replaced rather than rejected.
     */
    @Insert(onConflict = REPLACE)
    void insertAll(GameScoreData... datas);
    @Delete
    void delete(GameScoreData datas);
    @Update
    void updateScoreDatas(GameScoreData... datas);
    /**
     * Clears every row, whatever its score_name.
     */
    @Query("DELETE FROM game_score")
    void removeAll();
    /**
     * The best score is the row with the smallest use_time for this scoreName.
     */
    @Query("SELECT * FROM game_score WHERE score_name = :scoreName ORDER BY use_time ASC limit 1")
    GameScoreData getScoreDataByBestScore(String scoreName);
    @Query("SELECT * FROM game_score WHERE score_name = :scoreName ORDER BY calc_date DESC")
    List<GameScoreData> getAllByScoreName(String scoreName);
    /**
     * The five newest rows by calc_date, newest first.
     */
    @Query("SELECT * FROM game_score WHERE score_name = :scoreName ORDER BY calc_date DESC limit 5")
    List<GameScoreData> getRecentByScoreName(String scoreName);
    /**
     * Returns one row per distinct level for this score name; the query does not fix which row of
     * each level is returned.
     */
    @Query("SELECT * FROM game_score WHERE score_name= :scoreName GROUP BY level ")
    List<GameScoreData> getLevels(String scoreName);
    /**
     * Rows of one level whose calc_date lies between both bounds, inclusive.
     */
    @Query("SELECT * FROM game_score WHERE score_name = :scoreName And level = :level And calc_date >= :startTime and calc_date <= :endTime")
    List<GameScoreData> getAllByScoreNameAndDate(String scoreName, int level, long startTime, long endTime);
}
