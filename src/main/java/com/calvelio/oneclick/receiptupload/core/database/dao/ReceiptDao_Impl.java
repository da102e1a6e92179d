/*
 * Stores, updates and reads receipt rows in a Room-managed SQLite database. Results come back
 * either as Receipt objects or as ReceiptAndRelations bundles that also carry the matching
 * local_change and server_sync rows. The constructor builds one adapter per write shape, each
 * pairing an SQL string with a bind method whose placeholder numbers must match that string. The
 * suspend writes run those adapters inside a begin, mark-successful, end transaction through
 * CoroutinesRoom.execute. Reads map each cursor row field by field into a Receipt, and most first
 * collect the receipt ids, fill two id-keyed maps through batched IN queries, then pair each
 * receipt with its relations. Flow queries keep one bound statement for the flow's life and re-run
 * when a listed table changes.
 */
package com.calvelio.oneclick.receiptupload.core.database.dao;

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
import com.calvelio.oneclick.core.database.common.converters.SyncTypeConverters;
import com.calvelio.oneclick.core.database.common.entities.LocalChange;
import com.calvelio.oneclick.core.database.common.entities.ServerChange;
import com.calvelio.oneclick.core.database.common.entities.ServerSync;
import com.calvelio.oneclick.core.database.common.entities.SyncStatus;
import com.calvelio.oneclick.receiptupload.core.database.converters.ReceiptTypeConverters;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeBlobId;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeCategory;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeFileInfo;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeFileInfoWithOcr;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeName;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeProcessState;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeScanId;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ChangeServerCreated;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.Receipt;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Concrete ReceiptDao whose overrides route every suspend operation through the database field
 * below. The two upsert overloads are the only overrides that defer to the superclass body, and
 * they wrap that body in a transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptDao_Impl extends ReceiptDao {
  // The one database that every adapter, shared statement, query and transaction in this class is
  // bound to. The constructor hands it to each adapter, so one instance of this class serves
  // exactly one database.
  private final RoomDatabase __db;

  // Insert adapter using OR REPLACE. When an inserted row violates a uniqueness constraint, SQLite
  // deletes the conflicting row first and then inserts, so the new values fully overwrite the old
  // row rather than merging with it. Used by both insert overloads and both insertWithReplace
  // overloads.
  private final EntityInsertionAdapter<Receipt> __insertionAdapterOfReceipt;

  // Second insert adapter with the same column list and the same binding, but OR IGNORE. A
  // conflicting row is skipped instead of overwritten, and insertAndReturnId then reports -1
  // instead of a row id. Only the insertWithIgnore overloads use it.
  private final EntityInsertionAdapter<Receipt> __insertionAdapterOfReceipt_1;

  // Delete adapter whose WHERE clause uses only the entity's id, so every other field of the
  // Receipt passed to delete is ignored and may hold any value.
  private final EntityDeletionOrUpdateAdapter<Receipt> __deletionAdapterOfReceipt;

  // Full-row update adapter that rewrites all 22 columns of the row whose id matches. OR ABORT
  // makes a constraint violation fail the statement with an exception, which then reaches the
  // surrounding transaction and rolls it back.
  private final EntityDeletionOrUpdateAdapter<Receipt> __updateAdapterOfReceipt;

  // Partial update adapters, one per change object. Each rewrites only its own columns of the row
  // matched by id and leaves every other column as stored, so concurrent callers changing
  // different fields do not overwrite each other's values.
  private final EntityDeletionOrUpdateAdapter<ChangeServerCreated> __updateAdapterOfChangeServerCreatedAsReceipt;

  private final EntityDeletionOrUpdateAdapter<ChangeFileInfo> __updateAdapterOfChangeFileInfoAsReceipt;

  private final EntityDeletionOrUpdateAdapter<ChangeFileInfoWithOcr> __updateAdapterOfChangeFileInfoWithOcrAsReceipt;

  private final EntityDeletionOrUpdateAdapter<ChangeBlobId> __updateAdapterOfChangeBlobIdAsReceipt;

  private final EntityDeletionOrUpdateAdapter<ChangeName> __updateAdapterOfChangeNameAsReceipt;

  private final EntityDeletionOrUpdateAdapter<ChangeCategory> __updateAdapterOfChangeCategoryAsReceipt;

  private final EntityDeletionOrUpdateAdapter<ChangeScanId> __updateAdapterOfChangeScanIdAsReceipt;

  private final EntityDeletionOrUpdateAdapter<ChangeProcessState> __updateAdapterOfChangeProcessStateAsReceipt;

  // Reusable compiled DELETE-by-id statement for deleteById. acquire hands out the cached
  // statement while it is free, and release must follow; while it is held, a further acquire
  // compiles a fresh statement instead of reusing the cached one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Builds every adapter once. Nothing here runs SQL: each adapter and the shared statement
  // compile their SQL lazily on first acquire, so constructing the class is cheap and cannot fail
  // on the schema.
  public ReceiptDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReceipt = new EntityInsertionAdapter<Receipt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes the placeholder numbers used by bind below: id is 1, name is 2,
        // and so on up to deleted_by at 22. The same order appears in the aliased SELECT lists of
        // the multi-row readers, which read by position. A new column must therefore be added at a
        // consistent place in all of them.
        return "INSERT OR REPLACE INTO `receipt` (`id`,`name`,`blob_id`,`category_id`,`page_count`,`properties`,`process_state`,`process_date`,`retry_count`,`last_error`,`filename`,`scan_id`,`file_size`,`previewImage`,`file_uri`,`content`,`created_at`,`updated_at`,`deleted_at`,`created_by`,`updated_by`,`deleted_by`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Receipt entity) {
        // id and name have no null branch, so a Receipt must carry a value for both. Optional
        // columns such as blob_id get an explicit bindNull instead, which the statement needs
        // because it is reused and may still hold an earlier value.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        if (entity.getBlobId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBlobId());
        }
        // category_id is also bound unconditionally. getAllOutbox joins on this value, so a
        // receipt whose category_id matches no category row never appears in that flow.
        statement.bindString(4, entity.getCategoryId());
        statement.bindLong(5, entity.getPageCount());
        // The properties map is stored as one JSON text column. When the converter returns null
        // the column becomes SQL NULL, and readers pass that NULL back through jsonToStringMap
        // unchanged.
        final String _tmp = GlobalTypeConverters.INSTANCE.stringMapToJson(entity.getProperties());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        // The process state is stored as an integer code. Readers throw IllegalStateException when
        // this column converts back to a null ProcessState. A write that stores NULL here
        // therefore leaves a row that every reader in this class fails on.
        final Integer _tmp_1 = ReceiptTypeConverters.INSTANCE.processStateToInt(entity.getProcessState());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        // The processing timestamp is stored as text produced by the shared LocalDateTime
        // converter and parsed back with toLocalDateTime on read, so both directions must agree on
        // the format.
        final String _tmp_2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getProcessDate());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        // retry_count and page_count are primitive ints, bound as longs with no null branch
        // because a primitive cannot be null.
        statement.bindLong(9, entity.getRetryCount());
        if (entity.getLastError() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastError());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFilename());
        }
        if (entity.getScanId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getScanId());
        }
        // file_size is a nullable Long. The null check comes first because bindLong takes a
        // primitive long, and unboxing a null Long would throw a NullPointerException.
        if (entity.getFileSize() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getFileSize());
        }
        // The preview image is held as a List of Byte in the entity and stored as a single BLOB.
        // It is converted to a byte array here and back with fromByteArray on read.
        final byte[] _tmp_3 = GlobalTypeConverters.INSTANCE.toByteArray(entity.getPreviewImage());
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindBlob(14, _tmp_3);
        }
        if (entity.getFileUri() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileUri());
        }
        if (entity.getContent() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getContent());
        }
        // The embedded ServerChange spreads over columns 17 to 22. A null ServerChange writes NULL
        // to all six, and readers rebuild a ServerChange only when at least one of the six is
        // non-null. A ServerChange whose six fields are all null therefore also reads back as
        // null.
        final ServerChange serverChange = entity.getServerChange();
        if (serverChange != null) {
          final String _tmp_4 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(serverChange.getCreatedAt());
          if (_tmp_4 == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmp_4);
          }
          final String _tmp_5 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(serverChange.getUpdatedAt());
          if (_tmp_5 == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmp_5);
          }
          final String _tmp_6 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(serverChange.getDeletedAt());
          if (_tmp_6 == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmp_6);
          }
          if (serverChange.getCreatedBy() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, serverChange.getCreatedBy());
          }
          if (serverChange.getUpdatedBy() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, serverChange.getUpdatedBy());
          }
          if (serverChange.getDeletedBy() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, serverChange.getDeletedBy());
          }
        } else {
          // Missing ServerChange: all six audit columns are set to NULL, so a full write of a
          // Receipt without one also erases any audit values previously stored for that row.
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
        }
      }
    };
    // OR IGNORE twin of the adapter above. Its bind body repeats the same 22 placeholders in the
    // same order, so any change to one bind method has to be made in the other as well.
    this.__insertionAdapterOfReceipt_1 = new EntityInsertionAdapter<Receipt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `receipt` (`id`,`name`,`blob_id`,`category_id`,`page_count`,`properties`,`process_state`,`process_date`,`retry_count`,`last_error`,`filename`,`scan_id`,`file_size`,`previewImage`,`file_uri`,`content`,`created_at`,`updated_at`,`deleted_at`,`created_by`,`updated_by`,`deleted_by`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Receipt entity) {
        // Same leading bindings as the REPLACE adapter: required id, name and category_id, then
        // nullable fields guarded by bindNull.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        if (entity.getBlobId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBlobId());
        }
        statement.bindString(4, entity.getCategoryId());
        statement.bindLong(5, entity.getPageCount());
        final String _tmp = GlobalTypeConverters.INSTANCE.stringMapToJson(entity.getProperties());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final Integer _tmp_1 = ReceiptTypeConverters.INSTANCE.processStateToInt(entity.getProcessState());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        final String _tmp_2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getProcessDate());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        statement.bindLong(9, entity.getRetryCount());
        if (entity.getLastError() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastError());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFilename());
        }
        if (entity.getScanId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getScanId());
        }
        if (entity.getFileSize() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getFileSize());
        }
        final byte[] _tmp_3 = GlobalTypeConverters.INSTANCE.toByteArray(entity.getPreviewImage());
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindBlob(14, _tmp_3);
        }
        if (entity.getFileUri() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileUri());
        }
        if (entity.getContent() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getContent());
        }
        // Same six-column expansion of ServerChange as in the REPLACE adapter, including the
        // all-NULL branch for a missing ServerChange.
        final ServerChange serverChange = entity.getServerChange();
        if (serverChange != null) {
          final String _tmp_4 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(serverChange.getCreatedAt());
          if (_tmp_4 == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmp_4);
          }
          final String _tmp_5 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(serverChange.getUpdatedAt());
          if (_tmp_5 == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmp_5);
          }
          final String _tmp_6 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(serverChange.getDeletedAt());
          if (_tmp_6 == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmp_6);
          }
          if (serverChange.getCreatedBy() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, serverChange.getCreatedBy());
          }
          if (serverChange.getUpdatedBy() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, serverChange.getUpdatedBy());
          }
          if (serverChange.getDeletedBy() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, serverChange.getDeletedBy());
          }
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
        }
      }
    };
    // Removes rows whose id equals the entity's id. A Receipt with no stored row deletes nothing
    // and raises no error.
    this.__deletionAdapterOfReceipt = new EntityDeletionOrUpdateAdapter<Receipt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `receipt` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Receipt entity) {
        statement.bindString(1, entity.getId());
      }
    };
    // Full update whose SET list includes id itself. The 23rd placeholder is the WHERE id, and
    // both come from getId, so the statement writes the row's id back to its own value.
    this.__updateAdapterOfReceipt = new EntityDeletionOrUpdateAdapter<Receipt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `receipt` SET `id` = ?,`name` = ?,`blob_id` = ?,`category_id` = ?,`page_count` = ?,`properties` = ?,`process_state` = ?,`process_date` = ?,`retry_count` = ?,`last_error` = ?,`filename` = ?,`scan_id` = ?,`file_size` = ?,`previewImage` = ?,`file_uri` = ?,`content` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`created_by` = ?,`updated_by` = ?,`deleted_by` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Receipt entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        if (entity.getBlobId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getBlobId());
        }
        statement.bindString(4, entity.getCategoryId());
        statement.bindLong(5, entity.getPageCount());
        final String _tmp = GlobalTypeConverters.INSTANCE.stringMapToJson(entity.getProperties());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        final Integer _tmp_1 = ReceiptTypeConverters.INSTANCE.processStateToInt(entity.getProcessState());
        if (_tmp_1 == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp_1);
        }
        final String _tmp_2 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getProcessDate());
        if (_tmp_2 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_2);
        }
        statement.bindLong(9, entity.getRetryCount());
        if (entity.getLastError() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLastError());
        }
        if (entity.getFilename() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getFilename());
        }
        if (entity.getScanId() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getScanId());
        }
        if (entity.getFileSize() == null) {
          statement.bindNull(13);
        } else {
          statement.bindLong(13, entity.getFileSize());
        }
        final byte[] _tmp_3 = GlobalTypeConverters.INSTANCE.toByteArray(entity.getPreviewImage());
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindBlob(14, _tmp_3);
        }
        if (entity.getFileUri() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getFileUri());
        }
        if (entity.getContent() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getContent());
        }
        final ServerChange serverChange = entity.getServerChange();
        if (serverChange != null) {
          final String _tmp_4 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(serverChange.getCreatedAt());
          if (_tmp_4 == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmp_4);
          }
          final String _tmp_5 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(serverChange.getUpdatedAt());
          if (_tmp_5 == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmp_5);
          }
          final String _tmp_6 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(serverChange.getDeletedAt());
          if (_tmp_6 == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmp_6);
          }
          if (serverChange.getCreatedBy() == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, serverChange.getCreatedBy());
          }
          if (serverChange.getUpdatedBy() == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, serverChange.getUpdatedBy());
          }
          if (serverChange.getDeletedBy() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, serverChange.getDeletedBy());
          }
        } else {
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
        }
        // Placeholder 23 feeds the WHERE clause. It must be the same id bound at position 1;
        // otherwise the row matched here would receive a different id.
        statement.bindString(23, entity.getId());
      }
    };
    // Records server creation. Only created_at and created_by change, so updated_at, deleted_at
    // and the other audit columns keep their stored values.
    this.__updateAdapterOfChangeServerCreatedAsReceipt = new EntityDeletionOrUpdateAdapter<ChangeServerCreated>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `receipt` SET `id` = ?,`created_at` = ?,`created_by` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeServerCreated entity) {
        // Every partial adapter binds the id twice, first as the SET value and last as the WHERE
        // value. Both come from the same getter, so a partial update never changes a row's id.
        statement.bindString(1, entity.getId());
        // created_at goes through the same LocalDateTime-to-text converter as the full adapters,
        // keeping the stored format identical for readers.
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getCreatedAt());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, _tmp);
        }
        if (entity.getCreatedBy() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getCreatedBy());
        }
        statement.bindString(4, entity.getId());
      }
    };
    // Sets file_uri and file_size only. The content column is not touched, so text stored earlier
    // stays after a new file is recorded.
    this.__updateAdapterOfChangeFileInfoAsReceipt = new EntityDeletionOrUpdateAdapter<ChangeFileInfo>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `receipt` SET `id` = ?,`file_uri` = ?,`file_size` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeFileInfo entity) {
        statement.bindString(1, entity.getId());
        // A null file URI clears the column. A row whose blob_id and file_uri are both NULL is
        // then returned by getAllPendingFileGeneration if its scan_id is set.
        if (entity.getFileUri() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileUri());
        }
        if (entity.getFileSize() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getFileSize());
        }
        statement.bindString(4, entity.getId());
      }
    };
    // Like the file-info update, but it also writes the content column, so file location, size and
    // content change together in one statement.
    this.__updateAdapterOfChangeFileInfoWithOcrAsReceipt = new EntityDeletionOrUpdateAdapter<ChangeFileInfoWithOcr>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `receipt` SET `id` = ?,`file_uri` = ?,`file_size` = ?,`content` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeFileInfoWithOcr entity) {
        statement.bindString(1, entity.getId());
        if (entity.getFileUri() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getFileUri());
        }
        if (entity.getFileSize() == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.getFileSize());
        }
        if (entity.getContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getContent());
        }
        statement.bindString(5, entity.getId());
      }
    };
    // Writes blob_id only. A non-null value takes the row out of both pending queries, which
    // require blob_id IS NULL. Binding null can put it back in one of them, depending on file_uri
    // and scan_id.
    this.__updateAdapterOfChangeBlobIdAsReceipt = new EntityDeletionOrUpdateAdapter<ChangeBlobId>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `receipt` SET `id` = ?,`blob_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeBlobId entity) {
        statement.bindString(1, entity.getId());
        if (entity.getBlobId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getBlobId());
        }
        statement.bindString(3, entity.getId());
      }
    };
    // Renames a receipt. name has no null branch, matching the full adapters' requirement that a
    // name is always present.
    this.__updateAdapterOfChangeNameAsReceipt = new EntityDeletionOrUpdateAdapter<ChangeName>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `receipt` SET `id` = ?,`name` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeName entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getId());
      }
    };
    // Moves a receipt to another category. getAllOutbox joins on category_id and filters on the
    // category's flags, so this change alone can add the row to that flow or drop it.
    this.__updateAdapterOfChangeCategoryAsReceipt = new EntityDeletionOrUpdateAdapter<ChangeCategory>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `receipt` SET `id` = ?,`category_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeCategory entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getCategoryId());
        statement.bindString(3, entity.getId());
      }
    };
    // Writes scan_id. This column drives getByScanId, getByScanIdAsFlow, getAllWithConnectedScan
    // and getAllPendingFileGeneration, and a null value takes the row out of all four.
    this.__updateAdapterOfChangeScanIdAsReceipt = new EntityDeletionOrUpdateAdapter<ChangeScanId>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `receipt` SET `id` = ?,`scan_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeScanId entity) {
        statement.bindString(1, entity.getId());
        if (entity.getScanId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getScanId());
        }
        statement.bindString(3, entity.getId());
      }
    };
    // Updates process_state and process_date together. The stored state code decides which flow
    // shows the row: getAllOutbox wants exactly 0, getAllArchive anything above 0.
    this.__updateAdapterOfChangeProcessStateAsReceipt = new EntityDeletionOrUpdateAdapter<ChangeProcessState>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "UPDATE OR ABORT `receipt` SET `id` = ?,`process_state` = ?,`process_date` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ChangeProcessState entity) {
        statement.bindString(1, entity.getId());
        // The state goes through the same processStateToInt converter used by the full adapters,
        // so codes written here read back the same way as codes from a full insert.
        final Integer _tmp = ReceiptTypeConverters.INSTANCE.processStateToInt(entity.getProcessState());
        if (_tmp == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, _tmp);
        }
        final String _tmp_1 = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getProcessDate());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        statement.bindString(4, entity.getId());
      }
    };
    // Raw SQL used by deleteById. Unlike the delete adapter it needs only the id string, not a
    // whole Receipt.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM receipt WHERE id =?";
        return _query;
      }
    };
  }

  // Inserts one receipt with REPLACE semantics. The row id from the insert is not returned; the
  // coroutine just completes with Unit.
  @Override
  public Object insert(final Receipt entity, final Continuation<? super Unit> $completion) {
    // The true flag asks Room to run the callable on its transaction dispatcher; the explicit
    // begin and end calls below open and close the actual transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Pattern shared by every write here: beginTransaction, the write,
        // setTransactionSuccessful, then endTransaction in finally. If the write throws, the
        // success mark is skipped, and endTransaction rolls the work back before the exception
        // reaches the caller.
        __db.beginTransaction();
        try {
          __insertionAdapterOfReceipt.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts all receipts inside one transaction. If the third of five rows fails, the two already
  // inserted are rolled back too, so the table never holds half a batch.
  @Override
  public Object insert(final List<? extends Receipt> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfReceipt.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts with OR IGNORE and returns the new row id. When a conflicting row already exists, the
  // insert is skipped and the result is -1.
  @Override
  public Object insertWithIgnore(final Receipt entity, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId uses the IGNORE adapter, so on conflict the existing row keeps all
          // of its old values, audit columns included.
          final Long _result = __insertionAdapterOfReceipt_1.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Batch variant: the returned list has one entry per input receipt in input order, with -1 for
  // each skipped one. For example, inputs new, existing, new give rowid, -1, rowid.
  @Override
  public Object insertWithIgnore(final List<? extends Receipt> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfReceipt_1.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Protected, so it is reachable only from ReceiptDao and its subclasses. Inserts with REPLACE
  // and returns the row id, which for a replacement is the id of the freshly inserted row.
  @Override
  protected Object insertWithReplace(final Receipt entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfReceipt.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // List form of the REPLACE insert. It returns one row id per element in list order, all within
  // one transaction.
  @Override
  protected Object insertWithReplace(final List<Receipt> entity,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfReceipt.insertAndReturnIdsList(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes by the entity's id through the delete adapter. The affected-row count that handle
  // reports is discarded, so a caller cannot tell whether anything was deleted.
  @Override
  public Object delete(final Receipt entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfReceipt.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overwrites every column of the row with the same id. When no row has that id, the update
  // matches nothing and completes normally, so this method never creates rows.
  @Override
  public Object update(final Receipt entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfReceipt.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // handleMultiple runs the full update once per receipt inside one transaction. Any failure rolls
  // back the updates already applied from the same list.
  @Override
  public Object update(final List<? extends Receipt> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfReceipt.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes only the server creation fields through its partial adapter. As with the full update, a
  // missing row is left alone without an error.
  @Override
  public Object changeServerCreated(final ChangeServerCreated value,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChangeServerCreatedAsReceipt.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Records a new file location and size through its partial adapter, in a transaction of its own.
  @Override
  public Object changeFileInfo(final ChangeFileInfo value,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChangeFileInfoAsReceipt.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Overload chosen by argument type: ChangeFileInfoWithOcr also writes content, while
  // ChangeFileInfo leaves it unchanged.
  @Override
  public Object changeFileInfo(final ChangeFileInfoWithOcr value,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChangeFileInfoWithOcrAsReceipt.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets or clears blob_id, which changes which rows the pending-upload and pending-generation
  // queries return.
  @Override
  public Object changeBlobId(final ChangeBlobId value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChangeBlobIdAsReceipt.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Renames within a transaction. There is no check that the row exists, and a missing id just
  // updates nothing.
  @Override
  public Object changeName(final ChangeName value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChangeNameAsReceipt.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Changes category_id. Collectors of getAllOutbox see the change, because that flow observes the
  // receipt table.
  @Override
  public Object changeCategory(final ChangeCategory value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChangeCategoryAsReceipt.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sets or clears scan_id through the partial adapter, affecting the scan-based lookups, the scan
  // flow and the pending-generation query.
  @Override
  public Object changeScanId(final ChangeScanId value, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChangeScanIdAsReceipt.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Single-row process state change. Both state and date are always written, so a change carrying
  // a null date clears any earlier one.
  @Override
  public Object changeProcessState(final ChangeProcessState value,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChangeProcessStateAsReceipt.handle(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Applies several state changes in one transaction, one UPDATE per element. A failure on any
  // element rolls back all of them.
  @Override
  public Object changeProcessState(final List<ChangeProcessState> value,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfChangeProcessStateAsReceipt.handleMultiple(value);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Unlike the other writes, the body lives in the superclass. withTransaction opens one
  // transaction around it, so DAO writes made inside nest within it and commit only together with
  // it.
  @Override
  public Object upsert(final Receipt entity, final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return super.upsert(entity, __cont);
    }, $completion);
  }

  // List upsert, wrapped the same way so the superclass logic for the whole list commits or rolls
  // back as a unit.
  @Override
  public Object upsert(final List<? extends Receipt> entities,
      final Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> {
      return super.upsert(entities, __cont);
    }, $completion);
  }

  // Deletes by id string only. An unknown id deletes nothing and the call completes normally.
  @Override
  public Object deleteById(final String receiptId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts. The outer
        // finally releases it even when the delete throws, so later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, receiptId);
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the number of rows removed, and this method drops that
            // count.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns every receipt with its relations as a one-shot suspend read. The SELECT gives each
  // column an alias in entity order, which lets the mapping below read fixed positions 0 to 21
  // instead of looking up names.
  @Override
  public Object getAll(final Continuation<? super List<ReceiptAndRelations>> $completion) {
    final String _sql = "SELECT `receipt`.`id` AS `id`, `receipt`.`name` AS `name`, `receipt`.`blob_id` AS `blob_id`, `receipt`.`category_id` AS `category_id`, `receipt`.`page_count` AS `page_count`, `receipt`.`properties` AS `properties`, `receipt`.`process_state` AS `process_state`, `receipt`.`process_date` AS `process_date`, `receipt`.`retry_count` AS `retry_count`, `receipt`.`last_error` AS `last_error`, `receipt`.`filename` AS `filename`, `receipt`.`scan_id` AS `scan_id`, `receipt`.`file_size` AS `file_size`, `receipt`.`previewImage` AS `previewImage`, `receipt`.`file_uri` AS `file_uri`, `receipt`.`content` AS `content`, `receipt`.`created_at` AS `created_at`, `receipt`.`updated_at` AS `updated_at`, `receipt`.`deleted_at` AS `deleted_at`, `receipt`.`created_by` AS `created_by`, `receipt`.`updated_by` AS `updated_by`, `receipt`.`deleted_by` AS `deleted_by` FROM receipt";
    // Zero arguments, because the query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal is passed to execute so that cancelling the calling coroutine can
    // also cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ReceiptAndRelations>>() {
      @Override
      @NonNull
      public List<ReceiptAndRelations> call() throws Exception {
        // A transaction around a read makes the receipt query and the two relation queries see the
        // same data, since no write can land between them.
        __db.beginTransaction();
        try {
          // The true flag lets Room copy the result into memory when it does not fit in one
          // window, so the two passes below can both walk the whole cursor.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Maps keyed by receipt id. The first pass fills them with null values, and the fetch
            // helpers then store the related rows. An id seen twice collapses to one key.
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // The first pass only gathers ids. It reads column 0 twice because each map gets its
            // own key value.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(0);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(0);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // The first pass leaves the cursor after the last row. Moving it to -1 lets the next
            // moveToNext start again at the first row; without it the second loop would build
            // nothing.
            _cursor.moveToPosition(-1);
            // One batched query per relation table instead of one per receipt. Ids with no related
            // row keep their null value.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            // getCount gives the exact number of rows, so the list is sized once and never grows.
            final List<ReceiptAndRelations> _result = new ArrayList<ReceiptAndRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Receipt _tmpReceipt;
              final String _tmpId;
              // Position 0 is id, matching the alias order in the SELECT; the reads below follow
              // that order up to position 21.
              _tmpId = _cursor.getString(0);
              final String _tmpName;
              _tmpName = _cursor.getString(1);
              final String _tmpBlobId;
              if (_cursor.isNull(2)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(2);
              }
              final String _tmpCategoryId;
              _tmpCategoryId = _cursor.getString(3);
              final int _tmpPageCount;
              // page_count is read with getInt and no null check, since the entity holds it as a
              // primitive int.
              _tmpPageCount = _cursor.getInt(4);
              final Map<String, String> _tmpProperties;
              final String _tmp;
              if (_cursor.isNull(5)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(5);
              }
              // Called even when the column is NULL, so whatever jsonToStringMap returns for null
              // becomes the receipt's properties.
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
              final ProcessState _tmpProcessState;
              final Integer _tmp_1;
              if (_cursor.isNull(6)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(6);
              }
              // The integer code, or null for a NULL column, is turned back into a ProcessState.
              final ProcessState _tmp_2 = ReceiptTypeConverters.INSTANCE.intToProcessState(_tmp_1);
              // A null state is rejected because Receipt needs one. A NULL column, or any code the
              // converter maps to null, throws here, fails the whole read and returns no partial
              // list.
              if (_tmp_2 == null) {
                 throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState', but it was NULL.");
              } else {
                _tmpProcessState = _tmp_2;
              }
              final LocalDateTime _tmpProcessDate;
              final String _tmp_3;
              if (_cursor.isNull(7)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(7);
              }
              // process_date may be null, and the converter's result is used as is.
              _tmpProcessDate = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
              final int _tmpRetryCount;
              // retry_count is primitive like page_count and is read without a null check.
              _tmpRetryCount = _cursor.getInt(8);
              final String _tmpLastError;
              if (_cursor.isNull(9)) {
                _tmpLastError = null;
              } else {
                _tmpLastError = _cursor.getString(9);
              }
              final String _tmpFilename;
              if (_cursor.isNull(10)) {
                _tmpFilename = null;
              } else {
                _tmpFilename = _cursor.getString(10);
              }
              final String _tmpScanId;
              if (_cursor.isNull(11)) {
                _tmpScanId = null;
              } else {
                _tmpScanId = _cursor.getString(11);
              }
              final Long _tmpFileSize;
              if (_cursor.isNull(12)) {
                _tmpFileSize = null;
              } else {
                // file_size is read with getLong only after the isNull check, so a NULL column
                // stays null instead of becoming a number.
                _tmpFileSize = _cursor.getLong(12);
              }
              final List<Byte> _tmpPreviewImage;
              final byte[] _tmp_4;
              if (_cursor.isNull(13)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getBlob(13);
              }
              // The BLOB is converted back from a byte array to the entity's List of Byte. A NULL
              // column reaches the converter as null.
              _tmpPreviewImage = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_4);
              final String _tmpFileUri;
              if (_cursor.isNull(14)) {
                _tmpFileUri = null;
              } else {
                _tmpFileUri = _cursor.getString(14);
              }
              final String _tmpContent;
              if (_cursor.isNull(15)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(15);
              }
              final ServerChange _tmpServerChange;
              // No ServerChange only when all six audit columns are NULL. One non-null value is
              // enough to build one; a row with only updated_by set yields a ServerChange whose
              // other five fields are null.
              if (_cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_5;
                if (_cursor.isNull(16)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(16);
                }
                // Each audit timestamp is read as text and parsed separately, so an individual
                // NULL stays null inside the rebuilt ServerChange.
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_5);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_6;
                if (_cursor.isNull(17)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(17);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_6);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_7;
                if (_cursor.isNull(18)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(18);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_7);
                final String _tmpCreatedBy;
                if (_cursor.isNull(19)) {
                  _tmpCreatedBy = null;
                } else {
                  _tmpCreatedBy = _cursor.getString(19);
                }
                final String _tmpUpdatedBy;
                if (_cursor.isNull(20)) {
                  _tmpUpdatedBy = null;
                } else {
                  _tmpUpdatedBy = _cursor.getString(20);
                }
                final String _tmpDeletedBy;
                if (_cursor.isNull(21)) {
                  _tmpDeletedBy = null;
                } else {
                  _tmpDeletedBy = _cursor.getString(21);
                }
                // ServerChange takes the three timestamps first, then the three user strings, in
                // created, updated, deleted order.
                _tmpServerChange = new ServerChange(_tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpCreatedBy, _tmpUpdatedBy, _tmpDeletedBy);
              }
              // Constructor order differs from column order: serverChange comes right after
              // lastError and before filename. A new field must be placed according to the
              // constructor signature, not the column position.
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              // Each receipt gets the relation stored under its own id, or null when the fetch
              // found no matching row.
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(0));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(0));
              _result.add(new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync));
            }
            // Marks the read transaction successful so that endTransaction ends it normally
            // instead of rolling it back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Both the cursor and the one-shot statement are released here, because the statement
            // is never used again after this call.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Emits receipts whose stored process_state is 0 and whose category exists and lacks bit 1 in
  // flags. COALESCE turns a NULL flags into 0: flags 3 gives 3 & 1 = 1 and is excluded, while
  // flags 2 and NULL both give 0 and are included. The inner JOIN also drops receipts whose
  // category_id matches no category row.
  @Override
  public Flow<List<ReceiptAndRelations>> getAllOutbox() {
    final String _sql = "SELECT `receipt`.`id` AS `id`, `receipt`.`name` AS `name`, `receipt`.`blob_id` AS `blob_id`, `receipt`.`category_id` AS `category_id`, `receipt`.`page_count` AS `page_count`, `receipt`.`properties` AS `properties`, `receipt`.`process_state` AS `process_state`, `receipt`.`process_date` AS `process_date`, `receipt`.`retry_count` AS `retry_count`, `receipt`.`last_error` AS `last_error`, `receipt`.`filename` AS `filename`, `receipt`.`scan_id` AS `scan_id`, `receipt`.`file_size` AS `file_size`, `receipt`.`previewImage` AS `previewImage`, `receipt`.`file_uri` AS `file_uri`, `receipt`.`content` AS `content`, `receipt`.`created_at` AS `created_at`, `receipt`.`updated_at` AS `updated_at`, `receipt`.`deleted_at` AS `deleted_at`, `receipt`.`created_by` AS `created_by`, `receipt`.`updated_by` AS `updated_by`, `receipt`.`deleted_by` AS `deleted_by` FROM receipt JOIN category ON receipt.category_id = category.id WHERE receipt.process_state == 0 AND (COALESCE(category.flags, 0) & 1) != 1";
    // Acquired once when the flow is created and reused for every re-query, since call below may
    // run many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-runs the query whenever any of these four tables changes. category is listed because the
    // JOIN and the flags filter depend on it.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"local_change",
        "server_sync",
        "receipt",
        "category"}, new Callable<List<ReceiptAndRelations>>() {
      @Override
      @NonNull
      public List<ReceiptAndRelations> call() throws Exception {
        __db.beginTransaction();
        try {
          // Each emission opens a fresh cursor, but the statement stays the same across emissions.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Only ids that passed the state and category filter reach these maps, so the relation
            // queries fetch nothing for excluded receipts.
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // Position 0 is still the receipt id even though category is joined, because only
            // aliased receipt columns are selected.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(0);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(0);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // The rewind happens again on every emission, since each emission walks its own new
            // cursor twice.
            _cursor.moveToPosition(-1);
            // Relation queries run inside this emission's transaction, so a later change to
            // local_change or server_sync produces a whole new list rather than patching this one.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final List<ReceiptAndRelations> _result = new ArrayList<ReceiptAndRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Receipt _tmpReceipt;
              final String _tmpId;
              _tmpId = _cursor.getString(0);
              final String _tmpName;
              _tmpName = _cursor.getString(1);
              final String _tmpBlobId;
              if (_cursor.isNull(2)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(2);
              }
              final String _tmpCategoryId;
              _tmpCategoryId = _cursor.getString(3);
              final int _tmpPageCount;
              _tmpPageCount = _cursor.getInt(4);
              final Map<String, String> _tmpProperties;
              final String _tmp;
              if (_cursor.isNull(5)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(5);
              }
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
              final ProcessState _tmpProcessState;
              final Integer _tmp_1;
              if (_cursor.isNull(6)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(6);
              }
              // Same non-null rule for the state as in getAll. One bad row makes this emission
              // fail instead of being skipped.
              final ProcessState _tmp_2 = ReceiptTypeConverters.INSTANCE.intToProcessState(_tmp_1);
              if (_tmp_2 == null) {
                 throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState', but it was NULL.");
              } else {
                _tmpProcessState = _tmp_2;
              }
              final LocalDateTime _tmpProcessDate;
              final String _tmp_3;
              if (_cursor.isNull(7)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(7);
              }
              _tmpProcessDate = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
              final int _tmpRetryCount;
              _tmpRetryCount = _cursor.getInt(8);
              final String _tmpLastError;
              if (_cursor.isNull(9)) {
                _tmpLastError = null;
              } else {
                _tmpLastError = _cursor.getString(9);
              }
              final String _tmpFilename;
              if (_cursor.isNull(10)) {
                _tmpFilename = null;
              } else {
                _tmpFilename = _cursor.getString(10);
              }
              final String _tmpScanId;
              if (_cursor.isNull(11)) {
                _tmpScanId = null;
              } else {
                _tmpScanId = _cursor.getString(11);
              }
              final Long _tmpFileSize;
              if (_cursor.isNull(12)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getLong(12);
              }
              final List<Byte> _tmpPreviewImage;
              final byte[] _tmp_4;
              if (_cursor.isNull(13)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getBlob(13);
              }
              _tmpPreviewImage = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_4);
              final String _tmpFileUri;
              if (_cursor.isNull(14)) {
                _tmpFileUri = null;
              } else {
                _tmpFileUri = _cursor.getString(14);
              }
              final String _tmpContent;
              if (_cursor.isNull(15)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(15);
              }
              final ServerChange _tmpServerChange;
              // Same all-NULL rule for ServerChange as the other list readers.
              if (_cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_5;
                if (_cursor.isNull(16)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(16);
                }
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_5);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_6;
                if (_cursor.isNull(17)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(17);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_6);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_7;
                if (_cursor.isNull(18)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(18);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_7);
                final String _tmpCreatedBy;
                if (_cursor.isNull(19)) {
                  _tmpCreatedBy = null;
                } else {
                  _tmpCreatedBy = _cursor.getString(19);
                }
                final String _tmpUpdatedBy;
                if (_cursor.isNull(20)) {
                  _tmpUpdatedBy = null;
                } else {
                  _tmpUpdatedBy = _cursor.getString(20);
                }
                final String _tmpDeletedBy;
                if (_cursor.isNull(21)) {
                  _tmpDeletedBy = null;
                } else {
                  _tmpDeletedBy = _cursor.getString(21);
                }
                _tmpServerChange = new ServerChange(_tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpCreatedBy, _tmpUpdatedBy, _tmpDeletedBy);
              }
              // The receipt built here has the same shape as in getAll; only the set of rows
              // differs.
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(0));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(0));
              _result.add(new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here. The statement must outlive this call because the
            // flow runs it again.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Releases the statement when the callable is garbage-collected, after the flow no longer
      // holds it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits receipts with process_state above 0, with no category filter. A stored 0 goes to
  // getAllOutbox instead, and a negative code appears in neither flow.
  @Override
  public Flow<List<ReceiptAndRelations>> getAllArchive() {
    final String _sql = "SELECT `receipt`.`id` AS `id`, `receipt`.`name` AS `name`, `receipt`.`blob_id` AS `blob_id`, `receipt`.`category_id` AS `category_id`, `receipt`.`page_count` AS `page_count`, `receipt`.`properties` AS `properties`, `receipt`.`process_state` AS `process_state`, `receipt`.`process_date` AS `process_date`, `receipt`.`retry_count` AS `retry_count`, `receipt`.`last_error` AS `last_error`, `receipt`.`filename` AS `filename`, `receipt`.`scan_id` AS `scan_id`, `receipt`.`file_size` AS `file_size`, `receipt`.`previewImage` AS `previewImage`, `receipt`.`file_uri` AS `file_uri`, `receipt`.`content` AS `content`, `receipt`.`created_at` AS `created_at`, `receipt`.`updated_at` AS `updated_at`, `receipt`.`deleted_at` AS `deleted_at`, `receipt`.`created_by` AS `created_by`, `receipt`.`updated_by` AS `updated_by`, `receipt`.`deleted_by` AS `deleted_by` FROM receipt WHERE receipt.process_state > 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // category is not observed here because this query does not read it, so category changes cause
    // no re-emission.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"local_change",
        "server_sync",
        "receipt"}, new Callable<List<ReceiptAndRelations>>() {
      @Override
      @NonNull
      public List<ReceiptAndRelations> call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Collects ids only of archived rows, so the relation lookups stay limited to the rows
            // this flow returns.
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(0);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(0);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // Rewind so the mapping pass starts from the first archived row.
            _cursor.moveToPosition(-1);
            // Relations are fetched per emission and are not cached between emissions.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            // The list is sized from the cursor count of this emission.
            final List<ReceiptAndRelations> _result = new ArrayList<ReceiptAndRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Receipt _tmpReceipt;
              final String _tmpId;
              _tmpId = _cursor.getString(0);
              final String _tmpName;
              _tmpName = _cursor.getString(1);
              final String _tmpBlobId;
              if (_cursor.isNull(2)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(2);
              }
              final String _tmpCategoryId;
              _tmpCategoryId = _cursor.getString(3);
              final int _tmpPageCount;
              _tmpPageCount = _cursor.getInt(4);
              final Map<String, String> _tmpProperties;
              final String _tmp;
              if (_cursor.isNull(5)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(5);
              }
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
              final ProcessState _tmpProcessState;
              final Integer _tmp_1;
              if (_cursor.isNull(6)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(6);
              }
              // An unknown state code stored on an archived row fails this emission as a whole.
              final ProcessState _tmp_2 = ReceiptTypeConverters.INSTANCE.intToProcessState(_tmp_1);
              if (_tmp_2 == null) {
                 throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState', but it was NULL.");
              } else {
                _tmpProcessState = _tmp_2;
              }
              final LocalDateTime _tmpProcessDate;
              final String _tmp_3;
              if (_cursor.isNull(7)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(7);
              }
              _tmpProcessDate = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
              final int _tmpRetryCount;
              _tmpRetryCount = _cursor.getInt(8);
              final String _tmpLastError;
              if (_cursor.isNull(9)) {
                _tmpLastError = null;
              } else {
                _tmpLastError = _cursor.getString(9);
              }
              final String _tmpFilename;
              if (_cursor.isNull(10)) {
                _tmpFilename = null;
              } else {
                _tmpFilename = _cursor.getString(10);
              }
              final String _tmpScanId;
              if (_cursor.isNull(11)) {
                _tmpScanId = null;
              } else {
                _tmpScanId = _cursor.getString(11);
              }
              final Long _tmpFileSize;
              if (_cursor.isNull(12)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getLong(12);
              }
              final List<Byte> _tmpPreviewImage;
              final byte[] _tmp_4;
              if (_cursor.isNull(13)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getBlob(13);
              }
              _tmpPreviewImage = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_4);
              final String _tmpFileUri;
              if (_cursor.isNull(14)) {
                _tmpFileUri = null;
              } else {
                _tmpFileUri = _cursor.getString(14);
              }
              final String _tmpContent;
              if (_cursor.isNull(15)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(15);
              }
              final ServerChange _tmpServerChange;
              if (_cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_5;
                if (_cursor.isNull(16)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(16);
                }
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_5);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_6;
                if (_cursor.isNull(17)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(17);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_6);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_7;
                if (_cursor.isNull(18)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(18);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_7);
                final String _tmpCreatedBy;
                if (_cursor.isNull(19)) {
                  _tmpCreatedBy = null;
                } else {
                  _tmpCreatedBy = _cursor.getString(19);
                }
                final String _tmpUpdatedBy;
                if (_cursor.isNull(20)) {
                  _tmpUpdatedBy = null;
                } else {
                  _tmpUpdatedBy = _cursor.getString(20);
                }
                final String _tmpDeletedBy;
                if (_cursor.isNull(21)) {
                  _tmpDeletedBy = null;
                } else {
                  _tmpDeletedBy = _cursor.getString(21);
                }
                _tmpServerChange = new ServerChange(_tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpCreatedBy, _tmpUpdatedBy, _tmpDeletedBy);
              }
              // Archived receipts use the same constructor mapping as every other list reader
              // here.
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(0));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(0));
              _result.add(new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closing only the cursor keeps the bound statement for the next run of this flow.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Same lifetime rule as the outbox flow: the statement is released only when the callable
        // is finalized.
        _statement.release();
      }
    });
  }

  // One-shot list of receipts that have a file URI but no blob id yet.
  @Override
  public Object getAllPendingFileUpload(
      final Continuation<? super List<ReceiptAndRelations>> $completion) {
    // Filter is blob_id IS NULL AND file_uri IS NOT NULL. A row leaves this set as soon as
    // changeBlobId stores a blob id. It never overlaps getAllPendingFileGeneration, which requires
    // file_uri IS NULL.
    final String _sql = "SELECT `receipt`.`id` AS `id`, `receipt`.`name` AS `name`, `receipt`.`blob_id` AS `blob_id`, `receipt`.`category_id` AS `category_id`, `receipt`.`page_count` AS `page_count`, `receipt`.`properties` AS `properties`, `receipt`.`process_state` AS `process_state`, `receipt`.`process_date` AS `process_date`, `receipt`.`retry_count` AS `retry_count`, `receipt`.`last_error` AS `last_error`, `receipt`.`filename` AS `filename`, `receipt`.`scan_id` AS `scan_id`, `receipt`.`file_size` AS `file_size`, `receipt`.`previewImage` AS `previewImage`, `receipt`.`file_uri` AS `file_uri`, `receipt`.`content` AS `content`, `receipt`.`created_at` AS `created_at`, `receipt`.`updated_at` AS `updated_at`, `receipt`.`deleted_at` AS `deleted_at`, `receipt`.`created_by` AS `created_by`, `receipt`.`updated_by` AS `updated_by`, `receipt`.`deleted_by` AS `deleted_by` FROM receipt WHERE receipt.blob_id IS NULL AND receipt.file_uri IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Cancellable, like getAll: cancelling the caller's coroutine can stop the query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ReceiptAndRelations>>() {
      @Override
      @NonNull
      public List<ReceiptAndRelations> call() throws Exception {
        __db.beginTransaction();
        try {
          // Copy allowed for the same reason as in getAll: the cursor is walked twice.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(0);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(0);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // Rewind before mapping the pending rows.
            _cursor.moveToPosition(-1);
            // Relations for pending rows come from the same batched helpers, within this read's
            // transaction.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final List<ReceiptAndRelations> _result = new ArrayList<ReceiptAndRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Receipt _tmpReceipt;
              final String _tmpId;
              _tmpId = _cursor.getString(0);
              final String _tmpName;
              _tmpName = _cursor.getString(1);
              final String _tmpBlobId;
              if (_cursor.isNull(2)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(2);
              }
              final String _tmpCategoryId;
              _tmpCategoryId = _cursor.getString(3);
              final int _tmpPageCount;
              _tmpPageCount = _cursor.getInt(4);
              final Map<String, String> _tmpProperties;
              final String _tmp;
              if (_cursor.isNull(5)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(5);
              }
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
              final ProcessState _tmpProcessState;
              final Integer _tmp_1;
              if (_cursor.isNull(6)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(6);
              }
              final ProcessState _tmp_2 = ReceiptTypeConverters.INSTANCE.intToProcessState(_tmp_1);
              if (_tmp_2 == null) {
                 throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState', but it was NULL.");
              } else {
                _tmpProcessState = _tmp_2;
              }
              final LocalDateTime _tmpProcessDate;
              final String _tmp_3;
              if (_cursor.isNull(7)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(7);
              }
              _tmpProcessDate = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
              final int _tmpRetryCount;
              _tmpRetryCount = _cursor.getInt(8);
              final String _tmpLastError;
              if (_cursor.isNull(9)) {
                _tmpLastError = null;
              } else {
                _tmpLastError = _cursor.getString(9);
              }
              final String _tmpFilename;
              if (_cursor.isNull(10)) {
                _tmpFilename = null;
              } else {
                _tmpFilename = _cursor.getString(10);
              }
              final String _tmpScanId;
              if (_cursor.isNull(11)) {
                _tmpScanId = null;
              } else {
                _tmpScanId = _cursor.getString(11);
              }
              final Long _tmpFileSize;
              if (_cursor.isNull(12)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getLong(12);
              }
              final List<Byte> _tmpPreviewImage;
              final byte[] _tmp_4;
              if (_cursor.isNull(13)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getBlob(13);
              }
              _tmpPreviewImage = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_4);
              final String _tmpFileUri;
              if (_cursor.isNull(14)) {
                _tmpFileUri = null;
              } else {
                _tmpFileUri = _cursor.getString(14);
              }
              final String _tmpContent;
              if (_cursor.isNull(15)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(15);
              }
              final ServerChange _tmpServerChange;
              if (_cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_5;
                if (_cursor.isNull(16)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(16);
                }
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_5);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_6;
                if (_cursor.isNull(17)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(17);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_6);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_7;
                if (_cursor.isNull(18)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(18);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_7);
                final String _tmpCreatedBy;
                if (_cursor.isNull(19)) {
                  _tmpCreatedBy = null;
                } else {
                  _tmpCreatedBy = _cursor.getString(19);
                }
                final String _tmpUpdatedBy;
                if (_cursor.isNull(20)) {
                  _tmpUpdatedBy = null;
                } else {
                  _tmpUpdatedBy = _cursor.getString(20);
                }
                final String _tmpDeletedBy;
                if (_cursor.isNull(21)) {
                  _tmpDeletedBy = null;
                } else {
                  _tmpDeletedBy = _cursor.getString(21);
                }
                _tmpServerChange = new ServerChange(_tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpCreatedBy, _tmpUpdatedBy, _tmpDeletedBy);
              }
              // Each pending receipt keeps its file_uri, which the filter guarantees is non-null,
              // and its blob id, which the filter guarantees is null.
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(0));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(0));
              _result.add(new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync));
            }
            // Commit-style end of a read-only transaction; the statement and cursor are released
            // just after.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // One-shot query: the statement is released together with the cursor.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // One-shot list of receipts that have a scan id but neither a file URI nor a blob id.
  @Override
  public Object getAllPendingFileGeneration(
      final Continuation<? super List<ReceiptAndRelations>> $completion) {
    // A row with scan_id set and both blob_id and file_uri NULL is returned here. Once
    // changeFileInfo sets a file URI it moves to getAllPendingFileUpload, and after changeBlobId
    // it appears in neither.
    final String _sql = "SELECT `receipt`.`id` AS `id`, `receipt`.`name` AS `name`, `receipt`.`blob_id` AS `blob_id`, `receipt`.`category_id` AS `category_id`, `receipt`.`page_count` AS `page_count`, `receipt`.`properties` AS `properties`, `receipt`.`process_state` AS `process_state`, `receipt`.`process_date` AS `process_date`, `receipt`.`retry_count` AS `retry_count`, `receipt`.`last_error` AS `last_error`, `receipt`.`filename` AS `filename`, `receipt`.`scan_id` AS `scan_id`, `receipt`.`file_size` AS `file_size`, `receipt`.`previewImage` AS `previewImage`, `receipt`.`file_uri` AS `file_uri`, `receipt`.`content` AS `content`, `receipt`.`created_at` AS `created_at`, `receipt`.`updated_at` AS `updated_at`, `receipt`.`deleted_at` AS `deleted_at`, `receipt`.`created_by` AS `created_by`, `receipt`.`updated_by` AS `updated_by`, `receipt`.`deleted_by` AS `deleted_by` FROM receipt WHERE receipt.blob_id IS NULL AND receipt.file_uri IS NULL AND receipt.scan_id IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ReceiptAndRelations>>() {
      @Override
      @NonNull
      public List<ReceiptAndRelations> call() throws Exception {
        __db.beginTransaction();
        try {
          // The cursor is walked twice, so the copy flag is set again.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(0);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(0);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // Rewind before mapping, as in every two-pass reader.
            _cursor.moveToPosition(-1);
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            // Each receipt in this list has file_uri null and scan_id non-null, as the WHERE
            // clause requires.
            final List<ReceiptAndRelations> _result = new ArrayList<ReceiptAndRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Receipt _tmpReceipt;
              final String _tmpId;
              _tmpId = _cursor.getString(0);
              final String _tmpName;
              _tmpName = _cursor.getString(1);
              final String _tmpBlobId;
              if (_cursor.isNull(2)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(2);
              }
              final String _tmpCategoryId;
              _tmpCategoryId = _cursor.getString(3);
              final int _tmpPageCount;
              _tmpPageCount = _cursor.getInt(4);
              final Map<String, String> _tmpProperties;
              final String _tmp;
              if (_cursor.isNull(5)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(5);
              }
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
              final ProcessState _tmpProcessState;
              final Integer _tmp_1;
              if (_cursor.isNull(6)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(6);
              }
              final ProcessState _tmp_2 = ReceiptTypeConverters.INSTANCE.intToProcessState(_tmp_1);
              if (_tmp_2 == null) {
                 throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState', but it was NULL.");
              } else {
                _tmpProcessState = _tmp_2;
              }
              final LocalDateTime _tmpProcessDate;
              final String _tmp_3;
              if (_cursor.isNull(7)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(7);
              }
              _tmpProcessDate = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
              final int _tmpRetryCount;
              _tmpRetryCount = _cursor.getInt(8);
              final String _tmpLastError;
              if (_cursor.isNull(9)) {
                _tmpLastError = null;
              } else {
                _tmpLastError = _cursor.getString(9);
              }
              final String _tmpFilename;
              if (_cursor.isNull(10)) {
                _tmpFilename = null;
              } else {
                _tmpFilename = _cursor.getString(10);
              }
              final String _tmpScanId;
              if (_cursor.isNull(11)) {
                _tmpScanId = null;
              } else {
                _tmpScanId = _cursor.getString(11);
              }
              final Long _tmpFileSize;
              if (_cursor.isNull(12)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getLong(12);
              }
              final List<Byte> _tmpPreviewImage;
              final byte[] _tmp_4;
              if (_cursor.isNull(13)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getBlob(13);
              }
              _tmpPreviewImage = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_4);
              final String _tmpFileUri;
              if (_cursor.isNull(14)) {
                _tmpFileUri = null;
              } else {
                _tmpFileUri = _cursor.getString(14);
              }
              final String _tmpContent;
              if (_cursor.isNull(15)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(15);
              }
              final ServerChange _tmpServerChange;
              if (_cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_5;
                if (_cursor.isNull(16)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(16);
                }
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_5);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_6;
                if (_cursor.isNull(17)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(17);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_6);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_7;
                if (_cursor.isNull(18)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(18);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_7);
                final String _tmpCreatedBy;
                if (_cursor.isNull(19)) {
                  _tmpCreatedBy = null;
                } else {
                  _tmpCreatedBy = _cursor.getString(19);
                }
                final String _tmpUpdatedBy;
                if (_cursor.isNull(20)) {
                  _tmpUpdatedBy = null;
                } else {
                  _tmpUpdatedBy = _cursor.getString(20);
                }
                final String _tmpDeletedBy;
                if (_cursor.isNull(21)) {
                  _tmpDeletedBy = null;
                } else {
                  _tmpDeletedBy = _cursor.getString(21);
                }
                _tmpServerChange = new ServerChange(_tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpCreatedBy, _tmpUpdatedBy, _tmpDeletedBy);
              }
              // Mapped into the same Receipt shape as every other list reader.
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(0));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(0));
              _result.add(new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync));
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

  // Looks up one receipt by id without relations and returns null when no row matches.
  @Override
  public Object getById(final String id, final Continuation<? super Receipt> $completion) {
    // SELECT * leaves column order to the table definition, so the indexes below are looked up by
    // name instead of assumed.
    final String _sql = "SELECT * FROM receipt WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as placeholder 1 before the callable runs. The statement is released in the
    // finally below.
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<Receipt>() {
      @Override
      @Nullable
      public Receipt call() throws Exception {
        __db.beginTransaction();
        try {
          // False here because this cursor is read in a single pass, so no copy is needed.
          final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
          try {
            // getColumnIndexOrThrow raises an exception when a named column is missing, so a
            // mismatched schema fails the read instead of reading a wrong position.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "process_state");
            final int _cursorIndexOfProcessDate = CursorUtil.getColumnIndexOrThrow(_cursor, "process_date");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
            final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "last_error");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfScanId = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_id");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "previewImage");
            final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "file_uri");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
            final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
            final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by");
            final Receipt _result;
            // Only the first row is mapped; with no row the result is null.
            if (_cursor.moveToFirst()) {
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpBlobId;
              // Null checks use the looked-up index, just as the positional readers use fixed
              // numbers.
              if (_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
              }
              final String _tmpCategoryId;
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              final int _tmpPageCount;
              _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
              final Map<String, String> _tmpProperties;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfProperties);
              }
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
              final ProcessState _tmpProcessState;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfProcessState)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfProcessState);
              }
              // Same non-null rule for the state: a row that cannot be mapped throws instead of
              // returning.
              final ProcessState _tmp_2 = ReceiptTypeConverters.INSTANCE.intToProcessState(_tmp_1);
              if (_tmp_2 == null) {
                 throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState', but it was NULL.");
              } else {
                _tmpProcessState = _tmp_2;
              }
              final LocalDateTime _tmpProcessDate;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfProcessDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfProcessDate);
              }
              _tmpProcessDate = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
              final int _tmpRetryCount;
              _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
              final String _tmpLastError;
              if (_cursor.isNull(_cursorIndexOfLastError)) {
                _tmpLastError = null;
              } else {
                _tmpLastError = _cursor.getString(_cursorIndexOfLastError);
              }
              final String _tmpFilename;
              if (_cursor.isNull(_cursorIndexOfFilename)) {
                _tmpFilename = null;
              } else {
                _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
              }
              final String _tmpScanId;
              if (_cursor.isNull(_cursorIndexOfScanId)) {
                _tmpScanId = null;
              } else {
                _tmpScanId = _cursor.getString(_cursorIndexOfScanId);
              }
              final Long _tmpFileSize;
              if (_cursor.isNull(_cursorIndexOfFileSize)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
              }
              final List<Byte> _tmpPreviewImage;
              final byte[] _tmp_4;
              if (_cursor.isNull(_cursorIndexOfPreviewImage)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getBlob(_cursorIndexOfPreviewImage);
              }
              _tmpPreviewImage = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_4);
              final String _tmpFileUri;
              if (_cursor.isNull(_cursorIndexOfFileUri)) {
                _tmpFileUri = null;
              } else {
                _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final ServerChange _tmpServerChange;
              // Same all-NULL rule for ServerChange, written with named indexes.
              if (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfUpdatedBy) && _cursor.isNull(_cursorIndexOfDeletedBy)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_5);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_6);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_7);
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
              // This method returns the bare Receipt, so local_change and server_sync are never
              // queried.
              _result = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
            } else {
              _result = null;
            }
            // The read transaction ends normally whether or not a row was found.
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

  // Single receipt by id together with its local_change and server_sync rows, or null when no row
  // has that id.
  @Override
  public Object getReceiptAndRelationsById(final String id,
      final Continuation<? super ReceiptAndRelations> $completion) {
    final String _sql = "SELECT * FROM receipt WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ReceiptAndRelations>() {
      @Override
      @Nullable
      public ReceiptAndRelations call() throws Exception {
        __db.beginTransaction();
        try {
          // True here, unlike getById, because this cursor is walked twice: once for ids, once for
          // mapping.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Named lookups, since SELECT * gives no guaranteed column order.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "process_state");
            final int _cursorIndexOfProcessDate = CursorUtil.getColumnIndexOrThrow(_cursor, "process_date");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
            final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "last_error");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfScanId = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_id");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "previewImage");
            final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "file_uri");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
            final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
            final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by");
            // With a single id, each map holds at most one key, so each relation query binds at
            // most one parameter.
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // Rewind after the id pass; moveToFirst below would also reposition the cursor, but
            // the rewind keeps the two-pass pattern uniform.
            _cursor.moveToPosition(-1);
            // Each call issues at most two relation queries, even for one receipt.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final ReceiptAndRelations _result;
            // moveToFirst both checks that a row exists and moves onto it.
            if (_cursor.moveToFirst()) {
              final Receipt _tmpReceipt;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpBlobId;
              if (_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
              }
              final String _tmpCategoryId;
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              final int _tmpPageCount;
              _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
              final Map<String, String> _tmpProperties;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfProperties);
              }
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
              final ProcessState _tmpProcessState;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfProcessState)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfProcessState);
              }
              final ProcessState _tmp_2 = ReceiptTypeConverters.INSTANCE.intToProcessState(_tmp_1);
              if (_tmp_2 == null) {
                 throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState', but it was NULL.");
              } else {
                _tmpProcessState = _tmp_2;
              }
              final LocalDateTime _tmpProcessDate;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfProcessDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfProcessDate);
              }
              _tmpProcessDate = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
              final int _tmpRetryCount;
              _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
              final String _tmpLastError;
              if (_cursor.isNull(_cursorIndexOfLastError)) {
                _tmpLastError = null;
              } else {
                _tmpLastError = _cursor.getString(_cursorIndexOfLastError);
              }
              final String _tmpFilename;
              if (_cursor.isNull(_cursorIndexOfFilename)) {
                _tmpFilename = null;
              } else {
                _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
              }
              final String _tmpScanId;
              if (_cursor.isNull(_cursorIndexOfScanId)) {
                _tmpScanId = null;
              } else {
                _tmpScanId = _cursor.getString(_cursorIndexOfScanId);
              }
              final Long _tmpFileSize;
              if (_cursor.isNull(_cursorIndexOfFileSize)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
              }
              final List<Byte> _tmpPreviewImage;
              final byte[] _tmp_4;
              if (_cursor.isNull(_cursorIndexOfPreviewImage)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getBlob(_cursorIndexOfPreviewImage);
              }
              _tmpPreviewImage = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_4);
              final String _tmpFileUri;
              if (_cursor.isNull(_cursorIndexOfFileUri)) {
                _tmpFileUri = null;
              } else {
                _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final ServerChange _tmpServerChange;
              // Same all-NULL test as the other readers, here with named indexes.
              if (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfUpdatedBy) && _cursor.isNull(_cursorIndexOfDeletedBy)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_5);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_6);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_7);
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
              // Built the same way as in getById, then wrapped with its relations below.
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              // The lookup uses the row's id value, which for this query equals the argument.
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              _result = new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync);
            } else {
              _result = null;
            }
            // No row means a null result, and the read still ends successfully.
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

  // Finds the receipt with a given scan id. LIMIT 1 without ORDER BY leaves the choice to SQLite
  // when several receipts share a scan id.
  @Override
  public Object getByScanId(final String scanId,
      final Continuation<? super ReceiptAndRelations> $completion) {
    final String _sql = "SELECT * FROM receipt WHERE scan_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // scanId is bound as a string into the single placeholder.
    _statement.bindString(_argIndex, scanId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<ReceiptAndRelations>() {
      @Override
      @Nullable
      public ReceiptAndRelations call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Named indexes again, because the query uses SELECT *.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "process_state");
            final int _cursorIndexOfProcessDate = CursorUtil.getColumnIndexOrThrow(_cursor, "process_date");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
            final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "last_error");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfScanId = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_id");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "previewImage");
            final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "file_uri");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
            final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
            final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by");
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // With LIMIT 1 this loop sees at most one row, so at most one id is fetched for each
            // relation table.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // Rewind before moveToFirst below.
            _cursor.moveToPosition(-1);
            // Relations are looked up by the found receipt's id, not by the scan id.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final ReceiptAndRelations _result;
            // The result is null when no receipt has this scan id.
            if (_cursor.moveToFirst()) {
              final Receipt _tmpReceipt;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpBlobId;
              if (_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
              }
              final String _tmpCategoryId;
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              final int _tmpPageCount;
              _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
              final Map<String, String> _tmpProperties;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfProperties);
              }
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
              final ProcessState _tmpProcessState;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfProcessState)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfProcessState);
              }
              // The state check also applies to this single-row lookup.
              final ProcessState _tmp_2 = ReceiptTypeConverters.INSTANCE.intToProcessState(_tmp_1);
              if (_tmp_2 == null) {
                 throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState', but it was NULL.");
              } else {
                _tmpProcessState = _tmp_2;
              }
              final LocalDateTime _tmpProcessDate;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfProcessDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfProcessDate);
              }
              _tmpProcessDate = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
              final int _tmpRetryCount;
              _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
              final String _tmpLastError;
              if (_cursor.isNull(_cursorIndexOfLastError)) {
                _tmpLastError = null;
              } else {
                _tmpLastError = _cursor.getString(_cursorIndexOfLastError);
              }
              final String _tmpFilename;
              if (_cursor.isNull(_cursorIndexOfFilename)) {
                _tmpFilename = null;
              } else {
                _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
              }
              final String _tmpScanId;
              if (_cursor.isNull(_cursorIndexOfScanId)) {
                _tmpScanId = null;
              } else {
                _tmpScanId = _cursor.getString(_cursorIndexOfScanId);
              }
              final Long _tmpFileSize;
              if (_cursor.isNull(_cursorIndexOfFileSize)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
              }
              final List<Byte> _tmpPreviewImage;
              final byte[] _tmp_4;
              if (_cursor.isNull(_cursorIndexOfPreviewImage)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getBlob(_cursorIndexOfPreviewImage);
              }
              _tmpPreviewImage = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_4);
              final String _tmpFileUri;
              if (_cursor.isNull(_cursorIndexOfFileUri)) {
                _tmpFileUri = null;
              } else {
                _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final ServerChange _tmpServerChange;
              if (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfUpdatedBy) && _cursor.isNull(_cursorIndexOfDeletedBy)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_5);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_6);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_7);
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
              // Wrapped with relations keyed by the receipt id read from the row.
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              _result = new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync);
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

  // Flow form of getByScanId. It emits the matching receipt with relations, or null when none
  // exists, and emits again whenever receipt, local_change or server_sync changes.
  @Override
  public Flow<ReceiptAndRelations> getByScanIdAsFlow(final String scanId) {
    final String _sql = "SELECT * FROM receipt WHERE scan_id =? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once; every re-query of this flow searches for this same scan id.
    _statement.bindString(_argIndex, scanId);
    // category is not observed because the query reads only receipt and its relations.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"local_change",
        "server_sync",
        "receipt"}, new Callable<ReceiptAndRelations>() {
      @Override
      @Nullable
      public ReceiptAndRelations call() throws Exception {
        __db.beginTransaction();
        try {
          // Fresh cursor per emission over the same bound statement.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfBlobId = CursorUtil.getColumnIndexOrThrow(_cursor, "blob_id");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfPageCount = CursorUtil.getColumnIndexOrThrow(_cursor, "page_count");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfProcessState = CursorUtil.getColumnIndexOrThrow(_cursor, "process_state");
            final int _cursorIndexOfProcessDate = CursorUtil.getColumnIndexOrThrow(_cursor, "process_date");
            final int _cursorIndexOfRetryCount = CursorUtil.getColumnIndexOrThrow(_cursor, "retry_count");
            final int _cursorIndexOfLastError = CursorUtil.getColumnIndexOrThrow(_cursor, "last_error");
            final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
            final int _cursorIndexOfScanId = CursorUtil.getColumnIndexOrThrow(_cursor, "scan_id");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "file_size");
            final int _cursorIndexOfPreviewImage = CursorUtil.getColumnIndexOrThrow(_cursor, "previewImage");
            final int _cursorIndexOfFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "file_uri");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_at");
            final int _cursorIndexOfCreatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "created_by");
            final int _cursorIndexOfUpdatedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_by");
            final int _cursorIndexOfDeletedBy = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted_by");
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // At most one id per emission because of LIMIT 1.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // Rewind so the mapping step can move to the first row.
            _cursor.moveToPosition(-1);
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final ReceiptAndRelations _result;
            // A null emission also follows when the matching receipt is deleted or its scan id is
            // cleared.
            if (_cursor.moveToFirst()) {
              final Receipt _tmpReceipt;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpBlobId;
              if (_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
              }
              final String _tmpCategoryId;
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              final int _tmpPageCount;
              _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
              final Map<String, String> _tmpProperties;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfProperties);
              }
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
              final ProcessState _tmpProcessState;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfProcessState)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfProcessState);
              }
              final ProcessState _tmp_2 = ReceiptTypeConverters.INSTANCE.intToProcessState(_tmp_1);
              if (_tmp_2 == null) {
                 throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState', but it was NULL.");
              } else {
                _tmpProcessState = _tmp_2;
              }
              final LocalDateTime _tmpProcessDate;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfProcessDate)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfProcessDate);
              }
              _tmpProcessDate = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
              final int _tmpRetryCount;
              _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
              final String _tmpLastError;
              if (_cursor.isNull(_cursorIndexOfLastError)) {
                _tmpLastError = null;
              } else {
                _tmpLastError = _cursor.getString(_cursorIndexOfLastError);
              }
              final String _tmpFilename;
              if (_cursor.isNull(_cursorIndexOfFilename)) {
                _tmpFilename = null;
              } else {
                _tmpFilename = _cursor.getString(_cursorIndexOfFilename);
              }
              final String _tmpScanId;
              if (_cursor.isNull(_cursorIndexOfScanId)) {
                _tmpScanId = null;
              } else {
                _tmpScanId = _cursor.getString(_cursorIndexOfScanId);
              }
              final Long _tmpFileSize;
              if (_cursor.isNull(_cursorIndexOfFileSize)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
              }
              final List<Byte> _tmpPreviewImage;
              final byte[] _tmp_4;
              if (_cursor.isNull(_cursorIndexOfPreviewImage)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getBlob(_cursorIndexOfPreviewImage);
              }
              _tmpPreviewImage = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_4);
              final String _tmpFileUri;
              if (_cursor.isNull(_cursorIndexOfFileUri)) {
                _tmpFileUri = null;
              } else {
                _tmpFileUri = _cursor.getString(_cursorIndexOfFileUri);
              }
              final String _tmpContent;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
              }
              final ServerChange _tmpServerChange;
              if (_cursor.isNull(_cursorIndexOfCreatedAt) && _cursor.isNull(_cursorIndexOfUpdatedAt) && _cursor.isNull(_cursorIndexOfDeletedAt) && _cursor.isNull(_cursorIndexOfCreatedBy) && _cursor.isNull(_cursorIndexOfUpdatedBy) && _cursor.isNull(_cursorIndexOfDeletedBy)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_5;
                if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(_cursorIndexOfCreatedAt);
                }
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_5);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_6;
                if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(_cursorIndexOfUpdatedAt);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_6);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_7;
                if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(_cursorIndexOfDeletedAt);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_7);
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
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              // Each emission builds a new ReceiptAndRelations; nothing is reused from a previous
              // emission.
              _result = new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor closes here; the statement stays bound to this scan id for later
            // emissions.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is released when the callable is finalized, matching the other flows.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot list of every receipt with a non-null scan_id, whatever its blob, file or process
  // state.
  @Override
  public Object getAllWithConnectedScan(
      final Continuation<? super List<ReceiptAndRelations>> $completion) {
    // The unqualified scan_id refers to receipt's column, since the query reads a single table.
    final String _sql = "SELECT `receipt`.`id` AS `id`, `receipt`.`name` AS `name`, `receipt`.`blob_id` AS `blob_id`, `receipt`.`category_id` AS `category_id`, `receipt`.`page_count` AS `page_count`, `receipt`.`properties` AS `properties`, `receipt`.`process_state` AS `process_state`, `receipt`.`process_date` AS `process_date`, `receipt`.`retry_count` AS `retry_count`, `receipt`.`last_error` AS `last_error`, `receipt`.`filename` AS `filename`, `receipt`.`scan_id` AS `scan_id`, `receipt`.`file_size` AS `file_size`, `receipt`.`previewImage` AS `previewImage`, `receipt`.`file_uri` AS `file_uri`, `receipt`.`content` AS `content`, `receipt`.`created_at` AS `created_at`, `receipt`.`updated_at` AS `updated_at`, `receipt`.`deleted_at` AS `deleted_at`, `receipt`.`created_by` AS `created_by`, `receipt`.`updated_by` AS `updated_by`, `receipt`.`deleted_by` AS `deleted_by` FROM receipt WHERE scan_id IS NOT NULL";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Cancellable through the signal, like the other one-shot list reads.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ReceiptAndRelations>>() {
      @Override
      @NonNull
      public List<ReceiptAndRelations> call() throws Exception {
        __db.beginTransaction();
        try {
          // Copy flag set because of the two passes that follow.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // Ids of scan-linked receipts become the keys for the relation lookups.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(0);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(0);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // Rewind before the mapping pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            // The list is sized to the number of scan-linked rows.
            final List<ReceiptAndRelations> _result = new ArrayList<ReceiptAndRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Receipt _tmpReceipt;
              final String _tmpId;
              _tmpId = _cursor.getString(0);
              final String _tmpName;
              _tmpName = _cursor.getString(1);
              final String _tmpBlobId;
              if (_cursor.isNull(2)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(2);
              }
              final String _tmpCategoryId;
              _tmpCategoryId = _cursor.getString(3);
              final int _tmpPageCount;
              _tmpPageCount = _cursor.getInt(4);
              final Map<String, String> _tmpProperties;
              final String _tmp;
              if (_cursor.isNull(5)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(5);
              }
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
              final ProcessState _tmpProcessState;
              final Integer _tmp_1;
              if (_cursor.isNull(6)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(6);
              }
              final ProcessState _tmp_2 = ReceiptTypeConverters.INSTANCE.intToProcessState(_tmp_1);
              if (_tmp_2 == null) {
                 throw new IllegalStateException("Expected NON-NULL 'com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState', but it was NULL.");
              } else {
                _tmpProcessState = _tmp_2;
              }
              final LocalDateTime _tmpProcessDate;
              final String _tmp_3;
              if (_cursor.isNull(7)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(7);
              }
              _tmpProcessDate = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
              final int _tmpRetryCount;
              _tmpRetryCount = _cursor.getInt(8);
              final String _tmpLastError;
              if (_cursor.isNull(9)) {
                _tmpLastError = null;
              } else {
                _tmpLastError = _cursor.getString(9);
              }
              final String _tmpFilename;
              if (_cursor.isNull(10)) {
                _tmpFilename = null;
              } else {
                _tmpFilename = _cursor.getString(10);
              }
              final String _tmpScanId;
              if (_cursor.isNull(11)) {
                _tmpScanId = null;
              } else {
                _tmpScanId = _cursor.getString(11);
              }
              final Long _tmpFileSize;
              if (_cursor.isNull(12)) {
                _tmpFileSize = null;
              } else {
                _tmpFileSize = _cursor.getLong(12);
              }
              final List<Byte> _tmpPreviewImage;
              final byte[] _tmp_4;
              if (_cursor.isNull(13)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getBlob(13);
              }
              _tmpPreviewImage = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp_4);
              final String _tmpFileUri;
              if (_cursor.isNull(14)) {
                _tmpFileUri = null;
              } else {
                _tmpFileUri = _cursor.getString(14);
              }
              final String _tmpContent;
              if (_cursor.isNull(15)) {
                _tmpContent = null;
              } else {
                _tmpContent = _cursor.getString(15);
              }
              final ServerChange _tmpServerChange;
              if (_cursor.isNull(16) && _cursor.isNull(17) && _cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_5;
                if (_cursor.isNull(16)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(16);
                }
                _tmpCreatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_5);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_6;
                if (_cursor.isNull(17)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(17);
                }
                _tmpUpdatedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_6);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_7;
                if (_cursor.isNull(18)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(18);
                }
                _tmpDeletedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_7);
                final String _tmpCreatedBy;
                if (_cursor.isNull(19)) {
                  _tmpCreatedBy = null;
                } else {
                  _tmpCreatedBy = _cursor.getString(19);
                }
                final String _tmpUpdatedBy;
                if (_cursor.isNull(20)) {
                  _tmpUpdatedBy = null;
                } else {
                  _tmpUpdatedBy = _cursor.getString(20);
                }
                final String _tmpDeletedBy;
                if (_cursor.isNull(21)) {
                  _tmpDeletedBy = null;
                } else {
                  _tmpDeletedBy = _cursor.getString(21);
                }
                _tmpServerChange = new ServerChange(_tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpCreatedBy, _tmpUpdatedBy, _tmpDeletedBy);
              }
              // Every receipt built here has a non-null scan id, as the WHERE clause requires.
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(0));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(0));
              _result.add(new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            // The statement is used once, so it is released with the cursor.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Lists converters that must be supplied to the database builder. The list is empty, consistent
  // with the converters here being used through their static INSTANCE objects.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills the given map's values with the local_change row whose object_id equals each key. It
  // runs inside the caller's transaction and opens none itself; keys absent from local_change keep
  // null.
  private void __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(
      @NonNull final ArrayMap<String, LocalChange> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map needs no lookup, so no query with an empty IN list is ever built.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits bound parameters, 999 by default in many builds, so larger maps are split.
    // RelationUtil calls this method again on chunks of up to 999 keys and copies each chunk's
    // results back: 2,500 keys become queries of 999, 999 and 502.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Appends one placeholder per key after "IN ("; for 3 keys the tail reads (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`object_id`,`table_name`,`created_at`,`updated_at`,`deleted_at` FROM `local_change` WHERE `object_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the placeholder count, which is why both come from the key set
    // size.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order starting at index 1; order does not matter for IN.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // False because a single pass is enough here.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If object_id is absent from the result, the method returns with every value still null
      // instead of throwing.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "object_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions matching the column order spelled out in the SELECT above.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfObjectId = 1;
      final int _cursorIndexOfTableName = 2;
      final int _cursorIndexOfCreatedAt = 3;
      final int _cursorIndexOfUpdatedAt = 4;
      final int _cursorIndexOfDeletedAt = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only rows for requested keys are stored, even though the IN clause already limits the
        // rows to those keys.
        if (_map.containsKey(_tmpKey)) {
          final LocalChange _item_1;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpObjectId;
          _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
          final String _tmpTableName;
          _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
          final LocalDateTime _tmpCreatedAt;
          final String _tmp;
          // The timestamps are nullable and parsed through the shared converter, just like the
          // receipt's own dates.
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
          _item_1 = new LocalChange(_tmpId,_tmpObjectId,_tmpTableName,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt);
          // put replaces any earlier value, so when several local_change rows share an object_id,
          // the last one read wins.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Same batching scheme for server_sync: each receipt id's value becomes the matching ServerSync,
  // or stays null.
  private void __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(
      @NonNull final ArrayMap<String, ServerSync> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same 999-key split as the local_change fetch, recursing into this method once per chunk.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The selected column order fixes the positions 0 to 5 used below.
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
      // A result without object_id ends the method, leaving the map's values null.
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
          // The status column is read with getInt directly, without the isNull check used for the
          // two timestamps, then mapped to a SyncStatus.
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
          _item_1 = new ServerSync(_tmpId,_tmpObjectId,_tmpTableName,_tmpLastSyncAttemptStatus,_tmpLastSyncAttemptAt,_tmpLastSyncSucceedAt);
          // Last row read wins when several server_sync rows share an object_id, as with
          // local_change.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
