/*
 * Stores IdentityMember rows in the identity_member table and reads them back, mapping 21 columns
 * between entity fields and SQLite values. Dates go through GlobalTypeConverters as strings, the
 * properties map goes through it as JSON text, and the deactivated flag is stored as 0, 1 or NULL.
 * Writes use insertion, update and deletion adapters or shared statements built once in the
 * constructor, and each runs inside a transaction as a suspend call through CoroutinesRoom.execute
 * or withTransaction. Reads acquire a fresh RoomSQLiteQuery per call and map the cursor by column
 * name. getMemberById first collects member ids from the cursor, fills them with local_change and
 * server_sync rows through batched IN queries, then builds its result, all in one transaction.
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
import com.calvelio.oneclick.core.database.user.entities.IdentityMemberAndRelations;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * DAO for the `identity_member` table. Every write runs in its own transaction on __db. The
 * member with relations carries the local_change and server_sync rows whose object_id is its id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class IdentityMemberDao_Impl extends IdentityMemberDao {
  // Every adapter, shared statement and query in this class is bound to this one database, and
  // CoroutinesRoom.execute is handed it on each call so the suspend work runs against it.
  // Transactions begun here are always ended in a finally block on the same object, so a begin
  // without a matching end cannot leak from any method.
  private final RoomDatabase __db;

  // ABORT for insert, IGNORE for insertWithIgnore. The unique (memberId, identity_id) index makes a
  // second row for the same pair conflict too, not only a repeated id.
  private final EntityInsertionAdapter<IdentityMember> __insertionAdapterOfIdentityMember;

  // Same 21 columns as the ABORT adapter but with INSERT OR IGNORE. It is used only by the two
  // insertWithIgnore methods, and insertAndReturnId yields -1 for a row that SQLite skipped on
  // conflict, so callers can tell a fresh insert from an existing row without catching an
  // exception.
  private final EntityInsertionAdapter<IdentityMember> __insertionAdapterOfIdentityMember_1;

  // Deletes by the id column alone, so only getId() of the passed entity matters; a stale or
  // partly filled copy still removes the stored row, and an id with no stored row deletes nothing
  // without raising an error.
  private final EntityDeletionOrUpdateAdapter<IdentityMember> __deletionAdapterOfIdentityMember;

  // Rewrites all 21 columns of the row whose id matches, using UPDATE OR ABORT, so a constraint
  // violation throws and the surrounding transaction rolls back instead of half applying a batch.
  private final EntityDeletionOrUpdateAdapter<IdentityMember> __updateAdapterOfIdentityMember;

  // Reused across calls to deleteAll; each call must acquire it and release it again in a finally
  // block, or later calls cannot reuse the shared statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reused across calls to deleteByIdentityId with the identity id bound as its single parameter
  // on each call; acquire and release must stay paired as in that method.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByIdentityId;

  // Only sets up the SQL text and binding code for each write path; nothing is written here, and
  // all six helpers share the database passed in.
  public IdentityMemberDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIdentityMember = new EntityInsertionAdapter<IdentityMember>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column list fixes the parameter numbers used in bind below: 21 names and 21
        // placeholders, with id at 1 and properties at 21. Adding or reordering a column means
        // changing this list, the placeholders and every bind index together, and the same in the
        // IGNORE and UPDATE copies.
        return "INSERT OR ABORT INTO `identity_member` (`id`,`memberId`,`identity_id`,`member_type`,`login_name`,`last_login_date`,`email`,`culture`,`is_deactivated`,`organization_id`,`organization_name`,`organization_country`,`organization_city`,`organization_street`,`organization_zip`,`name_1`,`name_2`,`description`,`custom_description`,`organization_description`,`properties`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IdentityMember entity) {
        // The first four columns are bound with bindString and no null check, unlike every later
        // column, so id, memberId, identityId and memberType are expected to be non-null on any
        // entity written here.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getMemberId());
        statement.bindString(3, entity.getIdentityId());
        statement.bindString(4, entity.getMemberType());
        // Optional text columns follow one pattern: a null getter result binds SQL NULL, anything
        // else binds the string; the readers reverse this with isNull before getString.
        if (entity.getLoginName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLoginName());
        }
        // The date becomes text through fromLocalDateTime; if the converter returns null, column 6
        // is stored as NULL, and toLocalDateTime on the read side turns the same text back into a
        // LocalDateTime.
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getLastLoginDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        if (entity.getCulture() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCulture());
        }
        // Keeps three states for the flag: null binds NULL, true binds 1, false binds 0. For
        // example an entity whose isDeactivated() returns Boolean.FALSE stores 0 in column 9,
        // which the readers turn back into false rather than null.
        final Integer _tmp_1 = entity.isDeactivated() == null ? null : (entity.isDeactivated() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        if (entity.getOrganizationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getOrganizationId());
        }
        if (entity.getOrganizationName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getOrganizationName());
        }
        if (entity.getOrganizationCountry() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getOrganizationCountry());
        }
        if (entity.getOrganizationCity() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getOrganizationCity());
        }
        if (entity.getOrganizationStreet() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getOrganizationStreet());
        }
        if (entity.getOrganizationZip() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getOrganizationZip());
        }
        if (entity.getName1() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getName1());
        }
        if (entity.getName2() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getName2());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDescription());
        }
        if (entity.getCustomDescription() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCustomDescription());
        }
        if (entity.getOrganizationDescription() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getOrganizationDescription());
        }
        // The properties map is turned into one JSON string by stringMapToJson; a null result is
        // stored as NULL in column 21, and jsonToStringMap reverses it on read.
        final String _tmp_2 = GlobalTypeConverters.INSTANCE.stringMapToJson(entity.getProperties());
        if (_tmp_2 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_2);
        }
      }
    };
    // Built with the same binding as the ABORT adapter; only the conflict clause in the SQL
    // differs, so any change to binding must be copied here too.
    this.__insertionAdapterOfIdentityMember_1 = new EntityInsertionAdapter<IdentityMember>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // INSERT OR IGNORE leaves an existing conflicting row untouched and writes nothing for the
        // new one, without throwing; the new entity's values are then lost rather than merged.
        return "INSERT OR IGNORE INTO `identity_member` (`id`,`memberId`,`identity_id`,`member_type`,`login_name`,`last_login_date`,`email`,`culture`,`is_deactivated`,`organization_id`,`organization_name`,`organization_country`,`organization_city`,`organization_street`,`organization_zip`,`name_1`,`name_2`,`description`,`custom_description`,`organization_description`,`properties`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IdentityMember entity) {
        // Parameter numbers and null handling match the ABORT insert adapter one for one; keeping
        // them equal is what lets both insert paths store identical rows.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getMemberId());
        statement.bindString(3, entity.getIdentityId());
        statement.bindString(4, entity.getMemberType());
        if (entity.getLoginName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLoginName());
        }
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getLastLoginDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        if (entity.getCulture() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCulture());
        }
        final Integer _tmp_1 = entity.isDeactivated() == null ? null : (entity.isDeactivated() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        if (entity.getOrganizationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getOrganizationId());
        }
        if (entity.getOrganizationName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getOrganizationName());
        }
        if (entity.getOrganizationCountry() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getOrganizationCountry());
        }
        if (entity.getOrganizationCity() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getOrganizationCity());
        }
        if (entity.getOrganizationStreet() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getOrganizationStreet());
        }
        if (entity.getOrganizationZip() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getOrganizationZip());
        }
        if (entity.getName1() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getName1());
        }
        if (entity.getName2() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getName2());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDescription());
        }
        if (entity.getCustomDescription() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCustomDescription());
        }
        if (entity.getOrganizationDescription() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getOrganizationDescription());
        }
        final String _tmp_2 = GlobalTypeConverters.INSTANCE.stringMapToJson(entity.getProperties());
        if (_tmp_2 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfIdentityMember = new EntityDeletionOrUpdateAdapter<IdentityMember>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // One parameter only, the primary key match; the rest of the entity is ignored.
        return "DELETE FROM `identity_member` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IdentityMember entity) {
        // Binds the entity's id to the single WHERE placeholder.
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfIdentityMember = new EntityDeletionOrUpdateAdapter<IdentityMember>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Twenty-two placeholders: 1 to 21 are the new column values in the same order as the
        // insert list, and 22 is the id used in the WHERE clause.
        return "UPDATE OR ABORT `identity_member` SET `id` = ?,`memberId` = ?,`identity_id` = ?,`member_type` = ?,`login_name` = ?,`last_login_date` = ?,`email` = ?,`culture` = ?,`is_deactivated` = ?,`organization_id` = ?,`organization_name` = ?,`organization_country` = ?,`organization_city` = ?,`organization_street` = ?,`organization_zip` = ?,`name_1` = ?,`name_2` = ?,`description` = ?,`custom_description` = ?,`organization_description` = ?,`properties` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final IdentityMember entity) {
        // Parameters 1 to 21 are bound exactly as in the insert adapters, so a row written by
        // update reads back the same as one written by insert.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getMemberId());
        statement.bindString(3, entity.getIdentityId());
        statement.bindString(4, entity.getMemberType());
        if (entity.getLoginName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getLoginName());
        }
        final String _tmp = GlobalTypeConverters.INSTANCE.fromLocalDateTime(entity.getLastLoginDate());
        if (_tmp == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp);
        }
        if (entity.getEmail() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getEmail());
        }
        if (entity.getCulture() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getCulture());
        }
        final Integer _tmp_1 = entity.isDeactivated() == null ? null : (entity.isDeactivated() ? 1 : 0);
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindLong(9, _tmp_1);
        }
        if (entity.getOrganizationId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getOrganizationId());
        }
        if (entity.getOrganizationName() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getOrganizationName());
        }
        if (entity.getOrganizationCountry() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getOrganizationCountry());
        }
        if (entity.getOrganizationCity() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getOrganizationCity());
        }
        if (entity.getOrganizationStreet() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getOrganizationStreet());
        }
        if (entity.getOrganizationZip() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getOrganizationZip());
        }
        if (entity.getName1() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getName1());
        }
        if (entity.getName2() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getName2());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getDescription());
        }
        if (entity.getCustomDescription() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getCustomDescription());
        }
        if (entity.getOrganizationDescription() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getOrganizationDescription());
        }
        final String _tmp_2 = GlobalTypeConverters.INSTANCE.stringMapToJson(entity.getProperties());
        if (_tmp_2 == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, _tmp_2);
        }
        // Parameter 22 is the WHERE key. Because the same getId() value also fills parameter 1, an
        // update rewrites a row in place and never moves it to another id; an entity whose id has
        // no row changes nothing and raises no error.
        statement.bindString(22, entity.getId());
      }
    };
    // Clears the whole table; it has no parameters, so the same compiled statement is run
    // unchanged on each call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM identity_member";
        return _query;
      }
    };
    // Removes every member whose identity_id equals the bound value, however many rows that is,
    // including none.
    this.__preparedStmtOfDeleteByIdentityId = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM identity_member WHERE identity_id = ?";
        return _query;
      }
    };
  }

  // Inserts one member with the ABORT adapter on a suspend call. A conflicting row makes the
  // adapter throw, setTransactionSuccessful is skipped, endTransaction rolls back, and the
  // exception reaches the caller's coroutine.
  @Override
  public Object insert(final IdentityMember entity,
      final Continuation<? super Unit> $completion) {
    // The true argument marks this call as a transaction, so CoroutinesRoom runs the Callable on
    // the database's transaction context instead of on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only when the insert returns normally;
        // endTransaction in the finally block then commits, otherwise it rolls back, so the order
        // of these three calls must stay as it is.
        __db.beginTransaction();
        try {
          __insertionAdapterOfIdentityMember.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts the whole list in one transaction. If the third of five members conflicts, the
  // exception skips setTransactionSuccessful and the first two inserts are rolled back too, so
  // either all rows land or none do; an empty list commits an empty transaction.
  @Override
  public Object insert(final List<? extends IdentityMember> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfIdentityMember.insert(entities);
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
  public Object insertWithIgnore(final IdentityMember entity,
      final Continuation<? super Long> $completion) {
    // Runs the IGNORE adapter in a transaction and hands back the id that insertAndReturnId
    // reports, so the caller can check for -1 after the suspend call resumes.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // The returned Long comes straight from the adapter; there is no extra lookup of the
          // existing row when the insert is skipped.
          final Long _result = __insertionAdapterOfIdentityMember_1.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns one id per entity in list order, with -1 for each one SQLite skipped. For example
  // inserting [new A, already stored B, new C] returns [rowid of A, -1, rowid of C], and all three
  // attempts share one transaction.
  @Override
  public Object insertWithIgnore(final List<? extends IdentityMember> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // The list is built by the adapter in input order, so index i of the result belongs to
          // entities.get(i).
          final List<Long> _result = __insertionAdapterOfIdentityMember_1.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Removes the row with the entity's id in a transaction; an id with no row leaves the table
  // unchanged and returns normally, since the affected count from handle is discarded.
  @Override
  public Object delete(final IdentityMember entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of deleted rows, which is not passed on, so callers cannot
          // tell whether anything was removed.
          __deletionAdapterOfIdentityMember.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rewrites the stored row with the entity's id. If no row has that id, zero rows change and no
  // exception is thrown, so update never creates a row.
  @Override
  public Object update(final IdentityMember entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The affected count from handle is discarded here as well, so an update of a missing id
          // looks the same to the caller as a successful one.
          __updateAdapterOfIdentityMember.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Each entity is updated by its own execution of the shared statement, but all within this
  // single transaction, so a constraint failure on any one rolls back every update in the list.
  @Override
  public Object update(final List<? extends IdentityMember> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfIdentityMember.handleMultiple(entities);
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
  public Object upsert(final IdentityMember entity,
      final Continuation<? super Unit> $completion) {
    // The lambda receives __cont, the continuation inside the transaction, so the base class
    // method suspends within it; the caller's $completion resumes only after the transaction has
    // ended.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> IdentityMemberDao_Impl.super.upsert(entity, __cont), $completion);
  }

  @Override
  public Object upsert(final List<? extends IdentityMember> entities,
      final Continuation<? super Unit> $completion) {
    // Same wrapping for a list: every call the base method makes for the whole list happens inside
    // one transaction, so a failure part way leaves none of the list applied.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> IdentityMemberDao_Impl.super.upsert(entities, __cont), $completion);
  }

  // Reads one member by id without its local_change or server_sync rows and returns null when no
  // row matches. It runs with inTransaction false, so no transaction is opened for this single
  // query.
  @Override
  public Object getMemberWithoutRelationsById(final String id,
      final Continuation<? super IdentityMember> $completion) {
    final String _sql = " SELECT * FROM identity_member WHERE id = ?";
    // The query comes from a shared pool with room for one argument; it must be released after
    // use, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // The cancellation signal lets CoroutinesRoom cancel the running query when the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<IdentityMember>() {
      @Override
      @Nullable
      public IdentityMember call() throws Exception {
        // The false argument means the cursor is read directly as returned, without asking DBUtil
        // to copy it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are located by name rather than by position because the query is SELECT *;
          // getColumnIndexOrThrow throws if the table lacks any of these 21 names, so a renamed
          // column fails here instead of reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
          final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
          final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name");
          final int _cursorIndexOfLastLoginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_date");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "culture");
          final int _cursorIndexOfIsDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deactivated");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
          final int _cursorIndexOfOrganizationCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_country");
          final int _cursorIndexOfOrganizationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_city");
          final int _cursorIndexOfOrganizationStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_street");
          final int _cursorIndexOfOrganizationZip = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_zip");
          final int _cursorIndexOfName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_1");
          final int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_2");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCustomDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_description");
          final int _cursorIndexOfOrganizationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_description");
          final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
          final IdentityMember _result;
          // Only the first row is read; if the cursor is empty, moveToFirst returns false and the
          // result is null rather than an exception.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            // The four required columns are read with getString without a null check, matching the
            // write side, which never binds NULL for them.
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpMemberId;
            _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            final String _tmpIdentityId;
            _tmpIdentityId = _cursor.getString(_cursorIndexOfIdentityId);
            final String _tmpMemberType;
            _tmpMemberType = _cursor.getString(_cursorIndexOfMemberType);
            final String _tmpLoginName;
            // Optional columns are tested with isNull first so that a stored NULL becomes a Java
            // null instead of whatever getString would return for it.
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
            // toLocalDateTime receives null when the column holds NULL, so the converter decides
            // the result for a missing date.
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
            if (_cursor.isNull(_cursorIndexOfIsDeactivated)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeactivated);
            }
            // Maps the stored integer back to the three-state flag: NULL gives null, 0 gives
            // false, and any other value gives true, so a stored 1 or 2 both read as true.
            _tmpIsDeactivated = _tmp_1 == null ? null : _tmp_1 != 0;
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
            // The stored JSON text, or null for a NULL column, is turned back into the properties
            // map by jsonToStringMap.
            _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
            // The constructor is called positionally with 21 arguments in column order; reordering
            // the IdentityMember parameters without changing this call would put values in the
            // wrong fields without a compile error where types match.
            _result = new IdentityMember(_tmpId, _tmpMemberId, _tmpIdentityId, _tmpMemberType, _tmpLoginName, _tmpLastLoginDate, _tmpEmail, _tmpCulture, _tmpIsDeactivated, _tmpOrganizationId, _tmpOrganizationName, _tmpOrganizationCountry, _tmpOrganizationCity, _tmpOrganizationStreet, _tmpOrganizationZip, _tmpName1, _tmpName2, _tmpDescription, _tmpCustomDescription, _tmpOrganizationDescription, _tmpProperties);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released even when mapping throws; after
          // release the statement must not be touched, because the pool may hand it to another
          // query.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Also loads the member's local_change and server_sync rows, matched on the member id.
  @Override
  public Object getMemberById(final String id,
      final Continuation<? super IdentityMemberAndRelations> $completion) {
    // Same member query as the plain lookup; the relation rows are added afterwards by two extra
    // queries keyed on this row's id.
    final String _sql = "SELECT * FROM identity_member WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs with inTransaction true so that the member query and both relation queries see the same
    // committed state of the three tables.
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<IdentityMemberAndRelations>() {
      @Override
      @Nullable
      public IdentityMemberAndRelations call() throws Exception {
        // The transaction is opened before the first query and ended in the outermost finally,
        // after the cursor is closed.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
            final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
            final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
            final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name");
            final int _cursorIndexOfLastLoginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_date");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "culture");
            final int _cursorIndexOfIsDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deactivated");
            final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
            final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
            final int _cursorIndexOfOrganizationCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_country");
            final int _cursorIndexOfOrganizationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_city");
            final int _cursorIndexOfOrganizationStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_street");
            final int _cursorIndexOfOrganizationZip = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_zip");
            final int _cursorIndexOfName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_1");
            final int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_2");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfCustomDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_description");
            final int _cursorIndexOfOrganizationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_description");
            final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
            // Both maps start with each member id as a key and null as its value; the fetch
            // helpers fill in values, and ArrayMap keeps one entry per key even if an id were read
            // twice.
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            // First pass over the cursor only gathers keys; no entity is built yet, because
            // relation rows must be loaded before the result can be assembled.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              _collectionLocalChange.put(_tmpKey, null);
              // The id is read again for the second map; both maps end up with the same key set.
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              _collectionServerSync.put(_tmpKey_1, null);
            }
            // Moving to position -1 puts the cursor back before its first row after the key pass,
            // restoring the state the mapping below starts from.
            _cursor.moveToPosition(-1);
            // Both helpers run here, before any entity is built, so the get calls below find their
            // values already filled; each helper makes at least one extra query unless the map is
            // empty.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final IdentityMemberAndRelations _result;
            // As in the plain lookup, only the first row becomes the result; with no member row
            // the maps were empty, the helpers returned at once, and the result is null.
            if (_cursor.moveToFirst()) {
              final IdentityMember _tmpIdentityMember;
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
              if (_cursor.isNull(_cursorIndexOfIsDeactivated)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeactivated);
              }
              _tmpIsDeactivated = _tmp_1 == null ? null : _tmp_1 != 0;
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
              _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
              _tmpIdentityMember = new IdentityMember(_tmpId, _tmpMemberId, _tmpIdentityId, _tmpMemberType, _tmpLoginName, _tmpLastLoginDate, _tmpEmail, _tmpCulture, _tmpIsDeactivated, _tmpOrganizationId, _tmpOrganizationName, _tmpOrganizationCountry, _tmpOrganizationCity, _tmpOrganizationStreet, _tmpOrganizationZip, _tmpName1, _tmpName2, _tmpDescription, _tmpCustomDescription, _tmpOrganizationDescription, _tmpProperties);
              // The relation is looked up by the same id that was used as the key; a member with
              // no local_change row gets null here, and no exception is raised.
              final LocalChange _tmpLocalChange = _collectionLocalChange.get(_cursor.getString(_cursorIndexOfId));
              // Likewise null when no server_sync row has this member's id as object_id.
              final ServerSync _tmpServerSync = _collectionServerSync.get(_cursor.getString(_cursorIndexOfId));
              _result = new IdentityMemberAndRelations(_tmpIdentityMember, _tmpLocalChange, _tmpServerSync);
            } else {
              _result = null;
            }
            // Marked successful only after the result is built, so an exception anywhere in
            // mapping ends the transaction without marking it successful; nothing is written, so
            // ending it has no effect on stored data.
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

  // Returns every member whose identity_id matches, without relations; when none match the result
  // is an empty list, never null.
  @Override
  public Object getMemberWithoutRelationByIdentityId(final String identityId,
      final Continuation<? super List<IdentityMember>> $completion) {
    final String _sql = "SELECT * FROM identity_member WHERE identity_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, identityId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Like the single lookup, this read runs without a transaction and can be cancelled through
    // the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<IdentityMember>>() {
      @Override
      @NonNull
      public List<IdentityMember> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "memberId");
          final int _cursorIndexOfIdentityId = CursorUtil.getColumnIndexOrThrow(_cursor, "identity_id");
          final int _cursorIndexOfMemberType = CursorUtil.getColumnIndexOrThrow(_cursor, "member_type");
          final int _cursorIndexOfLoginName = CursorUtil.getColumnIndexOrThrow(_cursor, "login_name");
          final int _cursorIndexOfLastLoginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_login_date");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfCulture = CursorUtil.getColumnIndexOrThrow(_cursor, "culture");
          final int _cursorIndexOfIsDeactivated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_deactivated");
          final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_id");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
          final int _cursorIndexOfOrganizationCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_country");
          final int _cursorIndexOfOrganizationCity = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_city");
          final int _cursorIndexOfOrganizationStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_street");
          final int _cursorIndexOfOrganizationZip = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_zip");
          final int _cursorIndexOfName1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_1");
          final int _cursorIndexOfName2 = CursorUtil.getColumnIndexOrThrow(_cursor, "name_2");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCustomDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "custom_description");
          final int _cursorIndexOfOrganizationDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_description");
          final int _cursorIndexOfProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "properties");
          // The list is sized from getCount so one capacity allocation covers all rows.
          final List<IdentityMember> _result = new ArrayList<IdentityMember>(_cursor.getCount());
          // Each cursor row becomes one IdentityMember, in the order SQLite returns them; the
          // query has no ORDER BY, so that order is not fixed by this code.
          while (_cursor.moveToNext()) {
            final IdentityMember _item;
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
            if (_cursor.isNull(_cursorIndexOfIsDeactivated)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsDeactivated);
            }
            _tmpIsDeactivated = _tmp_1 == null ? null : _tmp_1 != 0;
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
            _tmpProperties = GlobalTypeConverters.INSTANCE.jsonToStringMap(_tmp_2);
            // Same positional 21 argument construction as in the single lookups; all three readers
            // must change together if the entity's constructor changes.
            _item = new IdentityMember(_tmpId, _tmpMemberId, _tmpIdentityId, _tmpMemberType, _tmpLoginName, _tmpLastLoginDate, _tmpEmail, _tmpCulture, _tmpIsDeactivated, _tmpOrganizationId, _tmpOrganizationName, _tmpOrganizationCountry, _tmpOrganizationCity, _tmpOrganizationStreet, _tmpOrganizationZip, _tmpName1, _tmpName2, _tmpDescription, _tmpCustomDescription, _tmpOrganizationDescription, _tmpProperties);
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

  // Empties the table in one transaction, whatever its size; the affected count is not returned.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // The statement is acquired before the transaction begins and released in the outer
        // finally, so it goes back to the shared slot even if beginning or running the transaction
        // throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete returns the deleted row count, which is dropped; deleting from
            // an empty table succeeds with a count of zero.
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

  // Deletes all members of one identity in a transaction; an identity with no members returns
  // normally with nothing deleted.
  @Override
  public Object deleteByIdentityId(final String identityId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdentityId.acquire();
        int _argIndex = 1;
        // The identity id is bound as parameter 1 before the transaction starts, so the statement
        // is ready when the transaction opens.
        _stmt.bindString(_argIndex, identityId);
        try {
          __db.beginTransaction();
          try {
            // One statement removes every matching row at once, so either all members of the
            // identity go or, on failure and rollback, none do.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByIdentityId.release(_stmt);
        }
      }
    }, $completion);
  }

  // The empty list means no type converter instances have to be supplied for this DAO;
  // GlobalTypeConverters and SyncTypeConverters are reached through their INSTANCE objects
  // instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills each key of _map with the local_change row whose object_id equals it (a member id).
  // Keys with no row keep null.
  private void __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(@NonNull final ArrayMap<String, LocalChange> _map) {
    // The key set is a live view of _map, so it lists the member ids collected by the caller and
    // is iterated below to bind the IN parameters.
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map needs no query; all callers' lookups then simply return null.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Above 999 keys the map is split into batches of at most 999 by recursiveFetchArrayMap, which
    // calls this method again for each batch and copies the filled values back, so each IN list
    // stays within 999 bound parameters.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column list fixes the positions read below; for three keys the finished SQL
    // ends in IN (?,?,?).
    _stringBuilder.append("SELECT `id`,`object_id`,`table_name`,`created_at`,`updated_at`,`deleted_at` FROM `local_change` WHERE `object_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key, comma separated, so the count of ? always equals
    // _inputSize.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pooled query is sized for exactly _inputSize arguments, matching the placeholders just
    // appended.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    // Binds keys in key set order starting at 1; the order does not matter for IN, only that each
    // key fills one placeholder.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // The cursor is closed in the finally block below on every path, including the early return
    // when object_id is absent.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // getColumnIndex returns -1 instead of throwing; in that case the method returns and every
      // key keeps its null value.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "object_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These indexes are fixed positions from the explicit SELECT list, not name lookups, so they
      // are only correct while that column order is unchanged.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfObjectId = 1;
      final int _cursorIndexOfTableName = 2;
      final int _cursorIndexOfCreatedAt = 3;
      final int _cursorIndexOfUpdatedAt = 4;
      final int _cursorIndexOfDeletedAt = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // The check keeps the map to the requested keys; a row whose object_id is not a key is
        // skipped.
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
          // Each of the three timestamps may be NULL and goes through toLocalDateTime, which
          // receives null in that case.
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
          // put replaces any earlier value, so if two local_change rows share an object_id, the
          // one the cursor returns last is kept. For example rows L1 and L2 both for member m1
          // leave m1 mapped to L2.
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
    // Works exactly like the local_change helper, but reads server_sync rows and decodes a sync
    // status column.
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Same batching as above: more than 999 keys are split into chunks of at most 999, each
    // handled by a recursive call, with results merged back into _map.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Six columns in a fixed order; the constant indexes below depend on it, and the IN list is
    // filled with one placeholder per member id.
    _stringBuilder.append("SELECT `id`,`object_id`,`table_name`,`last_sync_attempt_status`,`last_sync_attempt_at`,`last_sync_succeed_at` FROM `server_sync` WHERE `object_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Sized for exactly one argument per key, matching the placeholders appended before it.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // As with local_change, the cursor is closed in the finally block on every path.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // A missing object_id column ends the method early and leaves every server_sync value null.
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
          // The status is read as an integer without an isNull check and handed to toSyncStatus,
          // which maps the stored code to a SyncStatus value.
          _tmp = _cursor.getInt(_cursorIndexOfLastSyncAttemptStatus);
          _tmpLastSyncAttemptStatus = SyncTypeConverters.INSTANCE.toSyncStatus(_tmp);
          final LocalDateTime _tmpLastSyncAttemptAt;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfLastSyncAttemptAt);
          }
          // The two sync timestamps are nullable; a NULL column reaches toLocalDateTime as null.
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
          // As with local_change, a later row with the same object_id overwrites an earlier one,
          // so each member ends with at most one ServerSync value.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
