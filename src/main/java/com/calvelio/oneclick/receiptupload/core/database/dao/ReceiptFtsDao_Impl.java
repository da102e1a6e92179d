/*
 * Runs full-text searches over receipts and turns each matching row into a receipt plus its sync
 * records. Each of the four search methods binds the caller's query to one fixed SELECT and,
 * inside a database transaction, reads the cursor twice. One pass gathers receipt ids into two
 * maps, the two private fetch helpers fill those maps from local_change and server_sync, and a
 * second pass builds results and looks up each receipt's relations by id. Suspend variants run
 * once, while Flow variants rerun whenever an observed table changes. The database handle from the
 * constructor is the only shared state.
 */
package com.calvelio.oneclick.receiptupload.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;

import com.calvelio.oneclick.core.database.common.converters.GlobalTypeConverters;
import com.calvelio.oneclick.core.database.common.converters.SyncTypeConverters;
import com.calvelio.oneclick.core.database.common.entities.LocalChange;
import com.calvelio.oneclick.core.database.common.entities.ServerChange;
import com.calvelio.oneclick.core.database.common.entities.ServerSync;
import com.calvelio.oneclick.core.database.common.entities.SyncStatus;
import com.calvelio.oneclick.receiptupload.core.database.converters.ReceiptTypeConverters;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ProcessState;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.Receipt;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptAndRelations;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptWithMatchInfo;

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
 * Full-text search over the `receipt_fts` index of the receipt table. Each hit is read as a whole
 * receipt row with its local_change and server_sync rows, keyed by receipt id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptFtsDao_Impl extends ReceiptFtsDao {
  // Database used for every query and transaction here. The fetch helpers also query through it,
  // so they run inside whichever transaction the calling search has opened.
  private final RoomDatabase __db;

  // Keeps the handle as given; nothing is queried until a search method is called.
  public ReceiptFtsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  // Joins each receipt to its receipt_fts entry by rowid, which the sync triggers keep equal
  // to the docid. The query is bound as a parameter and read with FTS MATCH syntax.
  @Override
  public Object search(final String query,
      final Continuation<? super List<ReceiptAndRelations>> $completion) {
    // The column aliases are the names the cursor lookups below search for, so renaming an alias
    // here without changing the matching getColumnIndexOrThrow call makes the read throw. The
    // query text goes to the FTS MATCH operator, so terms, prefixes such as milk* and operators
    // such as OR are interpreted by SQLite rather than matched literally.
    final String _sql = "SELECT `receipt`.`id` AS `id`, `receipt`.`name` AS `name`, `receipt`.`blob_id` AS `blob_id`, `receipt`.`category_id` AS `category_id`, `receipt`.`page_count` AS `page_count`, `receipt`.`properties` AS `properties`, `receipt`.`process_state` AS `process_state`, `receipt`.`process_date` AS `process_date`, `receipt`.`retry_count` AS `retry_count`, `receipt`.`last_error` AS `last_error`, `receipt`.`filename` AS `filename`, `receipt`.`scan_id` AS `scan_id`, `receipt`.`file_size` AS `file_size`, `receipt`.`previewImage` AS `previewImage`, `receipt`.`file_uri` AS `file_uri`, `receipt`.`content` AS `content`, `receipt`.`created_at` AS `created_at`, `receipt`.`updated_at` AS `updated_at`, `receipt`.`deleted_at` AS `deleted_at`, `receipt`.`created_by` AS `created_by`, `receipt`.`updated_by` AS `updated_by`, `receipt`.`deleted_by` AS `deleted_by` FROM receipt JOIN receipt_fts ON receipt.rowid = receipt_fts.rowid WHERE receipt_fts MATCH ?";
    // Takes a statement from Room's shared pool sized for one bound argument. It must be given
    // back with release once this one-shot read is done, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The string is bound as a parameter rather than pasted into the SQL, so only the FTS parser
    // interprets its syntax.
    _statement.bindString(_argIndex, query);
    // The signal lets Room cancel the running SQLite query when the calling coroutine is
    // cancelled, instead of letting it run to the end.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The true argument asks Room to run the callable as a transaction off the caller's thread,
    // and the list is handed back to the suspended caller through the continuation.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ReceiptAndRelations>>() {
      @Override
      @NonNull
      public List<ReceiptAndRelations> call() throws Exception {
        // The explicit transaction makes the receipt rows and the local_change and server_sync
        // rows read by the helpers come from one consistent state of the database. Without it, a
        // write between the queries could pair a receipt with relation rows that no longer match
        // it.
        __db.beginTransaction();
        try {
          // The true flag allows Room to copy the cursor into memory, which matters here because
          // the rows are walked twice, once for keys and once for values. No cancellation signal
          // is passed at this level.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Each lookup resolves a column position once, before the loops, and throws if the
            // alias is absent. The positions depend only on the SELECT text above, so they stay
            // valid for every row.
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
            // Both maps start with a null value for every receipt id and serve as the key sets for
            // the relation queries. After the fetch helpers run, a key still holding null means
            // that receipt has no matching row.
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // The first pass collects only ids. A receipt id seen twice is put twice but stays one
            // key, so each id is queried at most once.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // Rewinds to before the first row so the second loop's moveToNext starts again at row
            // zero. Without this the second pass would read nothing and the list would come back
            // empty.
            _cursor.moveToPosition(-1);
            // The two helpers must finish before the second pass, because that pass only reads
            // from the maps and never queries relations itself.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            // Presized to the row count. With no matches the count is zero, both maps stay empty,
            // the helpers return at once and an empty list is returned.
            final List<ReceiptAndRelations> _result = new ArrayList<ReceiptAndRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Receipt _tmpReceipt;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpName;
              _tmpName = _cursor.getString(_cursorIndexOfName);
              final String _tmpBlobId;
              // blob_id is optional, so a NULL column is stored as null explicitly before the
              // Receipt is built.
              if (_cursor.isNull(_cursorIndexOfBlobId)) {
                _tmpBlobId = null;
              } else {
                _tmpBlobId = _cursor.getString(_cursorIndexOfBlobId);
              }
              final String _tmpCategoryId;
              _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId);
              final int _tmpPageCount;
              // page_count is read as a plain int, so no null case is handled for it.
              _tmpPageCount = _cursor.getInt(_cursorIndexOfPageCount);
              final Map<String, String> _tmpProperties;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfProperties);
              }
              // properties is stored as JSON text and turned into a map of strings by the shared
              // converter, which receives null when the column is NULL.
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
              final ProcessState _tmpProcessState;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfProcessState)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfProcessState);
              }
              // The process state is stored as an integer and mapped to the enum by the receipt
              // converter; a NULL column reaches the converter as a null Integer.
              final ProcessState _tmp_2 = ReceiptTypeConverters.INSTANCE.intToProcessState(_tmp_1);
              // process_state is required in the receipt, so whenever the converter yields null
              // the whole read fails with this exception. The transaction then ends without a
              // result, rather than building a receipt with no state.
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
              // Timestamps are stored as text and parsed by the shared converter; a NULL
              // process_date is passed on as null.
              _tmpProcessDate = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_3);
              final int _tmpRetryCount;
              _tmpRetryCount = _cursor.getInt(_cursorIndexOfRetryCount);
              final String _tmpLastError;
              // last_error, filename, scan_id, file_uri and content follow the same optional
              // pattern: NULL becomes null, anything else is read as text.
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
                // file_size is kept as a boxed Long so that a NULL column stays distinct from a
                // size of zero.
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
              }
              final List<Byte> _tmpPreviewImage;
              final byte[] _tmp_4;
              if (_cursor.isNull(_cursorIndexOfPreviewImage)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getBlob(_cursorIndexOfPreviewImage);
              }
              // The preview blob arrives as a byte array and the converter turns it into a list of
              // bytes for the entity.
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
              // The six audit columns form one embedded ServerChange value, left null only when
              // all six are NULL. If, for example, created_at holds a value and the other five are
              // NULL, a ServerChange is still built with null in those five fields.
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
                // Arguments follow the SELECT order of the six audit columns: the three
                // timestamps, then the three by fields.
                _tmpServerChange = new ServerChange(_tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt, _tmpCreatedBy, _tmpUpdatedBy, _tmpDeletedBy);
              }
              // Argument order follows the Receipt constructor, which places the embedded
              // ServerChange between last_error and filename rather than in SELECT order.
              // Reordering the columns in the query does not change this call.
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              // The id is read again from the current row to look up the relation filled in by the
              // helpers. A missing key and a key left at null both give a null relation.
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              // Same lookup for server_sync; a receipt may have one relation and not the other.
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              final ReceiptAndRelations _item;
              // The result pairs the receipt with both relation lookups, each of which may be
              // null.
              _item = new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync);
              // Rows are added in cursor order, so the list follows the order in which SQLite
              // returned the matches; the query has no ORDER BY.
              _result.add(_item);
            }
            // Marks the transaction successful just before returning, so endTransaction commits.
            // If any step above throws, this line is skipped and endTransaction rolls back
            // instead.
            __db.setTransactionSuccessful();
            // Returning from inside the try still runs both finally blocks, closing the cursor and
            // then ending the transaction.
            return _result;
          } finally {
            // The cursor is closed and the pooled statement released on every exit, including the
            // exception from a null process state.
            _cursor.close();
            _statement.release();
          }
        } finally {
          // Ends the transaction after the cursor is closed; the nesting keeps this order on both
          // the normal and the failing path.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Live version of search with the same SQL, binding and row decoding. The list is recomputed and
  // emitted again whenever the observed tables change, for as long as the Flow is collected.
  @Override
  public Flow<List<ReceiptAndRelations>> searchAsFlow(final String query) {
    final String _sql = "SELECT `receipt`.`id` AS `id`, `receipt`.`name` AS `name`, `receipt`.`blob_id` AS `blob_id`, `receipt`.`category_id` AS `category_id`, `receipt`.`page_count` AS `page_count`, `receipt`.`properties` AS `properties`, `receipt`.`process_state` AS `process_state`, `receipt`.`process_date` AS `process_date`, `receipt`.`retry_count` AS `retry_count`, `receipt`.`last_error` AS `last_error`, `receipt`.`filename` AS `filename`, `receipt`.`scan_id` AS `scan_id`, `receipt`.`file_size` AS `file_size`, `receipt`.`previewImage` AS `previewImage`, `receipt`.`file_uri` AS `file_uri`, `receipt`.`content` AS `content`, `receipt`.`created_at` AS `created_at`, `receipt`.`updated_at` AS `updated_at`, `receipt`.`deleted_at` AS `deleted_at`, `receipt`.`created_by` AS `created_by`, `receipt`.`updated_by` AS `updated_by`, `receipt`.`deleted_by` AS `deleted_by` FROM receipt JOIN receipt_fts ON receipt.rowid = receipt_fts.rowid WHERE receipt_fts MATCH ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, query);
    // A write to any of these four tables invalidates the flow, so a change to a receipt's
    // local_change or server_sync row also triggers a new search, not just changes to receipts.
    // The true argument wraps each run in a transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"local_change", "server_sync", "receipt", "receipt_fts"}, new Callable<List<ReceiptAndRelations>>() {
      @Override
      @NonNull
      public List<ReceiptAndRelations> call() throws Exception {
        // Each emission runs this whole body again with the same bound statement, which is why the
        // statement is not released in the finally block below.
        __db.beginTransaction();
        try {
          // As in search, the cursor may be copied so it can be walked twice.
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
            // Same key-gathering pass as in search. The maps are new on each run, so relation rows
            // from an earlier emission are never reused.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // Rewind before the relation fetch, as in search.
            _cursor.moveToPosition(-1);
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            // From here the decoding matches search row for row, so a change to the receipt
            // mapping has to be made in all four methods.
            final List<ReceiptAndRelations> _result = new ArrayList<ReceiptAndRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
              // Same JSON conversion of properties as in search.
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
              final ProcessState _tmpProcessState;
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfProcessState)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfProcessState);
              }
              final ProcessState _tmp_2 = ReceiptTypeConverters.INSTANCE.intToProcessState(_tmp_1);
              // Same rule as in search: a null state aborts this emission with an exception, which
              // reaches the Flow's collector.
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
              // Same byte-array conversion of the preview as in search.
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
              // The all-NULL test for the embedded ServerChange is the same as in search.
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
              // Same Receipt construction order as in search.
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              // Relations come from the maps filled in this run, so each emission sees the
              // relation rows as they were when it ran.
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              final ReceiptAndRelations _item;
              _item = new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync);
              _result.add(_item);
            }
            // Committed only when every row has decoded; each run opens and closes its own
            // transaction.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here; the statement stays bound for later reruns.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The pooled statement goes back to Room only when this callable object is garbage
      // collected, since the Flow may call it any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same search, with the matchinfo() blob of each hit in the matchInfo column.
  @Override
  public Object searchWithMatchInfo(final String query,
      final Continuation<? super List<ReceiptWithMatchInfo>> $completion) {
    // The extra matchinfo(receipt_fts) column returns SQLite's match statistics for the row as a
    // blob of 32-bit unsigned integers in native byte order. In the default pcx format it holds
    // the phrase count, the column count, then three values per phrase and column. For a
    // hypothetical query of one phrase against a two-column index, that is 1 + 1 + 3 × 1 × 2 = 8
    // integers, or 32 bytes.
    final String _sql = "SELECT `receipt`.`id` AS `id`, `receipt`.`name` AS `name`, `receipt`.`blob_id` AS `blob_id`, `receipt`.`category_id` AS `category_id`, `receipt`.`page_count` AS `page_count`, `receipt`.`properties` AS `properties`, `receipt`.`process_state` AS `process_state`, `receipt`.`process_date` AS `process_date`, `receipt`.`retry_count` AS `retry_count`, `receipt`.`last_error` AS `last_error`, `receipt`.`filename` AS `filename`, `receipt`.`scan_id` AS `scan_id`, `receipt`.`file_size` AS `file_size`, `receipt`.`previewImage` AS `previewImage`, `receipt`.`file_uri` AS `file_uri`, `receipt`.`content` AS `content`, `receipt`.`created_at` AS `created_at`, `receipt`.`updated_at` AS `updated_at`, `receipt`.`deleted_at` AS `deleted_at`, `receipt`.`created_by` AS `created_by`, `receipt`.`updated_by` AS `updated_by`, `receipt`.`deleted_by` AS `deleted_by`, matchinfo(`receipt_fts`) AS `matchInfo` FROM receipt JOIN receipt_fts ON receipt.rowid = receipt_fts.rowid WHERE receipt_fts MATCH ?";
    // Pooled statement for the single query argument, as in search.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, query);
    // As in search, the signal cancels the SQLite query if the caller's coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<ReceiptWithMatchInfo>>() {
      @Override
      @NonNull
      public List<ReceiptWithMatchInfo> call() throws Exception {
        __db.beginTransaction();
        try {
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
            // Looked up like the receipt columns, so the read fails at once if the matchInfo alias
            // is missing from the SELECT.
            final int _cursorIndexOfMatchInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "matchInfo");
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // The key pass is unchanged; the matchinfo column is not needed until the second pass.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // Rewind before fetching relations and building rows, as in search.
            _cursor.moveToPosition(-1);
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            // Presized like the list in search. The first pass and the relation fetch are
            // identical to search, since the blob column plays no part in them.
            final List<ReceiptWithMatchInfo> _result = new ArrayList<ReceiptWithMatchInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
              // Same null-state check as in search: a row whose state converts to null stops the
              // whole search with an exception.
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
              // Receipt decoding is identical to search up to this point.
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              // Relation lookups by receipt id, as in search.
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              final ReceiptAndRelations _tmpReceiptAndRelations;
              // Each hit is first assembled as in search, then wrapped together with its match
              // statistics.
              _tmpReceiptAndRelations = new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync);
              final byte[] _tmpMatchInfo;
              // The blob is taken as it comes, with no isNull test, unlike the preview image
              // column.
              _tmpMatchInfo = _cursor.getBlob(_cursorIndexOfMatchInfo);
              final ReceiptWithMatchInfo _item;
              // Pairs the receipt with its raw statistics; interpreting the integers is left to
              // the caller.
              _item = new ReceiptWithMatchInfo(_tmpReceiptAndRelations, _tmpMatchInfo);
              _result.add(_item);
            }
            __db.setTransactionSuccessful();
            // Same commit rule as the other methods: success is marked only after all rows have
            // been wrapped.
            return _result;
          } finally {
            _cursor.close();
            // Released here because this variant, like search, runs its callable once.
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Live version of searchWithMatchInfo. The same query and decoding rerun whenever local_change,
  // server_sync, receipt or receipt_fts changes, emitting a fresh list with fresh match blobs each
  // time.
  @Override
  public Flow<List<ReceiptWithMatchInfo>> searchWithMatchInfoAsFlow(final String query) {
    final String _sql = "SELECT `receipt`.`id` AS `id`, `receipt`.`name` AS `name`, `receipt`.`blob_id` AS `blob_id`, `receipt`.`category_id` AS `category_id`, `receipt`.`page_count` AS `page_count`, `receipt`.`properties` AS `properties`, `receipt`.`process_state` AS `process_state`, `receipt`.`process_date` AS `process_date`, `receipt`.`retry_count` AS `retry_count`, `receipt`.`last_error` AS `last_error`, `receipt`.`filename` AS `filename`, `receipt`.`scan_id` AS `scan_id`, `receipt`.`file_size` AS `file_size`, `receipt`.`previewImage` AS `previewImage`, `receipt`.`file_uri` AS `file_uri`, `receipt`.`content` AS `content`, `receipt`.`created_at` AS `created_at`, `receipt`.`updated_at` AS `updated_at`, `receipt`.`deleted_at` AS `deleted_at`, `receipt`.`created_by` AS `created_by`, `receipt`.`updated_by` AS `updated_by`, `receipt`.`deleted_by` AS `deleted_by`, matchinfo(`receipt_fts`) AS `matchInfo` FROM receipt JOIN receipt_fts ON receipt.rowid = receipt_fts.rowid WHERE receipt_fts MATCH ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, query);
    // Same four observed tables as searchAsFlow; the matchinfo column adds no table, since it is
    // computed from receipt_fts itself.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"local_change", "server_sync", "receipt", "receipt_fts"}, new Callable<List<ReceiptWithMatchInfo>>() {
      @Override
      @NonNull
      public List<ReceiptWithMatchInfo> call() throws Exception {
        // The same statement is executed on each rerun, so the bound query string stays the one
        // given when the Flow was created.
        __db.beginTransaction();
        try {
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
            // The extra column index is resolved per run, alongside the receipt columns.
            final int _cursorIndexOfMatchInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "matchInfo");
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // Per-run key pass, exactly as in searchAsFlow.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            _cursor.moveToPosition(-1);
            // Each emission reloads server_sync rows, so a change picked up by the observer
            // appears in the next list.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            // As in the other variants, an empty match leaves both maps empty and yields an empty
            // list for this emission.
            final List<ReceiptWithMatchInfo> _result = new ArrayList<ReceiptWithMatchInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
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
              // A null state ends this emission with an exception for the collector.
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
              // Same Receipt argument order as in every other method here.
              _tmpReceipt = new Receipt(_tmpId, _tmpName, _tmpBlobId, _tmpCategoryId, _tmpPageCount, _tmpProperties, _tmpProcessState, _tmpProcessDate, _tmpRetryCount, _tmpLastError, _tmpServerChange, _tmpFilename, _tmpScanId, _tmpFileSize, _tmpPreviewImage, _tmpFileUri, _tmpContent);
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              final ReceiptAndRelations _tmpReceiptAndRelations;
              _tmpReceiptAndRelations = new ReceiptAndRelations(_tmpReceipt, _tmpLocalChange, _tmpServerSync);
              final byte[] _tmpMatchInfo;
              // As in searchWithMatchInfo, the blob is read without an isNull test.
              _tmpMatchInfo = _cursor.getBlob(_cursorIndexOfMatchInfo);
              final ReceiptWithMatchInfo _item;
              // Wraps the receipt with its matchinfo blob, as in searchWithMatchInfo.
              _item = new ReceiptWithMatchInfo(_tmpReceiptAndRelations, _tmpMatchInfo);
              _result.add(_item);
            }
            // Each emission commits its own transaction once the whole list is built.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The statement is kept open for later emissions and is released only by finalize
            // below.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Runs when the Flow's callable is reclaimed; until then the statement stays out of Room's
      // pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The converters used above are reached through their INSTANCE singletons, so no converter
  // objects need to be supplied to the database for this class, and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each key of _map with the local_change row whose object_id equals it (a receipt id).
  // Keys with no row keep null.
  private void __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(@NonNull final ArrayMap<String, LocalChange> _map) {
    // The key set is a live view of the map, so the placeholder count and the bound values below
    // come from the same keys.
    final Set<String> __mapKeySet = _map.keySet();
    // No receipts matched, so there is nothing to query and the map is left as it is.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits how many ? parameters one statement may bind, with 999 as the long-standing
    // default, so larger key sets are not sent as one IN list.
    if (_map.size() > 999) {
      // Room splits the map into chunks of at most 999 keys, calls this same method on each chunk
      // and copies the filled values back into the full map. With 2,500 receipts, for example,
      // that gives three queries of 999, 999 and 502 keys.
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds the IN list at runtime, since the number of placeholders depends on how many receipts
    // the search returned.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`object_id`,`table_name`,`created_at`,`updated_at`,`deleted_at` FROM `local_change` WHERE `object_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one ? per key, separated by commas; for three receipt ids the statement ends in IN
    // (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is acquired with exactly as many arguments as placeholders, so the binding
    // loop below must fill indexes 1 to that count.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // SQLite argument indexes start at 1, so the first key binds to 1 and the last to the key
    // count.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Read without copying and without a cancellation signal; the caller's transaction, still
    // open, covers this query too.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name so rows can be matched to map keys. If it were absent, the
      // method would return with every key still null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "object_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions follow the column order of the SELECT built above, so changing that
      // column list means changing these numbers with it.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfObjectId = 1;
      final int _cursorIndexOfTableName = 2;
      final int _cursorIndexOfCreatedAt = 3;
      final int _cursorIndexOfUpdatedAt = 4;
      final int _cursorIndexOfDeletedAt = 5;
      // Rows arrive in whatever order SQLite returns them, and each one is matched to its receipt
      // by object_id rather than by position.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only rows whose object_id is one of the requested keys are decoded.
        if (_map.containsKey(_tmpKey)) {
          final LocalChange _item_1;
          final String _tmpId;
          // id, object_id and table_name are read directly; only the timestamps go through isNull
          // checks.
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
          // The three timestamps are optional and are parsed from text by the shared converter,
          // with NULL passed on as null.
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
          // Constructor arguments follow the SELECT order: id, object_id, table_name and the three
          // timestamps.
          _item_1 = new LocalChange(_tmpId, _tmpObjectId, _tmpTableName, _tmpCreatedAt, _tmpUpdatedAt, _tmpDeletedAt);
          // put replaces the value for the key, so if two local_change rows share an object_id,
          // the receipt gets the one read last.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closed on every exit, including the early return when object_id is missing.
      _cursor.close();
    }
  }

  // Fills each key of _map with the server_sync row whose object_id equals it. Keys with no
  // row keep null.
  private void __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(@NonNull final ArrayMap<String, ServerSync> _map) {
    // Same structure as the local_change helper, reading server_sync instead; the key-set view
    // keeps the placeholder count and the bound values in step.
    final Set<String> __mapKeySet = _map.keySet();
    // Nothing matched, so no query runs.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same 999-parameter limit and chunking as for local_change; each chunk runs this method with
    // its own smaller map.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The selected columns fix the positions used after the query; last_sync_attempt_status is the
    // fourth.
    _stringBuilder.append("SELECT `id`,`object_id`,`table_name`,`last_sync_attempt_status`,`last_sync_attempt_at`,`last_sync_succeed_at` FROM `server_sync` WHERE `object_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // One placeholder per receipt id, as in the local_change helper.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys bound below, starting from index 1.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Runs inside the transaction of the search that called it.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing key column means no row can be matched, and all keys stay null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "object_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions that mirror the SELECT list above, from id at 0 to last_sync_succeed_at at
      // 5.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfObjectId = 1;
      final int _cursorIndexOfTableName = 2;
      final int _cursorIndexOfLastSyncAttemptStatus = 3;
      final int _cursorIndexOfLastSyncAttemptAt = 4;
      final int _cursorIndexOfLastSyncSucceedAt = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Rows for object ids that were not requested are skipped.
        if (_map.containsKey(_tmpKey)) {
          final ServerSync _item_1;
          final String _tmpId;
          // As in the local_change helper, the three text columns are read directly without an
          // isNull test.
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpObjectId;
          _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
          final String _tmpTableName;
          _tmpTableName = _cursor.getString(_cursorIndexOfTableName);
          final SyncStatus _tmpLastSyncAttemptStatus;
          final Integer _tmp;
          // The status is read as a plain int with no isNull test, then boxed for the converter,
          // which turns the stored number into a SyncStatus.
          _tmp = _cursor.getInt(_cursorIndexOfLastSyncAttemptStatus);
          _tmpLastSyncAttemptStatus = SyncTypeConverters.INSTANCE.toSyncStatus(_tmp);
          final LocalDateTime _tmpLastSyncAttemptAt;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfLastSyncAttemptAt);
          }
          // The two sync timestamps are optional: NULL becomes null, and text is parsed by the
          // shared converter.
          _tmpLastSyncAttemptAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_1);
          final LocalDateTime _tmpLastSyncSucceedAt;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLastSyncSucceedAt)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfLastSyncSucceedAt);
          }
          _tmpLastSyncSucceedAt = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp_2);
          // Arguments follow the SELECT order: id, object_id, table_name, the status and the two
          // sync timestamps.
          _item_1 = new ServerSync(_tmpId, _tmpObjectId, _tmpTableName, _tmpLastSyncAttemptStatus, _tmpLastSyncAttemptAt, _tmpLastSyncSucceedAt);
          // As with local_change, a second row for the same object_id overwrites the first, so the
          // last row read wins.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed on every path, including the early return.
      _cursor.close();
    }
  }
}
