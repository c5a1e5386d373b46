/*
 * Maps GameScoreData objects to rows of the game_score table and back, using the RoomDatabase
 * passed to the constructor. The constructor builds the insert, delete and update adapters and one
 * shared delete statement once, and the write methods reuse them. Each write runs inside a
 * beginTransaction, setTransactionSuccessful, endTransaction block, so a failure part way through
 * a batch rolls back the whole batch. Each read method binds its arguments to a pooled
 * RoomSQLiteQuery, runs it through DBUtil.query and copies each row into a new GameScoreData,
 * converting calc_date through Converters between a nullable Long and the object's date. Cursors
 * and pooled statements are released in finally blocks.
 */
package com.mirevik.calc.game;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.mirevik.calc.practice.data.Converters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameScoreDao_Impl implements GameScoreDao {
  // Database that every adapter, statement and query in this class runs against; every write
  // method opens its transaction here.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GameScoreData> __insertionAdapterOfGameScoreData;

  private final EntityDeletionOrUpdateAdapter<GameScoreData> __deletionAdapterOfGameScoreData;

  private final EntityDeletionOrUpdateAdapter<GameScoreData> __updateAdapterOfGameScoreData;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAll;

  public GameScoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGameScoreData = new EntityInsertionAdapter<GameScoreData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next rowid; any other id
        // is inserted as given, and OR ABORT makes a clash with an existing id fail the statement.
        // Example: a new object with id 0 binds 0, nullif yields NULL, and the row gets a fresh
        // id.
        return "INSERT OR ABORT INTO `game_score` (`id`,`calc_date`,`use_time`,`score_name`,`level`,`score`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameScoreData value) {
        stmt.bindLong(1, value.id);
        final Long _tmp;
        // When Converters returns null the column is bound to SQL NULL; otherwise the converted
        // timestamp is stored as a long.
        _tmp = Converters.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.getUseTime());
        // Text columns take the same null check, because bindString cannot take null and needs
        // bindNull instead.
        if (value.getScoreName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getScoreName());
        }
        stmt.bindLong(5, value.getLevel());
        if (value.getScore() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScore());
        }
      }
    };
    this.__deletionAdapterOfGameScoreData = new EntityDeletionOrUpdateAdapter<GameScoreData>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so an object whose id is not in the table deletes nothing
        // and raises no error.
        return "DELETE FROM `game_score` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameScoreData value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfGameScoreData = new EntityDeletionOrUpdateAdapter<GameScoreData>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 6 follow the insert binding order, and parameter 7 repeats the id for
        // the WHERE clause, so the row is located by the object's current id.
        return "UPDATE OR ABORT `game_score` SET `id` = ?,`calc_date` = ?,`use_time` = ?,`score_name` = ?,`level` = ?,`score` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GameScoreData value) {
        stmt.bindLong(1, value.id);
        final Long _tmp;
        _tmp = Converters.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        stmt.bindLong(3, value.getUseTime());
        if (value.getScoreName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getScoreName());
        }
        stmt.bindLong(5, value.getLevel());
        if (value.getScore() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScore());
        }
        // Binds the WHERE id; parameter 1 carries the same value, so the id column is rewritten to
        // the value it already has.
        stmt.bindLong(7, value.id);
      }
    };
    // One reusable statement for removeAll, acquired and released on each call so the compiled
    // delete is shared rather than rebuilt.
    this.__preparedStmtOfRemoveAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM score_data";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final GameScoreData... scoreDatas) {
    // Fails fast when called inside a suspending transaction, then wraps the whole varargs batch
    // so that either all rows are inserted or none are.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGameScoreData.insert(scoreDatas);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; an exception from
      // insert skips that call, so the work is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final GameScoreData scoreData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds this one object's id and runs the id-based delete.
      __deletionAdapterOfGameScoreData.handle(scoreData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateScoreDatas(final GameScoreData... scoreData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the update once for each element of the array, and all of
      // those updates share this one transaction.
      __updateAdapterOfGameScoreData.handleMultiple(scoreData);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAll.release(_stmt);
    }
  }

  @Override
  public List<GameScoreData> getAllByScoreNameAndDate(final String scoreName, final int level,
      final long startTime, final long endTime) {
    // Both bounds are inclusive, so a calc_date equal to startTime or endTime matches. Example:
    // startTime 1000 and endTime 2000 match timestamps 1000 through 2000. A null scoreName binds
    // NULL, and score_name = NULL is never true in SQL, so that call returns an empty list. There
    // is no ORDER BY, so row order is not fixed.
    final String _sql = "SELECT * FROM game_score WHERE score_name = ? And level = ? And calc_date >= ? and calc_date <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (scoreName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scoreName);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, level);
    _argIndex = 3;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 4;
    _statement.bindLong(_argIndex, endTime);
    __db.assertNotSuspendingTransaction();
    // The null argument means no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop; a missing column throws instead
      // of letting the loop read a wrong index.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "calc_date");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final int _cursorIndexOfScoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "score_name");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      // Capacity is set to the row count so the list does not regrow; no matching rows gives an
      // empty list, never null.
      final List<GameScoreData> _result = new ArrayList<GameScoreData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameScoreData _item;
        _item = new GameScoreData();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final Long _tmp;
        // NULL is checked first because getLong cannot report NULL, and a null Long is what
        // Converters receives for a missing date.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.fromTimestamp(_tmp));
        _item.setUseTime(_cursor.getLong(_cursorIndexOfUseTime));
        if (_cursor.isNull(_cursorIndexOfScoreName)) {
          _item.setScoreName(null);
        } else {
          _item.setScoreName(_cursor.getString(_cursorIndexOfScoreName));
        }
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _item.setScore(null);
        } else {
          _item.setScore(_cursor.getString(_cursorIndexOfScore));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GameScoreData> getAllByScoreName(final String scoreName) {
    // Newest first by calc_date; rows with equal dates come back in no fixed order.
    final String _sql = "SELECT * FROM game_score WHERE score_name = ? ORDER BY calc_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (scoreName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scoreName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "calc_date");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final int _cursorIndexOfScoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "score_name");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final List<GameScoreData> _result = new ArrayList<GameScoreData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameScoreData _item;
        _item = new GameScoreData();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.fromTimestamp(_tmp));
        _item.setUseTime(_cursor.getLong(_cursorIndexOfUseTime));
        if (_cursor.isNull(_cursorIndexOfScoreName)) {
          _item.setScoreName(null);
        } else {
          _item.setScoreName(_cursor.getString(_cursorIndexOfScoreName));
        }
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _item.setScore(null);
        } else {
          _item.setScore(_cursor.getString(_cursorIndexOfScore));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public GameScoreData getScoreDataByBestScore(final String scoreName) {
    // Picks the single row with the smallest use_time, so "best" here means the lowest time; ties
    // resolve in no fixed order.
    final String _sql = "SELECT * FROM game_score WHERE score_name = ? ORDER BY use_time ASC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (scoreName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scoreName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "calc_date");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final int _cursorIndexOfScoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "score_name");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final GameScoreData _result;
      // moveToFirst is false when no row matches, and the method then returns null, so callers
      // must handle a missing result.
      if(_cursor.moveToFirst()) {
        _result = new GameScoreData();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _result.setDate(Converters.fromTimestamp(_tmp));
        _result.setUseTime(_cursor.getLong(_cursorIndexOfUseTime));
        if (_cursor.isNull(_cursorIndexOfScoreName)) {
          _result.setScoreName(null);
        } else {
          _result.setScoreName(_cursor.getString(_cursorIndexOfScoreName));
        }
        _result.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _result.setScore(null);
        } else {
          _result.setScore(_cursor.getString(_cursorIndexOfScore));
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GameScoreData> getLevels(final String scoreName) {
    // GROUP BY level yields one row per distinct level for this score name. SQLite fills the other
    // columns from one row of each group, and the query does not pick which one, so only level is
    // dependable in these objects.
    final String _sql = "SELECT * FROM game_score WHERE score_name= ? GROUP BY level ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (scoreName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scoreName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "calc_date");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final int _cursorIndexOfScoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "score_name");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final List<GameScoreData> _result = new ArrayList<GameScoreData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameScoreData _item;
        _item = new GameScoreData();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.fromTimestamp(_tmp));
        _item.setUseTime(_cursor.getLong(_cursorIndexOfUseTime));
        if (_cursor.isNull(_cursorIndexOfScoreName)) {
          _item.setScoreName(null);
        } else {
          _item.setScoreName(_cursor.getString(_cursorIndexOfScoreName));
        }
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _item.setScore(null);
        } else {
          _item.setScore(_cursor.getString(_cursorIndexOfScore));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<GameScoreData> getRecentByScoreName(final String scoreName) {
    // Same filter and ordering as getAllByScoreName, capped at the five most recent rows.
    final String _sql = "SELECT * FROM game_score WHERE score_name = ? ORDER BY calc_date DESC limit 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (scoreName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scoreName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "calc_date");
      final int _cursorIndexOfUseTime = CursorUtil.getColumnIndexOrThrow(_cursor, "use_time");
      final int _cursorIndexOfScoreName = CursorUtil.getColumnIndexOrThrow(_cursor, "score_name");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final List<GameScoreData> _result = new ArrayList<GameScoreData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final GameScoreData _item;
        _item = new GameScoreData();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.fromTimestamp(_tmp));
        _item.setUseTime(_cursor.getLong(_cursorIndexOfUseTime));
        if (_cursor.isNull(_cursorIndexOfScoreName)) {
          _item.setScoreName(null);
        } else {
          _item.setScoreName(_cursor.getString(_cursorIndexOfScoreName));
        }
        _item.setLevel(_cursor.getInt(_cursorIndexOfLevel));
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _item.setScore(null);
        } else {
          _item.setScore(_cursor.getString(_cursorIndexOfScore));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty list: these queries call the static Converters methods directly, so no type converter
  // has to be registered on the database for this class.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
