/*
 * Reads and writes rows of local_change, whose columns are id, object_id, table_name and three
 * nullable timestamps. It maps those rows to LocalChange and to partial forms that carry one
 * timestamp each. The constructor builds one adapter or shared statement per write shape, and each
 * direct write method hands a single entity, list or key to one of them. Timestamps pass through
 * GlobalTypeConverters as text on the way in and out, and a null converted value becomes SQL NULL.
 * Reads also open a transaction and carry a cancellation signal, building a fresh LocalChange from
 * each cursor row, while the upsert and object-id delete methods add no SQL and delegate to the
 * inherited LocalChangeDao bodies.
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
import com.calvelio.oneclick.core.database.common.entities.ChangeCreatedAt;
import com.calvelio.oneclick.core.database.common.entities.ChangeCreatedAtByObjectId;
import com.calvelio.oneclick.core.database.common.entities.ChangeDeletedAt;
import com.calvelio.oneclick.core.database.common.entities.ChangeDeletedAtByObjectId;
import com.calvelio.oneclick.core.database.common.entities.ChangeUpdatedAt;
import com.calvelio.oneclick.core.database.common.entities.ChangeUpdatedAtByObjectId;
import com.calvelio.oneclick.core.database.common.entities.LocalChange;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for the `local_change` table. Every write runs in its own transaction on __db, and the
 * @Transaction bodies of LocalChangeDao run through withTransaction so their lookups and writes
 * commit together.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalChangeDao_Impl extends LocalChangeDao {
  // The database every method opens transactions on; the adapters and shared statements built in
  // the constructor also compile against it, so one DAO instance is tied to one database.
  private final RoomDatabase __db;

  // Default conflict strategy (ABORT): a clashing id makes insertLocalChange throw.
  private final EntityInsertionAdapter<LocalChange> __insertionAdapterOfLocalChange;

  // The IGNORE adapters return -1 instead of failing when the id exists; the upserts rely on it.
  private final EntityInsertionAdapter<LocalChange> __insertionAdapterOfLocalChange_1;

  // The insert adapters for the partial entities list only id, object_id, table_name and one
  // timestamp column. A new row therefore gets its other two timestamp columns from the table
  // definition, not from the entity.
  private final EntityInsertionAdapter<ChangeCreatedAt> __insertionAdapterOfChangeCreatedAtAsLocalChange;

  private final EntityInsertionAdapter<ChangeUpdatedAt> __insertionAdapterOfChangeUpdatedAtAsLocalChange;

  private final EntityInsertionAdapter<ChangeDeletedAt> __insertionAdapterOfChangeDeletedAtAsLocalChange;

  // Deletes by primary key only: the bind step reads nothing but the id, so the other fields of
  // the passed LocalChange need not match the stored row.
  private final EntityDeletionOrUpdateAdapter<LocalChange> __deletionAdapterOfLocalChange;

  // Full-row update keyed on id. Every column, including all three timestamps, is overwritten, so
  // a null timestamp on the entity clears the stored one.
  private final EntityDeletionOrUpdateAdapter<LocalChange> __updateAdapterOfLocalChange;

  // The partial update adapters write only their own timestamp column and keep the others.
  private final EntityDeletionOrUpdateAdapter<ChangeCreatedAt> __updateAdapterOfChangeCreatedAtAsLocalChange;

  private final EntityDeletionOrUpdateAdapter<ChangeUpdatedAt> __updateAdapterOfChangeUpdatedAtAsLocalChange;

  private final EntityDeletionOrUpdateAdapter<ChangeDeletedAt> __updateAdapterOfChangeDeletedAtAsLocalChange;

  // Reusable compiled statements for the two deletes by key. Each use must pair acquire with
  // release so the shared statement can be handed out again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLocalChangeByObjectId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteLocalChangeByTableName;

  // Only stores the database and builds adapter objects; no SQL runs here. Each adapter compiles
  // its query text the first time it is acquired and then reuses it.
  public LocalChangeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalChange = new EntityInsertionAdapter<LocalChange>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // ABORT makes a clash on the id key throw and undo only this statement. The surrounding
        // transaction then ends without being marked successful, so the caller's whole transaction
        // rolls back.
        return "INSERT OR ABORT INTO `local_change` (`id`,`object_id`,`table_name`,`created_at`,`updated_at`,`deleted_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalChange entity) {
        // The three key columns are bound with bindString and no null check, so id, objectId and
        // tableName must be non-null; SQLite bindings reject a null string with an exception.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getObjectId());
        statement.bindString(3, entity.getTableName());
        // Each timestamp goes through the shared converter to its stored text form. When the
        // converter yields null, the column gets SQL NULL instead of a string.
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getUpdatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getDeletedAt());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
      }
    };
    this.__insertionAdapterOfLocalChange_1 = new EntityInsertionAdapter<LocalChange>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The binding is the same as in the ABORT adapter and only the conflict clause differs, so
        // a repeated id leaves the stored row untouched.
        return "INSERT OR IGNORE INTO `local_change` (`id`,`object_id`,`table_name`,`created_at`,`updated_at`,`deleted_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalChange entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getObjectId());
        statement.bindString(3, entity.getTableName());
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getUpdatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getDeletedAt());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
      }
    };
    this.__insertionAdapterOfChangeCreatedAtAsLocalChange = new EntityInsertionAdapter<ChangeCreatedAt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only created_at is written. For a fresh id, updated_at and deleted_at take whatever the
        // table declares for them; for an existing id nothing is written at all.
        return "INSERT OR IGNORE INTO `local_change` (`id`,`object_id`,`table_name`,`created_at`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeCreatedAt entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getObjectId());
        statement.bindString(3, entity.getTableName());
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    // Same pattern as the created_at adapter, with updated_at as the single timestamp column.
    this.__insertionAdapterOfChangeUpdatedAtAsLocalChange = new EntityInsertionAdapter<ChangeUpdatedAt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `local_change` (`id`,`object_id`,`table_name`,`updated_at`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeUpdatedAt entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getObjectId());
        statement.bindString(3, entity.getTableName());
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getUpdatedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    // Same pattern again, with deleted_at as the single timestamp column.
    this.__insertionAdapterOfChangeDeletedAtAsLocalChange = new EntityInsertionAdapter<ChangeDeletedAt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `local_change` (`id`,`object_id`,`table_name`,`deleted_at`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeDeletedAt entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getObjectId());
        statement.bindString(3, entity.getTableName());
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getDeletedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
      }
    };
    this.__deletionAdapterOfLocalChange = new EntityDeletionOrUpdateAdapter<LocalChange>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `local_change` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalChange entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfLocalChange = new EntityDeletionOrUpdateAdapter<LocalChange>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // id is both set and matched from the same getId value, so the key never changes. When no
        // row has that id, the statement changes nothing and raises no error.
        return "UPDATE OR ABORT `local_change` SET `id` = ?,`object_id` = ?,`table_name` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final LocalChange entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getObjectId());
        statement.bindString(3, entity.getTableName());
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        final String _tmp_1 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getUpdatedAt());
        if (_tmp_1 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_1);
        }
        final String _tmp_2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getDeletedAt());
        if (_tmp_2 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_2);
        }
        // The seventh placeholder is the WHERE key; the binding order must follow the placeholders
        // in the query text.
        statement.bindString(7, entity.getId());
      }
    };
    this.__updateAdapterOfChangeCreatedAtAsLocalChange = new EntityDeletionOrUpdateAdapter<ChangeCreatedAt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Writes id, object_id, table_name and created_at only. Example: a stored row with
        // updated_at set keeps that value after updateLocalChange(ChangeCreatedAt), while its
        // object_id and table_name are replaced by the entity's values.
        return "UPDATE OR ABORT `local_change` SET `id` = ?,`object_id` = ?,`table_name` = ?,`created_at` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeCreatedAt entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getObjectId());
        statement.bindString(3, entity.getTableName());
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        // Placeholder 5 is the WHERE id, bound from the same getId as placeholder 1.
        statement.bindString(5, entity.getId());
      }
    };
    this.__updateAdapterOfChangeUpdatedAtAsLocalChange = new EntityDeletionOrUpdateAdapter<ChangeUpdatedAt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same shape as the created_at update, touching updated_at as its only timestamp.
        return "UPDATE OR ABORT `local_change` SET `id` = ?,`object_id` = ?,`table_name` = ?,`updated_at` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeUpdatedAt entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getObjectId());
        statement.bindString(3, entity.getTableName());
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getUpdatedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindString(5, entity.getId());
      }
    };
    this.__updateAdapterOfChangeDeletedAtAsLocalChange = new EntityDeletionOrUpdateAdapter<ChangeDeletedAt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same shape again, touching deleted_at as its only timestamp; the created_at and
        // updated_at values already stored survive.
        return "UPDATE OR ABORT `local_change` SET `id` = ?,`object_id` = ?,`table_name` = ?,`deleted_at` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeDeletedAt entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getObjectId());
        statement.bindString(3, entity.getTableName());
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getDeletedAt());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        statement.bindString(5, entity.getId());
      }
    };
    // Matches on the pair of object_id and table_name, so the same object id under another table
    // name stays in place. Every matching row is removed, not just one.
    this.__preparedStmtOfDeleteLocalChangeByObjectId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM local_change WHERE object_id = ? AND table_name = ?";
        return _query;
      }
    };
    // Clears every row of one table name in a single statement.
    this.__preparedStmtOfDeleteLocalChangeByTableName = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM local_change WHERE table_name = ?";
        return _query;
      }
    };
  }

  // Returns -1 when a row with this id already exists.
  @Override
  protected Object insertLocalChangeWithIgnore(final LocalChange entity,
      final Continuation<? super Long> $completion) {
    // CoroutinesRoom.execute with true runs the callable on Room's transaction executor and
    // suspends the caller until it returns. The transaction inside is opened and closed within
    // that one call.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // beginTransaction sits outside the try so that endTransaction runs only for a transaction
        // that was actually opened.
        __db.beginTransaction();
        try {
          // insertAndReturnId yields SQLite's rowid of the new row, not the string id; for example
          // a fresh insert might return 7 while the entity's id stays a string.
          final Long _result = __insertionAdapterOfLocalChange_1.insertAndReturnId(entity);
          // Success is marked only after the insert returns. An exception from the insert skips
          // this line, and endTransaction then rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // endTransaction commits when success was marked and otherwise rolls back; it runs even
          // when the insert threw.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts a row whose only set timestamp is created_at. It returns the new rowid, or -1 when the
  // id is already taken, and in that case leaves the stored row unchanged.
  @Override
  protected Object insertLocalChangeWithIgnore(final ChangeCreatedAt entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfChangeCreatedAtAsLocalChange.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same as above for the updated_at form.
  @Override
  protected Object insertLocalChangeWithIgnore(final ChangeUpdatedAt entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfChangeUpdatedAtAsLocalChange.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same as above for the deleted_at form.
  @Override
  protected Object insertLocalChangeWithIgnore(final ChangeDeletedAt entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfChangeDeletedAtAsLocalChange.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites all columns of the row with the entity's id in its own transaction. handle returns
  // the count of changed rows, which is dropped here, so a missing id goes unnoticed by the
  // caller.
  @Override
  protected Object updateLocalChange(final LocalChange entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfLocalChange.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Partial update through the created_at adapter: the other two stored timestamps stay as they
  // are, and a missing id changes nothing.
  @Override
  protected Object updateLocalChange(final ChangeCreatedAt entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChangeCreatedAtAsLocalChange.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Partial update of updated_at only, with the same silent outcome for an unknown id.
  @Override
  protected Object updateLocalChange(final ChangeUpdatedAt entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChangeUpdatedAtAsLocalChange.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Partial update of deleted_at only, with the same silent outcome for an unknown id.
  @Override
  protected Object updateLocalChange(final ChangeDeletedAt entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChangeDeletedAtAsLocalChange.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Public plain insert. With the ABORT adapter, a duplicate id throws out of the suspending call
  // instead of returning.
  @Override
  public Object insertLocalChange(final LocalChange entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalChange.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The list is inserted row by row inside one transaction. Example: for three entities where the
  // second repeats a stored id, the second insert throws, success is never marked, and the first
  // row is rolled back too, so nothing is written. An empty list commits an empty transaction.
  @Override
  public Object insertLocalChange(final List<LocalChange> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLocalChange.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes by id in its own transaction; an id with no row deletes nothing and does not fail.
  @Override
  public Object deleteLocalChange(final LocalChange entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfLocalChange.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the body inherited from LocalChangeDao inside withTransaction, passing it the
  // continuation __cont that belongs to the transaction. An exception from that body rolls back
  // and reaches the caller.
  @Override
  public Object upsertLocalChange(final LocalChange entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocalChangeDao_Impl.super.upsertLocalChange(entity, __cont), $completion);
  }

  // Same wrapping for the created_at form. Java picks among the four upsertLocalChange overloads
  // by the static type of the argument, not by its runtime class.
  @Override
  public Object upsertLocalChange(final ChangeCreatedAt entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocalChangeDao_Impl.super.upsertLocalChange(entity, __cont), $completion);
  }

  @Override
  public Object upsertLocalChange(final ChangeUpdatedAt entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocalChangeDao_Impl.super.upsertLocalChange(entity, __cont), $completion);
  }

  @Override
  public Object upsertLocalChange(final ChangeDeletedAt entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocalChangeDao_Impl.super.upsertLocalChange(entity, __cont), $completion);
  }

  // The object-id keyed upserts use the same wrapping. Their overloads are again chosen by
  // argument type, so each ...ByObjectId class reaches its own inherited body.
  @Override
  public Object upsertLocalChangeByObjectId(final ChangeCreatedAtByObjectId entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocalChangeDao_Impl.super.upsertLocalChangeByObjectId(entity, __cont), $completion);
  }

  @Override
  public Object upsertLocalChangeByObjectId(final ChangeDeletedAtByObjectId entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocalChangeDao_Impl.super.upsertLocalChangeByObjectId(entity, __cont), $completion);
  }

  @Override
  public Object upsertLocalChangeByObjectId(final ChangeUpdatedAtByObjectId entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocalChangeDao_Impl.super.upsertLocalChangeByObjectId(entity, __cont), $completion);
  }

  // One transaction for the whole list, so a failure part way rolls back every entry.
  @Override
  public Object upsertLocalChangeByObjectId(final List<ChangeUpdatedAtByObjectId> entities,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocalChangeDao_Impl.super.upsertLocalChangeByObjectId(entities, __cont), $completion);
  }

  // Wraps the inherited delete that takes a timestamp, so any reads and writes it makes share one
  // transaction; the timestamp is passed through unchanged.
  @Override
  public Object deleteLocalChangeByObjectId(final String objectId, final String tableName, final LocalDateTime timestamp,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocalChangeDao_Impl.super.deleteLocalChangeByObjectId(objectId, tableName, timestamp, __cont), $completion);
  }

  // The two deleteLocalChangeByObjectIds overloads differ only by the timestamp parameter, and
  // each delegates to its matching inherited body inside a transaction.
  @Override
  public Object deleteLocalChangeByObjectIds(final List<String> objectIds, final String tableName, final LocalDateTime timestamp,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocalChangeDao_Impl.super.deleteLocalChangeByObjectIds(objectIds, tableName, timestamp, __cont), $completion);
  }

  @Override
  public Object deleteLocalChangeByObjectIds(final List<String> objectIds, final String tableName,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> LocalChangeDao_Impl.super.deleteLocalChangeByObjectIds(objectIds, tableName, __cont), $completion);
  }

  // Returns every row for the table name as a new list, which is empty when none match. tableName
  // is bound before the callable runs, so a null value fails at call time.
  @Override
  public Object getLocalChangeByTableName(final String tableName,
      final Continuation<? super List<LocalChange>> $completion) {
    final String _sql = "SELECT * FROM local_change WHERE table_name = ?";
    // acquire takes a pooled query object sized for one argument; the inner finally gives it back
    // with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tableName);
    // The cancellation signal lets CoroutinesRoom stop the running query when the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<LocalChange>>() {
      @Override
      @NonNull
      public List<LocalChange> call() throws Exception {
        // The read runs inside a transaction so that all rows come from one consistent state of
        // the database.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow
            // fails fast when a column is missing instead of reading the wrong one.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "table_name");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            // getCount sizes the list up front. With no rows the loop never runs and the empty
            // list is returned.
            final List<LocalChange> _result = new ArrayList<LocalChange>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final LocalChange _item;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpObjectId;
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
              final String _tmpTableName;
              _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
              final LocalDateTime _tmpCreatedAt;
              final String _tmp;
              // Each nullable timestamp is checked with isNull, so a stored NULL reaches the
              // converter as null; what a null input turns into is up to GlobalTypeConverters.
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
              }
              _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
              final LocalDateTime _tmpUpdatedAt;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
              }
              _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_1);
              final LocalDateTime _tmpDeletedAt;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfDeletedAt);
              }
              _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_2);
              // Each row becomes a new LocalChange. Without ORDER BY, the list follows SQLite's
              // scan order.
              _item = new LocalChange(_tmpId, _tmpObjectId, _tmpTableName, _tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt);
              _result.add(_item);
            }
            // Success is marked only after every row is read. A failure while mapping rolls back
            // the read transaction, which changes no data.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the pooled statement released before endTransaction runs in
            // the outer finally, on both normal and failing paths.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The timestamp is bound in the text form GlobalTypeConverters stores, so the comparison
  // orders the stored values by time.
  @Override
  public Object getLocalChangeByTableNameBeforeOrEqual(final String tableName, final LocalDateTime timestamp,
      final Continuation<? super List<LocalChange>> $completion) {
    // created_at <= ? excludes rows whose created_at is NULL, because a comparison with NULL is
    // never true.
    final String _sql = "SELECT * FROM local_change WHERE table_name = ? AND created_at <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tableName);
    _argIndex = 2;
    final String _tmpArg2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(timestamp);
    // If the converted timestamp is null, NULL is bound, and then no row can satisfy the
    // comparison and the result is an empty list.
    if (_tmpArg2 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmpArg2);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<LocalChange>>() {
      @Override
      @NonNull
      public List<LocalChange> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "table_name");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final List<LocalChange> _result = new ArrayList<LocalChange>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final LocalChange _item;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpObjectId;
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
              final String _tmpTableName;
              _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
              final LocalDateTime _tmpCreatedAt;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
              }
              _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
              final LocalDateTime _tmpUpdatedAt;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
              }
              _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_1);
              final LocalDateTime _tmpDeletedAt;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfDeletedAt);
              }
              _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_2);
              _item = new LocalChange(_tmpId, _tmpObjectId, _tmpTableName, _tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt);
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

  // Looks up by the pair of object_id and table_name and returns at most one LocalChange.
  @Override
  public Object getLocalChangeByObjectId(final String objectId, final String tableName,
      final Continuation<? super LocalChange> $completion) {
    // Both arguments are bound with bindString before the callable runs, so a null objectId or
    // tableName fails at call time rather than inside the query.
    final String _sql = "SELECT * FROM local_change WHERE object_id = ? AND table_name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindString(_argIndex, objectId);
    _argIndex = 2;
    _statement.bindString(_argIndex, tableName);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<LocalChange>() {
      @Override
      @Nullable
      public LocalChange call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfTableName = CursorUtil.getColumnIndexOrThrow(_cursor, "table_name");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final LocalChange _result;
            // moveToFirst takes only the first matching row. If several rows share the pair, the
            // rest are ignored, and which one comes first is not fixed without ORDER BY.
            if (_cursor.moveToFirst()) {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpObjectId;
              _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
              final String _tmpTableName;
              _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
              final LocalDateTime _tmpCreatedAt;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
              }
              _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
              final LocalDateTime _tmpUpdatedAt;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
              }
              _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_1);
              final LocalDateTime _tmpDeletedAt;
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfDeletedAt);
              }
              _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_2);
              _result = new LocalChange(_tmpId, _tmpObjectId, _tmpTableName, _tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt);
            } else {
              // No match yields null, which is why this callable is marked Nullable while the list
              // queries always return a list.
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

  // Plain delete by object_id and table_name with no timestamp. It runs the shared statement
  // directly instead of an inherited body.
  @Override
  public Object deleteLocalChangeByObjectId(final String objectId, final String tableName,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction opens. The outer
        // finally releases it even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalChangeByObjectId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, objectId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, tableName);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of removed rows, which is dropped here; zero
            // matches is not an error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteLocalChangeByObjectId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Deletes every row whose table_name matches, in its own transaction; an unknown table name
  // removes nothing.
  @Override
  public Object deleteLocalChangeByTableName(final String tableName,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLocalChangeByTableName.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, tableName);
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
          __preparedStmtOfDeleteLocalChangeByTableName.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empty because GlobalTypeConverters is reached through its INSTANCE field, so the database does
  // not need to supply converter instances for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
