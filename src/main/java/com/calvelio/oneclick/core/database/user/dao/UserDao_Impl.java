/*
 * Implements the user data-access operations on top of Room, storing User objects in the user
 * table and reading them back in several shapes: the plain entity, only its identity columns, or
 * the entity joined in memory with its local_change, server_sync and identity_member rows. Every
 * public instance method except the Flow variant takes a Kotlin continuation; most hand their work
 * to CoroutinesRoom.execute, and upsert goes through RoomDatabaseKt.withTransaction instead. Reads
 * that attach related rows work in two passes. The first pass over the user cursor gathers keys
 * into ArrayMaps, the private fetch helpers fill those maps with one IN query per related table,
 * and the second pass builds the result from the first row. All members share the single
 * RoomDatabase passed to the constructor, and the column-to-field mapping is written out
 * separately in each write adapter and each read path, so all copies must change together.
 */
package com.calvelio.oneclick.core.database.user.dao;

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
import com.calvelio.oneclick.core.database.common.entities.ServerSync;
import com.calvelio.oneclick.core.database.common.entities.SyncStatus;
import com.calvelio.oneclick.core.database.user.entities.IdentityMember;
import com.calvelio.oneclick.core.database.user.entities.User;
import com.calvelio.oneclick.core.database.user.entities.UserAndRelations;
import com.calvelio.oneclick.core.database.user.entities.UserIdentityFields;
import com.calvelio.oneclick.core.database.user.entities.UserWithMembers;
import com.calvelio.oneclick.core.database.user.entities.UserWithMembersAndRelations;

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
 * Concrete UserDao whose abstract query and write methods are filled in here with explicit SQL,
 * bind routines and cursor-to-object mapping. The unchecked-warning suppression covers the generic
 * adapter and callable types used throughout. The only calls back into the parent class are the
 * two upsert overloads, which delegate to UserDao.upsert inside a transaction.
 */
@SuppressWarnings("unchecked")
public final class UserDao_Impl extends UserDao {
  /**
   * Database that owns every connection, transaction and invalidation notice used by this class.
   * Each adapter and shared statement below is built against this same instance, so they all take
   * part in the transactions opened on it.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter using INSERT OR REPLACE. It backs both insert overloads, so a row that collides
   * with an existing one replaces it instead of failing.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  /**
   * Insert adapter using INSERT OR IGNORE. It backs insertWithIgnore, where a colliding row is
   * skipped and the existing row is kept unchanged.
   */
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser_1;

  /**
   * Delete adapter that matches rows by the id in the entity's identity fields and ignores every
   * other property of the passed User.
   */
  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  /**
   * Update adapter that rewrites every column of the row whose id matches the entity's identity
   * id.
   */
  private final EntityDeletionOrUpdateAdapter<User> __updateAdapterOfUser;

