/*
 * Reads and writes BlobInfo rows of the blob_info table through Room, as suspend functions plus
 * one Flow. Writes bind an entity's fields to statement positions 1 to 20 and flatten its
 * ServerChange into the six trailing columns. Every write except upsert opens, marks and ends its
 * own transaction inside CoroutinesRoom.execute. Reads first collect the blob_id of each selected
 * row, then load the matching local_change and server_sync rows with one IN query per table, and
 * build a BlobInfoAndRelations from the first row only.
 */
package com.calvelio.oneclick.core.database.blobstorage.dao;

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

import com.calvelio.oneclick.core.database.blobstorage.entities.BlobInfo;
import com.calvelio.oneclick.core.database.blobstorage.entities.BlobInfoAndRelations;
import com.calvelio.oneclick.core.database.common.converters.GlobalTypeConverters;
import com.calvelio.oneclick.core.database.common.converters.SyncTypeConverters;
import com.calvelio.oneclick.core.database.common.entities.LocalChange;
import com.calvelio.oneclick.core.database.common.entities.ServerChange;
import com.calvelio.oneclick.core.database.common.entities.ServerSync;
import com.calvelio.oneclick.core.database.common.entities.SyncStatus;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * DAO for the `blob_info` table. Every write runs in its own transaction on __db. Reads attach the
 * local_change and server_sync rows whose object_id is the blob id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BlobDao_Impl extends BlobDao {
  // The database that every adapter, shared statement and query is bound to; it also owns the
  // transactions that each method opens and ends.
  private final RoomDatabase __db;

  // ABORT for insert, IGNORE for insertWithIgnore.
  private final EntityInsertionAdapter<BlobInfo> __insertionAdapterOfBlobInfo;

  // Twin of the ABORT adapter with identical columns and bindings; only its conflict clause
  // differs, so insertWithIgnore skips a row that clashes with a stored one instead of failing.
  // Its bind body must change in step with the other adapters whenever a column is added or moved.
  private final EntityInsertionAdapter<BlobInfo> __insertionAdapterOfBlobInfo_1;

  // Matches by id alone; the other fields of the entity passed to delete play no part, so a stale
  // copy of a row still removes it.
  private final EntityDeletionOrUpdateAdapter<BlobInfo> __deletionAdapterOfBlobInfo;

  // Writes every column of the entity over the row with the same id; fields left null in the
  // entity become NULL in the table rather than being skipped.
  private final EntityDeletionOrUpdateAdapter<BlobInfo> __updateAdapterOfBlobInfo;

  // Compiled once and handed out through acquire and release, so repeated deleteById calls reuse
  // one statement instead of preparing the SQL again.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Builds the four adapters and the shared delete statement on __db; each compiles its SQL from
  // createQuery only when first used, so constructing the DAO runs no SQL.
  public BlobDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // The obsolete List<Byte> previews go to the preview_content_* columns, the current byte arrays
    // to preview_small and preview_large, as Migration7To8 split them.
    this.__insertionAdapterOfBlobInfo = new EntityInsertionAdapter<BlobInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The twenty column names and placeholders must stay in the same order as the bind indexes
        // below; e.g. file_size is the eighth column, so it is bound at index 8.
        return "INSERT OR ABORT INTO `blob_info` (`id`,`blob_id`,`container_id`,`source_table`,`source_column`,`source_id`,`file_name`,`file_size`,`description`,`content`,`preview_content_small`,`preview_content_large`,`preview_small`,`preview_large`,`created_at`,`updated_at`,`deleted_at`,`created_by`,`updated_by`,`deleted_by`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // bind receives a statement already compiled from createQuery and sets all twenty parameters
      // on every path, so no value from a previous entity carries over into the next row.
      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BlobInfo entity) {
        // id is the only value bound without a null branch: every write needs a non-null id, and
        // the readers read it back the same way.
        statement.bindString(1, entity.getId());
        if (entity.getBlobId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBlobId());
        }
        if (entity.getContainerId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContainerId());
        }
        if (entity.getSourceTable() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSourceTable());
        }
        if (entity.getSourceColumn() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSourceColumn());
        }
        if (entity.getSourceId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSourceId());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFileName());
        }
        // getFileSize is a boxed number: null binds NULL, anything else is widened to long for
        // bindLong; the readers turn it back into an Integer with getInt.
        if (entity.getFileSize() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getFileSize());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDescription());
        }
        if (entity.getContent() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getContent());
        }
        // The obsolete List<Byte> previews go through GlobalTypeConverters.toByteArray first; a
        // null result binds NULL, a byte array binds a BLOB.
        final byte[] _tmp = GlobalTypeConverters.INSTANCE.toByteArray(entity.getPreviewContentSmallObsolete());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindBlob(11, _tmp);
        }
        final byte[] _tmp_1 = GlobalTypeConverters.INSTANCE.toByteArray(entity.getPreviewContentLargeObsolete());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindBlob(12, _tmp_1);
        }
        // The current previews are already byte arrays and are stored as BLOBs without conversion.
        if (entity.getPreviewContentSmall() == null) {
          statement.bindNull(13);
        } else {
          statement.bindBlob(13, entity.getPreviewContentSmall());
        }
        if (entity.getPreviewContentLarge() == null) {
          statement.bindNull(14);
        } else {
          statement.bindBlob(14, entity.getPreviewContentLarge());
        }
        // ServerChange is embedded in this row rather than stored in its own table: its three
        // timestamps, turned into strings by fromLocalDateTime, and its three author strings fill
        // columns 15 to 20.
        final ServerChange _tmpServerChange = entity.getServerChange();
        if (_tmpServerChange != null) {
          final String _tmp_2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(_tmpServerChange.getCreatedAt());
          if (_tmp_2 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_2);
          }
          final String _tmp_3 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(_tmpServerChange.getUpdatedAt());
          if (_tmp_3 == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmp_3);
          }
          final String _tmp_4 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(_tmpServerChange.getDeletedAt());
          if (_tmp_4 == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmp_4);
          }
          if (_tmpServerChange.getCreatedBy() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpServerChange.getCreatedBy());
          }
          if (_tmpServerChange.getUpdatedBy() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpServerChange.getUpdatedBy());
          }
          if (_tmpServerChange.getDeletedBy() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpServerChange.getDeletedBy());
          }
        } else {
          // With no ServerChange all six columns are NULL, which is exactly the case the readers
          // map back to a null ServerChange, so a null value round-trips.
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
        }
      }
    };
    this.__insertionAdapterOfBlobInfo_1 = new EntityInsertionAdapter<BlobInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE makes SQLite drop a row that would break a uniqueness or primary key
        // constraint without raising, and the stored row stays unchanged.
        return "INSERT OR IGNORE INTO `blob_info` (`id`,`blob_id`,`container_id`,`source_table`,`source_column`,`source_id`,`file_name`,`file_size`,`description`,`content`,`preview_content_small`,`preview_content_large`,`preview_small`,`preview_large`,`created_at`,`updated_at`,`deleted_at`,`created_by`,`updated_by`,`deleted_by`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BlobInfo entity) {
        // From here the bind body repeats the ABORT adapter index for index, with id at 1 and the
        // ServerChange fields at 15 to 20.
        statement.bindString(1, entity.getId());
        if (entity.getBlobId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBlobId());
        }
        if (entity.getContainerId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContainerId());
        }
        if (entity.getSourceTable() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSourceTable());
        }
        if (entity.getSourceColumn() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSourceColumn());
        }
        if (entity.getSourceId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSourceId());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFileName());
        }
        if (entity.getFileSize() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getFileSize());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDescription());
        }
        if (entity.getContent() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getContent());
        }
        final byte[] _tmp = GlobalTypeConverters.INSTANCE.toByteArray(entity.getPreviewContentSmallObsolete());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindBlob(11, _tmp);
        }
        final byte[] _tmp_1 = GlobalTypeConverters.INSTANCE.toByteArray(entity.getPreviewContentLargeObsolete());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindBlob(12, _tmp_1);
        }
        if (entity.getPreviewContentSmall() == null) {
          statement.bindNull(13);
        } else {
          statement.bindBlob(13, entity.getPreviewContentSmall());
        }
        if (entity.getPreviewContentLarge() == null) {
          statement.bindNull(14);
        } else {
          statement.bindBlob(14, entity.getPreviewContentLarge());
        }
        // A null ServerChange again binds all six trailing columns as NULL, so both insert paths
        // store the same shape.
        final ServerChange _tmpServerChange = entity.getServerChange();
        if (_tmpServerChange != null) {
          final String _tmp_2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(_tmpServerChange.getCreatedAt());
          if (_tmp_2 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_2);
          }
          final String _tmp_3 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(_tmpServerChange.getUpdatedAt());
          if (_tmp_3 == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmp_3);
          }
          final String _tmp_4 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(_tmpServerChange.getDeletedAt());
          if (_tmp_4 == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmp_4);
          }
          if (_tmpServerChange.getCreatedBy() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpServerChange.getCreatedBy());
          }
          if (_tmpServerChange.getUpdatedBy() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpServerChange.getUpdatedBy());
          }
          if (_tmpServerChange.getDeletedBy() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpServerChange.getDeletedBy());
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
        }
      }
    };
    this.__deletionAdapterOfBlobInfo = new EntityDeletionOrUpdateAdapter<BlobInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the primary key is bound; deleting an entity whose id has no row changes nothing
        // and raises no error.
        return "DELETE FROM `blob_info` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BlobInfo entity) {
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfBlobInfo = new EntityDeletionOrUpdateAdapter<BlobInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SET writes all twenty columns, id included, and WHERE picks the row by the id bound at
        // index 21; both come from entity.getId(), so the key itself never changes through this
        // adapter. OR ABORT makes a constraint violation undo this statement and throw.
        return "UPDATE OR ABORT `blob_info` SET `id` = ?,`blob_id` = ?,`container_id` = ?,`source_table` = ?,`source_column` = ?,`source_id` = ?,`file_name` = ?,`file_size` = ?,`description` = ?,`content` = ?,`preview_content_small` = ?,`preview_content_large` = ?,`preview_small` = ?,`preview_large` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`created_by` = ?,`updated_by` = ?,`deleted_by` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BlobInfo entity) {
        statement.bindString(1, entity.getId());
        if (entity.getBlobId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBlobId());
        }
        if (entity.getContainerId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getContainerId());
        }
        if (entity.getSourceTable() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getSourceTable());
        }
        if (entity.getSourceColumn() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getSourceColumn());
        }
        if (entity.getSourceId() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSourceId());
        }
        if (entity.getFileName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFileName());
        }
        if (entity.getFileSize() == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.getFileSize());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getDescription());
        }
        if (entity.getContent() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getContent());
        }
        final byte[] _tmp = GlobalTypeConverters.INSTANCE.toByteArray(entity.getPreviewContentSmallObsolete());
        if (_tmp == null) {
          statement.bindNull(11);
        } else {
          statement.bindBlob(11, _tmp);
        }
        final byte[] _tmp_1 = GlobalTypeConverters.INSTANCE.toByteArray(entity.getPreviewContentLargeObsolete());
        if (_tmp_1 == null) {
          statement.bindNull(12);
        } else {
          statement.bindBlob(12, _tmp_1);
        }
        if (entity.getPreviewContentSmall() == null) {
          statement.bindNull(13);
        } else {
          statement.bindBlob(13, entity.getPreviewContentSmall());
        }
        if (entity.getPreviewContentLarge() == null) {
          statement.bindNull(14);
        } else {
          statement.bindBlob(14, entity.getPreviewContentLarge());
        }
        // Columns 15 to 20 are filled exactly as on insert, so updating with a null ServerChange
        // clears all six stored fields.
        final ServerChange _tmpServerChange = entity.getServerChange();
        if (_tmpServerChange != null) {
          final String _tmp_2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(_tmpServerChange.getCreatedAt());
          if (_tmp_2 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmp_2);
          }
          final String _tmp_3 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(_tmpServerChange.getUpdatedAt());
          if (_tmp_3 == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmp_3);
          }
          final String _tmp_4 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(_tmpServerChange.getDeletedAt());
          if (_tmp_4 == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmp_4);
          }
          if (_tmpServerChange.getCreatedBy() == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpServerChange.getCreatedBy());
          }
          if (_tmpServerChange.getUpdatedBy() == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpServerChange.getUpdatedBy());
          }
          if (_tmpServerChange.getDeletedBy() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpServerChange.getDeletedBy());
          }
        } else {
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
        }
        // The WHERE id is the twenty-first parameter; an entity whose id is not in the table
        // updates zero rows and the call still completes normally.
        statement.bindString(21, entity.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Takes the id string directly, so callers can delete a row without first loading its
        // BlobInfo.
        final String _query = "DELETE FROM blob_info WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final BlobInfo entity,
      final Continuation<? super Unit> $completion) {
    // The true flag tells Room the callable uses a transaction, so unless the caller is already
    // inside one it is dispatched to the database's transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only when the insert returns; if OR ABORT rejects a
        // clashing row, the exception skips it and endTransaction in the finally rolls the insert
        // back before the exception reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBlobInfo.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends BlobInfo> entities,
      final Continuation<? super Unit> $completion) {
    // The whole list is inserted in one transaction: if the third of five entities clashes with a
    // stored row, the exception undoes the first two as well and none of the five remain.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and runs its one compiled statement once per element; an empty list
          // runs nothing and commits an empty transaction.
          __insertionAdapterOfBlobInfo.insert(entities);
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
  public Object insertWithIgnore(final BlobInfo entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        // A clash does not throw under OR IGNORE, so the transaction commits and the caller learns
        // of the skip only from the returned value.
        __db.beginTransaction();
        try {
          // insertAndReturnId binds the entity, executes the INSERT OR IGNORE and returns the row
          // id SQLite reports for it.
          final Long _result = __insertionAdapterOfBlobInfo_1.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertWithIgnore(final List<? extends BlobInfo> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnIdsList gives one id per entity in input order, with -1 at each skipped
          // position; e.g. inserting [a, b] where b's id is already stored yields [rowid of a,
          // -1].
          final List<Long> _result = __insertionAdapterOfBlobInfo_1.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final BlobInfo entity,
      final Continuation<? super Unit> $completion) {
    // Like the other entity writes, the callable opens its own transaction and is dispatched as
    // transactional work by CoroutinesRoom.execute.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Only the blob_info row is removed; the local_change and server_sync rows that share
          // its blob id are not deleted by this call.
          __deletionAdapterOfBlobInfo.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final BlobInfo entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // A missing row is not an error: the UPDATE affects zero rows and the transaction still
          // commits.
          __updateAdapterOfBlobInfo.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends BlobInfo> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the UPDATE once per entity within this one transaction, so an
          // ABORT on any entity rolls back the updates already applied to earlier ones.
          __updateAdapterOfBlobInfo.handleMultiple(entities);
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
  public Object upsert(final BlobInfo entity,
      final Continuation<? super Unit> $completion) {
    // The insert and update methods called from the base upsert open their own transactions, which
    // nest inside this outer one, so nothing commits until the base upsert returns.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> BlobDao_Impl.super.upsert(entity, __cont), $completion);
  }

  @Override
  public Object upsert(final List<? extends BlobInfo> entities,
      final Continuation<? super Unit> $completion) {
    // The whole list goes through the base upsert inside one withTransaction, so a failure on any
    // item undoes the items written before it.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> BlobDao_Impl.super.upsert(entities, __cont), $completion);
  }

  // The local change and server sync rows are found by blob_id; a row without a blob id
  // gets neither.
  @Override
  public Object findById(final String blobInfoId,
      final Continuation<? super BlobInfoAndRelations> $completion) {
    // id is the primary key, so the query returns at most one row and the relation maps below hold
    // at most one key.
    final String _sql = "SELECT * FROM blob_info WHERE id = ?";
    // The query object comes from Room's pool sized for one argument and must go back with
    // release, which the inner finally does once the read is done.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, blobInfoId);
    // The cancellation signal lets Room abort the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<BlobInfoAndRelations>() {
      @Override
      @Nullable
      public BlobInfoAndRelations call() throws Exception {
        // A transaction around the three queries, on blob_info, local_change and server_sync,
        // makes them all see one consistent state of the database.
        __db.beginTransaction();
        try {
          // The query runs inside the transaction opened above; its cursor is closed in the inner
          // finally whatever happens while reading.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are resolved by name once, before any row is read; a column missing
            // from the result throws, which surfaces a schema that no longer matches these names.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
            final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
            final int _cursorIndexOfSourceTable = CursorUtil.getColumnIndexOrThrow(_cursor, "source_table");
            final int _cursorIndexOfSourceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "source_column");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfPreviewContentSmallObsolete = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_content_small");
            final int _cursorIndexOfPreviewContentLargeObsolete = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_content_large");
            final int _cursorIndexOfPreviewContentSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_small");
            final int _cursorIndexOfPreviewContentLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_large");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
            final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
            final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by");
            // Both maps are keyed by blob id and start with null values as placeholders; the fetch
            // helpers replace a placeholder only when they find a matching row.
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // First pass: each row with a non-null blob_id adds its key to both maps; putting a
            // key already present keeps a single entry, so a shared blob id is queried once.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfBlobId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfBlobId);
                _collectionLocalChange.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfBlobId)) {
                // The server_sync map receives the same key, since both relations are looked up by
                // blob_id.
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfBlobId);
                _collectionServerSync.put(_tmpKey_1, null);
              }
            }
            // Rewinds the cursor so it can be walked again after the relation queries have filled
            // the maps.
            _cursor.moveToPosition(-1);
            // Each relation table is read with one IN query over all collected keys rather than
            // one query per row.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final BlobInfoAndRelations _result;
            // Only the first row becomes a result; an empty cursor gives null.
            if (_cursor.moveToFirst()) {
              final BlobInfo _tmpBlobInfo;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpBlobId;
              if (_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
              }
              final String _tmpContainerId;
              if (_cursor.isNull(_cursorIndexOfContainerId)) {
                _tmpContainerId = null;
              } else {
                _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
              }
              final String _tmpSourceTable;
              if (_cursor.isNull(_cursorIndexOfSourceTable)) {
                _tmpSourceTable = null;
              } else {
                _tmpSourceTable = _cursor.getString(_cursorIndexOfSourceTable);
              }
              final String _tmpSourceColumn;
              if (_cursor.isNull(_cursorIndexOfSourceColumn)) {
                _tmpSourceColumn = null;
              } else {
                _tmpSourceColumn = _cursor.getString(_cursorIndexOfSourceColumn);
              }
              final String _tmpSourceId;
              if (_cursor.isNull(_cursorIndexOfSourceId)) {
                _tmpSourceId = null;
              } else {
                _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
              }
              final String _tmpFileName;
              if (_cursor.isNull(_cursorIndexOfFileName)) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              }
              // file_size comes back through getInt into an Integer, matching the boxed type
              // BlobInfo takes; NULL stays null.
              final Integer _tmpFileSize;
              if (_cursor.isNull(_cursorIndexOfFileSize)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              // Obsolete previews are read as raw bytes, or as null for a NULL column, and handed
              // to fromByteArray to become the List<Byte> that BlobInfo still carries.
              final List<Byte> _tmpPreviewContentSmallObsolete;
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfPreviewContentSmallObsolete)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfPreviewContentSmallObsolete);
              }
              _tmpPreviewContentSmallObsolete = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
              final List<Byte> _tmpPreviewContentLargeObsolete;
              final byte[] _tmp_1;
              if (_cursor.isNull(_cursorIndexOfPreviewContentLargeObsolete)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getBlob(_cursorIndexOfPreviewContentLargeObsolete);
              }
              _tmpPreviewContentLargeObsolete = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_1);
              final byte[] _tmpPreviewContentSmall;
              if (_cursor.isNull(_cursorIndexOfPreviewContentSmall)) {
                _tmpPreviewContentSmall = null;
              } else {
                // Current previews come back as the raw stored bytes, or null for NULL.
                _tmpPreviewContentSmall = _cursor.getBlob(_cursorIndexOfPreviewContentSmall);
              }
              final byte[] _tmpPreviewContentLarge;
              if (_cursor.isNull(_cursorIndexOfPreviewContentLarge)) {
                _tmpPreviewContentLarge = null;
              } else {
                _tmpPreviewContentLarge = _cursor.getBlob(_cursorIndexOfPreviewContentLarge);
              }
              final ServerChange _tmpServerChange;
              // ServerChange is null only when all six of its columns are NULL. If any one holds a
              // value, all six are read and the NULL ones stay null inside the object: a row with
              // only created_by set yields a ServerChange whose three timestamps and two other
              // authors are null.
              if (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfUpdatedBy) && _cursor.isNull(_cursorIndexOfDeletedBy)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                // Timestamps are stored as text and parsed back by toLocalDateTime;
                // fromLocalDateTime produced that text when the row was bound.
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_2);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_4);
                final String _tmpCreatedBy;
                if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                  _tmpCreatedBy = null;
                } else {
                  _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
                }
                final String _tmpUpdatedBy;
                if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
                  _tmpUpdatedBy = null;
                } else {
                  _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
                }
                final String _tmpDeletedBy;
                if (_cursor.isNull(_cursorIndexOfDeletedBy)) {
                  _tmpDeletedBy = null;
                } else {
                  _tmpDeletedBy = _cursor.getString(_cursorIndexOfDeletedBy);
                }
                // Only reached when at least one of the six columns was non-null, so this object
                // always has some content.
                _tmpServerChange = new ServerChange(_tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpCreatedBy, _tmpUpdatedBy, _tmpDeletedBy);
              }
              // Arguments follow BlobInfo's constructor: the two obsolete lists precede the two
              // current byte arrays, and the rebuilt ServerChange comes last.
              _tmpBlobInfo = new BlobInfo(_tmpId, _tmpBlobId, _tmpContainerId, _tmpSourceTable, _tmpSourceColumn, _tmpSourceId, _tmpFileName, _tmpFileSize, _tmpDescription, _tmpContent, _tmpPreviewContentSmallObsolete, _tmpPreviewContentLargeObsolete, _tmpPreviewContentSmall, _tmpPreviewContentLarge, _tmpServerChange);
              final LocalChange _tmpLocalChange;
              if (!_cursor.isNull(_cursorIndexOfBlobId)) {
                // A blob id that no local_change row matched still holds its null placeholder, so
                // the result carries a null LocalChange.
                _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfBlobId));
              } else {
                _tmpLocalChange = null;
              }
              final ServerSync _tmpServerSync;
              if (!_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfBlobId));
              } else {
                _tmpServerSync = null;
              }
              // The result pairs the blob with at most one LocalChange and one ServerSync,
              // whichever row each helper stored last for that blob id.
              _result = new BlobInfoAndRelations(_tmpBlobInfo, _tmpLocalChange, _tmpServerSync);
            } else {
              // No row with this id: the transaction still commits and null is returned.
              _result = null;
            }
            // Success is marked only after the result is fully built; an exception while reading
            // skips it, ends the transaction without commit and propagates to the caller.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // findById runs its query once, so the pooled statement is released together with the
            // cursor.
            _statement.release();
          }
        } finally {
          // endTransaction runs even if the cursor could not be opened, so the read never leaves a
          // transaction open on the database.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits null while no row has this blob id.
  @Override
  public Flow<BlobInfoAndRelations> findByBlobIdAsFlow(final String blobId) {
    // blob_id is matched with plain equality; if several rows share it, all their blob ids are
    // gathered but only the first row the cursor returns is emitted, and the query has no ORDER BY
    // to decide which one.
    final String _sql = "SELECT * FROM blob_info WHERE blob_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once here and reused by every re-run of the callable, so unlike the suspend lookups it
    // is not released after a read.
    _statement.bindString(_argIndex, blobId);
    // The flow re-runs the callable whenever local_change, server_sync or blob_info changes; a new
    // server_sync status for the blob therefore emits a fresh result even when its blob_info row
    // is untouched.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"local_change", "server_sync", "blob_info"}, new Callable<BlobInfoAndRelations>() {
      @Override
      @Nullable
      public BlobInfoAndRelations call() throws Exception {
        // Each re-run reads inside its own transaction, so the blob row and its relations in one
        // emission come from the same state.
        __db.beginTransaction();
        try {
          // Each run opens a fresh cursor on the same bound statement.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
            final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
            final int _cursorIndexOfSourceTable = CursorUtil.getColumnIndexOrThrow(_cursor, "source_table");
            final int _cursorIndexOfSourceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "source_column");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfPreviewContentSmallObsolete = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_content_small");
            final int _cursorIndexOfPreviewContentLargeObsolete = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_content_large");
            final int _cursorIndexOfPreviewContentSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_small");
            final int _cursorIndexOfPreviewContentLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_large");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
            final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
            final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by");
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // Same two-pass scheme as findById: collect blob ids, load relations, then walk the
            // rows again.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfBlobId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfBlobId);
                _collectionLocalChange.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfBlobId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfBlobId);
                _collectionServerSync.put(_tmpKey_1, null);
              }
            }
            _cursor.moveToPosition(-1);
            // Both relation lookups run on every emission, so a change to either relation table is
            // seen on the next run.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final BlobInfoAndRelations _result;
            // Every emission builds a new BlobInfoAndRelations from scratch; nothing is carried
            // over from the previous one.
            if (_cursor.moveToFirst()) {
              final BlobInfo _tmpBlobInfo;
              final String _tmpId;
              // Rows are decoded exactly as in findById, column by column, with NULL mapped to
              // null.
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpBlobId;
              if (_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
              }
              final String _tmpContainerId;
              if (_cursor.isNull(_cursorIndexOfContainerId)) {
                _tmpContainerId = null;
              } else {
                _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
              }
              final String _tmpSourceTable;
              if (_cursor.isNull(_cursorIndexOfSourceTable)) {
                _tmpSourceTable = null;
              } else {
                _tmpSourceTable = _cursor.getString(_cursorIndexOfSourceTable);
              }
              final String _tmpSourceColumn;
              if (_cursor.isNull(_cursorIndexOfSourceColumn)) {
                _tmpSourceColumn = null;
              } else {
                _tmpSourceColumn = _cursor.getString(_cursorIndexOfSourceColumn);
              }
              final String _tmpSourceId;
              if (_cursor.isNull(_cursorIndexOfSourceId)) {
                _tmpSourceId = null;
              } else {
                _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
              }
              final String _tmpFileName;
              if (_cursor.isNull(_cursorIndexOfFileName)) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              }
              final Integer _tmpFileSize;
              if (_cursor.isNull(_cursorIndexOfFileSize)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final List<Byte> _tmpPreviewContentSmallObsolete;
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfPreviewContentSmallObsolete)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfPreviewContentSmallObsolete);
              }
              _tmpPreviewContentSmallObsolete = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
              final List<Byte> _tmpPreviewContentLargeObsolete;
              final byte[] _tmp_1;
              if (_cursor.isNull(_cursorIndexOfPreviewContentLargeObsolete)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getBlob(_cursorIndexOfPreviewContentLargeObsolete);
              }
              _tmpPreviewContentLargeObsolete = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_1);
              final byte[] _tmpPreviewContentSmall;
              if (_cursor.isNull(_cursorIndexOfPreviewContentSmall)) {
                _tmpPreviewContentSmall = null;
              } else {
                _tmpPreviewContentSmall = _cursor.getBlob(_cursorIndexOfPreviewContentSmall);
              }
              final byte[] _tmpPreviewContentLarge;
              if (_cursor.isNull(_cursorIndexOfPreviewContentLarge)) {
                _tmpPreviewContentLarge = null;
              } else {
                _tmpPreviewContentLarge = _cursor.getBlob(_cursorIndexOfPreviewContentLarge);
              }
              final ServerChange _tmpServerChange;
              // Same rule as the other readers: six NULL columns give a null ServerChange.
              if (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfUpdatedBy) && _cursor.isNull(_cursorIndexOfDeletedBy)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_2);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_4);
                final String _tmpCreatedBy;
                if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                  _tmpCreatedBy = null;
                } else {
                  _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
                }
                final String _tmpUpdatedBy;
                if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
                  _tmpUpdatedBy = null;
                } else {
                  _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
                }
                final String _tmpDeletedBy;
                if (_cursor.isNull(_cursorIndexOfDeletedBy)) {
                  _tmpDeletedBy = null;
                } else {
                  _tmpDeletedBy = _cursor.getString(_cursorIndexOfDeletedBy);
                }
                _tmpServerChange = new ServerChange(_tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpCreatedBy, _tmpUpdatedBy, _tmpDeletedBy);
              }
              _tmpBlobInfo = new BlobInfo(_tmpId, _tmpBlobId, _tmpContainerId, _tmpSourceTable, _tmpSourceColumn, _tmpSourceId, _tmpFileName, _tmpFileSize, _tmpDescription, _tmpContent, _tmpPreviewContentSmallObsolete, _tmpPreviewContentLargeObsolete, _tmpPreviewContentSmall, _tmpPreviewContentLarge, _tmpServerChange);
              final LocalChange _tmpLocalChange;
              // As in findById, a blob id absent from local_change keeps its null placeholder, and
              // likewise for server_sync below.
              if (!_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfBlobId));
              } else {
                _tmpLocalChange = null;
              }
              final ServerSync _tmpServerSync;
              if (!_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfBlobId));
              } else {
                _tmpServerSync = null;
              }
              _result = new BlobInfoAndRelations(_tmpBlobInfo, _tmpLocalChange, _tmpServerSync);
            } else {
              // The flow stays open after emitting null, so a later insert of a row with this blob
              // id is emitted on the next run.
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed per run; the statement stays bound for the next emission.
            _cursor.close();
          }
        } finally {
          // The transaction ends on every run, whether the result was built or an exception was
          // thrown.
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this callable object is finalized by the
        // garbage collector, since no single run marks the end of the flow.
        _statement.release();
      }
    });
  }

  // Returns null when no row has this blob id.
  @Override
  public Object findByBlobId(final String blobId,
      final Continuation<? super BlobInfoAndRelations> $completion) {
    // One-shot twin of findByBlobIdAsFlow: same SQL, run once with a cancellation signal, and the
    // statement is released after the read.
    final String _sql = "SELECT * FROM blob_info WHERE blob_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, blobId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<BlobInfoAndRelations>() {
      @Override
      @Nullable
      public BlobInfoAndRelations call() throws Exception {
        // The read transaction covers blob_info and both relation tables, as in the other lookups.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
            final int _cursorIndexOfContainerId = CursorUtil.getColumnIndexOrThrow(_cursor, "container_id");
            final int _cursorIndexOfSourceTable = CursorUtil.getColumnIndexOrThrow(_cursor, "source_table");
            final int _cursorIndexOfSourceColumn = CursorUtil.getColumnIndexOrThrow(_cursor, "source_column");
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "source_id");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfPreviewContentSmallObsolete = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_content_small");
            final int _cursorIndexOfPreviewContentLargeObsolete = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_content_large");
            final int _cursorIndexOfPreviewContentSmall = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_small");
            final int _cursorIndexOfPreviewContentLarge = CursorUtil.getColumnIndexOrThrow(_cursor, "preview_large");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
            final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
            final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by");
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // Rows without a blob_id contribute no key, so they never trigger a relation query.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfBlobId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfBlobId);
                _collectionLocalChange.put(_tmpKey, null);
              }
              if (!_cursor.isNull(_cursorIndexOfBlobId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfBlobId);
                _collectionServerSync.put(_tmpKey_1, null);
              }
            }
            _cursor.moveToPosition(-1);
            // After both helpers run, each map holds for every collected blob id either the last
            // matching relation row or null.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final BlobInfoAndRelations _result;
            // If several rows match, the first row read decides the result, as in the flow
            // variant.
            if (_cursor.moveToFirst()) {
              final BlobInfo _tmpBlobInfo;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpBlobId;
              if (_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
              }
              final String _tmpContainerId;
              if (_cursor.isNull(_cursorIndexOfContainerId)) {
                _tmpContainerId = null;
              } else {
                _tmpContainerId = _cursor.getString(_cursorIndexOfContainerId);
              }
              final String _tmpSourceTable;
              if (_cursor.isNull(_cursorIndexOfSourceTable)) {
                _tmpSourceTable = null;
              } else {
                _tmpSourceTable = _cursor.getString(_cursorIndexOfSourceTable);
              }
              final String _tmpSourceColumn;
              if (_cursor.isNull(_cursorIndexOfSourceColumn)) {
                _tmpSourceColumn = null;
              } else {
                _tmpSourceColumn = _cursor.getString(_cursorIndexOfSourceColumn);
              }
              final String _tmpSourceId;
              if (_cursor.isNull(_cursorIndexOfSourceId)) {
                _tmpSourceId = null;
              } else {
                _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
              }
              final String _tmpFileName;
              if (_cursor.isNull(_cursorIndexOfFileName)) {
                _tmpFileName = null;
              } else {
                _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
              }
              final Integer _tmpFileSize;
              if (_cursor.isNull(_cursorIndexOfFileSize)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getInt(_cursorIndexOfFileSize);
              }
              final String _tmpDescription;
              if (_cursor.isNull(_cursorIndexOfDescription)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final List<Byte> _tmpPreviewContentSmallObsolete;
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfPreviewContentSmallObsolete)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfPreviewContentSmallObsolete);
              }
              _tmpPreviewContentSmallObsolete = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
              final List<Byte> _tmpPreviewContentLargeObsolete;
              final byte[] _tmp_1;
              if (_cursor.isNull(_cursorIndexOfPreviewContentLargeObsolete)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getBlob(_cursorIndexOfPreviewContentLargeObsolete);
              }
              _tmpPreviewContentLargeObsolete = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_1);
              final byte[] _tmpPreviewContentSmall;
              if (_cursor.isNull(_cursorIndexOfPreviewContentSmall)) {
                _tmpPreviewContentSmall = null;
              } else {
                _tmpPreviewContentSmall = _cursor.getBlob(_cursorIndexOfPreviewContentSmall);
              }
              final byte[] _tmpPreviewContentLarge;
              if (_cursor.isNull(_cursorIndexOfPreviewContentLarge)) {
                _tmpPreviewContentLarge = null;
              } else {
                _tmpPreviewContentLarge = _cursor.getBlob(_cursorIndexOfPreviewContentLarge);
              }
              final ServerChange _tmpServerChange;
              // All six ServerChange columns NULL yields null; any non-null one yields an object
              // with the rest null.
              if (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfUpdatedBy) && _cursor.isNull(_cursorIndexOfDeletedBy)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_2;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp_2 = null;
                } else {
                  _tmp_2 = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_2);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_4);
                final String _tmpCreatedBy;
                if (_cursor.isNull(_cursorIndexOfCreatedBy)) {
                  _tmpCreatedBy = null;
                } else {
                  _tmpCreatedBy = _cursor.getString(_cursorIndexOfCreatedBy);
                }
                final String _tmpUpdatedBy;
                if (_cursor.isNull(_cursorIndexOfUpdatedBy)) {
                  _tmpUpdatedBy = null;
                } else {
                  _tmpUpdatedBy = _cursor.getString(_cursorIndexOfUpdatedBy);
                }
                final String _tmpDeletedBy;
                if (_cursor.isNull(_cursorIndexOfDeletedBy)) {
                  _tmpDeletedBy = null;
                } else {
                  _tmpDeletedBy = _cursor.getString(_cursorIndexOfDeletedBy);
                }
                _tmpServerChange = new ServerChange(_tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpCreatedBy, _tmpUpdatedBy, _tmpDeletedBy);
              }
              _tmpBlobInfo = new BlobInfo(_tmpId, _tmpBlobId, _tmpContainerId, _tmpSourceTable, _tmpSourceColumn, _tmpSourceId, _tmpFileName, _tmpFileSize, _tmpDescription, _tmpContent, _tmpPreviewContentSmallObsolete, _tmpPreviewContentLargeObsolete, _tmpPreviewContentSmall, _tmpPreviewContentLarge, _tmpServerChange);
              final LocalChange _tmpLocalChange;
              if (!_cursor.isNull(_cursorIndexOfBlobId)) {
                // The chosen row's relations are looked up by its blob_id, the same key the
                // helpers filled.
                _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfBlobId));
              } else {
                _tmpLocalChange = null;
              }
              final ServerSync _tmpServerSync;
              if (!_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfBlobId));
              } else {
                _tmpServerSync = null;
              }
              _result = new BlobInfoAndRelations(_tmpBlobInfo, _tmpLocalChange, _tmpServerSync);
            } else {
              _result = null;
            }
            // The read commits only after the result is complete; a failure earlier rolls back and
            // rethrows.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // Released here because this query is not reused after its single run.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteById(final String blobInfoId,
      final Continuation<? super Unit> $completion) {
    // Uses the same transactional CoroutinesRoom.execute as the entity writes, so it is dispatched
    // the same way.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, and the id is bound before the
        // transaction opens.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, blobInfoId);
        // The outer try makes sure the statement goes back to the shared slot even when beginning
        // or ending the transaction throws.
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded: an unknown id deletes nothing and the call
            // completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Returns the statement for reuse by the next deleteById call.
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empty: the converters here are called directly through their INSTANCE objects, so the database
  // need not be given any converter instances for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each key of _map with the local_change row whose object_id equals it (a blob id).
  // Keys with no row keep null.
  private void __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(@NonNull final ArrayMap<String, LocalChange> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map, e.g. when every selected row lacked a blob_id, returns without running any
    // query.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Keeps each statement to at most 999 bound parameters: a larger map is cut into chunks of 999
    // keys, this method runs on each chunk and the results are copied back, so 2500 keys take
    // three queries of 999, 999 and 502.
    if (_map.size() > 999) {
      // The lambda is this same helper, so each chunk goes through the query path below.
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SELECT lists the six LocalChange columns in constructor order; the fixed indexes 0 to 5
    // below depend on this order.
    _stringBuilder.append("SELECT `id`,`object_id`,`table_name`,`created_at`,`updated_at`,`deleted_at` FROM `local_change` WHERE `object_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per key, so three keys give IN (?,?,?), and _inputSize sizes the query for
    // exactly that many arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Keys are bound from index 1 in key-set order; the order has no effect on an IN match.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Runs without its own transaction or cancellation signal, inside the transaction the calling
    // lookup already opened.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "object_id");
      // If object_id is missing from the result, the helper returns with every placeholder still
      // null, so every LocalChange comes back null.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions are fixed rather than looked up by name, matching the SELECT list above.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfObjectId = 1;
      final int _cursorIndexOfTableName = 2;
      final int _cursorIndexOfCreatedAt = 3;
      final int _cursorIndexOfUpdatedAt = 4;
      final int _cursorIndexOfDeletedAt = 5;
      // Every returned row is matched back to a key by its object_id value, not by its position.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // containsKey skips any row whose object_id was not requested. When several local_change
        // rows share one object_id, each put overwrites the previous one, so the last row the
        // cursor returns is the one attached.
        if (_map.containsKey(_tmpKey)) {
          final LocalChange _item_1;
          final String _tmpId;
          // id, object_id and table_name are read without null checks; only the three timestamps
          // may be NULL.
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
          // Timestamps pass through toLocalDateTime as the blob_info ones do, with NULL handed in
          // as null.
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
          _item_1 = new LocalChange(_tmpId, _tmpObjectId, _tmpTableName, _tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt);
          // Replaces the null placeholder for this key, which the caller then reads back by
          // blob_id.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each key of _map with the server_sync row whose object_id equals it. Keys with no
  // row keep null.
  private void __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(@NonNull final ArrayMap<String, ServerSync> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map, such as one built only from rows without blob ids, returns at once without
    // querying server_sync.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same 999-key chunking as the local_change helper, so a large map is split into several
    // queries.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the six ServerSync columns in constructor order, matching the fixed indexes 0 to 5
    // below.
    _stringBuilder.append("SELECT `id`,`object_id`,`table_name`,`last_sync_attempt_status`,`last_sync_attempt_at`,`last_sync_succeed_at` FROM `server_sync` WHERE `object_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing object_id column leaves every ServerSync placeholder null and returns early.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "object_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfObjectId = 1;
      final int _cursorIndexOfTableName = 2;
      final int _cursorIndexOfLastSyncAttemptStatus = 3;
      final int _cursorIndexOfLastSyncAttemptAt = 4;
      final int _cursorIndexOfLastSyncSucceedAt = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows for keys outside the map are skipped, and several server_sync rows for one
        // object_id leave only the last one read in the map.
        if (_map.containsKey(_tmpKey)) {
          final ServerSync _item_1;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpObjectId;
          _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
          final String _tmpTableName;
          _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
          final SyncStatus _tmpLastSyncAttemptStatus;
          final Integer _tmp;
          // The status is read with getInt without a null check and turned into a SyncStatus by
          // SyncTypeConverters.toSyncStatus; only the two timestamps are checked for NULL.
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
          _item_1 = new ServerSync(_tmpId, _tmpObjectId, _tmpTableName, _tmpLastSyncAttemptStatus, _tmpLastSyncAttemptAt, _tmpLastSyncSucceedAt);
          // The filled map is what the lookups consult for each row's ServerSync.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return when object_id is missing.
      _cursor.close();
    }
  }
}
