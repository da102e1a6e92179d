/*
 * Maps Progress objects to and from rows of the progress table and runs each read or write as a
 * suspending call on the RoomDatabase given to the constructor. The constructor builds the insert,
 * update and delete adapters and the shared delete statements once; each method borrows one of
 * them inside CoroutinesRoom.execute and brackets the work with beginTransaction,
 * setTransactionSuccessful and endTransaction, so a thrown exception rolls the change back. Reads
 * copy every cursor row into a new Progress and throw IllegalStateException when the stored
 * timestamp or state converts to null. Methods whose bodies live in ProgressDao are handed to the
 * superclass inside withTransaction, so any calls they make back into this DAO share one
 * transaction.
 */
package com.calvelio.oneclick.core.database.common.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.core.database.common.converters.GlobalTypeConverters;
import com.calvelio.oneclick.core.database.common.converters.ProgressTypeConverters;
import com.calvelio.oneclick.core.database.common.entities.progress.ChangeProgressByReferenceId;
import com.calvelio.oneclick.core.database.common.entities.progress.Progress;
import com.calvelio.oneclick.core.database.common.entities.progress.ProgressState;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * DAO for the `progress` table. Every write runs in its own transaction on __db, and the
 * @Transaction bodies of ProgressDao run through withTransaction. The state is stored as its Int
 * value through ProgressTypeConverters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProgressDao_Impl extends ProgressDao {
  // Every adapter and shared statement below is bound to this database, and every method begins
  // and ends its transactions on it.
  private final RoomDatabase __db;

  // Default conflict strategy (ABORT) for insertProgress; the IGNORE adapter backs upsertProgress.
  private final EntityInsertionAdapter<Progress> __insertionAdapterOfProgress;

  // Same columns and binding as __insertionAdapterOfProgress but with INSERT OR IGNORE, so a
  // conflicting row is skipped instead of throwing and aborting the transaction; in this class
  // only insertProgressWithIgnore uses it.
  private final EntityInsertionAdapter<Progress> __insertionAdapterOfProgress_1;

  // Matches rows on id alone, so the other fields of the Progress passed in are never read when
  // deleting.
  private final EntityDeletionOrUpdateAdapter<Progress> __deletionAdapterOfProgress;

  // Rewrites all eight columns of the row whose id matches; OR ABORT makes a constraint violation
  // throw, which rolls back the surrounding transaction.
  private final EntityDeletionOrUpdateAdapter<Progress> __updateAdapterOfProgress;

  // Deletes by reference_id and action_key together. Each use pairs acquire with release so the
  // compiled statement can be reused instead of being prepared again on every call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProgressByReferenceId;

  // The _1 suffix only separates this reference-id-only delete from the two-argument one above; it
  // removes rows for every action key.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProgressByReferenceId_1;

  // Deletes every row with the given action_key, whatever its reference_id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProgressByActionKey;

  // Only creates the adapters and statements; no SQL is prepared or run until a method first
  // acquires one of them.
  public ProgressDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProgress = new EntityInsertionAdapter<Progress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order here fixes bind indexes 1 to 8 in bind below, so adding or reordering a
        // Progress column means changing both together.
        return "INSERT OR ABORT INTO `progress` (`id`,`reference_id`,`action_key`,`total_size`,`size`,`timestamp`,`state`,`error`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Progress entity) {
        // The id, reference_id and action_key fields go through bindString with no null branch, so
        // the entity must carry non-null values for them.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getReferenceId());
        statement.bindString(3, entity.getActionKey());
        // Both sizes are stored as SQLite integers through bindLong; the two values are stored as
        // they are, with no comparison between them.
        statement.bindLong(4, entity.getTotalSize());
        statement.bindLong(5, entity.getSize());
        // The timestamp is stored as the string GlobalTypeConverters produces; a null from the
        // converter is written as SQL NULL, but every read in this class throws on such a row.
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getTimestamp());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        // The state is stored as the Integer ProgressTypeConverters returns; a null becomes SQL
        // NULL, which reads then reject just as they do a null timestamp.
        final Integer _tmp_1 = ProgressTypeConverters.INSTANCE.progressStateToInt(entity.getState());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        // The error column is the only one that reads below turn back into a null field, so a null
        // error round-trips as null.
        if (entity.getError() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getError());
        }
      }
    };
    this.__insertionAdapterOfProgress_1 = new EntityInsertionAdapter<Progress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE leaves an existing conflicting row untouched, and insertAndReturnId then
        // reports -1 instead of a row id.
        return "INSERT OR IGNORE INTO `progress` (`id`,`reference_id`,`action_key`,`total_size`,`size`,`timestamp`,`state`,`error`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Progress entity) {
        // This binding must stay identical to the ABORT adapter's, since both write the same eight
        // placeholders in the same order.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getReferenceId());
        statement.bindString(3, entity.getActionKey());
        statement.bindLong(4, entity.getTotalSize());
        statement.bindLong(5, entity.getSize());
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getTimestamp());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final Integer _tmp_1 = ProgressTypeConverters.INSTANCE.progressStateToInt(entity.getState());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        if (entity.getError() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getError());
        }
      }
    };
    this.__deletionAdapterOfProgress = new EntityDeletionOrUpdateAdapter<Progress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id is bound, so deleting a Progress whose other fields are stale still removes
        // the stored row.
        return "DELETE FROM `progress` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Progress entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfProgress = new EntityDeletionOrUpdateAdapter<Progress>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Nine placeholders: the eight SET values, then the id again for the WHERE clause at index
        // 9. Because SET writes the same id it matches on, this update never changes a row's id.
        return "UPDATE OR ABORT `progress` SET `id` = ?,`reference_id` = ?,`action_key` = ?,`total_size` = ?,`size` = ?,`timestamp` = ?,`state` = ?,`error` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Progress entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getReferenceId());
        statement.bindString(3, entity.getActionKey());
        statement.bindLong(4, entity.getTotalSize());
        statement.bindLong(5, entity.getSize());
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getTimestamp());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final Integer _tmp_1 = ProgressTypeConverters.INSTANCE.progressStateToInt(entity.getState());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        if (entity.getError() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getError());
        }
        // Index 9 binds the WHERE clause, matching the row by the entity's own id; with no
        // matching id nothing is updated.
        statement.bindString(9, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteProgressByReferenceId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Both conditions must match, so a reference id that appears under other action keys keeps
        // those rows.
        final String _query = "DELETE FROM progress WHERE reference_id=? AND action_key=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProgressByReferenceId_1 = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM progress WHERE reference_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteProgressByActionKey = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM progress WHERE action_key=?";
        return _query;
      }
    };
  }

  // With the ABORT adapter a conflicting row makes insert throw; endTransaction then runs without
  // setTransactionSuccessful and the insert is rolled back.
  @Override
  public Object insertProgress(final Progress entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction is joined by any outer one opened through withTransaction, so
        // the insert commits only when the outer block does.
        __db.beginTransaction();
        try {
          __insertionAdapterOfProgress.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // All entities are inserted in a single transaction, so one conflicting row rolls back the whole
  // list; an empty list commits an empty transaction and changes nothing.
  @Override
  public Object insertProgress(final List<Progress> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfProgress.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns -1 when a progress with this id already exists.
  @Override
  protected Object insertProgressWithIgnore(final Progress entity,
      final Continuation<? super Long> $completion) {
    // A non-negative result is the SQLite row id of the new row, not its id string, and it is
    // returned boxed as the Long the suspending caller receives.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfProgress_1.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handle returns the number of rows changed, but that count is discarded, so updating a Progress
  // whose id is not stored completes without error and changes nothing.
  @Override
  protected Object updateProgress(final Progress entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfProgress.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // A Progress whose id is not in the table is a silent no-op; the affected-row count from handle
  // is dropped as in updateProgress.
  @Override
  public Object deleteProgress(final Progress entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfProgress.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteProgressByReferenceIds(final List<String> referenceIds, final String actionKey,
      final Continuation<? super Unit> $completion) {
    // If the superclass body throws, withTransaction rolls back every delete it already made, so
    // none of the listed reference ids lose their rows for this action key.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProgressDao_Impl.super.deleteProgressByReferenceIds(referenceIds, actionKey, __cont), $completion);
  }

  @Override
  public Object deleteProgressByReferenceIds(final List<String> referenceIds,
      final Continuation<? super Unit> $completion) {
    // Same rollback rule as the overload above, but the superclass body receives no action key, so
    // its deletes are not narrowed by one.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProgressDao_Impl.super.deleteProgressByReferenceIds(referenceIds, __cont), $completion);
  }

  @Override
  public Object upsertProgress(final Progress entity,
      final Continuation<? super Unit> $completion) {
    // Running the superclass body inside withTransaction keeps any read-then-write steps it takes
    // from interleaving with other writers on this database.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProgressDao_Impl.super.upsertProgress(entity, __cont), $completion);
  }

  @Override
  public Object upsertProgressByReferenceId(final ChangeProgressByReferenceId entity,
      final Continuation<? super Unit> $completion) {
    // The ChangeProgressByReferenceId is passed to the superclass unchanged; whatever rows it
    // reads or writes commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProgressDao_Impl.super.upsertProgressByReferenceId(entity, __cont), $completion);
  }

  @Override
  public Object upsertProgressByReferenceId(final List<ChangeProgressByReferenceId> entities,
      final Continuation<? super Unit> $completion) {
    // The whole list is handled in one transaction, so a failure on any entity undoes the changes
    // made for the earlier ones.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ProgressDao_Impl.super.upsertProgressByReferenceId(entities, __cont), $completion);
  }

  @Override
  public Object getProgressByActionKey(final String actionKey,
      final Continuation<? super List<Progress>> $completion) {
    // Arguments are bound when the method is called, before the coroutine runs, so the action key
    // captured here is the one queried even if the caller's variable changes later.
    final String _sql = "SELECT * FROM progress WHERE action_key=?";
    // The query comes from a pool sized for one argument; the finally below releases it back to
    // the pool once the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, actionKey);
    // The signal lets cancelling the calling coroutine interrupt a query that is still running on
    // the database.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<Progress>>() {
      @Override
      @NonNull
      public List<Progress> call() throws Exception {
        // Reading inside a transaction makes all rows come from one consistent state of the table
        // even if another connection writes meanwhile.
        __db.beginTransaction();
        try {
          // The cursor is used directly rather than copied, so it must be closed in the finally
          // below on every path.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Columns are found by name once before the loop and a missing one throws, so the
            // order of columns returned by SELECT * does not matter.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
            final int _cursorIndexOfActionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "action_key");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            // The list is presized to the cursor's row count; a table with no matching rows yields
            // an empty list, never null.
            final List<Progress> _result = new ArrayList<Progress>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Progress _item;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpReferenceId;
              _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
              final String _tmpActionKey;
              _tmpActionKey = _cursor.getString(_cursorIndexOfActionKey);
              final long _tmpTotalSize;
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
              final long _tmpSize;
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
              final LocalDateTime _tmpTimestamp;
              final String _tmp;
              // SQL NULL is passed on as a null string so the converter decides what it becomes;
              // the check below then rejects a null LocalDateTime.
              if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfTimestamp);
              }
              final LocalDateTime _tmp_1 = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
              // Throwing here ends the transaction without success and fails the whole call, so
              // one row with an unreadable timestamp hides every other matching row.
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpTimestamp = _tmp_1;
              }
              final ProgressState _tmpState;
              final Integer _tmp_2;
              // getInt is only called on a non-null value, because getInt on SQL NULL would return
              // 0 and could read as a real state.
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfState);
              }
              final ProgressState _tmp_3 = ProgressTypeConverters.INSTANCE.intToProgressState(_tmp_2);
              // A null from the converter throws here, so a row whose stored state it cannot turn
              // into a ProgressState fails the whole read.
              if (_tmp_3 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.core.database.common.entities.progress.ProgressState', but it was NULL.");
              } else {
                _tmpState = _tmp_3;
              }
              final String _tmpError;
              // A null error column stays null, the one field a Progress read back from this table
              // may hold as null.
              if (_cursor.isNull(_cursorIndexOfError)) {
                _tmpError = null;
              } else {
                _tmpError = _cursor.getString(_cursorIndexOfError);
              }
              _item = new Progress(_tmpId, _tmpReferenceId, _tmpActionKey, _tmpTotalSize, _tmpSize, _tmpTimestamp, _tmpState, _tmpError);
              _result.add(_item);
            }
            // Marked successful only after every row has been converted; any earlier throw skips
            // this and the read transaction ends unsuccessful.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the pooled query released on every path, including the
            // exceptions thrown above.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getProgressByReferenceId(final String referenceId, final String actionKey,
      final Continuation<? super Progress> $completion) {
    final String _sql = "SELECT * FROM progress WHERE reference_id=? AND action_key=?";
    // Two argument slots, bound in the order of the placeholders: reference_id first, then
    // action_key.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, referenceId);
    _argIndex = 2;
    _statement.bindString(_argIndex, actionKey);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Progress>() {
      @Override
      @Nullable
      public Progress call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
            final int _cursorIndexOfActionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "action_key");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            final Progress _result;
            // Only the first matching row is read; if several rows share this reference id and
            // action key, the others are ignored, and without ORDER BY which one comes first is
            // not fixed.
            if (_cursor.moveToFirst()) {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpReferenceId;
              _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
              final String _tmpActionKey;
              _tmpActionKey = _cursor.getString(_cursorIndexOfActionKey);
              final long _tmpTotalSize;
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
              final long _tmpSize;
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
              final LocalDateTime _tmpTimestamp;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfTimestamp);
              }
              final LocalDateTime _tmp_1 = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpTimestamp = _tmp_1;
              }
              final ProgressState _tmpState;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfState);
              }
              final ProgressState _tmp_3 = ProgressTypeConverters.INSTANCE.intToProgressState(_tmp_2);
              if (_tmp_3 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.core.database.common.entities.progress.ProgressState', but it was NULL.");
              } else {
                _tmpState = _tmp_3;
              }
              final String _tmpError;
              if (_cursor.isNull(_cursorIndexOfError)) {
                _tmpError = null;
              } else {
                _tmpError = _cursor.getString(_cursorIndexOfError);
              }
              _result = new Progress(_tmpId, _tmpReferenceId, _tmpActionKey, _tmpTotalSize, _tmpSize, _tmpTimestamp, _tmpState, _tmpError);
            } else {
              // No matching row gives null rather than an exception, which is why this callable is
              // marked Nullable.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getProgressByReferenceId(final String referenceId,
      final Continuation<? super List<Progress>> $completion) {
    // Filters on reference_id only, so the list holds that reference's rows for every action key.
    final String _sql = "SELECT * FROM progress WHERE reference_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, referenceId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<Progress>>() {
      @Override
      @NonNull
      public List<Progress> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
            final int _cursorIndexOfActionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "action_key");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            final List<Progress> _result = new ArrayList<Progress>(_cursor.getCount());
            // Each row goes through the same conversions as getProgressByActionKey, so one bad
            // timestamp or state fails the whole list.
            while (_cursor.moveToNext()) {
              final Progress _item;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpReferenceId;
              _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
              final String _tmpActionKey;
              _tmpActionKey = _cursor.getString(_cursorIndexOfActionKey);
              final long _tmpTotalSize;
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
              final long _tmpSize;
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
              final LocalDateTime _tmpTimestamp;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfTimestamp);
              }
              final LocalDateTime _tmp_1 = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpTimestamp = _tmp_1;
              }
              final ProgressState _tmpState;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfState);
              }
              final ProgressState _tmp_3 = ProgressTypeConverters.INSTANCE.intToProgressState(_tmp_2);
              if (_tmp_3 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.core.database.common.entities.progress.ProgressState', but it was NULL.");
              } else {
                _tmpState = _tmp_3;
              }
              final String _tmpError;
              if (_cursor.isNull(_cursorIndexOfError)) {
                _tmpError = null;
              } else {
                _tmpError = _cursor.getString(_cursorIndexOfError);
              }
              _item = new Progress(_tmpId, _tmpReferenceId, _tmpActionKey, _tmpTotalSize, _tmpSize, _tmpTimestamp, _tmpState, _tmpError);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits null while no progress matches.
  @Override
  public Flow<Progress> getProgressByReferenceIdAsFlow(final String referenceId, final String actionKey) {
    // The statement is acquired once for the whole life of the flow instead of per query, because
    // every re-run reuses it.
    final String _sql = "SELECT * FROM progress WHERE reference_id=? AND action_key=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, referenceId);
    _argIndex = 2;
    _statement.bindString(_argIndex, actionKey);
    // The callable re-runs whenever the progress table is invalidated, including by writes to
    // unrelated rows, so a collector can see the same value emitted more than once.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"progress"}, new Callable<Progress>() {
      @Override
      @Nullable
      public Progress call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfReferenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_id");
            final int _cursorIndexOfActionKey = CursorUtil.getColumnIndexOrThrow(_cursor, "action_key");
            final int _cursorIndexOfTotalSize = CursorUtil.getColumnIndexOrThrow(_cursor, "total_size");
            final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "size");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            final int _cursorIndexOfError = CursorUtil.getColumnIndexOrThrow(_cursor, "error");
            final Progress _result;
            // As in the suspending overload, only the first matching row is turned into a Progress
            // and any further matches are dropped.
            if (_cursor.moveToFirst()) {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpReferenceId;
              _tmpReferenceId = _cursor.getString(_cursorIndexOfReferenceId);
              final String _tmpActionKey;
              _tmpActionKey = _cursor.getString(_cursorIndexOfActionKey);
              final long _tmpTotalSize;
              _tmpTotalSize = _cursor.getLong(_cursorIndexOfTotalSize);
              final long _tmpSize;
              _tmpSize = _cursor.getLong(_cursorIndexOfSize);
              final LocalDateTime _tmpTimestamp;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfTimestamp);
              }
              final LocalDateTime _tmp_1 = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpTimestamp = _tmp_1;
              }
              final ProgressState _tmpState;
              final Integer _tmp_2;
              if (_cursor.isNull(_cursorIndexOfState)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getInt(_cursorIndexOfState);
              }
              final ProgressState _tmp_3 = ProgressTypeConverters.INSTANCE.intToProgressState(_tmp_2);
              if (_tmp_3 == null) {
                throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.core.database.common.entities.progress.ProgressState', but it was NULL.");
              } else {
                _tmpState = _tmp_3;
              }
              final String _tmpError;
              if (_cursor.isNull(_cursorIndexOfError)) {
                _tmpError = null;
              } else {
                _tmpError = _cursor.getString(_cursorIndexOfError);
              }
              _result = new Progress(_tmpId, _tmpReferenceId, _tmpActionKey, _tmpTotalSize, _tmpSize, _tmpTimestamp, _tmpState, _tmpError);
            } else {
              _result = null;
            }
            // A throw before this point ends the read unsuccessfully and surfaces as an error in
            // the flow rather than an emission.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed after each run; the statement stays bound so the next
            // invalidation can query again with the same arguments.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The shared statement goes back to the pool only when this callable is finalized, since
        // no single query run may release it while the flow can still re-query.
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteProgressByReferenceId(final String referenceId, final String actionKey,
      final Continuation<? super Unit> $completion) {
    // Unlike the adapter-based writes, the shared statement is acquired before the transaction
    // begins and released after it ends.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands back the cached compiled statement when it is free, and otherwise prepares
        // a new one for this call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProgressByReferenceId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, referenceId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, actionKey);
        try {
          __db.beginTransaction();
          try {
            // The number of deleted rows is discarded, so deleting a pair that is not stored
            // completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Release must follow every acquire, even after a failed transaction, or the cached
          // statement is never reused.
          __preparedStmtOfDeleteProgressByReferenceId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteProgressByReferenceId(final String referenceId,
      final Continuation<? super Unit> $completion) {
    // Removes the reference's rows across all action keys in one statement, so either all of them
    // go or, on failure, none.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProgressByReferenceId_1.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, referenceId);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteProgressByReferenceId_1.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteProgressByActionKey(final String actionKey,
      final Continuation<? super Unit> $completion) {
    // Removes this action key's rows for every reference id in one statement and one transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProgressByActionKey.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, actionKey);
        try {
          __db.beginTransaction();
          try {
            // As in the other deletes, an action key with no rows changes nothing and raises no
            // error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteProgressByActionKey.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns no classes, so the database needs no converter instances supplied for this DAO; both
  // converters are reached through their INSTANCE fields above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