  /**
   * Reusable statement for deleteAll. It is acquired and released on each call, so concurrent
   * callers each get a statement they can use without stepping on each other.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the write adapters and the shared delete statement once per instance. Each adapter
   * pairs one SQL string with a bind routine, and the placeholder positions in the SQL must match
   * the bind indices exactly.
   */
  public UserDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // SQLite's OR REPLACE resolves a uniqueness conflict by deleting the existing row and
        // inserting the new one. Placeholders 1 to 11 follow the column list left to right, and
        // the bind method below fills them in that same order.
        return "INSERT OR REPLACE INTO `user` (`data`,`data_zip`,`properties`,`version`,`id`,`user_key`,`member_type`,`member_id`,`org_id`,`parent_org_id`,`identity_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final User entity) {
        // The data column receives getDataObsolete after GlobalTypeConverters turns it into a byte
        // array. When the converter yields null, the column is stored as SQL NULL rather than as
        // an empty blob.
        final byte[] _tmp = GlobalTypeConverters.INSTANCE.toByteArray(entity.getDataObsolete());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindBlob(1, _tmp);
        }
        // The data_zip column takes getData as raw bytes without any converter. The read paths
        // load this column back into the same constructor slot, so a value written here comes back
        // unchanged.
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, entity.getData());
        }
        // The properties map is stored as JSON text produced by stringMapToJson. A null result
        // from the converter is stored as NULL, and jsonToStringMap is the inverse used when
        // reading.
        final String _tmp_1 = GlobalTypeConverters.INSTANCE.stringMapToJson(entity.getProperties());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVersion());
        }
        // Positions 5 to 9 are bound with bindString and no null check. The identity id, user key,
        // member type, member id and organization id must therefore be non-null, because Android's
        // bindString rejects a null argument.
        final UserIdentityFields _identityFields = entity.getIdentityFields();
        statement.bindString(5, _identityFields.getId());
        statement.bindString(6, _identityFields.getUserKey());
        statement.bindString(7, _identityFields.getMemberType());
        statement.bindString(8, _identityFields.getMemberId());
        statement.bindString(9, _identityFields.getOrganizationId());
        // Parent organization id and identity id are the two nullable identity columns, so both
        // are checked and bound as NULL when absent. The read paths apply the same null checks
        // when loading these columns.
        if (_identityFields.getParentOrganizationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _identityFields.getParentOrganizationId());
        }
        if (_identityFields.getIdentityId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _identityFields.getIdentityId());
        }
      }
    };
    this.__insertionAdapterOfUser_1 = new EntityInsertionAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR IGNORE, a conflicting insert leaves the existing row untouched and adds nothing.
        // The column list and placeholder order are identical to the replace adapter, which lets
        // both adapters share the same bind logic.
        return "INSERT OR IGNORE INTO `user` (`data`,`data_zip`,`properties`,`version`,`id`,`user_key`,`member_type`,`member_id`,`org_id`,`parent_org_id`,`identity_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final User entity) {
        // The binding below duplicates the replace adapter's binding field for field. A column
        // added to or moved in the user table must be changed in both copies and in the update
        // adapter, or the three write paths will disagree.
        final byte[] _tmp = GlobalTypeConverters.INSTANCE.toByteArray(entity.getDataObsolete());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindBlob(1, _tmp);
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, entity.getData());
        }
        final String _tmp_1 = GlobalTypeConverters.INSTANCE.stringMapToJson(entity.getProperties());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVersion());
        }
        final UserIdentityFields _identityFields = entity.getIdentityFields();
        statement.bindString(5, _identityFields.getId());
        statement.bindString(6, _identityFields.getUserKey());
        statement.bindString(7, _identityFields.getMemberType());
        statement.bindString(8, _identityFields.getMemberId());
        statement.bindString(9, _identityFields.getOrganizationId());
        if (_identityFields.getParentOrganizationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _identityFields.getParentOrganizationId());
        }
        if (_identityFields.getIdentityId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _identityFields.getIdentityId());
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletion matches on id alone. Two User objects with the same identity id remove the same
        // row, no matter how their other fields differ.
        return "DELETE FROM `user` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final User entity) {
        // Only the identity id is bound, so the rest of the entity can hold any values, including
        // stale ones.
        statement.bindString(1, entity.getIdentityFields().getId());
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Every column, including id, is written back. OR ABORT makes a constraint violation abort
        // this statement, and that error propagates out of the surrounding transaction.
        return "UPDATE OR ABORT `user` SET `data` = ?,`data_zip` = ?,`properties` = ?,`version` = ?,`id` = ?,`user_key` = ?,`member_type` = ?,`member_id` = ?,`org_id` = ?,`parent_org_id` = ?,`identity_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final User entity) {
        final byte[] _tmp = GlobalTypeConverters.INSTANCE.toByteArray(entity.getDataObsolete());
        if (_tmp == null) {
          statement.bindNull(1);
        } else {
          statement.bindBlob(1, _tmp);
        }
        if (entity.getData() == null) {
          statement.bindNull(2);
        } else {
          statement.bindBlob(2, entity.getData());
        }
        final String _tmp_1 = GlobalTypeConverters.INSTANCE.stringMapToJson(entity.getProperties());
        if (_tmp_1 == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp_1);
        }
        if (entity.getVersion() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getVersion());
        }
        final UserIdentityFields _identityFields = entity.getIdentityFields();
        statement.bindString(5, _identityFields.getId());
        statement.bindString(6, _identityFields.getUserKey());
        statement.bindString(7, _identityFields.getMemberType());
        statement.bindString(8, _identityFields.getMemberId());
        statement.bindString(9, _identityFields.getOrganizationId());
        if (_identityFields.getParentOrganizationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _identityFields.getParentOrganizationId());
        }
        if (_identityFields.getIdentityId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _identityFields.getIdentityId());
        }
        // Position 12 feeds the WHERE clause and binds the same id as position 5. The row is
        // therefore located by its current id and keeps that id; this adapter cannot move a row to
        // a new id.
        statement.bindString(12, entity.getIdentityFields().getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Unconditional delete of every row in the user table. The statement touches only that
        // table; rows in local_change, server_sync and identity_member that refer to the deleted
        // users stay in place.
        final String _query = "Delete FROM user";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one user. The true flag asks CoroutinesRoom to run the callable as
   * transactional work off the caller's thread, and the function suspends until the callable has
   * finished.
   */
  @Override
  public Object insert(@NonNull final User entity, @NonNull final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The explicit transaction makes the write all-or-nothing. If insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back; the finally block
        // guarantees endTransaction runs on both paths.
        __db.beginTransaction();
        try {
          __insertionAdapterOfUser.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Inserts or replaces a list of users inside one transaction. If any row throws, the rows
   * already written in this call roll back with it. An empty list opens and commits a transaction
   * that writes nothing.
   */
  @Override
  public Object insert(@NonNull final List<? extends User> entity,
      @NonNull final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfUser.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Inserts one user unless it conflicts with an existing row. The suspended result is the new row
   * id, or -1 when SQLite ignored the insert, so callers can tell whether a row was actually
   * added.
   */
  @Override
  public Object insertWithIgnore(@NonNull final User entity,
      @NonNull final Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfUser_1.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * List form of insertWithIgnore. It returns one id per input element in input order, with -1 for
   * each element that was ignored. For example, inserting users A, B and C where only B already
   * exists yields [idA, -1, idC].
   */
  @Override
  public Object insertWithIgnore(@NonNull final List<? extends User> entity,
      @NonNull final Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfUser_1.insertAndReturnIdsList(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Deletes the row matching the user's identity id. The affected-row count from handle is
   * discarded, so deleting a user that is not stored finishes silently without an error.
   */
  @Override
  public Object delete(@NonNull final User entity, @NonNull final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfUser.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Overwrites the stored row that has the same identity id. If no row has that id, nothing is
   * written and no error is raised, because the update count is not checked.
   */
  @Override
  public Object update(@NonNull final User entity, @NonNull final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfUser.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Updates several users in one transaction through handleMultiple. A failure on any element
   * rolls back the updates already made in this call.
   */
  @Override
  public Object update(@NonNull final List<? extends User> entity,
      @NonNull final Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfUser.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Runs the parent class's upsert inside a single Room transaction via withTransaction. Whatever
   * reads and writes that inherited logic performs either all commit or all roll back, and other
   * writers cannot interleave with them.
   */
  @Override
  public Object upsert(@NonNull final User entity, @NonNull final Continuation<? super Unit> arg1) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> UserDao_Impl.super.upsert(entity, __cont), arg1);
  }

  /**
   * List overload of upsert with the same transactional wrapping. The whole list is handled inside
   * one transaction instead of one transaction per user.
   */
  @Override
  public Object upsert(@NonNull final List<? extends User> entity,
      @NonNull final Continuation<? super Unit> arg1) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> UserDao_Impl.super.upsert(entity, __cont), arg1);
  }

  /**
   * Removes every user row. The shared statement is acquired outside the transaction and released
   * in the outer finally, so it is handed back even when the delete or the transaction fails.
   */
  @Override
  public Object deleteAll(@NonNull final Continuation<? super Unit> arg0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // acquire hands out the cached compiled statement when it is free, or a new one when
        // another call is holding it. Every acquire must be paired with the release below, or
        // later calls cannot get the cached statement back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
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
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, arg0);
  }

  /**
   * Loads the user with the given id together with its local change and server sync records. The
   * result is null when no row matches. Each related record is null when no row in its table
   * carries this user's id.
   */
  @Override
  public Object getUserById(@NonNull final String id,
      @NonNull final Continuation<? super UserAndRelations> arg1) {
    // The statement is taken from Room's pool and bound on the calling thread, before any
    // suspension. The query text and its single argument are fixed at that point.
    final String _sql = "SELECT * FROM user WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // The cancellation signal is handed to CoroutinesRoom so that cancelling the calling coroutine
    // can interrupt the running query instead of letting it run on to the end.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<UserAndRelations>() {
      @Override
      @Nullable
      public UserAndRelations call() throws Exception {
        // A transaction wraps the user query and both relation queries, so all three see the same
        // database state. Without it, a write landing between the queries could pair a user with
        // relation rows that no longer belong to it.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are found by name, because the query uses SELECT * and the order of the
            // table's columns is not fixed by this code. getColumnIndexOrThrow fails at once if a
            // column such as data_zip is missing.
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfDataZip = CursorUtil.getColumnIndexOrThrow(_cursor, "data_zip");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "user_key");
            final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
            final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_org_id");
            final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
            // Both maps are keyed by user id and start with null values. The fetch helpers replace
            // each null with the matching record, and keys with no matching record keep their
            // null.
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // The first pass only collects ids, so that each related table can be queried once
            // with an IN clause instead of once per row. Duplicate ids collapse into a single map
            // key.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // Resets the cursor to before its first row after the key-collecting pass has moved it
            // past the end. The result is then read with moveToFirst.
            _cursor.moveToPosition(-1);
            // Fills both maps in place. The helpers take the map itself as their output, so the
            // result lookups below see the values they stored.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final UserAndRelations _result;
            // Only the first row becomes the result, even though keys were collected from every
            // row. An empty cursor makes moveToFirst return false, and the method returns null.
            if (_cursor.moveToFirst()) {
              final User _tmpData;
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfData);
              }
              // The raw data blob goes through fromByteArray to become the list-of-bytes form the
              // User constructor expects. A NULL column arrives here as a null array.
              final List<Byte> _tmp_1 = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
              final byte[] _tmpData_1;
              if (_cursor.isNull(_cursorIndexOfDataZip)) {
                _tmpData_1 = null;
              } else {
                _tmpData_1 = _cursor.getBlob(_cursorIndexOfDataZip);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
              }
              // Properties are stored as JSON text, so the string is parsed back into a map. The
              // null check above passes NULL through as a null string, never as empty text.
              final Map<String, String> _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
              final String _tmpVersion;
              if (_cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
              }
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpUserKey;
              _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
              final String _tmpMemberType;
              _tmpMemberType = _cursor.getString(_cursorIndexOfMemberType);
              final String _tmpMemberId;
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
              final String _tmpOrganizationId;
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
              final String _tmpParentOrganizationId;
              if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
                _tmpParentOrganizationId = null;
              } else {
                _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
              }
              final String _tmpIdentityId;
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpIdentityId = null;
              } else {
                _tmpIdentityId = _cursor.getString(_cursorIndexOfIdentityId);
              }
              // The seven identity columns are read in constructor order. Id, user key, member
              // type, member id and organization id are read without a null check, while parent
              // organization id and identity id may be null.
              final UserIdentityFields _tmpIdentityFields = new UserIdentityFields(_tmpId,_tmpUserKey,_tmpMemberType,_tmpMemberId,_tmpOrganizationId,_tmpParentOrganizationId,_tmpIdentityId);
              // The constructor order is identity fields, the data bytes as a list, the data_zip
              // bytes, properties and version. The write adapters bind these in column order
              // instead, so the two orders must be kept matched by hand.
              _tmpData = new User(_tmpIdentityFields,_tmp_1,_tmpData_1,_tmpProperties,_tmpVersion);
              // Both lookups use the row's id, the same key placed in the maps during the first
              // pass. A user with no local_change row gets null here rather than an exception.
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              _result = new UserAndRelations(_tmpData,_tmpLocalChange,_tmpServerSync);
            } else {
              _result = null;
            }
            // The transaction is marked successful even though it only reads, so that
            // endTransaction commits instead of rolling back. If an exception is thrown before
            // this line, the transaction is rolled back, which changes nothing for a read.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed and the pooled statement released before the transaction ends.
            // Once released, the statement may be handed to another query and must not be used
            // again here.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Like getUserById, but it also attaches the identity members that share the user's identity id.
   * Three relation maps are filled before the result is built, and all four queries run inside one
   * transaction.
   */
  @Override
  public Object getUserWithMembersById(@NonNull final String id,
      @NonNull final Continuation<? super UserWithMembersAndRelations> arg1) {
    final String _sql = "SELECT * FROM user WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<UserWithMembersAndRelations>() {
      @Override
      @Nullable
      public UserWithMembersAndRelations call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfDataZip = CursorUtil.getColumnIndexOrThrow(_cursor, "data_zip");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "user_key");
            final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
            final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_org_id");
            final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
            // The member map is keyed by identity_id, not by user id, because members are linked
            // through the identity. Values start as empty lists that the fetch helper appends to.
            final ArrayMap<String, ArrayList<IdentityMember>> _collectionIdentityMember = new ArrayMap<String, ArrayList<IdentityMember>>();
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            while (_cursor.moveToNext()) {
              // Rows with a NULL identity id add no key, so the identity_member query never
              // receives a null argument. Such a user gets a fresh empty list when the result is
              // built.
              if (!_cursor.isNull(_cursorIndexOfIdentityId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfIdentityId);
                // The containsKey check keeps a single list per identity id. Without it, a second
                // row with the same identity id would replace the list the first row created.
                if (!_collectionIdentityMember.containsKey(_tmpKey)) {
                  _collectionIdentityMember.put(_tmpKey, new ArrayList<IdentityMember>());
                }
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_2, null);
            }
            _cursor.moveToPosition(-1);
            // All three relation fetches must finish before moveToFirst, because the result
            // lookups read the maps they fill. Their order relative to each other does not matter,
            // since each fills a separate map.
            __fetchRelationshipidentityMemberAscomCalvelioOneclickCoreDatabaseUserEntitiesIdentityMember(_collectionIdentityMember);
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final UserWithMembersAndRelations _result;
            if (_cursor.moveToFirst()) {
              final User _tmpData;
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfData);
              }
              final List<Byte> _tmp_1 = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
              final byte[] _tmpData_1;
              if (_cursor.isNull(_cursorIndexOfDataZip)) {
                _tmpData_1 = null;
              } else {
                _tmpData_1 = _cursor.getBlob(_cursorIndexOfDataZip);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
              }
              final Map<String, String> _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
              final String _tmpVersion;
              if (_cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
              }
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpUserKey;
              _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
              final String _tmpMemberType;
              _tmpMemberType = _cursor.getString(_cursorIndexOfMemberType);
              final String _tmpMemberId;
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
              final String _tmpOrganizationId;
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
              final String _tmpParentOrganizationId;
              if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
                _tmpParentOrganizationId = null;
              } else {
                _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
              }
              final String _tmpIdentityId;
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpIdentityId = null;
              } else {
                _tmpIdentityId = _cursor.getString(_cursorIndexOfIdentityId);
              }
              final UserIdentityFields _tmpIdentityFields = new UserIdentityFields(_tmpId,_tmpUserKey,_tmpMemberType,_tmpMemberId,_tmpOrganizationId,_tmpParentOrganizationId,_tmpIdentityId);
              _tmpData = new User(_tmpIdentityFields,_tmp_1,_tmpData_1,_tmpProperties,_tmpVersion);
              final ArrayList<IdentityMember> _tmpIdentityMemberList;
              final String _tmpKey_3;
              // The identity id is read again here to choose the member list. A null id gives a
              // new empty list. A non-null id gives the map's list, which is empty if no
              // identity_member row matched. For example, identity id X with two members yields a
              // list of those two.
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfIdentityId);
              }
              if (_tmpKey_3 != null) {
                _tmpIdentityMemberList = _collectionIdentityMember.get(_tmpKey_3);
              } else {
                _tmpIdentityMemberList = new ArrayList<IdentityMember>();
              }
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              // The result carries the user, its member list, and possibly null local change and
              // server sync records. The list is never null on these paths, because every non-null
              // key had a list placed in the map.
              _result = new UserWithMembersAndRelations(_tmpData,_tmpIdentityMemberList,_tmpLocalChange,_tmpServerSync);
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
    }, arg1);
  }

  /**
   * Returns only the user entity for the id, with no related rows. The false flag means no
   * transaction is needed, since a single query cannot see inconsistent state.
   */
  @Override
  public Object getUserWithoutRelationsById(@NonNull final String id,
      @NonNull final Continuation<? super User> arg1) {
    final String _sql = "SELECT * FROM user WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      @Nullable
      public User call() throws Exception {
        // A single query runs without an explicit transaction. The cursor is read once and closed
        // in the finally block together with the pooled statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfDataZip = CursorUtil.getColumnIndexOrThrow(_cursor, "data_zip");
          final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "user_key");
          final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_org_id");
          final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
          final User _result;
          // An empty result returns null. With several matching rows, only the first one SQLite
          // returns is mapped.
          if (_cursor.moveToFirst()) {
            final User _tmpData;
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfData);
            }
            final List<Byte> _tmp_1 = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
            final byte[] _tmpData_1;
            if (_cursor.isNull(_cursorIndexOfDataZip)) {
              _tmpData_1 = null;
            } else {
              _tmpData_1 = _cursor.getBlob(_cursorIndexOfDataZip);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfProperties)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
            }
            final Map<String, String> _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUserKey;
            _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
            final String _tmpMemberType;
            _tmpMemberType = _cursor.getString(_cursorIndexOfMemberType);
            final String _tmpMemberId;
            _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            final String _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
            final String _tmpParentOrganizationId;
            if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
              _tmpParentOrganizationId = null;
            } else {
              _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
            }
            final String _tmpIdentityId;
            if (_cursor.isNull(_cursorIndexOfIdentityId)) {
              _tmpIdentityId = null;
            } else {
              _tmpIdentityId = _cursor.getString(_cursorIndexOfIdentityId);
            }
            final UserIdentityFields _tmpIdentityFields = new UserIdentityFields(_tmpId,_tmpUserKey,_tmpMemberType,_tmpMemberId,_tmpOrganizationId,_tmpParentOrganizationId,_tmpIdentityId);
            _tmpData = new User(_tmpIdentityFields,_tmp_1,_tmpData_1,_tmpProperties,_tmpVersion);
            _result = _tmpData;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Loads the user and its identity members, leaving out local change and server sync. Two queries
   * run, so they are wrapped in a transaction to keep the member list consistent with the user
   * row.
   */
  @Override
  public Object getUserWithMembersWithoutRelationsById(@NonNull final String id,
      @NonNull final Continuation<? super UserWithMembers> arg1) {
    final String _sql = "SELECT * FROM user WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<UserWithMembers>() {
      @Override
      @Nullable
      public UserWithMembers call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfDataZip = CursorUtil.getColumnIndexOrThrow(_cursor, "data_zip");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "user_key");
            final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
            final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_org_id");
            final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
            // Only the member map is filled. The first pass therefore skips id collection and
            // looks only at identity ids, skipping nulls and repeated values.
            final ArrayMap<String, ArrayList<IdentityMember>> _collectionIdentityMember = new ArrayMap<String, ArrayList<IdentityMember>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfIdentityId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfIdentityId);
                if (!_collectionIdentityMember.containsKey(_tmpKey)) {
                  _collectionIdentityMember.put(_tmpKey, new ArrayList<IdentityMember>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipidentityMemberAscomCalvelioOneclickCoreDatabaseUserEntitiesIdentityMember(_collectionIdentityMember);
            final UserWithMembers _result;
            if (_cursor.moveToFirst()) {
              final User _tmpData;
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfData);
              }
              final List<Byte> _tmp_1 = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
              final byte[] _tmpData_1;
              if (_cursor.isNull(_cursorIndexOfDataZip)) {
                _tmpData_1 = null;
              } else {
                _tmpData_1 = _cursor.getBlob(_cursorIndexOfDataZip);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
              }
              final Map<String, String> _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
              final String _tmpVersion;
              if (_cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
              }
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpUserKey;
              _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
              final String _tmpMemberType;
              _tmpMemberType = _cursor.getString(_cursorIndexOfMemberType);
              final String _tmpMemberId;
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
              final String _tmpOrganizationId;
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
              final String _tmpParentOrganizationId;
              if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
                _tmpParentOrganizationId = null;
              } else {
                _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
              }
              final String _tmpIdentityId;
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpIdentityId = null;
              } else {
                _tmpIdentityId = _cursor.getString(_cursorIndexOfIdentityId);
              }
              final UserIdentityFields _tmpIdentityFields = new UserIdentityFields(_tmpId,_tmpUserKey,_tmpMemberType,_tmpMemberId,_tmpOrganizationId,_tmpParentOrganizationId,_tmpIdentityId);
              _tmpData = new User(_tmpIdentityFields,_tmp_1,_tmpData_1,_tmpProperties,_tmpVersion);
              final ArrayList<IdentityMember> _tmpIdentityMemberList;
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfIdentityId);
              }
              if (_tmpKey_1 != null) {
                _tmpIdentityMemberList = _collectionIdentityMember.get(_tmpKey_1);
              } else {
                _tmpIdentityMemberList = new ArrayList<IdentityMember>();
              }
              // The result holds the user and a non-null member list. When no row matched the id,
              // the whole result is null instead.
              _result = new UserWithMembers(_tmpData,_tmpIdentityMemberList);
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
    }, arg1);
  }

  /**
   * Observable form of getUserWithMembersWithoutRelationsById. The Flow re-runs the query and
   * emits a new UserWithMembers, or null, each time the watched tables change.
   */
  @Override
  public Flow<UserWithMembers> getUserWithMembersWithoutRelationsByIdAsFlow(@NonNull final String id) {
    final String _sql = "SELECT * FROM user WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Room invalidates the Flow when the identity_member or user table changes. Writes to
    // local_change or server_sync do not trigger a new emission, since this query does not read
    // those tables.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"identity_member","user"}, new Callable<UserWithMembers>() {
      @Override
      @Nullable
      public UserWithMembers call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfDataZip = CursorUtil.getColumnIndexOrThrow(_cursor, "data_zip");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "user_key");
            final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
            final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_org_id");
            final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
            final ArrayMap<String, ArrayList<IdentityMember>> _collectionIdentityMember = new ArrayMap<String, ArrayList<IdentityMember>>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfIdentityId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfIdentityId);
                if (!_collectionIdentityMember.containsKey(_tmpKey)) {
                  _collectionIdentityMember.put(_tmpKey, new ArrayList<IdentityMember>());
                }
              }
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipidentityMemberAscomCalvelioOneclickCoreDatabaseUserEntitiesIdentityMember(_collectionIdentityMember);
            final UserWithMembers _result;
            if (_cursor.moveToFirst()) {
              final User _tmpData;
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfData);
              }
              final List<Byte> _tmp_1 = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
              final byte[] _tmpData_1;
              if (_cursor.isNull(_cursorIndexOfDataZip)) {
                _tmpData_1 = null;
              } else {
                _tmpData_1 = _cursor.getBlob(_cursorIndexOfDataZip);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
              }
              final Map<String, String> _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
              final String _tmpVersion;
              if (_cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
              }
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpUserKey;
              _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
              final String _tmpMemberType;
              _tmpMemberType = _cursor.getString(_cursorIndexOfMemberType);
              final String _tmpMemberId;
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
              final String _tmpOrganizationId;
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
              final String _tmpParentOrganizationId;
              if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
                _tmpParentOrganizationId = null;
              } else {
                _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
              }
              final String _tmpIdentityId;
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpIdentityId = null;
              } else {
                _tmpIdentityId = _cursor.getString(_cursorIndexOfIdentityId);
              }
              final UserIdentityFields _tmpIdentityFields = new UserIdentityFields(_tmpId,_tmpUserKey,_tmpMemberType,_tmpMemberId,_tmpOrganizationId,_tmpParentOrganizationId,_tmpIdentityId);
              _tmpData = new User(_tmpIdentityFields,_tmp_1,_tmpData_1,_tmpProperties,_tmpVersion);
              final ArrayList<IdentityMember> _tmpIdentityMemberList;
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfIdentityId);
              }
              if (_tmpKey_1 != null) {
                _tmpIdentityMemberList = _collectionIdentityMember.get(_tmpKey_1);
              } else {
                _tmpIdentityMemberList = new ArrayList<IdentityMember>();
              }
              _result = new UserWithMembers(_tmpData,_tmpIdentityMemberList);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed after each run. The statement stays bound and is reused on
            // every re-run, so releasing it here would hand it back to the pool while the Flow
            // still needs it.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The bound statement is released when the callable object is finalized, because the Flow
      // may invoke the callable many times and no single run marks its last use.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Reads just the seven identity columns for the id, avoiding the blob and JSON columns. The
   * result is null when no row has that id.
   */
  @Override
  public Object getUserIdentityFieldsById(@NonNull final String id,
      @NonNull final Continuation<? super UserIdentityFields> arg1) {
    final String _sql = "SELECT id, user_key, member_type, member_id, org_id, parent_org_id, identity_id FROM user WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserIdentityFields>() {
      @Override
      @Nullable
      public UserIdentityFields call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UserIdentityFields _result;
          // The column positions are fixed by the explicit select list: 0 for id through 6 for
          // identity_id. Reordering the SELECT requires changing these positions to match.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(0);
            final String _tmpUserKey;
            _tmpUserKey = _cursor.getString(1);
            final String _tmpMemberType;
            _tmpMemberType = _cursor.getString(2);
            final String _tmpMemberId;
            _tmpMemberId = _cursor.getString(3);
            final String _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getString(4);
            final String _tmpParentOrganizationId;
            // Positions 5 and 6 are the nullable parent organization id and identity id, so both
            // are checked before reading. The first five are read as plain strings with no null
            // check.
            if (_cursor.isNull(5)) {
              _tmpParentOrganizationId = null;
            } else {
              _tmpParentOrganizationId = _cursor.getString(5);
            }
            final String _tmpIdentityId;
            if (_cursor.isNull(6)) {
              _tmpIdentityId = null;
            } else {
              _tmpIdentityId = _cursor.getString(6);
            }
            _result = new UserIdentityFields(_tmpId,_tmpUserKey,_tmpMemberType,_tmpMemberId,_tmpOrganizationId,_tmpParentOrganizationId,_tmpIdentityId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Finds identity fields by member id. LIMIT 1 returns at most one row even if several users
   * share the member id, and without ORDER BY the choice of row is up to SQLite.
   */
  @Override
  public Object getUserIdentityFieldsByMemberId(@NonNull final String memberId,
      @NonNull final Continuation<? super UserIdentityFields> arg1) {
    final String _sql = "SELECT id, user_key, member_type, member_id, org_id, parent_org_id, identity_id FROM user WHERE member_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, memberId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<UserIdentityFields>() {
      @Override
      @Nullable
      public UserIdentityFields call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final UserIdentityFields _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(0);
            final String _tmpUserKey;
            _tmpUserKey = _cursor.getString(1);
            final String _tmpMemberType;
            _tmpMemberType = _cursor.getString(2);
            final String _tmpMemberId;
            _tmpMemberId = _cursor.getString(3);
            final String _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getString(4);
            final String _tmpParentOrganizationId;
            if (_cursor.isNull(5)) {
              _tmpParentOrganizationId = null;
            } else {
              _tmpParentOrganizationId = _cursor.getString(5);
            }
            final String _tmpIdentityId;
            if (_cursor.isNull(6)) {
              _tmpIdentityId = null;
            } else {
              _tmpIdentityId = _cursor.getString(6);
            }
            _result = new UserIdentityFields(_tmpId,_tmpUserKey,_tmpMemberType,_tmpMemberId,_tmpOrganizationId,_tmpParentOrganizationId,_tmpIdentityId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Looks up a user by user key with its local change and server sync records. It follows the same
   * transaction and two-pass pattern as getUserById, but filters on user_key.
   */
  @Override
  public Object getUserByKey(@NonNull final String userKey,
      @NonNull final Continuation<? super UserAndRelations> arg1) {
    // With LIMIT 1, the key-collecting pass sees at most one row, so each relation map holds at
    // most one key and each IN query has a single placeholder.
    final String _sql = "SELECT * FROM user WHERE user_key = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userKey);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<UserAndRelations>() {
      @Override
      @Nullable
      public UserAndRelations call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfDataZip = CursorUtil.getColumnIndexOrThrow(_cursor, "data_zip");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "user_key");
            final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
            final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_org_id");
            final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final UserAndRelations _result;
            if (_cursor.moveToFirst()) {
              final User _tmpData;
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfData);
              }
              final List<Byte> _tmp_1 = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
              final byte[] _tmpData_1;
              if (_cursor.isNull(_cursorIndexOfDataZip)) {
                _tmpData_1 = null;
              } else {
                _tmpData_1 = _cursor.getBlob(_cursorIndexOfDataZip);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
              }
              final Map<String, String> _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
              final String _tmpVersion;
              if (_cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
              }
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpUserKey;
              _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
              final String _tmpMemberType;
              _tmpMemberType = _cursor.getString(_cursorIndexOfMemberType);
              final String _tmpMemberId;
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
              final String _tmpOrganizationId;
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
              final String _tmpParentOrganizationId;
              if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
                _tmpParentOrganizationId = null;
              } else {
                _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
              }
              final String _tmpIdentityId;
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpIdentityId = null;
              } else {
                _tmpIdentityId = _cursor.getString(_cursorIndexOfIdentityId);
              }
              final UserIdentityFields _tmpIdentityFields = new UserIdentityFields(_tmpId,_tmpUserKey,_tmpMemberType,_tmpMemberId,_tmpOrganizationId,_tmpParentOrganizationId,_tmpIdentityId);
              _tmpData = new User(_tmpIdentityFields,_tmp_1,_tmpData_1,_tmpProperties,_tmpVersion);
              // The relations are looked up by the row's id column, not by the user key that was
              // searched for, because local_change and server_sync link through the user id.
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              _result = new UserAndRelations(_tmpData,_tmpLocalChange,_tmpServerSync);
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
    }, arg1);
  }

  /**
   * Same shape as getUserByKey, but matches member_id. When several users share a member id, one
   * row is picked with no defined order.
   */
  @Override
  public Object getUserByMemberId(@NonNull final String memberId,
      @NonNull final Continuation<? super UserAndRelations> arg1) {
    final String _sql = "SELECT * FROM user WHERE member_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, memberId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<UserAndRelations>() {
      @Override
      @Nullable
      public UserAndRelations call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfDataZip = CursorUtil.getColumnIndexOrThrow(_cursor, "data_zip");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "user_key");
            final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
            final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_org_id");
            final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey, null);
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final UserAndRelations _result;
            if (_cursor.moveToFirst()) {
              final User _tmpData;
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfData);
              }
              final List<Byte> _tmp_1 = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
              final byte[] _tmpData_1;
              if (_cursor.isNull(_cursorIndexOfDataZip)) {
                _tmpData_1 = null;
              } else {
                _tmpData_1 = _cursor.getBlob(_cursorIndexOfDataZip);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
              }
              final Map<String, String> _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
              final String _tmpVersion;
              if (_cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
              }
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpUserKey;
              _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
              final String _tmpMemberType;
              _tmpMemberType = _cursor.getString(_cursorIndexOfMemberType);
              final String _tmpMemberId;
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
              final String _tmpOrganizationId;
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
              final String _tmpParentOrganizationId;
              if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
                _tmpParentOrganizationId = null;
              } else {
                _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
              }
              final String _tmpIdentityId;
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpIdentityId = null;
              } else {
                _tmpIdentityId = _cursor.getString(_cursorIndexOfIdentityId);
              }
              final UserIdentityFields _tmpIdentityFields = new UserIdentityFields(_tmpId,_tmpUserKey,_tmpMemberType,_tmpMemberId,_tmpOrganizationId,_tmpParentOrganizationId,_tmpIdentityId);
              _tmpData = new User(_tmpIdentityFields,_tmp_1,_tmpData_1,_tmpProperties,_tmpVersion);
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              _result = new UserAndRelations(_tmpData,_tmpLocalChange,_tmpServerSync);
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
    }, arg1);
  }

  /**
   * Member-id lookup that returns the bare entity. It runs one query outside any transaction, and
   * the relation maps and fetch helpers are not involved.
   */
  @Override
  public Object getUserWithoutRelationByMemberId(@NonNull final String memberId,
      @NonNull final Continuation<? super User> arg1) {
    final String _sql = "SELECT * FROM user WHERE member_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, memberId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<User>() {
      @Override
      @Nullable
      public User call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
          final int _cursorIndexOfDataZip = CursorUtil.getColumnIndexOrThrow(_cursor, "data_zip");
          final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "user_key");
          final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
          final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_org_id");
          final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
          final User _result;
          if (_cursor.moveToFirst()) {
            final User _tmpData;
            final byte[] _tmp;
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getBlob(_cursorIndexOfData);
            }
            final List<Byte> _tmp_1 = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
            final byte[] _tmpData_1;
            if (_cursor.isNull(_cursorIndexOfDataZip)) {
              _tmpData_1 = null;
            } else {
              _tmpData_1 = _cursor.getBlob(_cursorIndexOfDataZip);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfProperties)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
            }
            final Map<String, String> _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpUserKey;
            _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
            final String _tmpMemberType;
            _tmpMemberType = _cursor.getString(_cursorIndexOfMemberType);
            final String _tmpMemberId;
            _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            final String _tmpOrganizationId;
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
            final String _tmpParentOrganizationId;
            if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
              _tmpParentOrganizationId = null;
            } else {
              _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
            }
            final String _tmpIdentityId;
            if (_cursor.isNull(_cursorIndexOfIdentityId)) {
              _tmpIdentityId = null;
            } else {
              _tmpIdentityId = _cursor.getString(_cursorIndexOfIdentityId);
            }
            final UserIdentityFields _tmpIdentityFields = new UserIdentityFields(_tmpId,_tmpUserKey,_tmpMemberType,_tmpMemberId,_tmpOrganizationId,_tmpParentOrganizationId,_tmpIdentityId);
            _tmpData = new User(_tmpIdentityFields,_tmp_1,_tmpData_1,_tmpProperties,_tmpVersion);
            _result = _tmpData;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Loads by user key with identity members, local change and server sync attached. All four
   * queries share one transaction, and the result is null when no row has the key.
   */
  @Override
  public Object getUserWithMembersByKey(@NonNull final String userKey,
      @NonNull final Continuation<? super UserWithMembersAndRelations> arg1) {
    final String _sql = "SELECT * FROM user WHERE user_key = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, userKey);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<UserWithMembersAndRelations>() {
      @Override
      @Nullable
      public UserWithMembersAndRelations call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfDataZip = CursorUtil.getColumnIndexOrThrow(_cursor, "data_zip");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "user_key");
            final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
            final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_org_id");
            final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
            final ArrayMap<String, ArrayList<IdentityMember>> _collectionIdentityMember = new ArrayMap<String, ArrayList<IdentityMember>>();
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfIdentityId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfIdentityId);
                if (!_collectionIdentityMember.containsKey(_tmpKey)) {
                  _collectionIdentityMember.put(_tmpKey, new ArrayList<IdentityMember>());
                }
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_2, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipidentityMemberAscomCalvelioOneclickCoreDatabaseUserEntitiesIdentityMember(_collectionIdentityMember);
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final UserWithMembersAndRelations _result;
            if (_cursor.moveToFirst()) {
              final User _tmpData;
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfData);
              }
              final List<Byte> _tmp_1 = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
              final byte[] _tmpData_1;
              if (_cursor.isNull(_cursorIndexOfDataZip)) {
                _tmpData_1 = null;
              } else {
                _tmpData_1 = _cursor.getBlob(_cursorIndexOfDataZip);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
              }
              final Map<String, String> _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
              final String _tmpVersion;
              if (_cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
              }
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpUserKey;
              _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
              final String _tmpMemberType;
              _tmpMemberType = _cursor.getString(_cursorIndexOfMemberType);
              final String _tmpMemberId;
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
              final String _tmpOrganizationId;
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
              final String _tmpParentOrganizationId;
              if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
                _tmpParentOrganizationId = null;
              } else {
                _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
              }
              final String _tmpIdentityId;
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpIdentityId = null;
              } else {
                _tmpIdentityId = _cursor.getString(_cursorIndexOfIdentityId);
              }
              final UserIdentityFields _tmpIdentityFields = new UserIdentityFields(_tmpId,_tmpUserKey,_tmpMemberType,_tmpMemberId,_tmpOrganizationId,_tmpParentOrganizationId,_tmpIdentityId);
              _tmpData = new User(_tmpIdentityFields,_tmp_1,_tmpData_1,_tmpProperties,_tmpVersion);
              final ArrayList<IdentityMember> _tmpIdentityMemberList;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfIdentityId);
              }
              if (_tmpKey_3 != null) {
                _tmpIdentityMemberList = _collectionIdentityMember.get(_tmpKey_3);
              } else {
                _tmpIdentityMemberList = new ArrayList<IdentityMember>();
              }
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              _result = new UserWithMembersAndRelations(_tmpData,_tmpIdentityMemberList,_tmpLocalChange,_tmpServerSync);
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
    }, arg1);
  }

  /**
   * Member-id form of getUserWithMembersByKey, filtered on member_id with LIMIT 1. The relation
   * handling is identical.
   */
  @Override
  public Object getUserWithMembersByMemberId(@NonNull final String memberId,
      @NonNull final Continuation<? super UserWithMembersAndRelations> arg1) {
    final String _sql = "SELECT * FROM user WHERE member_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, memberId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<UserWithMembersAndRelations>() {
      @Override
      @Nullable
      public UserWithMembersAndRelations call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
            final int _cursorIndexOfDataZip = CursorUtil.getColumnIndexOrThrow(_cursor, "data_zip");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserKey = CursorUtil.getColumnIndexOrThrow(_cursor, "user_key");
            final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "org_id");
            final int _cursorIndexOfParentOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_org_id");
            final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
            final ArrayMap<String, ArrayList<IdentityMember>> _collectionIdentityMember = new ArrayMap<String, ArrayList<IdentityMember>>();
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfIdentityId)) {
                final String _tmpKey = _cursor.getString(_cursorIndexOfIdentityId);
                if (!_collectionIdentityMember.containsKey(_tmpKey)) {
                  _collectionIdentityMember.put(_tmpKey, new ArrayList<IdentityMember>());
                }
              }
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey_1, null);
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_2, null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshipidentityMemberAscomCalvelioOneclickCoreDatabaseUserEntitiesIdentityMember(_collectionIdentityMember);
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final UserWithMembersAndRelations _result;
            if (_cursor.moveToFirst()) {
              final User _tmpData;
              final byte[] _tmp;
              if (_cursor.isNull(_cursorIndexOfData)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(_cursorIndexOfData);
              }
              final List<Byte> _tmp_1 = GlobalTypeConverters.INSTANCE.fromByteArray(_tmp);
              final byte[] _tmpData_1;
              if (_cursor.isNull(_cursorIndexOfDataZip)) {
                _tmpData_1 = null;
              } else {
                _tmpData_1 = _cursor.getBlob(_cursorIndexOfDataZip);
              }
              final String _tmp_2;
              if (_cursor.isNull(_cursorIndexOfProperties)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
              }
              final Map<String, String> _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
              final String _tmpVersion;
              if (_cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
              }
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpUserKey;
              _tmpUserKey = _cursor.getString(_cursorIndexOfUserKey);
              final String _tmpMemberType;
              _tmpMemberType = _cursor.getString(_cursorIndexOfMemberType);
              final String _tmpMemberId;
              _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
              final String _tmpOrganizationId;
              _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
              final String _tmpParentOrganizationId;
              if (_cursor.isNull(_cursorIndexOfParentOrganizationId)) {
                _tmpParentOrganizationId = null;
              } else {
                _tmpParentOrganizationId = _cursor.getString(_cursorIndexOfParentOrganizationId);
              }
              final String _tmpIdentityId;
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpIdentityId = null;
              } else {
                _tmpIdentityId = _cursor.getString(_cursorIndexOfIdentityId);
              }
              final UserIdentityFields _tmpIdentityFields = new UserIdentityFields(_tmpId,_tmpUserKey,_tmpMemberType,_tmpMemberId,_tmpOrganizationId,_tmpParentOrganizationId,_tmpIdentityId);
              _tmpData = new User(_tmpIdentityFields,_tmp_1,_tmpData_1,_tmpProperties,_tmpVersion);
              final ArrayList<IdentityMember> _tmpIdentityMemberList;
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfIdentityId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfIdentityId);
              }
              if (_tmpKey_3 != null) {
                _tmpIdentityMemberList = _collectionIdentityMember.get(_tmpKey_3);
              } else {
                _tmpIdentityMemberList = new ArrayList<IdentityMember>();
              }
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              _result = new UserWithMembersAndRelations(_tmpData,_tmpIdentityMemberList,_tmpLocalChange,_tmpServerSync);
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
    }, arg1);
  }

  /**
   * Returns an empty list, so Room is asked to supply no converter instances to this class. The
   * converters used here are reached through their INSTANCE singletons instead.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Fills a map keyed by user id with the local_change row whose object_id equals that key. Every
   * caller shown runs it inside an already open transaction, and it writes its results into the
   * passed map rather than returning them.
   */
  private void __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(
      @NonNull final ArrayMap<String, LocalChange> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns at once, so the query is never built with an empty IN list.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // More than 999 keys would exceed SQLite's bound-parameter limit, so RelationUtil splits the
    // map into batches of at most 999 and calls this method on each. For example, 2500 keys run as
    // batches of 999, 999 and 502. The false flag marks the values as single objects that are
    // copied back from each batch into this map.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // The IN list gets one placeholder per key. Three keys produce "IN (?,?,?)", and the argument
    // count passed to acquire equals that key count.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`object_id`,`table_name`,`created_at`,`updated_at`,`deleted_at` FROM `local_change` WHERE `object_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Arguments are bound in key-set iteration order starting at index 1. Each key appears once,
    // because map keys are unique.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The pooled statement acquired here is not released in this method; only the cursor is closed
    // in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is looked up without throwing. A missing object_id column returns early,
      // leaving every value in the map as it was, which means null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "object_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The fixed positions follow the explicit select list in this method. Changing that list's
      // order requires changing these numbers to match.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfObjectId = 1;
      final int _cursorIndexOfTableName = 2;
      final int _cursorIndexOfCreatedAt = 3;
      final int _cursorIndexOfUpdatedAt = 4;
      final int _cursorIndexOfDeletedAt = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // The containsKey check skips rows whose object_id was not requested. Under the IN filter
        // it acts as a guard, so the map never gains keys it was not asked for.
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
          if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
          }
          // Timestamps are stored as text and parsed by toLocalDateTime. A NULL column is passed
          // in as a null string.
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
          // put replaces any value already stored for the key. If two local_change rows share an
          // object_id, the one the cursor returns last is kept, and which one that is depends on
          // SQLite's row order.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same batching and lookup pattern as the local-change helper, filling a map keyed by user id
   * with the matching server_sync row. Its results are likewise written into the passed map, one
   * record per key.
   */
  private void __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(
      @NonNull final ArrayMap<String, ServerSync> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Values here are single records, so the false flag again makes RelationUtil copy each batch's
    // results back into this map.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`object_id`,`table_name`,`last_sync_attempt_status`,`last_sync_attempt_at`,`last_sync_succeed_at` FROM `server_sync` WHERE `object_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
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
          // The status column is read as an integer and mapped to a SyncStatus by
          // SyncTypeConverters. Unlike the timestamp columns, it has no null check before
          // conversion.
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
          // As with local changes, a later server_sync row with the same object_id overwrites an
          // earlier one, so each user ends up with at most one record.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Appends every identity_member row to the list for its identity_id. Unlike the other two
   * helpers, it keeps all matching rows, so a user can end up with many members.
   */
  private void __fetchRelationshipidentityMemberAscomCalvelioOneclickCoreDatabaseUserEntitiesIdentityMember(
      @NonNull final ArrayMap<String, ArrayList<IdentityMember>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      // The true flag marks the values as lists. The batch maps hold these same list objects, so
      // rows appended during a batch are already visible through this map and nothing is copied
      // back.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipidentityMemberAscomCalvelioOneclickCoreDatabaseUserEntitiesIdentityMember(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The select list fixes positions 0 to 20 used below. Note that the member id column is named
    // memberId here, while most other columns use snake_case names.
    _stringBuilder.append("SELECT `id`,`memberId`,`identity_id`,`member_type`,`login_name`,`last_login_date`,`email`,`culture`,`is_deactivated`,`organization_id`,`organization_name`,`organization_country`,`organization_city`,`organization_street`,`organization_zip`,`name_1`,`name_2`,`description`,`custom_description`,`organization_description`,`properties` FROM `identity_member` WHERE `identity_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // identity_id is the link column that matches the map keys. A missing column returns early
      // and leaves every list empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "identity_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfMemberId = 1;
      final int _cursorIndexOfIdentityId = 2;
      final int _cursorIndexOfMemberType = 3;
      final int _cursorIndexOfLoginName = 4;
      final int _cursorIndexOfLastLoginDate = 5;
      final int _cursorIndexOfEmail = 6;
      final int _cursorIndexOfCulture = 7;
      final int _cursorIndexOfIsDeactivated = 8;
      final int _cursorIndexOfOrganizationId = 9;
      final int _cursorIndexOfOrganizationName = 10;
      final int _cursorIndexOfOrganizationCountry = 11;
      final int _cursorIndexOfOrganizationCity = 12;
      final int _cursorIndexOfOrganizationStreet = 13;
      final int _cursorIndexOfOrganizationZip = 14;
      final int _cursorIndexOfName1 = 15;
      final int _cursorIndexOfName2 = 16;
      final int _cursorIndexOfDescription = 17;
      final int _cursorIndexOfCustomDescription = 18;
      final int _cursorIndexOfOrganizationDescription = 19;
      final int _cursorIndexOfProperties = 20;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A null list means the row's identity id was not requested, so the row is skipped. Every
        // requested key was given a list by the caller before this call.
        final ArrayList<IdentityMember> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final IdentityMember _item_1;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpMemberId;
          _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
          final String _tmpIdentityId;
          _tmpIdentityId = _cursor.getString(_cursorIndexOfIdentityId);
          final String _tmpMemberType;
          _tmpMemberType = _cursor.getString(_cursorIndexOfMemberType);
          final String _tmpLoginName;
          if (_cursor.isNull(_cursorIndexOfLoginName)) {
            _tmpLoginName = null;
          } else {
            _tmpLoginName = _cursor.getString(_cursorIndexOfLoginName);
          }
          final LocalDateTime _tmpLastLoginDate;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLastLoginDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLastLoginDate);
          }
          _tmpLastLoginDate = GlobalTypeConverters.INSTANCE.toLocalDateTime(_tmp);
          final String _tmpEmail;
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpEmail = null;
          } else {
            _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
          }
          final String _tmpCulture;
          if (_cursor.isNull(_cursorIndexOfCulture)) {
            _tmpCulture = null;
          } else {
            _tmpCulture = _cursor.getString(_cursorIndexOfCulture);
          }
          final Boolean _tmpIsDeactivated;
          final Integer _tmp_1;
          // is_deactivated is stored as an integer. NULL stays null, 0 becomes false, and any
          // other value, such as 1 or 2, becomes true.
          if (_cursor.isNull(_cursorIndexOfIsDeactivated)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeactivated);
          }
          if (_tmp_1 == null) {
            _tmpIsDeactivated = null;
          } else {
            _tmpIsDeactivated = _tmp_1 != 0;
          }
          final String _tmpOrganizationId;
          if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
            _tmpOrganizationId = null;
          } else {
            _tmpOrganizationId = _cursor.getString(_cursorIndexOfOrganizationId);
          }
          final String _tmpOrganizationName;
          if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
            _tmpOrganizationName = null;
          } else {
            _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
          }
          final String _tmpOrganizationCountry;
          if (_cursor.isNull(_cursorIndexOfOrganizationCountry)) {
            _tmpOrganizationCountry = null;
          } else {
            _tmpOrganizationCountry = _cursor.getString(_cursorIndexOfOrganizationCountry);
          }
          final String _tmpOrganizationCity;
          if (_cursor.isNull(_cursorIndexOfOrganizationCity)) {
            _tmpOrganizationCity = null;
          } else {
            _tmpOrganizationCity = _cursor.getString(_cursorIndexOfOrganizationCity);
          }
          final String _tmpOrganizationStreet;
          if (_cursor.isNull(_cursorIndexOfOrganizationStreet)) {
            _tmpOrganizationStreet = null;
          } else {
            _tmpOrganizationStreet = _cursor.getString(_cursorIndexOfOrganizationStreet);
          }
          final String _tmpOrganizationZip;
          if (_cursor.isNull(_cursorIndexOfOrganizationZip)) {
            _tmpOrganizationZip = null;
          } else {
            _tmpOrganizationZip = _cursor.getString(_cursorIndexOfOrganizationZip);
          }
          final String _tmpName1;
          if (_cursor.isNull(_cursorIndexOfName1)) {
            _tmpName1 = null;
          } else {
            _tmpName1 = _cursor.getString(_cursorIndexOfName1);
          }
          final String _tmpName2;
          if (_cursor.isNull(_cursorIndexOfName2)) {
            _tmpName2 = null;
          } else {
            _tmpName2 = _cursor.getString(_cursorIndexOfName2);
          }
          final String _tmpDescription;
          if (_cursor.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null;
          } else {
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
          }
          final String _tmpCustomDescription;
          if (_cursor.isNull(_cursorIndexOfCustomDescription)) {
            _tmpCustomDescription = null;
          } else {
            _tmpCustomDescription = _cursor.getString(_cursorIndexOfCustomDescription);
          }
          final String _tmpOrganizationDescription;
          if (_cursor.isNull(_cursorIndexOfOrganizationDescription)) {
            _tmpOrganizationDescription = null;
          } else {
            _tmpOrganizationDescription = _cursor.getString(_cursorIndexOfOrganizationDescription);
          }
          final Map<String, String> _tmpProperties;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfProperties)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfProperties);
          }
          // Member properties are JSON text parsed with the same converter used for the user's own
          // properties column. NULL passes through as null.
          _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
          _item_1 = new IdentityMember(_tmpId,_tmpMemberId,_tmpIdentityId,_tmpMemberType,_tmpLoginName,_tmpLastLoginDate,_tmpEmail,_tmpCulture,_tmpIsDeactivated,_tmpOrganizationId,_tmpOrganizationName,_tmpOrganizationCountry,_tmpOrganizationCity,_tmpOrganizationStreet,_tmpOrganizationZip,_tmpName1,_tmpName2,_tmpDescription,_tmpCustomDescription,_tmpOrganizationDescription,_tmpProperties);
          // The member is appended to the shared list, so the caller's map sees it without any
          // put. Rows arrive in SQLite's order, and the list keeps that order.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
