/*
 * Implements the receipt preview queries on a Room database. Each insert, update and delete method
 * wraps a statement built once in the constructor in a transaction on __db, and runs it as a
 * suspending call through CoroutinesRoom.execute. The reads build a one-row SELECT on receipt_id
 * and map the cursor to a ReceiptPreview, or to null when no row matches. The two upsert methods
 * hand their work to the base class inside withTransaction. findByReceiptIdAsFlow re-runs its
 * query each time Room reports a write to the receipt_preview table.
 */
package com.calvelio.oneclick.receiptupload.core.database.dao;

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

import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptPreview;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * DAO for the `receipt_preview` table, which holds the preview image of each receipt apart from
 * the receipt row. Every write runs in its own transaction on __db.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptPreviewDao_Impl extends ReceiptPreviewDao {
  // Every adapter and the shared statement compile against this database, and every write opens
  // and closes its transaction on it.
  private final RoomDatabase __db;

  // ABORT for insert, IGNORE for insertWithIgnore. receipt_id is the key, so a receipt has at most
  // one preview, and it must name a stored receipt while foreign keys are on.
  private final EntityInsertionAdapter<ReceiptPreview> __insertionAdapterOfReceiptPreview;

  private final EntityInsertionAdapter<ReceiptPreview> __insertionAdapterOfReceiptPreview_1;

  // Matches on the primary key alone, so only the entity's receipt_id is bound and preview_image
  // plays no part in the delete.
  private final EntityDeletionOrUpdateAdapter<ReceiptPreview> __deletionAdapterOfReceiptPreview;

  // The SET and WHERE clauses both use the entity's receipt_id, so an update can only replace the
  // image of the row with that id.
  private final EntityDeletionOrUpdateAdapter<ReceiptPreview> __updateAdapterOfReceiptPreview;

  // Room reuses this compiled statement through acquire and release, so repeated deletes do not
  // recompile the SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByReceiptId;

  public ReceiptPreviewDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReceiptPreview = new EntityInsertionAdapter<ReceiptPreview>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholders bind in column order: 1 is receipt_id and 2 is preview_image.
        return "INSERT OR ABORT INTO `receipt_preview` (`receipt_id`,`preview_image`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReceiptPreview entity) {
        statement.bindString(1, entity.getReceiptId());
        // A null image is stored as SQL NULL, and the finders map that back to a null array.
        if (entity.getPreviewImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, entity.getPreviewImage());
        }
      }
    };
    this.__insertionAdapterOfReceiptPreview_1 = new EntityInsertionAdapter<ReceiptPreview>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `receipt_preview` (`receipt_id`,`preview_image`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReceiptPreview entity) {
        statement.bindString(1, entity.getReceiptId());
        if (entity.getPreviewImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, entity.getPreviewImage());
        }
      }
    };
    this.__deletionAdapterOfReceiptPreview = new EntityDeletionOrUpdateAdapter<ReceiptPreview>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `receipt_preview` WHERE `receipt_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReceiptPreview entity) {
        statement.bindString(1, entity.getReceiptId());
      }
    };
    this.__updateAdapterOfReceiptPreview = new EntityDeletionOrUpdateAdapter<ReceiptPreview>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // When no row has this receipt_id, the update changes nothing and raises no error. A
        // constraint failure aborts the statement and throws.
        return "UPDATE OR ABORT `receipt_preview` SET `receipt_id` = ?,`preview_image` = ? WHERE `receipt_id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReceiptPreview entity) {
        statement.bindString(1, entity.getReceiptId());
        if (entity.getPreviewImage() == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, entity.getPreviewImage());
        }
        // The third placeholder is the WHERE key, bound to the same id as the first.
        statement.bindString(3, entity.getReceiptId());
      }
    };
    this.__preparedStmtOfDeleteByReceiptId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has the same effect as the deletion adapter but needs only the id, so a caller can
        // delete without building a ReceiptPreview.
        final String _query = "DELETE FROM receipt_preview WHERE receipt_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final ReceiptPreview entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // With ABORT, a duplicate receipt_id throws here and skips setTransactionSuccessful, so
          // endTransaction rolls the transaction back.
          __insertionAdapterOfReceiptPreview.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends ReceiptPreview> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list shares one transaction. For [A, B, A] where A is new, the second A
          // conflicts and throws, and the rows for A and B are rolled back with it.
          __insertionAdapterOfReceiptPreview.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the new rowid, or -1 when a row with the same key already exists.
  @Override
  public Object insertWithIgnore(final ReceiptPreview entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfReceiptPreview_1.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertWithIgnore(final List<? extends ReceiptPreview> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Ids come back in input order, with -1 for each skipped row. If A already exists and B
          // is new, [A, B] yields [-1, rowid of B], and nothing is rolled back.
          final List<Long> _result = __insertionAdapterOfReceiptPreview_1.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ReceiptPreview entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, which is discarded here, so deleting a
          // preview that is not stored completes normally.
          __deletionAdapterOfReceiptPreview.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ReceiptPreview entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected-row count is dropped, so updating a receipt that has no preview completes
          // without error and inserts nothing.
          __updateAdapterOfReceiptPreview.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends ReceiptPreview> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each element is updated in turn inside the one transaction, so an ABORT on any element
          // undoes the updates made before it.
          __updateAdapterOfReceiptPreview.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The base upsert runs in one transaction, so its insert and update commit together.
  @Override
  public Object upsert(final ReceiptPreview entity,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ReceiptPreviewDao_Impl.super.upsert(entity, __cont), $completion);
  }

  @Override
  public Object upsert(final List<? extends ReceiptPreview> entities,
      final Continuation<? super Unit> $completion) {
    // The whole list is upserted in one transaction, so an exception from any element rolls back
    // every row written before it.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ReceiptPreviewDao_Impl.super.upsert(entities, __cont), $completion);
  }

  @Override
  public Object findByReceiptId(final String receiptId,
      final Continuation<? super ReceiptPreview> $completion) {
    // With a bound string, IS compares like =. LIMIT 1 stops the scan at the first match.
    final String _sql = "SELECT * FROM receipt_preview WHERE receipt_id IS ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, receiptId);
    // The signal lets cancelling the calling coroutine interrupt a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read with no transaction of its own.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReceiptPreview>() {
      @Override
      @Nullable
      public ReceiptPreview call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, and a missing column makes the lookup throw before any
          // row is read.
          final int _cursorIndexOfReceiptId = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_id");
          final int _cursorIndexOfPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_image");
          final ReceiptPreview _result;
          // An empty cursor yields null rather than an exception, so callers must handle a receipt
          // that has no preview.
          if (_cursor.moveToFirst()) {
            final String _tmpReceiptId;
            _tmpReceiptId = _cursor.getString(_cursorIndexOfReceiptId);
            final byte[] _tmpPreviewImage;
            if (_cursor.isNull(_cursorIndexOfPreviewImage)) {
              _tmpPreviewImage = null;
            } else {
              _tmpPreviewImage = _cursor.getBlob(_cursorIndexOfPreviewImage);
            }
            _result = new ReceiptPreview(_tmpReceiptId, _tmpPreviewImage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs once, so its statement goes back to Room's pool as soon as the cursor
          // is closed.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits null while the receipt has no preview.
  @Override
  public Flow<ReceiptPreview> findByReceiptIdAsFlow(final String receiptId) {
    final String _sql = "SELECT * FROM receipt_preview WHERE receipt_id IS ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, receiptId);
    // Room invalidates per table, so a write to any receipt's preview re-runs this query and can
    // emit again an unchanged value for this receipt.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"receipt_preview"}, new Callable<ReceiptPreview>() {
      @Override
      @Nullable
      public ReceiptPreview call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfReceiptId = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_id");
          final int _cursorIndexOfPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_image");
          final ReceiptPreview _result;
          if (_cursor.moveToFirst()) {
            final String _tmpReceiptId;
            _tmpReceiptId = _cursor.getString(_cursorIndexOfReceiptId);
            final byte[] _tmpPreviewImage;
            if (_cursor.isNull(_cursorIndexOfPreviewImage)) {
              _tmpPreviewImage = null;
            } else {
              _tmpPreviewImage = _cursor.getBlob(_cursorIndexOfPreviewImage);
            }
            _result = new ReceiptPreview(_tmpReceiptId, _tmpPreviewImage);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays bound because every
          // later re-run of this query uses it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The flow may run the query any number of times, so the statement is returned only when
        // this callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteByReceiptId(final String receiptId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is bound before the transaction opens. Each call binds its own id, because
        // the same compiled statement may serve earlier or later calls.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByReceiptId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, receiptId);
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
          // The outer finally hands the statement back even when the delete or the transaction
          // throws, so later calls can still acquire it.
          __preparedStmtOfDeleteByReceiptId.release(_stmt);
        }
      }
    }, $completion);
  }

  // Both columns are a String and a byte[], which map straight to SQLite types, so no
  // TypeConverters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
