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
    @Insert(onConflict = REPLACE)
    void insertAll(GameScoreData... datas);
    @Delete
    void delete(GameScoreData datas);
    @Update
    void updateScoreDatas(GameScoreData... datas);
    @Query("DELETE FROM GameScoreData")
    void removeAll();
    /**
     * The best score is the row with the smallest uid for this scoreName, which assumes rows are
     * inserted in best-first order.
     */
    @Query("SELECT * FROM GameScoreData WHERE uid=(SELECT min(uid) FROM GameScoreData WHERE scoreName=:scoreName) AND scoreName=:scoreName")
    GameScoreData getScoreDataByBestScore(String scoreName);
    @Query("SELECT * FROM GameScoreData WHERE scoreName=:scoreName")
    List<GameScoreData> getAllByScoreName(String scoreName);
    /**
     * Without an ORDER BY, which five rows come back is not defined.
     */
    @Query("SELECT * FROM GameScoreData WHERE scoreName=:scoreName LIMIT 5")
    List<GameScoreData> getRecentByScoreName(String scoreName);
    @Query("SELECT DISTINCT level FROM GameScoreData WHERE scoreName=:scoreName")
    List<GameScoreData> getLevels(String scoreName);
    /**
     * :type is bound as a value, not a column name, so it is the same constant on every row and
     * the effective sort is time DESC only.
     */
    @Query("SELECT * FROM GameScoreData WHERE scoreName=:scoreName Order by :type DESC,time DESC LIMIT :num OFFSET :offset")
    List<GameScoreData> getAllByScoreNameAndDate(String scoreName, int type, long num,long offset);
}
