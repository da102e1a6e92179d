/*
 * Maps ScanContainer and ScanPage objects to rows of two tables and back. Writes bind entity
 * fields into statement holders built once in the constructor and run them inside
 * CoroutinesRoom.execute, using the begin, mark-successful, end transaction pattern. Compound
 * writes defer to ScanDao inside RoomDatabaseKt.withTransaction instead. Container reads work in
 * two passes: they collect the container ids into a map, fill that map with pages using one bulk
 * IN query, then rewind the cursor and build ScanContainerWithPages. The Flow variants re-run the
 * same callable whenever either table changes. Shared statements are taken with acquire() and must
 * be given back with release().
 */
package com.calvelio.oneclick.core.database.scan.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.core.database.common.converters.GlobalTypeConverters;
import com.calvelio.oneclick.core.database.scan.converters.PageTypeConverters;
import com.calvelio.oneclick.core.database.scan.entities.Quadrangle;
import com.calvelio.oneclick.core.database.scan.entities.ScanContainer;
import com.calvelio.oneclick.core.database.scan.entities.ScanContainerWithPages;
import com.calvelio.oneclick.core.database.scan.entities.ScanPage;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * DAO for the `scan_container` and `scan_page` tables. Every write runs in its own transaction on
 * __db. Containers are read with their pages, which are loaded in bulk by container id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScanDao_Impl extends ScanDao {
  // Every adapter and shared statement below is built against this database, and every method
  // opens its transactions on it.
  private final RoomDatabase __db;

  // ABORT for insert, IGNORE for insertWithIgnore; both write the scan_container row.
  private final EntityInsertionAdapter<ScanContainer> __insertionAdapterOfScanContainer;

  // Binds exactly the same three columns as the ABORT adapter, and only the conflict clause
  // differs. A change to one bind method must therefore be made to both.
  private final EntityInsertionAdapter<ScanContainer> __insertionAdapterOfScanContainer_1;

  // IGNORE backs the page upserts; REPLACE backs insertScanPage, which overwrites a stored page.
  private final EntityInsertionAdapter<ScanPage> __insertionAdapterOfScanPage;

  // Has the same seven binds as the IGNORE page adapter. Under REPLACE, SQLite deletes the
  // clashing row before it inserts, so the whole stored page is replaced, including container_id
  // and page_order.
  private final EntityInsertionAdapter<ScanPage> __insertionAdapterOfScanPage_1;

  // Deletes by id alone. No other field of the passed container is read.
  private final EntityDeletionOrUpdateAdapter<ScanContainer> __deletionAdapterOfScanContainer;

  // Rewrites every column of the row whose id matches. The id is bound both as the new value and
  // in WHERE, so the key itself stays the same.
  private final EntityDeletionOrUpdateAdapter<ScanContainer> __updateAdapterOfScanContainer;

  // Pages follow the same pattern: all seven columns are rewritten, and the same id is used in SET
  // and WHERE. A page whose id is not stored is left as it is, and no error is raised.
  private final EntityDeletionOrUpdateAdapter<ScanPage> __updateAdapterOfScanPage;

  // The shared statements are compiled once and reused. Each use must pair acquire() with
  // release() so that the next caller can take the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteContainerById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteScanPage;

  // Clears scan_container only. This statement names no other table.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // The category is bound first and the container id second, matching the order of the two
  // placeholders.
  private final SharedSQLiteStatement __preparedStmtOfSetCategory;

  // Only creates the statement holders. No SQL is run here; statements are compiled the first time
  // they are acquired.
  public ScanDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanContainer = new EntityInsertionAdapter<ScanContainer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR ABORT INTO `scan_container` (`id`,`category_id`,`created_at`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanContainer entity) {
        // The id is bound with no null check. category_id and created_at are the only columns this
        // adapter may store as NULL.
        statement.bindString(1, entity.getId());
        if (entity.getCategoryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCategoryId());
        }
        // The LocalDateTime is stored as the string GlobalTypeConverters makes from it. Every
        // reader turns that string back with toLocalDateTime, so the two directions must stay
        // paired.
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__insertionAdapterOfScanContainer_1 = new EntityInsertionAdapter<ScanContainer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `scan_container` (`id`,`category_id`,`created_at`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanContainer entity) {
        // The same null handling as the ABORT adapter applies: category_id becomes NULL when it is
        // absent.
        statement.bindString(1, entity.getId());
        if (entity.getCategoryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCategoryId());
        }
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__insertionAdapterOfScanPage = new EntityInsertionAdapter<ScanPage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `scan_page` (`id`,`container_id`,`uri_original`,`uri_enhanced`,`quadrangle`,`image_filter`,`page_order`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanPage entity) {
        // id, container_id and both URI columns are bound with no null check. Only quadrangle and
        // image_filter may be stored as NULL.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getContainerId());
        statement.bindString(3, entity.getUriOriginal());
        statement.bindString(4, entity.getUriEnhanced());
        // The Quadrangle is stored as the string PageTypeConverters makes. The relation reader
        // below turns it back with toQuadrangle.
        final String _tmp = PageTypeConverters.INSTANCE.fromQuadrangle(entity.getQuadrangle());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (entity.getImageFilter() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getImageFilter());
        }
        // page_order is written as a long from the int getter and read back with getInt.
        statement.bindLong(7, entity.getPageOrder());
      }
    };
    this.__insertionAdapterOfScanPage_1 = new EntityInsertionAdapter<ScanPage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `scan_page` (`id`,`container_id`,`uri_original`,`uri_enhanced`,`quadrangle`,`image_filter`,`page_order`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanPage entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getContainerId());
        statement.bindString(3, entity.getUriOriginal());
        statement.bindString(4, entity.getUriEnhanced());
        final String _tmp = PageTypeConverters.INSTANCE.fromQuadrangle(entity.getQuadrangle());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (entity.getImageFilter() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getImageFilter());
        }
        statement.bindLong(7, entity.getPageOrder());
      }
    };
    this.__deletionAdapterOfScanContainer = new EntityDeletionOrUpdateAdapter<ScanContainer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `scan_container` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanContainer entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfScanContainer = new EntityDeletionOrUpdateAdapter<ScanContainer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `scan_container` SET `id` = ?,`category_id` = ?,`created_at` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanContainer entity) {
        statement.bindString(1, entity.getId());
        if (entity.getCategoryId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCategoryId());
        }
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // The fourth placeholder is the WHERE id. Binding the same id as column 1 keeps the key
        // unchanged.
        statement.bindString(4, entity.getId());
      }
    };
    this.__updateAdapterOfScanPage = new EntityDeletionOrUpdateAdapter<ScanPage>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `scan_page` SET `id` = ?,`container_id` = ?,`uri_original` = ?,`uri_enhanced` = ?,`quadrangle` = ?,`image_filter` = ?,`page_order` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ScanPage entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getContainerId());
        statement.bindString(3, entity.getUriOriginal());
        statement.bindString(4, entity.getUriEnhanced());
        final String _tmp = PageTypeConverters.INSTANCE.fromQuadrangle(entity.getQuadrangle());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        if (entity.getImageFilter() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getImageFilter());
        }
        statement.bindLong(7, entity.getPageOrder());
        // Placeholder 8 is the WHERE id and repeats column 1, so a page is always updated in place
        // under its own id.
        statement.bindString(8, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteContainerById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM `scan_container` WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteScanPage = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM `scan_page` WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM `scan_container`";
        return _query;
      }
    };
    this.__preparedStmtOfSetCategory = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE scan_container SET category_id = ? WHERE id = ?";
        return _query;
      }
    };
  }

  // ABORT: inserting a container whose id is stored already throws.
  @Override
  public Object insert(final ScanContainer entity,
      final Continuation<? super Unit> $completion) {
    // true runs the callable on Room's transaction executor. The callable then opens its own
    // transaction, so the insert either commits fully or rolls back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A duplicate id throws here. setTransactionSuccessful is then skipped, and
          // endTransaction in finally rolls back.
          __insertionAdapterOfScanContainer.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends ScanContainer> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All entities go in under one transaction. If any id clashes, the throw also rolls back
          // the rows already inserted by this call.
          __insertionAdapterOfScanContainer.insert(entities);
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
  public Object insertWithIgnore(final ScanContainer entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfScanContainer_1.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertWithIgnore(final List<? extends ScanContainer> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Gives one id per entity, in list order. For example, inserting [a, b] while b is
          // already stored gives [rowid of a, -1], and a still commits.
          final List<Long> _result = __insertionAdapterOfScanContainer_1.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final ScanContainer entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the delete and returns the row count, which is dropped. A container that
          // is not stored simply deletes nothing.
          __deletionAdapterOfScanContainer.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final ScanContainer entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A container id that is not stored matches no row, so the update changes nothing and
          // raises no error.
          __updateAdapterOfScanContainer.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends ScanContainer> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per entity inside this one transaction, so either
          // all the updates commit or none do.
          __updateAdapterOfScanContainer.handleMultiple(entities);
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
  public Object upsert(final ScanContainer entity,
      final Continuation<? super Unit> $completion) {
    // Passes the transaction's continuation to the base method, so the DAO calls it makes join
    // this transaction instead of each starting their own.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScanDao_Impl.super.upsert(entity, __cont), $completion);
  }

  @Override
  public Object upsert(final List<? extends ScanContainer> entities,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScanDao_Impl.super.upsert(entities, __cont), $completion);
  }

  @Override
  protected Object insertWithIgnoreScanPage(final ScanPage entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the new rowid, or -1 when a page with that id is already stored and the IGNORE
          // clause skips it.
          final Long _result = __insertionAdapterOfScanPage.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  protected Object insertWithIgnoreScanPage(final List<ScanPage> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Gives one result per page in list order, with -1 for each page that was skipped.
          // Unlike the ABORT inserts, a clash does not roll the other pages back.
          final List<Long> _result = __insertionAdapterOfScanPage.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertScanPage(final ScanPage entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // An id clash does not throw here. The returned rowid belongs to the row just written.
          final Long _result = __insertionAdapterOfScanPage_1.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertScanPage(final List<ScanPage> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfScanPage_1.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateScanPage(final ScanPage entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A page id that is not stored updates nothing, and the row count from handle is
          // discarded.
          __updateAdapterOfScanPage.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateScanPage(final List<ScanPage> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each page is matched by its own id. All of them are updated within the one
          // transaction.
          __updateAdapterOfScanPage.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertScanContainer(final ScanContainerWithPages containerWithPages,
      final Continuation<? super Unit> $completion) {
    // The base method runs inside withTransaction, so whatever writes it makes commit or roll back
    // as one unit.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScanDao_Impl.super.insertScanContainer(containerWithPages, __cont), $completion);
  }

  @Override
  public Object updateScanContainer(final ScanContainerWithPages containerWithPages,
      final Continuation<? super Unit> $completion) {
    // Uses the same wrapping as insertScanContainer. An exception thrown by the base method undoes
    // every write it made.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScanDao_Impl.super.updateScanContainer(containerWithPages, __cont), $completion);
  }

  @Override
  public Object upsertScanContainer(final ScanContainerWithPages containerWithPages,
      final Continuation<? super Unit> $completion) {
    // Keeps the base method's reads and writes in one transaction, so no other write can come
    // between its steps.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScanDao_Impl.super.upsertScanContainer(containerWithPages, __cont), $completion);
  }

  @Override
  public Object upsertScanPage(final ScanPage entity,
      final Continuation<? super Unit> $completion) {
    // Even a single-page upsert is wrapped, so a base method that makes more than one statement
    // commits them together.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScanDao_Impl.super.upsertScanPage(entity, __cont), $completion);
  }

  @Override
  public Object upsertScanPages(final List<ScanPage> entities,
      final Continuation<? super Unit> $completion) {
    // Uses the same wrapping for a list of pages. A failure on any page rolls back every page
    // written by this call.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> ScanDao_Impl.super.upsertScanPages(entities, __cont), $completion);
  }

  @Override
  public Object getScanContainer(final String id,
      final Continuation<? super ScanContainerWithPages> $completion) {
    // The cursor can in principle hold several rows, but only the first one becomes the result.
    final String _sql = "SELECT * FROM `scan_container` WHERE id = ?";
    // Taken from Room's pool with one argument slot. It is released in the inner finally after
    // this single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ScanContainerWithPages>() {
      @Override
      @Nullable
      public ScanContainerWithPages call() throws Exception {
        // Reading inside a transaction keeps the container query and the bulk page query on one
        // consistent view of both tables.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            // First pass: one empty list per container id. These keys become the IN list of the
            // bulk page query.
            final ArrayMap<String, ArrayList<ScanPage>> _collectionPages = new ArrayMap<String, ArrayList<ScanPage>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionPages.containsKey(_tmpKey)) {
                _collectionPages.put(_tmpKey, new ArrayList<ScanPage>());
              }
            }
            // Rewinds to before the first row so that the row can be read again; the page lookup
            // does not use this cursor.
            _cursor.moveToPosition(-1);
            __fetchRelationshipscanPageAscomCalvelioOneclickCoreDatabaseScanEntitiesScanPage(_collectionPages);
            final ScanContainerWithPages _result;
            // No matching row gives a null result rather than an exception.
            if (_cursor.moveToFirst()) {
              final ScanContainer _tmpScanContainer;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              }
              final LocalDateTime _tmpCreatedAt;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
              }
              // A NULL created_at, or a string the converter maps to null, throws
              // IllegalStateException instead of building a container without a timestamp.
              final LocalDateTime _tmp_1 = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpCreatedAt = _tmp_1;
              }
              _tmpScanContainer = new ScanContainer(_tmpId, _tmpCategoryId, _tmpCreatedAt);
              // The list is never null here, because the first pass stored a key for every row.
              // Pages keep the row order of the bulk query, which has no ORDER BY, so they are not
              // sorted by page_order.
              final ArrayList<ScanPage> _tmpPages = _collectionPages.get(_cursor.getString(_cursorIndexOfId));
              _result = new ScanContainerWithPages(_tmpScanContainer, _tmpPages);
            } else {
              _result = null;
            }
            // Nothing was written, but marking success lets endTransaction end the transaction
            // normally instead of rolling it back.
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
  public Flow<ScanContainerWithPages> getScanContainerAsFlow(final String id) {
    final String _sql = "SELECT * FROM `scan_container` WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // The flow watches both tables, so a write to either one re-runs this callable and emits a
    // fresh result. The same bound statement is reused on every run.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"scan_page", "scan_container"}, new Callable<ScanContainerWithPages>() {
      @Override
      @Nullable
      public ScanContainerWithPages call() throws Exception {
        __db.beginTransaction();
        try {
          // The lookup is the same as in getScanContainer, repeated on each emission with the same
          // bound id.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final ArrayMap<String, ArrayList<ScanPage>> _collectionPages = new ArrayMap<String, ArrayList<ScanPage>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionPages.containsKey(_tmpKey)) {
                _collectionPages.put(_tmpKey, new ArrayList<ScanPage>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipscanPageAscomCalvelioOneclickCoreDatabaseScanEntitiesScanPage(_collectionPages);
            final ScanContainerWithPages _result;
            if (_cursor.moveToFirst()) {
              final ScanContainer _tmpScanContainer;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              }
              final LocalDateTime _tmpCreatedAt;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
              }
              final LocalDateTime _tmp_1 = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpCreatedAt = _tmp_1;
              }
              _tmpScanContainer = new ScanContainer(_tmpId, _tmpCategoryId, _tmpCreatedAt);
              final ArrayList<ScanPage> _tmpPages = _collectionPages.get(_cursor.getString(_cursorIndexOfId));
              _result = new ScanContainerWithPages(_tmpScanContainer, _tmpPages);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here. The statement must survive for later re-runs of this
            // callable.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement goes back to Room's pool only when the callable is garbage-collected, since
      // the flow may call it again at any time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getLatestScanContainer(final Continuation<? super ScanContainerWithPages> $completion) {
    // Sorts newest first by the stored created_at value, and LIMIT 1 keeps a single row. When
    // several rows share the top value, the query does not fix which one wins.
    final String _sql = "SELECT * FROM `scan_container` order by created_at DESC limit 1";
    // Has zero argument slots because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ScanContainerWithPages>() {
      @Override
      @Nullable
      public ScanContainerWithPages call() throws Exception {
        __db.beginTransaction();
        try {
          // At most one container comes back, so the bulk page query binds at most one key.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final ArrayMap<String, ArrayList<ScanPage>> _collectionPages = new ArrayMap<String, ArrayList<ScanPage>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionPages.containsKey(_tmpKey)) {
                _collectionPages.put(_tmpKey, new ArrayList<ScanPage>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipscanPageAscomCalvelioOneclickCoreDatabaseScanEntitiesScanPage(_collectionPages);
            final ScanContainerWithPages _result;
            if (_cursor.moveToFirst()) {
              final ScanContainer _tmpScanContainer;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              }
              final LocalDateTime _tmpCreatedAt;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
              }
              final LocalDateTime _tmp_1 = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpCreatedAt = _tmp_1;
              }
              _tmpScanContainer = new ScanContainer(_tmpId, _tmpCategoryId, _tmpCreatedAt);
              final ArrayList<ScanPage> _tmpPages = _collectionPages.get(_cursor.getString(_cursorIndexOfId));
              _result = new ScanContainerWithPages(_tmpScanContainer, _tmpPages);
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
  public Flow<ScanContainerWithPages> getLatestScanContainerAsFlow() {
    final String _sql = "SELECT * FROM `scan_container` order by created_at DESC limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Emits again on any write to either table. Both a newer container and an edit to a page of
    // the current newest one therefore produce a new value.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"scan_page", "scan_container"}, new Callable<ScanContainerWithPages>() {
      @Override
      @Nullable
      public ScanContainerWithPages call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final ArrayMap<String, ArrayList<ScanPage>> _collectionPages = new ArrayMap<String, ArrayList<ScanPage>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionPages.containsKey(_tmpKey)) {
                _collectionPages.put(_tmpKey, new ArrayList<ScanPage>());
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipscanPageAscomCalvelioOneclickCoreDatabaseScanEntitiesScanPage(_collectionPages);
            final ScanContainerWithPages _result;
            if (_cursor.moveToFirst()) {
              final ScanContainer _tmpScanContainer;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              }
              final LocalDateTime _tmpCreatedAt;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
              }
              final LocalDateTime _tmp_1 = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpCreatedAt = _tmp_1;
              }
              _tmpScanContainer = new ScanContainer(_tmpId, _tmpCategoryId, _tmpCreatedAt);
              final ArrayList<ScanPage> _tmpPages = _collectionPages.get(_cursor.getString(_cursorIndexOfId));
              _result = new ScanContainerWithPages(_tmpScanContainer, _tmpPages);
            } else {
              // An empty scan_container table emits null rather than ending the flow.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getAll(final Continuation<? super List<ScanContainerWithPages>> $completion) {
    // There is no ORDER BY, so containers come back in the order SQLite returns them.
    final String _sql = "SELECT * FROM `scan_container`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ScanContainerWithPages>>() {
      @Override
      @NonNull
      public List<ScanContainerWithPages> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            // With N containers the map holds N keys, and one bulk query fetches the pages of all
            // of them. For example, three containers give a single IN (?,?,?) rather than three
            // queries.
            final ArrayMap<String, ArrayList<ScanPage>> _collectionPages = new ArrayMap<String, ArrayList<ScanPage>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionPages.containsKey(_tmpKey)) {
                _collectionPages.put(_tmpKey, new ArrayList<ScanPage>());
              }
            }
            // The rewind matters most here. The loop below uses moveToNext, which would return
            // false at once if the cursor were left after the last row, giving an empty list.
            _cursor.moveToPosition(-1);
            __fetchRelationshipscanPageAscomCalvelioOneclickCoreDatabaseScanEntitiesScanPage(_collectionPages);
            // Sized in advance to the row count. An empty table gives an empty list, never null.
            final List<ScanContainerWithPages> _result = new ArrayList<ScanContainerWithPages>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final ScanContainer _tmpScanContainer;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpCategoryId;
              if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                _tmpCategoryId = null;
              } else {
                _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              }
              final LocalDateTime _tmpCreatedAt;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
              }
              final LocalDateTime _tmp_1 = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
              if (_tmp_1 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpCreatedAt = _tmp_1;
              }
              _tmpScanContainer = new ScanContainer(_tmpId, _tmpCategoryId, _tmpCreatedAt);
              // Every container gets a list, which is empty if it has no pages, because the first
              // pass created one for each id.
              final ArrayList<ScanPage> _tmpPages = _collectionPages.get(_cursor.getString(_cursorIndexOfId));
              final ScanContainerWithPages _item;
              _item = new ScanContainerWithPages(_tmpScanContainer, _tmpPages);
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

  // The container's pages go with it through the ON DELETE CASCADE foreign key.
  @Override
  public Object deleteContainerById(final String id,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The id is bound before the transaction starts. The outer finally releases the statement
        // even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteContainerById.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // An unknown id deletes no row and raises no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteContainerById.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteScanPage(final String id,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Takes the shared statement for this call only. Two concurrent callers do not share the
        // bound argument.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScanPage.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            // Removes a single page. The page_order values of the remaining pages are not
            // renumbered.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteScanPage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // Unconditional delete of every container row. Any page rows are left to the
            // database's own foreign key rules.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object setCategory(final String containerId, final String categoryId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetCategory.acquire();
        int _argIndex = 1;
        // categoryId fills the SET placeholder and containerId fills the WHERE placeholder.
        // Swapping them would update the wrong column value.
        _stmt.bindString(_argIndex, categoryId);
        _argIndex = 2;
        _stmt.bindString(_argIndex, containerId);
        try {
          __db.beginTransaction();
          try {
            // Only category_id changes. An unknown containerId matches no row and changes nothing.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfSetCategory.release(_stmt);
        }
      }
    }, $completion);
  }

  // The statement is built per call because the IN list has one placeholder per kept page. An
  // empty list gives "not in()", which is true for every page of the container.
  @Override
  protected Object deleteUnusedPages(final String containerId, final List<String> existingPages,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM scan_page WHERE container_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" and id not in(");
        final int _inputSize = existingPages.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // For existingPages [p1, p2] the SQL ends in "not in(?,?)", with containerId bound at 1,
        // p1 at 2 and p2 at 3. Pages of other containers are never touched.
        int _argIndex = 1;
        _stmt.bindString(_argIndex, containerId);
        _argIndex = 2;
        for (String _item : existingPages) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // The transaction begins after the binding is done, and the DELETE is the only statement
        // it runs.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Null when the container has no pages.
  @Override
  public Object getLastScanPageOrder(final String containerId,
      final Continuation<? super Integer> $completion) {
    // For stored orders 0, 1 and 4, DESC LIMIT 1 gives 4. A caller adding a page can build on that
    // highest value.
    final String _sql = "SELECT `page_order` FROM scan_page WHERE container_id = ? ORDER BY `page_order` DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, containerId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: this single-table read runs without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      @Nullable
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            // A NULL page_order and the no-row case both give null, so null alone does not tell
            // the two cases apart.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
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
    }, $completion);
  }

  // Empty because both converters are used through their static INSTANCE objects, not through
  // converter instances supplied by the database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Adds to each key's list the scan_page rows whose container_id equals that key.
  private void __fetchRelationshipscanPageAscomCalvelioOneclickCoreDatabaseScanEntitiesScanPage(@NonNull final ArrayMap<String, ArrayList<ScanPage>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no containers were read, so no page query is made and the map stays empty.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above 999 keys the IN list would bind more than 999 parameters. recursiveFetchArrayMap
    // splits the map into chunks of at most 999 keys and calls this method on each chunk. For
    // example, 2500 keys give chunks of 999, 999 and 502.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipscanPageAscomCalvelioOneclickCoreDatabaseScanEntitiesScanPage(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`container_id`,`uri_original`,`uri_enhanced`,`quadrangle`,`image_filter`,`page_order` FROM `scan_page` WHERE `container_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument slot per key, bound in key-set order.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // When called from the readers above, this runs inside their transaction, so it sees the same
    // data as their container query.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "container_id");
      // Without a container_id column the rows cannot be matched to keys, so every list stays
      // empty.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indexes follow the column order written out in the SELECT above. Reordering
      // that column list means changing these indexes too.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfContainerId = 1;
      final int _cursorIndexOfUriOriginal = 2;
      final int _cursorIndexOfUriEnhanced = 3;
      final int _cursorIndexOfQuadrangle = 4;
      final int _cursorIndexOfImageFilter = 5;
      final int _cursorIndexOfPageOrder = 6;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows whose container_id is not a key are skipped. Each page is added only to the list of
        // its own container.
        final ArrayList<ScanPage> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ScanPage _item_1;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpContainerId;
          _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
          final String _tmpUriOriginal;
          _tmpUriOriginal = _cursor.getString(_cursorIndexOfUriOriginal);
          final String _tmpUriEnhanced;
          _tmpUriEnhanced = _cursor.getString(_cursorIndexOfUriEnhanced);
          final Quadrangle _tmpQuadrangle;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfQuadrangle)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfQuadrangle);
          }
          // The stored string is turned back into a Quadrangle by the same converter object that
          // wrote it, and a NULL column is passed on as null.
          _tmpQuadrangle = PageTypeConverters.INSTANCE.toQuadrangle(_tmp);
          final String _tmpImageFilter;
          if (_cursor.isNull(_cursorIndexOfImageFilter)) {
            _tmpImageFilter = null;
          } else {
            _tmpImageFilter = _cursor.getString(_cursorIndexOfImageFilter);
          }
          final int _tmpPageOrder;
          // page_order has no null check, so it is read as an int directly.
          _tmpPageOrder = _cursor.getInt(_cursorIndexOfPageOrder);
          _item_1 = new ScanPage(_tmpId, _tmpContainerId, _tmpUriOriginal, _tmpUriEnhanced, _tmpQuadrangle, _tmpImageFilter, _tmpPageOrder);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
