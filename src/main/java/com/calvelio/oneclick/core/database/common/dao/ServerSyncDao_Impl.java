/*
 * Maps `ServerSync` objects to and from rows of `server_sync` through Room, with every query and
 * write run as a suspend call. The constructor builds the insert, update and delete adapters and
 * two shared delete statements once; the suspend methods later reuse them inside callables that
 * `CoroutinesRoom.execute` runs and whose result resumes the caller's continuation. Each read
 * acquires a pooled query, binds its arguments, walks the cursor inside a transaction, and
 * rebuilds each object with the status read as an int and both timestamps read as nullable text
 * through the converters. The `Flow` variant reruns the same mapping each time Room reports a
 * change to `server_sync`, and `upsertServerSyncByObjectId` runs the superclass logic inside one
 * enclosing transaction.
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
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.core.database.common.converters.GlobalTypeConverters;
import com.calvelio.oneclick.core.database.common.converters.SyncTypeConverters;
import com.calvelio.oneclick.core.database.common.entities.ChangeServerSyncByObjectId;
import com.calvelio.oneclick.core.database.common.entities.ServerSync;
import com.calvelio.oneclick.core.database.common.entities.SyncStatus;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * DAO for the `server_sync` table, one row per synced object and table. Every write runs in its
 * own transaction on __db; the sync status is stored as its Int value through SyncTypeConverters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerSyncDao_Impl extends ServerSyncDao {
  // The one database that every adapter, shared statement and callable in this class runs on; each
  // callable begins and ends its own transaction on it.
  private final RoomDatabase __db;

  // ABORT: a row whose id already exists makes the insert throw.
  private final EntityInsertionAdapter<ServerSync> __insertionAdapterOfServerSync;

  // Keyed only by `id`, so no other field of the passed entity affects which row is deleted.
  private final EntityDeletionOrUpdateAdapter<ServerSync> __deletionAdapterOfServerSync;

  // Rewrites all six columns of the row whose `id` equals the entity's `id`; an entity with no
  // matching row changes nothing and raises no error.
  private final EntityDeletionOrUpdateAdapter<ServerSync> __updateAdapterOfServerSync;

  // The SQL puts `table_name` at position 1 and `object_id` at position 2, the reverse of the
  // method's parameter order, so the binding in `deleteServerSyncByObjectId` must follow the SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteServerSyncByObjectId;

  // Deletes every row of one table name in a single statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteServerSyncByTableName;

  // Only builds adapter objects holding SQL text and bind logic; nothing runs against the database
  // until a DAO method is called.
  public ServerSyncDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServerSync = new EntityInsertionAdapter<ServerSync>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes bind positions 1 to 6, which `bind` below must fill in the same
        // order.
        return "INSERT OR ABORT INTO `server_sync` (`id`,`object_id`,`table_name`,`last_sync_attempt_status`,`last_sync_attempt_at`,`last_sync_succeed_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ServerSync entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getObjectId());
        statement.bindString(3, entity.getTableName());
        // The status is always bound as an integer, so this column never receives NULL from this
        // adapter.
        final int _tmp = SyncTypeConverters.INSTANCE.fromSyncStatus(entity.getLastSyncAttemptStatus());
        statement.bindLong(4, _tmp);
        // When the converter returns null, the column is bound as NULL instead of passing a null
        // string to `bindString`.
        final String _tmp_1 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getLastSyncAttemptAt());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getLastSyncSucceedAt());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfServerSync = new EntityDeletionOrUpdateAdapter<ServerSync>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `server_sync` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ServerSync entity) {
        // Only position 1 exists in the delete SQL, so only the id is bound.
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfServerSync = new EntityDeletionOrUpdateAdapter<ServerSync>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR ABORT, a constraint violation makes the statement throw; the caller's
        // transaction then ends without success and rolls back.
        return "UPDATE OR ABORT `server_sync` SET `id` = ?,`object_id` = ?,`table_name` = ?,`last_sync_attempt_status` = ?,`last_sync_attempt_at` = ?,`last_sync_succeed_at` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ServerSync entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getObjectId());
        statement.bindString(3, entity.getTableName());
        final int _tmp = SyncTypeConverters.INSTANCE.fromSyncStatus(entity.getLastSyncAttemptStatus());
        statement.bindLong(4, _tmp);
        final String _tmp_1 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getLastSyncAttemptAt());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getLastSyncSucceedAt());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        // Position 7 is the WHERE key. It carries the same value as position 1, so an update
        // through this adapter never changes a row's id.
        statement.bindString(7, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteServerSyncByObjectId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Same placeholder order as explained on the field: table name first, then object id.
        final String _query = "DELETE FROM server_sync WHERE table_name = ? AND object_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteServerSyncByTableName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM server_sync WHERE table_name = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertServerSync(final ServerSync entity,
      final Continuation<? super Unit> $completion) {
    // The `true` flag has Room run the callable under its transaction dispatcher; the callable
    // still opens its own transaction on `__db`.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If `insert` throws, `setTransactionSuccessful` is skipped and `endTransaction` in the
        // finally block rolls the work back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfServerSync.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertServerSync(final List<ServerSync> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go in under one transaction. For example, if the third of five entities hits
          // an existing id, the ABORT throws and the first two inserts are rolled back as well.
          __insertionAdapterOfServerSync.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  protected Object updateServerSync(final List<ServerSync> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity is updated in turn; entities with no matching row are skipped, and the
          // count of changed rows is discarded.
          __updateAdapterOfServerSync.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  protected Object updateServerSync(final ServerSync entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A missing row is not an error here; the call simply completes with nothing changed.
          __updateAdapterOfServerSync.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteServerSync(final ServerSync entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deleting an entity whose id has no row completes normally.
          __deletionAdapterOfServerSync.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getServerSyncByTableName(final String tableName,
      final Continuation<? super List<ServerSync>> $completion) {
    final String _sql = "SELECT * FROM server_sync WHERE table_name = ?";
    // The query object comes from Room's pool sized for one argument and goes back to the pool in
    // the finally block once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tableName);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ServerSync>>() {
      @Override
      @NonNull
      public List<ServerSync> call() throws Exception {
        __db.beginTransaction();
        try {
          // Reading inside a transaction keeps every returned row from the same state of the
          // table, even while other writers are active.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column positions are looked up by name once, before the loop; a missing column
            // throws instead of reading the wrong field.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "table_name");
            final int _cursorIndexOfLastSyncAttemptStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_attempt_status");
            final int _cursorIndexOfLastSyncAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_attempt_at");
            final int _cursorIndexOfLastSyncSucceedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_succeed_at");
            // The initial capacity comes from the row count, so an empty table gives an empty
            // list, never null.
            final List<ServerSync> _result = new ArrayList<ServerSync>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ServerSync _item;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpObjectId;
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
              final String _tmpTableName;
              _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
              final SyncStatus _tmpLastSyncAttemptStatus;
              final Integer _tmp;
              // The stored int is turned back into a `SyncStatus` by the same converter that wrote
              // it.
              _tmp = _cursor.getInt(_cursorIndexOfLastSyncAttemptStatus);
              _tmpLastSyncAttemptStatus = SyncTypeConverters.INSTANCE.toSyncStatus(_tmp);
              final LocalDateTime _tmpLastSyncAttemptAt;
              final String _tmp_1;
              // NULL is checked explicitly so the converter receives null for a timestamp that was
              // never set.
              if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfLastSyncAttemptAt);
              }
              _tmpLastSyncAttemptAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_1);
              final LocalDateTime _tmpLastSyncSucceedAt;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfLastSyncSucceedAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfLastSyncSucceedAt);
              }
              _tmpLastSyncSucceedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_2);
              // Constructor argument order must match the `ServerSync` constructor, not the
              // cursor's column order.
              _item = new ServerSync(_tmpId, _tmpObjectId, _tmpTableName, _tmpLastSyncAttemptStatus, _tmpLastSyncAttemptAt, _tmpLastSyncSucceedAt);
              _result.add(_item);
            }
            // Success is marked only after every row has been mapped, so a converter failure ends
            // the transaction unsuccessfully and the exception reaches the continuation.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Released only after the cursor is closed, because the cursor was produced from this
            // statement.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rows with no attempt time never match, because a comparison with NULL is not true.
  @Override
  public Object getServerSyncByTableNameAndTimestamp(final String tableName, final LocalDateTime timestamp,
      final Continuation<? super List<ServerSync>> $completion) {
    // Both sides of `<` are text produced by `fromLocalDateTime`, so this filter follows string
    // order of that text; it matches time order only as far as the converter's format sorts
    // chronologically.
    final String _sql = "SELECT * FROM server_sync WHERE table_name = ? AND last_sync_attempt_at < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tableName);
    _argIndex = 2;
    // A null timestamp is bound as NULL, which makes the `<` test never true, so the method
    // returns an empty list.
    final String _tmpArg2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(timestamp);
    if (_tmpArg2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpArg2);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ServerSync>>() {
      @Override
      @NonNull
      public List<ServerSync> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "table_name");
            final int _cursorIndexOfLastSyncAttemptStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_attempt_status");
            final int _cursorIndexOfLastSyncAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_attempt_at");
            final int _cursorIndexOfLastSyncSucceedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_succeed_at");
            final List<ServerSync> _result = new ArrayList<ServerSync>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ServerSync _item;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpObjectId;
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
              final String _tmpTableName;
              _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
              final SyncStatus _tmpLastSyncAttemptStatus;
              final Integer _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfLastSyncAttemptStatus);
              _tmpLastSyncAttemptStatus = SyncTypeConverters.INSTANCE.toSyncStatus(_tmp);
              final LocalDateTime _tmpLastSyncAttemptAt;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfLastSyncAttemptAt);
              }
              _tmpLastSyncAttemptAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_1);
              final LocalDateTime _tmpLastSyncSucceedAt;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfLastSyncSucceedAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfLastSyncSucceedAt);
              }
              _tmpLastSyncSucceedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_2);
              _item = new ServerSync(_tmpId, _tmpObjectId, _tmpTableName, _tmpLastSyncAttemptStatus, _tmpLastSyncAttemptAt, _tmpLastSyncSucceedAt);
              _result.add(_item);
            }
            // As in the table-name query, success is marked only after all rows are converted.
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

  // A null key is bound as NULL, which matches no row, so the result is then null.
  @Override
  public Object getServerSyncByObjectId(final String objectId, final String tableName,
      final Continuation<? super ServerSync> $completion) {
    // Unlike the `Flow` and timestamp-only lookups, this query tolerates null arguments by binding
    // them as NULL.
    final String _sql = "SELECT * FROM server_sync WHERE object_id = ? AND table_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (objectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, objectId);
    }
    _argIndex = 2;
    if (tableName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tableName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ServerSync>() {
      @Override
      @Nullable
      public ServerSync call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "table_name");
            final int _cursorIndexOfLastSyncAttemptStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_attempt_status");
            final int _cursorIndexOfLastSyncAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_attempt_at");
            final int _cursorIndexOfLastSyncSucceedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_succeed_at");
            final ServerSync _result;
            // Only the first matching row is read; if several rows share the same object id and
            // table name, the rest are ignored.
            if (_cursor.moveToFirst()) {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpObjectId;
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
              final String _tmpTableName;
              _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
              final SyncStatus _tmpLastSyncAttemptStatus;
              final Integer _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfLastSyncAttemptStatus);
              _tmpLastSyncAttemptStatus = SyncTypeConverters.INSTANCE.toSyncStatus(_tmp);
              final LocalDateTime _tmpLastSyncAttemptAt;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfLastSyncAttemptAt);
              }
              _tmpLastSyncAttemptAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_1);
              final LocalDateTime _tmpLastSyncSucceedAt;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfLastSyncSucceedAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfLastSyncSucceedAt);
              }
              _tmpLastSyncSucceedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_2);
              _result = new ServerSync(_tmpId, _tmpObjectId, _tmpTableName, _tmpLastSyncAttemptStatus, _tmpLastSyncAttemptAt, _tmpLastSyncSucceedAt);
            } else {
              // With no match, the continuation resumes with null instead of throwing.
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

  // Emits null while no row matches.
  @Override
  public Flow<ServerSync> getServerSyncByObjectIdAsFlow(final String objectId, final String tableName) {
    final String _sql = "SELECT * FROM server_sync WHERE object_id = ? AND table_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both arguments are bound with `bindString`, with no null branch as in
    // `getServerSyncByObjectId`.
    _statement.bindString(_argIndex, objectId);
    _argIndex = 2;
    _statement.bindString(_argIndex, tableName);
    // Room watches `server_sync` and reruns this callable after each committed change to that
    // table, emitting a fresh result each time; the same bound statement serves every rerun.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"server_sync"}, new Callable<ServerSync>() {
      @Override
      @Nullable
      public ServerSync call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "table_name");
            final int _cursorIndexOfLastSyncAttemptStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_attempt_status");
            final int _cursorIndexOfLastSyncAttemptAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_attempt_at");
            final int _cursorIndexOfLastSyncSucceedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "last_sync_succeed_at");
            final ServerSync _result;
            if (_cursor.moveToFirst()) {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpObjectId;
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
              final String _tmpTableName;
              _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
              final SyncStatus _tmpLastSyncAttemptStatus;
              final Integer _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfLastSyncAttemptStatus);
              _tmpLastSyncAttemptStatus = SyncTypeConverters.INSTANCE.toSyncStatus(_tmp);
              final LocalDateTime _tmpLastSyncAttemptAt;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfLastSyncAttemptAt);
              }
              _tmpLastSyncAttemptAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_1);
              final LocalDateTime _tmpLastSyncSucceedAt;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfLastSyncSucceedAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfLastSyncSucceedAt);
              }
              _tmpLastSyncSucceedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_2);
              _result = new ServerSync(_tmpId, _tmpObjectId, _tmpTableName, _tmpLastSyncAttemptStatus, _tmpLastSyncAttemptAt, _tmpLastSyncSucceedAt);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run; the statement must survive for later reruns of
            // the flow.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled statement is returned only when this callable is garbage collected, that is,
      // after the flow is no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Null when no row matches or no sync of the object has succeeded yet.
  @Override
  public Object getLastSyncSucceedAtByObjectId(final String objectId, final String tableName,
      final Continuation<? super LocalDateTime> $completion) {
    // Selecting the single column lets the loop below read it at index 0 without looking up a
    // column name.
    final String _sql = "SELECT last_sync_succeed_at FROM server_sync WHERE object_id = ? AND table_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, objectId);
    _argIndex = 2;
    _statement.bindString(_argIndex, tableName);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<LocalDateTime>() {
      @Override
      @Nullable
      public LocalDateTime call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final LocalDateTime _result;
            if (_cursor.moveToFirst()) {
              final String _tmp;
              // A NULL success time is passed through as null; together with the no-row case this
              // gives the two null results noted above.
              if (_cursor.isNull(0)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(0);
              }
              _result = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
            } else {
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
  public Object upsertServerSyncByObjectId(final ChangeServerSyncByObjectId entity,
      final Continuation<? super Unit> $completion) {
    // `withTransaction` opens one transaction around the superclass's implementation, so the DAO
    // calls it makes nest inside it. A failure in any of them rolls back the whole upsert.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ServerSyncDao_Impl.super.upsertServerSyncByObjectId(entity, __cont), $completion);
  }

  @Override
  public Object deleteServerSyncByObjectId(final String objectId, final String tableName,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // A shared statement is handed back here; Room may reuse the compiled statement across
        // calls, and the release below returns it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteServerSyncByObjectId.acquire();
        int _argIndex = 1;
        // Table name at position 1 and object id at position 2, following the SQL. Binding them by
        // parameter order would look for a table named after the object and match nothing.
        _stmt.bindString(_argIndex, tableName);
        _argIndex = 2;
        _stmt.bindString(_argIndex, objectId);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count is discarded; deleting zero rows completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Released in the outer finally so the statement goes back even if starting the
          // transaction throws.
          __preparedStmtOfDeleteServerSyncByObjectId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteServerSyncByTableName(final String tableName,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Binding happens before the transaction starts; the release in the outer finally still
        // covers it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteServerSyncByTableName.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, tableName);
        try {
          __db.beginTransaction();
          try {
            // Every row with this table name is removed at once, inside the one transaction.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteServerSyncByTableName.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs the caller-built query as is; each row's first column is read as one object id.
  @Override
  public Object getObjectIds(final SupportSQLiteQuery query,
      final Continuation<? super List<String>> $completion) {
    // Here the cancellation signal is also passed to the query, so cancelling the calling
    // coroutine can stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        __db.beginTransaction();
        try {
          // The query's SQL, arguments and table are chosen by the caller; this method only runs
          // it and reads the first column of each row.
          final Cursor _cursor = DBUtil.query(__db, query, false, _cancellationSignal);
          try {
            final List<String> _result = new ArrayList<String>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final String _item;
              // A NULL first column becomes a null list entry, and nothing here removes
              // duplicates, so the list may contain both.
              if (_cursor.isNull(0)) {
                _item = null;
              } else {
                _item = _cursor.getString(0);
              }
              _result.add(_item);
            }
            // The cursor is not tied to a pooled statement here, so only the cursor is closed in
            // the finally block below.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empty because the converters are reached through their `INSTANCE` singletons, not through
  // instances registered on the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
