/*
 * Stores, reads and deletes the rows of one background work through Room as suspend calls. insert
 * writes a whole list in one transaction with the insertion adapter. findByWorkId reads every row
 * of a work back into entities. deleteByWorkId removes those rows with a reused prepared
 * statement. Each call wraps a Callable in CoroutinesRoom.execute and suspends the caller until it
 * finishes. The data map goes through GlobalTypeConverters both ways, so the JSON that bind writes
 * is the text findByWorkId parses.
 */
package com.calvelio.oneclick.receiptupload.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calvelio.oneclick.core.database.common.converters.GlobalTypeConverters;
import com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptsWorkData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for the `receipts_work_data` table, which keeps per-receipt data of a background work. Every
 * write runs in its own transaction on __db; the data map is stored as JSON.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptsWorkDataDao_Impl extends ReceiptsWorkDataDao {
  // The insertion adapter, the prepared delete and the read query all use this database, and each
  // method opens and ends its own transaction on it.
  private final RoomDatabase __db;

  // REPLACE: a row with the same work and receipt id is overwritten.
  private final EntityInsertionAdapter<ReceiptsWorkData> __insertionAdapterOfReceiptsWorkData;

  // Built once and reused; each acquire in deleteByWorkId is paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByWorkId;

  public ReceiptsWorkDataDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReceiptsWorkData = new EntityInsertionAdapter<ReceiptsWorkData>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `receipts_work_data` (`work_id`,`receipt_id`,`data`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ReceiptsWorkData entity) {
        statement.bindString(1, entity.getWorkId());
        statement.bindString(2, entity.getReceiptId());
        // When the converter gives null, column 3 gets SQL NULL, and findByWorkId hands that NULL
        // back to jsonToStringMap as null.
        final String _tmp = GlobalTypeConverters.INSTANCE.stringMapToJson(entity.getData());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
      }
    };
    this.__preparedStmtOfDeleteByWorkId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM receipts_work_data WHERE work_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final List<ReceiptsWorkData> entities,
      final Continuation<? super Unit> $completion) {
    // Passing true asks Room to run the Callable as a write on its transaction path.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Rows land all or none: an exception on any row skips setTransactionSuccessful, so
          // endTransaction rolls back the whole batch.
          __insertionAdapterOfReceiptsWorkData.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findByWorkId(final String workId,
      final Continuation<? super List<ReceiptsWorkData>> $completion) {
    final String _sql = "SELECT * FROM receipts_work_data WHERE work_id = ?";
    // Pooled query with one bind slot, released in the finally below after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, workId);
    // Lets the running query stop when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReceiptsWorkData>>() {
      @Override
      @NonNull
      public List<ReceiptsWorkData> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up once by name, and a missing column throws instead of being read
          // at a wrong position.
          final int _cursorIndexOfWorkId = CursorUtil.getColumnIndexOrThrow(_cursor, "work_id");
          final int _cursorIndexOfReceiptId = CursorUtil.getColumnIndexOrThrow(_cursor, "receipt_id");
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          // An unknown work id gives an empty list, not null.
          final List<ReceiptsWorkData> _result = new ArrayList<ReceiptsWorkData>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReceiptsWorkData _item;
            final String _tmpWorkId;
            _tmpWorkId = _cursor.getString(_cursorIndexOfWorkId);
            final String _tmpReceiptId;
            _tmpReceiptId = _cursor.getString(_cursorIndexOfReceiptId);
            final Map<String, String> _tmpData;
            final String _tmp;
            // A NULL column becomes null for the converter, mirroring how bind stores a null
            // result.
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfData);
            }
            _tmpData = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp);
            _item = new ReceiptsWorkData(_tmpWorkId, _tmpReceiptId, _tmpData);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByWorkId(final String workId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is bound before the transaction opens, and the outer finally releases it
        // even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByWorkId.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, workId);
        try {
          __db.beginTransaction();
          try {
            // Zero matching rows is not an error; the transaction still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByWorkId.release(_stmt);
        }
      }
    }, $completion);
  }

  // The list is empty because GlobalTypeConverters is reached through its INSTANCE.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
