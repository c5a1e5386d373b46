/*
 * Room data access for the scores table, with every read filtered by a type string and sorted by
 * score or date. Room supplies the implementation, reads return rows in query order, and writes
 * take one or more ScoreData entities.
 */
package com.mirevik.calc.practice.data;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ScoreDataDao {

	/**
	 * Up to ten rows for the type, highest score first; fewer, or an empty list, when the type has
	 * fewer rows.
	 */
	@Query("SELECT * FROM scores WHERE type = :type ORDER BY score DESC LIMIT 10")
	List<ScoreData> getAllByType(String type);

	/**
	 * The single highest-scoring row; Room returns null when no row has this type.
	 */
	@Query("SELECT * FROM scores WHERE type = :type ORDER BY score DESC LIMIT 1")
	ScoreData getScoreDataByBestScore(String type);

	@Query("SELECT * FROM scores WHERE type = :type ORDER BY date DESC LIMIT 10")
	List<ScoreData> getRecentByType(String type);

	/**
	 * BETWEEN includes both bounds, so rows dated exactly fromDate or toDate are kept.
	 */
	@Query("SELECT * FROM scores WHERE type = :type AND date BETWEEN :fromDate AND :toDate ORDER BY score DESC")
	List<ScoreData> getAllByTypeAndDate(String type, long fromDate, long toDate);

	@Query("SELECT * FROM scores WHERE type = :type AND date >= date('now','start of day') ORDER BY score DESC")
	List<ScoreData> getAllByTypeAndToday(String type);

	@Query("SELECT * FROM scores WHERE type = :type AND date > date('now','-7 days') ORDER BY score DESC")
	List<ScoreData> getAllByTypeAndLast7Days(String type);

	@Query("SELECT * FROM scores WHERE type = :type AND date > date('now','-30 days') ORDER BY score DESC")
	List<ScoreData> getAllByTypeAndLast30Days(String type);

	@Query("SELECT * FROM scores WHERE type = :type AND date > date('now','-180 days') ORDER BY score DESC")
	List<ScoreData> getAllByTypeAndLast180Days(String type);

	@Query("SELECT * FROM scores WHERE type = :type AND date > date('now','-1 year') ORDER BY score DESC")
	List<ScoreData> getAllByTypeAndLast365Days(String type);

	/**
	 * The span runs from the first day of the previous month to that month's last day, which is
	 * found by adding a month to its start and stepping back one day.
	 */
	@Query("SELECT * FROM scores WHERE type = :type AND date between date('now','start of month', '-1 month') and date('now','start of month', '-1 month','+1 month','-1 day') ORDER BY score DESC")
	List<ScoreData> getAllByTypeAndLastMonth(String type);

	/**
	 * 'weekday 0' moves to the coming Sunday, or stays on today if today is one. The span then
	 * runs from the Sunday a week before that to the Saturday just before it.
	 */
	@Query("SELECT * FROM scores WHERE type = :type AND date between date('now','weekday 0', '-7 day') and date('now','weekday 0', '-1 day') ORDER BY score DESC")
	List<ScoreData> getAllByTypeAndLastWeek(String type);

	@Insert
	void insertAll(ScoreData... scores);

	@Delete
	void delete(ScoreData score);

	@Query("DELETE FROM scores")
	void removeAll();

	@Update(onConflict = REPLACE)
	void updateScoreDatas(ScoreData... scores);

}
