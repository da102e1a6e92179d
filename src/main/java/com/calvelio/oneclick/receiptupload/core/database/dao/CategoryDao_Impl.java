/*
 * Maps Category objects to rows of the `category` table and back, and loads each category together
 * with its matching `local_change` and `server_sync` rows. Writes go through four adapters built
 * once in the constructor: a replacing insert, an ignoring insert, a delete by id and a full-row
 * update. Each is run by a suspending method inside its own transaction. Reads run one SELECT over
 * all categories, collect their ids, fetch the related rows in bulk keyed by `object_id`, then
 * assemble CategoryAndRelations objects in a second pass over the same cursor. The bind code and
 * the read code share one fixed order of 24 columns, so SQL strings, bind indices and cursor
 * indices must stay aligned.
 */
package com.calvelio.oneclick.receiptupload.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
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
import com.calvelio.oneclick.receiptupload.core.database.entities.category.Category;
import com.calvelio.oneclick.receiptupload.core.database.entities.category.CategoryAndRelations;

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
 * Overrides the suspend methods of CategoryDao in their Java form. Each takes a Continuation,
 * returns Object, and hands its work to Room's coroutine helpers rather than blocking the calling
 * thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryDao_Impl extends CategoryDao {
  // The single database every adapter, query and transaction in this class runs against.
  private final RoomDatabase __db;

  // Replacing insert, used by both insert overloads; a row that conflicts with an existing one
  // takes its place.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategory;

  // Ignoring insert, used by both insertWithIgnore overloads; a conflicting row is skipped, and
  // the caller sees that in the returned row ids.
  private final EntityInsertionAdapter<Category> __insertionAdapterOfCategoryIgnore;

  // Deletes by `id` only; used by delete.
  private final EntityDeletionOrUpdateAdapter<Category> __deletionAdapterOfCategory;

  // Overwrites every column of the row matched by `id`; used by both update overloads.
  private final EntityDeletionOrUpdateAdapter<Category> __updateAdapterOfCategory;

  // Only wires the four adapters to the database. Each adapter supplies its SQL through
  // createQuery and fills that SQL's placeholders through bind when a write method calls it.
  public CategoryDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategory = new EntityInsertionAdapter<Category>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Placeholder n receives the nth column in this list, so `id` is 1, `flags` is 12 and
        // `deleted_by` is 24. With OR REPLACE, a row that collides with an existing one on a
        // uniqueness constraint makes SQLite delete the old row and insert this one. Every column,
        // the audit columns included, then takes the new values.
        return "INSERT OR REPLACE INTO `category` (`id`,`template_id`,`label`,`description`,`color`,`sort_key`,`organization_id`,`icon`,`alternative_icon`,`icon_primary`,`icon_secondary`,`flags`,`properties`,`begin_date`,`end_date`,`key`,`alternative_name`,`alternative_description`,`created_at`,`updated_at`,`deleted_at`,`created_by`,`updated_by`,`deleted_by`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Category entity) {
        // `id` (1), `label` (3) and `sort_key` (6) are bound with bindString and no null check, so
        // the entity must supply non-null values for them. The read paths also fetch these three
        // with getString and no isNull test.
        statement.bindString(1, entity.getId());
        if (entity.getTemplateId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTemplateId());
        }
        statement.bindString(3, entity.getLabel());
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getColor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getColor());
        }
        statement.bindString(6, entity.getSortKey());
        if (entity.getOrganizationId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOrganizationId());
        }
        final GlobalTypeConverters __globalTypeConverters = GlobalTypeConverters.INSTANCE;
        // The `icon` column is filled from getIconObsolete, a list of bytes that the converter
        // turns into an array, and a null array becomes SQL NULL. The byte-array getters getIcon
        // and getAlternativeIcon go to `icon_primary` and `icon_secondary`, so column names and
        // getter names do not line up one to one.
        final byte[] _tmp = GlobalTypeConverters.toByteArray(entity.getIconObsolete());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindBlob(8, _tmp);
        }
        final GlobalTypeConverters __globalTypeConverters_1 = GlobalTypeConverters.INSTANCE;
        final byte[] _tmp_1 = GlobalTypeConverters.toByteArray(entity.getAlternativeIconObsolete());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindBlob(9, _tmp_1);
        }
        // getIcon already returns a byte array, so it is bound to `icon_primary` (index 10)
        // without a converter. getAlternativeIcon goes the same way to `icon_secondary` (11).
        if (entity.getIcon() == null) {
          statement.bindNull(10);
        } else {
          statement.bindBlob(10, entity.getIcon());
        }
        if (entity.getAlternativeIcon() == null) {
          statement.bindNull(11);
        } else {
          statement.bindBlob(11, entity.getAlternativeIcon());
        }
        if (entity.getFlags() == null) {
          statement.bindNull(12);
        } else {
          // flags is a nullable Integer widened to long for binding. The read paths take it back
          // with getInt, so 5 is stored as 5 and returned as Integer 5.
          statement.bindLong(12, entity.getFlags().longValue());
        }
        final GlobalTypeConverters __globalTypeConverters_2 = GlobalTypeConverters.INSTANCE;
        // The properties map is stored as JSON text in column 13. When the converter returns null,
        // the column is set to NULL.
        final String _tmp_2 = GlobalTypeConverters.stringMapToJson(entity.getProperties());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_2);
        }
        final GlobalTypeConverters __globalTypeConverters_3 = GlobalTypeConverters.INSTANCE;
        // Begin and end dates are stored as the text fromLocalDateTime produces and parsed back
        // with toLocalDateTime on read. Both directions must agree on the format for a date to
        // round-trip.
        final String _tmp_3 = GlobalTypeConverters.fromLocalDateTime(entity.getBeginDate());
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_3);
        }
        final GlobalTypeConverters __globalTypeConverters_4 = GlobalTypeConverters.INSTANCE;
        final String _tmp_4 = GlobalTypeConverters.fromLocalDateTime(entity.getEndDate());
        if (_tmp_4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_4);
        }
        if (entity.getKey() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getKey());
        }
        if (entity.getAlternativeName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAlternativeName());
        }
        if (entity.getAlternativeDescription() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getAlternativeDescription());
        }
        // The embedded ServerChange spreads over columns 19 to 24: created, updated and deleted
        // time, then created, updated and deleted by. It is read once into a local so that the
        // null test and all six getters see the same object.
        final ServerChange _tmpServerChange = entity.getServerChange();
        if (_tmpServerChange != null) {
          final GlobalTypeConverters __globalTypeConverters_5 = GlobalTypeConverters.INSTANCE;
          final String _tmp_5 = GlobalTypeConverters.fromLocalDateTime(_tmpServerChange.getCreatedAt());
          if (_tmp_5 == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmp_5);
          }
          final GlobalTypeConverters __globalTypeConverters_6 = GlobalTypeConverters.INSTANCE;
          final String _tmp_6 = GlobalTypeConverters.fromLocalDateTime(_tmpServerChange.getUpdatedAt());
          if (_tmp_6 == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmp_6);
          }
          final GlobalTypeConverters __globalTypeConverters_7 = GlobalTypeConverters.INSTANCE;
          final String _tmp_7 = GlobalTypeConverters.fromLocalDateTime(_tmpServerChange.getDeletedAt());
          if (_tmp_7 == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmp_7);
          }
          if (_tmpServerChange.getCreatedBy() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpServerChange.getCreatedBy());
          }
          if (_tmpServerChange.getUpdatedBy() == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmpServerChange.getUpdatedBy());
          }
          if (_tmpServerChange.getDeletedBy() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmpServerChange.getDeletedBy());
          }
        } else {
          // With no ServerChange, all six audit columns are NULL. On read, six NULL columns
          // produce a null ServerChange, so the absent case round-trips.
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
        }
      }
    };
    this.__insertionAdapterOfCategoryIgnore = new EntityInsertionAdapter<Category>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Same columns and positions as the replacing insert, but a conflicting row is skipped and
        // the existing row is left unchanged. The bind method below must stay identical to the
        // replacing adapter's, column for column.
        return "INSERT OR IGNORE INTO `category` (`id`,`template_id`,`label`,`description`,`color`,`sort_key`,`organization_id`,`icon`,`alternative_icon`,`icon_primary`,`icon_secondary`,`flags`,`properties`,`begin_date`,`end_date`,`key`,`alternative_name`,`alternative_description`,`created_at`,`updated_at`,`deleted_at`,`created_by`,`updated_by`,`deleted_by`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Category entity) {
        statement.bindString(1, entity.getId());
        if (entity.getTemplateId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTemplateId());
        }
        statement.bindString(3, entity.getLabel());
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getColor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getColor());
        }
        statement.bindString(6, entity.getSortKey());
        if (entity.getOrganizationId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOrganizationId());
        }
        final GlobalTypeConverters __globalTypeConverters = GlobalTypeConverters.INSTANCE;
        final byte[] _tmp = GlobalTypeConverters.toByteArray(entity.getIconObsolete());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindBlob(8, _tmp);
        }
        final GlobalTypeConverters __globalTypeConverters_1 = GlobalTypeConverters.INSTANCE;
        final byte[] _tmp_1 = GlobalTypeConverters.toByteArray(entity.getAlternativeIconObsolete());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindBlob(9, _tmp_1);
        }
        if (entity.getIcon() == null) {
          statement.bindNull(10);
        } else {
          statement.bindBlob(10, entity.getIcon());
        }
        if (entity.getAlternativeIcon() == null) {
          statement.bindNull(11);
        } else {
          statement.bindBlob(11, entity.getAlternativeIcon());
        }
        if (entity.getFlags() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getFlags().longValue());
        }
        final GlobalTypeConverters __globalTypeConverters_2 = GlobalTypeConverters.INSTANCE;
        final String _tmp_2 = GlobalTypeConverters.stringMapToJson(entity.getProperties());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_2);
        }
        final GlobalTypeConverters __globalTypeConverters_3 = GlobalTypeConverters.INSTANCE;
        final String _tmp_3 = GlobalTypeConverters.fromLocalDateTime(entity.getBeginDate());
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_3);
        }
        final GlobalTypeConverters __globalTypeConverters_4 = GlobalTypeConverters.INSTANCE;
        final String _tmp_4 = GlobalTypeConverters.fromLocalDateTime(entity.getEndDate());
        if (_tmp_4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_4);
        }
        if (entity.getKey() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getKey());
        }
        if (entity.getAlternativeName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAlternativeName());
        }
        if (entity.getAlternativeDescription() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getAlternativeDescription());
        }
        final ServerChange _tmpServerChange = entity.getServerChange();
        if (_tmpServerChange != null) {
          final GlobalTypeConverters __globalTypeConverters_5 = GlobalTypeConverters.INSTANCE;
          final String _tmp_5 = GlobalTypeConverters.fromLocalDateTime(_tmpServerChange.getCreatedAt());
          if (_tmp_5 == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmp_5);
          }
          final GlobalTypeConverters __globalTypeConverters_6 = GlobalTypeConverters.INSTANCE;
          final String _tmp_6 = GlobalTypeConverters.fromLocalDateTime(_tmpServerChange.getUpdatedAt());
          if (_tmp_6 == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmp_6);
          }
          final GlobalTypeConverters __globalTypeConverters_7 = GlobalTypeConverters.INSTANCE;
          final String _tmp_7 = GlobalTypeConverters.fromLocalDateTime(_tmpServerChange.getDeletedAt());
          if (_tmp_7 == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmp_7);
          }
          if (_tmpServerChange.getCreatedBy() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpServerChange.getCreatedBy());
          }
          if (_tmpServerChange.getUpdatedBy() == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmpServerChange.getUpdatedBy());
          }
          if (_tmpServerChange.getDeletedBy() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmpServerChange.getDeletedBy());
          }
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
        }
      }
    };
    this.__deletionAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Deletion matches on `id` alone and ignores every other field of the passed entity. A
        // stale copy that carries the right id still removes the current row.
        return "DELETE FROM `category` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Category entity) {
        // Only the key is bound, since it is the only placeholder in the DELETE.
        statement.bindString(1, entity.getId());
      }
    };
    this.__updateAdapterOfCategory = new EntityDeletionOrUpdateAdapter<Category>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Rewrites all 24 columns of the row whose `id` equals placeholder 25. With OR ABORT, a
        // constraint violation fails the statement with an exception; the calling method lets it
        // propagate, so its transaction rolls back. When no row has that id, nothing changes and
        // no error is raised.
        return "UPDATE OR ABORT `category` SET `id` = ?,`template_id` = ?,`label` = ?,`description` = ?,`color` = ?,`sort_key` = ?,`organization_id` = ?,`icon` = ?,`alternative_icon` = ?,`icon_primary` = ?,`icon_secondary` = ?,`flags` = ?,`properties` = ?,`begin_date` = ?,`end_date` = ?,`key` = ?,`alternative_name` = ?,`alternative_description` = ?,`created_at` = ?,`updated_at` = ?,`deleted_at` = ?,`created_by` = ?,`updated_by` = ?,`deleted_by` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Category entity) {
        statement.bindString(1, entity.getId());
        if (entity.getTemplateId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getTemplateId());
        }
        statement.bindString(3, entity.getLabel());
        if (entity.getDescription() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDescription());
        }
        if (entity.getColor() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getColor());
        }
        statement.bindString(6, entity.getSortKey());
        if (entity.getOrganizationId() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getOrganizationId());
        }
        final GlobalTypeConverters __globalTypeConverters = GlobalTypeConverters.INSTANCE;
        final byte[] _tmp = GlobalTypeConverters.toByteArray(entity.getIconObsolete());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindBlob(8, _tmp);
        }
        final GlobalTypeConverters __globalTypeConverters_1 = GlobalTypeConverters.INSTANCE;
        final byte[] _tmp_1 = GlobalTypeConverters.toByteArray(entity.getAlternativeIconObsolete());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindBlob(9, _tmp_1);
        }
        if (entity.getIcon() == null) {
          statement.bindNull(10);
        } else {
          statement.bindBlob(10, entity.getIcon());
        }
        if (entity.getAlternativeIcon() == null) {
          statement.bindNull(11);
        } else {
          statement.bindBlob(11, entity.getAlternativeIcon());
        }
        if (entity.getFlags() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getFlags().longValue());
        }
        final GlobalTypeConverters __globalTypeConverters_2 = GlobalTypeConverters.INSTANCE;
        final String _tmp_2 = GlobalTypeConverters.stringMapToJson(entity.getProperties());
        if (_tmp_2 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_2);
        }
        final GlobalTypeConverters __globalTypeConverters_3 = GlobalTypeConverters.INSTANCE;
        final String _tmp_3 = GlobalTypeConverters.fromLocalDateTime(entity.getBeginDate());
        if (_tmp_3 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_3);
        }
        final GlobalTypeConverters __globalTypeConverters_4 = GlobalTypeConverters.INSTANCE;
        final String _tmp_4 = GlobalTypeConverters.fromLocalDateTime(entity.getEndDate());
        if (_tmp_4 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_4);
        }
        if (entity.getKey() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getKey());
        }
        if (entity.getAlternativeName() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getAlternativeName());
        }
        if (entity.getAlternativeDescription() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getAlternativeDescription());
        }
        final ServerChange _tmpServerChange = entity.getServerChange();
        if (_tmpServerChange != null) {
          final GlobalTypeConverters __globalTypeConverters_5 = GlobalTypeConverters.INSTANCE;
          final String _tmp_5 = GlobalTypeConverters.fromLocalDateTime(_tmpServerChange.getCreatedAt());
          if (_tmp_5 == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmp_5);
          }
          final GlobalTypeConverters __globalTypeConverters_6 = GlobalTypeConverters.INSTANCE;
          final String _tmp_6 = GlobalTypeConverters.fromLocalDateTime(_tmpServerChange.getUpdatedAt());
          if (_tmp_6 == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmp_6);
          }
          final GlobalTypeConverters __globalTypeConverters_7 = GlobalTypeConverters.INSTANCE;
          final String _tmp_7 = GlobalTypeConverters.fromLocalDateTime(_tmpServerChange.getDeletedAt());
          if (_tmp_7 == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmp_7);
          }
          if (_tmpServerChange.getCreatedBy() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpServerChange.getCreatedBy());
          }
          if (_tmpServerChange.getUpdatedBy() == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmpServerChange.getUpdatedBy());
          }
          if (_tmpServerChange.getDeletedBy() == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmpServerChange.getDeletedBy());
          }
        } else {
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
        }
        // Placeholder 25 feeds the WHERE clause with the same id bound at 1. An update therefore
        // runs as SET `id` = 'c1' … WHERE `id` = 'c1' and cannot move a row to a new key.
        statement.bindString(25, entity.getId());
      }
    };
  }

  // Runs the replacing insert on Room's coroutine executor with the transaction flag set,
  // suspending the caller until the write has committed. Completion is reported as Unit because
  // nothing is returned.
  @Override
  public Object insert(final Category entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategory.insert(entity);
          // Marking success must come after the write and before endTransaction in the finally
          // block. If insert throws, this line is skipped and endTransaction rolls the work back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Inserts every entity inside one transaction, so one failing row rolls back the whole list. An
  // empty list leaves the table unchanged.
  @Override
  public Object insert(final List<? extends Category> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfCategory.insert(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertWithIgnore(final Category entity,
      final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      @NonNull
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Returns the rowid of the inserted row. When SQLite skips the row because of a
          // conflict, the insert reports -1 instead.
          final Long _result = __insertionAdapterOfCategoryIgnore.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertWithIgnore(final List<? extends Category> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      @NonNull
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          // Holds one value per input entity in input order, with -1 at each position whose row
          // was ignored. For example, two entities where the second collides give [rowid, -1].
          final List<Long> _result = __insertionAdapterOfCategoryIgnore.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final Category entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, but the count is dropped here. Deleting an
          // id that is absent completes normally.
          __deletionAdapterOfCategory.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final Category entity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // As with delete, an entity whose id matches no row leaves the table unchanged, and the
          // caller is not told.
          __updateAdapterOfCategory.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<? extends Category> entities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the UPDATE once per entity, all inside this transaction, so a
          // failure on any one also undoes the earlier updates.
          __updateAdapterOfCategory.handleMultiple(entities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsert(final Category entity, final Continuation<? super Unit> $completion) {
    // Wraps the inherited upsert in withTransaction, so whatever database calls CategoryDao's own
    // upsert makes commit together or not at all.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CategoryDao_Impl.super.upsert(entity, __cont), $completion);
  }

  @Override
  public Object upsert(final List<? extends Category> entities,
      final Continuation<? super Unit> $completion) {
    // List form: the inherited upsert over all entities shares one transaction.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> CategoryDao_Impl.super.upsert(entities, __cont), $completion);
  }

  @Override
  public Object getAll(final Continuation<? super List<CategoryAndRelations>> $completion) {
    // Each column is aliased to its own name and listed in the insert's order, so cursor index i
    // holds the column bound at placeholder i + 1. For example, `label` is at cursor index 2 and
    // bind index 3.
    final String _sql = "SELECT `category`.`id` AS `id`, `category`.`template_id` AS `template_id`, `category`.`label` AS `label`, `category`.`description` AS `description`, `category`.`color` AS `color`, `category`.`sort_key` AS `sort_key`, `category`.`organization_id` AS `organization_id`, `category`.`icon` AS `icon`, `category`.`alternative_icon` AS `alternative_icon`, `category`.`icon_primary` AS `icon_primary`, `category`.`icon_secondary` AS `icon_secondary`, `category`.`flags` AS `flags`, `category`.`properties` AS `properties`, `category`.`begin_date` AS `begin_date`, `category`.`end_date` AS `end_date`, `category`.`key` AS `key`, `category`.`alternative_name` AS `alternative_name`, `category`.`alternative_description` AS `alternative_description`, `category`.`created_at` AS `created_at`, `category`.`updated_at` AS `updated_at`, `category`.`deleted_at` AS `deleted_at`, `category`.`created_by` AS `created_by`, `category`.`updated_by` AS `updated_by`, `category`.`deleted_by` AS `deleted_by` FROM category";
    // The query has no placeholders, hence zero arguments. The statement is acquired for this one
    // call and released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal is handed to CoroutinesRoom.execute with the work, so cancelling the calling
    // coroutine also triggers the signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, true, _cancellationSignal, new Callable<List<CategoryAndRelations>>() {
      @Override
      @NonNull
      public List<CategoryAndRelations> call() throws Exception {
        // One transaction around the main query and both relation queries makes all three read the
        // same state of the tables. A write landing between them cannot pair a category with
        // relations it no longer has.
        __db.beginTransaction();
        try {
          // The cursor is walked twice, once to gather keys and once to build results. On an empty
          // table both loops do nothing and an empty list is returned.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Both maps are keyed by category id with null values as placeholders. The fetch
            // helpers fill them in place, and an id with no related row keeps its null.
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            while (_cursor.moveToNext()) {
              // Column 0 is `id`. Putting the same id twice leaves one key, so duplicate ids cost
              // a single lookup.
              _collectionLocalChange.put(_cursor.getString(0), null);
              _collectionServerSync.put(_cursor.getString(0), null);
            }
            // Rewinding to -1 puts the cursor before the first row, so the next moveToNext lands
            // on row 0. Without it, the second loop would see no rows.
            _cursor.moveToPosition(-1);
            // Each helper issues bulk IN queries for all collected ids rather than one query per
            // category. Both must finish before the second pass, because that pass only reads the
            // maps.
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final List<CategoryAndRelations> _result = new ArrayList<CategoryAndRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Category _item;
              final String _tmpId;
              _tmpId = _cursor.getString(0);
              final String _tmpTemplateId;
              if (_cursor.isNull(1)) {
                _tmpTemplateId = null;
              } else {
                _tmpTemplateId = _cursor.getString(1);
              }
              final String _tmpLabel;
              _tmpLabel = _cursor.getString(2);
              final String _tmpDescription;
              if (_cursor.isNull(3)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(3);
              }
              final String _tmpColor;
              if (_cursor.isNull(4)) {
                _tmpColor = null;
              } else {
                _tmpColor = _cursor.getString(4);
              }
              final String _tmpSortKey;
              _tmpSortKey = _cursor.getString(5);
              final String _tmpOrganizationId;
              if (_cursor.isNull(6)) {
                _tmpOrganizationId = null;
              } else {
                _tmpOrganizationId = _cursor.getString(6);
              }
              final List<Byte> _tmpIconObsolete;
              final byte[] _tmp;
              if (_cursor.isNull(7)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(7);
              }
              final GlobalTypeConverters __globalTypeConverters = GlobalTypeConverters.INSTANCE;
              // `icon` (index 7) comes back as a blob and is converted into a list of Byte for the
              // obsolete icon field. `alternative_icon` at 8 follows the same path just below.
              _tmpIconObsolete = GlobalTypeConverters.fromByteArray(_tmp);
              final List<Byte> _tmpAlternativeIconObsolete;
              final byte[] _tmp_1;
              if (_cursor.isNull(8)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getBlob(8);
              }
              final GlobalTypeConverters __globalTypeConverters_1 = GlobalTypeConverters.INSTANCE;
              _tmpAlternativeIconObsolete = GlobalTypeConverters.fromByteArray(_tmp_1);
              final byte[] _tmpIcon;
              // `icon_primary` and `icon_secondary` (9 and 10) stay raw byte arrays, mirroring how
              // they were bound.
              if (_cursor.isNull(9)) {
                _tmpIcon = null;
              } else {
                _tmpIcon = _cursor.getBlob(9);
              }
              final byte[] _tmpAlternativeIcon;
              if (_cursor.isNull(10)) {
                _tmpAlternativeIcon = null;
              } else {
                _tmpAlternativeIcon = _cursor.getBlob(10);
              }
              final Integer _tmpFlags;
              if (_cursor.isNull(11)) {
                _tmpFlags = null;
              } else {
                // The isNull test keeps SQL NULL as a null Integer; any other value is read with
                // getInt and boxed.
                _tmpFlags = _cursor.getInt(11);
              }
              final Map<String, String> _tmpProperties;
              final String _tmp_2;
              if (_cursor.isNull(12)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(12);
              }
              final GlobalTypeConverters __globalTypeConverters_2 = GlobalTypeConverters.INSTANCE;
              // Column 12 is JSON text turned back into a map. A NULL column reaches
              // jsonToStringMap as null, and whatever it returns becomes the field.
              _tmpProperties = GlobalTypeConverters.jsonToStringMap(_tmp_2);
              final LocalDateTime _tmpBeginDate;
              final String _tmp_3;
              if (_cursor.isNull(13)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(13);
              }
              final GlobalTypeConverters __globalTypeConverters_3 = GlobalTypeConverters.INSTANCE;
              _tmpBeginDate = GlobalTypeConverters.toLocalDateTime(_tmp_3);
              final LocalDateTime _tmpEndDate;
              final String _tmp_4;
              if (_cursor.isNull(14)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(14);
              }
              final GlobalTypeConverters __globalTypeConverters_4 = GlobalTypeConverters.INSTANCE;
              _tmpEndDate = GlobalTypeConverters.toLocalDateTime(_tmp_4);
              final String _tmpKey;
              if (_cursor.isNull(15)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(15);
              }
              final String _tmpAlternativeName;
              if (_cursor.isNull(16)) {
                _tmpAlternativeName = null;
              } else {
                _tmpAlternativeName = _cursor.getString(16);
              }
              final String _tmpAlternativeDescription;
              if (_cursor.isNull(17)) {
                _tmpAlternativeDescription = null;
              } else {
                _tmpAlternativeDescription = _cursor.getString(17);
              }
              final ServerChange _tmpServerChange;
              // A ServerChange is built unless all six audit columns (18 to 23) are NULL. A row
              // with only `created_by` set yields a ServerChange whose five other fields are null.
              // A row with none set yields null, the same result as storing a category without a
              // ServerChange.
              if (_cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_5;
                if (_cursor.isNull(18)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(18);
                }
                final GlobalTypeConverters __globalTypeConverters_5 = GlobalTypeConverters.INSTANCE;
                _tmpCreatedAt = GlobalTypeConverters.toLocalDateTime(_tmp_5);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_6;
                if (_cursor.isNull(19)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(19);
                }
                final GlobalTypeConverters __globalTypeConverters_6 = GlobalTypeConverters.INSTANCE;
                _tmpUpdatedAt = GlobalTypeConverters.toLocalDateTime(_tmp_6);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_7;
                if (_cursor.isNull(20)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(20);
                }
                final GlobalTypeConverters __globalTypeConverters_7 = GlobalTypeConverters.INSTANCE;
                _tmpDeletedAt = GlobalTypeConverters.toLocalDateTime(_tmp_7);
                final String _tmpCreatedBy;
                if (_cursor.isNull(21)) {
                  _tmpCreatedBy = null;
                } else {
                  _tmpCreatedBy = _cursor.getString(21);
                }
                final String _tmpUpdatedBy;
                if (_cursor.isNull(22)) {
                  _tmpUpdatedBy = null;
                } else {
                  _tmpUpdatedBy = _cursor.getString(22);
                }
                final String _tmpDeletedBy;
                if (_cursor.isNull(23)) {
                  _tmpDeletedBy = null;
                } else {
                  _tmpDeletedBy = _cursor.getString(23);
                }
                _tmpServerChange = new ServerChange(_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpCreatedBy,_tmpUpdatedBy,_tmpDeletedBy);
              }
              // Arguments follow the Category constructor's parameter order. That order matches
              // the column order, except that the six audit values arrive packed into one
              // ServerChange.
              _item = new Category(_tmpId,_tmpTemplateId,_tmpLabel,_tmpDescription,_tmpColor,_tmpSortKey,_tmpOrganizationId,_tmpIconObsolete,_tmpAlternativeIconObsolete,_tmpIcon,_tmpAlternativeIcon,_tmpFlags,_tmpProperties,_tmpBeginDate,_tmpEndDate,_tmpKey,_tmpAlternativeName,_tmpAlternativeDescription,_tmpServerChange);
              final LocalChange _tmpLocalChange;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(0);
              // The id read again serves as the key. get returns the LocalChange the helper
              // stored, or null when the category has no `local_change` row.
              _tmpLocalChange = _collectionLocalChange.get(_tmpKey_1);
              final ServerSync _tmpServerSync;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(0);
              _tmpServerSync = _collectionServerSync.get(_tmpKey_2);
              // Each result pairs the category with at most one LocalChange and one ServerSync, in
              // cursor order.
              _result.add(new CategoryAndRelations(_item,_tmpLocalChange,_tmpServerSync));
            }
            // Marking success lets endTransaction commit rather than roll back. Nothing was
            // written, so either ending leaves the data as it was.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Closing the cursor and releasing the statement in finally frees both even when
            // building a row throws.
            _cursor.close();
            _statement.release();
          }
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the same query as getAll, but as a Flow. When collected, it emits a list and then a fresh
  // one after each change Room records on the observed tables.
  @Override
  public Flow<List<CategoryAndRelations>> getAllAsFlow() {
    final String _sql = "SELECT `category`.`id` AS `id`, `category`.`template_id` AS `template_id`, `category`.`label` AS `label`, `category`.`description` AS `description`, `category`.`color` AS `color`, `category`.`sort_key` AS `sort_key`, `category`.`organization_id` AS `organization_id`, `category`.`icon` AS `icon`, `category`.`alternative_icon` AS `alternative_icon`, `category`.`icon_primary` AS `icon_primary`, `category`.`icon_secondary` AS `icon_secondary`, `category`.`flags` AS `flags`, `category`.`properties` AS `properties`, `category`.`begin_date` AS `begin_date`, `category`.`end_date` AS `end_date`, `category`.`key` AS `key`, `category`.`alternative_name` AS `alternative_name`, `category`.`alternative_description` AS `alternative_description`, `category`.`created_at` AS `created_at`, `category`.`updated_at` AS `updated_at`, `category`.`deleted_at` AS `deleted_at`, `category`.`created_by` AS `created_by`, `category`.`updated_by` AS `updated_by`, `category`.`deleted_by` AS `deleted_by` FROM category";
    // Unlike in getAll, the statement is acquired once per Flow and reused by every re-run of the
    // callable, so it is not released after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // A write to `local_change`, `server_sync` or `category` triggers a new query, since a change
    // in any of them can alter the emitted relations. The true flag runs each re-query in a
    // transaction.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"local_change",
        "server_sync", "category"}, new Callable<List<CategoryAndRelations>>() {
      @Override
      @NonNull
      public List<CategoryAndRelations> call() throws Exception {
        // Each emission repeats getAll's steps: open a transaction, gather keys, rewind, fetch
        // relations in bulk, build results.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final ArrayMap<String, LocalChange> _collectionLocalChange = new ArrayMap<String, LocalChange>();
            final ArrayMap<String, ServerSync> _collectionServerSync = new ArrayMap<String, ServerSync>();
            while (_cursor.moveToNext()) {
              _collectionLocalChange.put(_cursor.getString(0), null);
              _collectionServerSync.put(_cursor.getString(0), null);
            }
            _cursor.moveToPosition(-1);
            __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(_collectionLocalChange);
            __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(_collectionServerSync);
            final List<CategoryAndRelations> _result = new ArrayList<CategoryAndRelations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Category _item;
              final String _tmpId;
              _tmpId = _cursor.getString(0);
              final String _tmpTemplateId;
              if (_cursor.isNull(1)) {
                _tmpTemplateId = null;
              } else {
                _tmpTemplateId = _cursor.getString(1);
              }
              final String _tmpLabel;
              _tmpLabel = _cursor.getString(2);
              final String _tmpDescription;
              if (_cursor.isNull(3)) {
                _tmpDescription = null;
              } else {
                _tmpDescription = _cursor.getString(3);
              }
              final String _tmpColor;
              if (_cursor.isNull(4)) {
                _tmpColor = null;
              } else {
                _tmpColor = _cursor.getString(4);
              }
              final String _tmpSortKey;
              _tmpSortKey = _cursor.getString(5);
              final String _tmpOrganizationId;
              if (_cursor.isNull(6)) {
                _tmpOrganizationId = null;
              } else {
                _tmpOrganizationId = _cursor.getString(6);
              }
              final List<Byte> _tmpIconObsolete;
              final byte[] _tmp;
              if (_cursor.isNull(7)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getBlob(7);
              }
              final GlobalTypeConverters __globalTypeConverters = GlobalTypeConverters.INSTANCE;
              _tmpIconObsolete = GlobalTypeConverters.fromByteArray(_tmp);
              final List<Byte> _tmpAlternativeIconObsolete;
              final byte[] _tmp_1;
              if (_cursor.isNull(8)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getBlob(8);
              }
              final GlobalTypeConverters __globalTypeConverters_1 = GlobalTypeConverters.INSTANCE;
              _tmpAlternativeIconObsolete = GlobalTypeConverters.fromByteArray(_tmp_1);
              final byte[] _tmpIcon;
              if (_cursor.isNull(9)) {
                _tmpIcon = null;
              } else {
                _tmpIcon = _cursor.getBlob(9);
              }
              final byte[] _tmpAlternativeIcon;
              if (_cursor.isNull(10)) {
                _tmpAlternativeIcon = null;
              } else {
                _tmpAlternativeIcon = _cursor.getBlob(10);
              }
              final Integer _tmpFlags;
              if (_cursor.isNull(11)) {
                _tmpFlags = null;
              } else {
                _tmpFlags = _cursor.getInt(11);
              }
              final Map<String, String> _tmpProperties;
              final String _tmp_2;
              if (_cursor.isNull(12)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = _cursor.getString(12);
              }
              final GlobalTypeConverters __globalTypeConverters_2 = GlobalTypeConverters.INSTANCE;
              _tmpProperties = GlobalTypeConverters.jsonToStringMap(_tmp_2);
              final LocalDateTime _tmpBeginDate;
              final String _tmp_3;
              if (_cursor.isNull(13)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(13);
              }
              final GlobalTypeConverters __globalTypeConverters_3 = GlobalTypeConverters.INSTANCE;
              _tmpBeginDate = GlobalTypeConverters.toLocalDateTime(_tmp_3);
              final LocalDateTime _tmpEndDate;
              final String _tmp_4;
              if (_cursor.isNull(14)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(14);
              }
              final GlobalTypeConverters __globalTypeConverters_4 = GlobalTypeConverters.INSTANCE;
              _tmpEndDate = GlobalTypeConverters.toLocalDateTime(_tmp_4);
              final String _tmpKey;
              if (_cursor.isNull(15)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(15);
              }
              final String _tmpAlternativeName;
              if (_cursor.isNull(16)) {
                _tmpAlternativeName = null;
              } else {
                _tmpAlternativeName = _cursor.getString(16);
              }
              final String _tmpAlternativeDescription;
              if (_cursor.isNull(17)) {
                _tmpAlternativeDescription = null;
              } else {
                _tmpAlternativeDescription = _cursor.getString(17);
              }
              final ServerChange _tmpServerChange;
              // Same all-NULL test as in getAll: a null ServerChange only when columns 18 to 23
              // are all NULL.
              if (_cursor.isNull(18) && _cursor.isNull(19) && _cursor.isNull(20) && _cursor.isNull(21) && _cursor.isNull(22) && _cursor.isNull(23)) {
                _tmpServerChange = null;
              } else {
                final LocalDateTime _tmpCreatedAt;
                final String _tmp_5;
                if (_cursor.isNull(18)) {
                  _tmp_5 = null;
                } else {
                  _tmp_5 = _cursor.getString(18);
                }
                final GlobalTypeConverters __globalTypeConverters_5 = GlobalTypeConverters.INSTANCE;
                _tmpCreatedAt = GlobalTypeConverters.toLocalDateTime(_tmp_5);
                final LocalDateTime _tmpUpdatedAt;
                final String _tmp_6;
                if (_cursor.isNull(19)) {
                  _tmp_6 = null;
                } else {
                  _tmp_6 = _cursor.getString(19);
                }
                final GlobalTypeConverters __globalTypeConverters_6 = GlobalTypeConverters.INSTANCE;
                _tmpUpdatedAt = GlobalTypeConverters.toLocalDateTime(_tmp_6);
                final LocalDateTime _tmpDeletedAt;
                final String _tmp_7;
                if (_cursor.isNull(20)) {
                  _tmp_7 = null;
                } else {
                  _tmp_7 = _cursor.getString(20);
                }
                final GlobalTypeConverters __globalTypeConverters_7 = GlobalTypeConverters.INSTANCE;
                _tmpDeletedAt = GlobalTypeConverters.toLocalDateTime(_tmp_7);
                final String _tmpCreatedBy;
                if (_cursor.isNull(21)) {
                  _tmpCreatedBy = null;
                } else {
                  _tmpCreatedBy = _cursor.getString(21);
                }
                final String _tmpUpdatedBy;
                if (_cursor.isNull(22)) {
                  _tmpUpdatedBy = null;
                } else {
                  _tmpUpdatedBy = _cursor.getString(22);
                }
                final String _tmpDeletedBy;
                if (_cursor.isNull(23)) {
                  _tmpDeletedBy = null;
                } else {
                  _tmpDeletedBy = _cursor.getString(23);
                }
                _tmpServerChange = new ServerChange(_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt,_tmpCreatedBy,_tmpUpdatedBy,_tmpDeletedBy);
              }
              _item = new Category(_tmpId,_tmpTemplateId,_tmpLabel,_tmpDescription,_tmpColor,_tmpSortKey,_tmpOrganizationId,_tmpIconObsolete,_tmpAlternativeIconObsolete,_tmpIcon,_tmpAlternativeIcon,_tmpFlags,_tmpProperties,_tmpBeginDate,_tmpEndDate,_tmpKey,_tmpAlternativeName,_tmpAlternativeDescription,_tmpServerChange);
              final LocalChange _tmpLocalChange;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(0);
              _tmpLocalChange = _collectionLocalChange.get(_tmpKey_1);
              final ServerSync _tmpServerSync;
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(0);
              _tmpServerSync = _collectionServerSync.get(_tmpKey_2);
              // Results come in cursor order, with relation values that stay null where no related
              // row exists.
              _result.add(new CategoryAndRelations(_item,_tmpLocalChange,_tmpServerSync));
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            // Only the cursor is closed here. The statement must outlive this call because the
            // next emission binds and runs it again.
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // The statement is released when this callable is finalized by the garbage collector, once
      // nothing holds the Flow. Release timing therefore depends on garbage collection, not on
      // when collection stops.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The empty list declares that this DAO needs no provided converter classes. Every conversion
  // here is a static call on GlobalTypeConverters or SyncTypeConverters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Fills _map in place. Keys are category ids, and each value becomes the `local_change` row
  // whose `object_id` equals that key. Keys with no matching row keep their existing value, which
  // the callers set to null.
  private void __fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(
      @NonNull final ArrayMap<String, LocalChange> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to look up. Returning early also avoids building an `IN ()`
    // clause with no placeholders.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits the number of bound parameters per statement. Above 999 keys, the map goes to
    // RelationUtil.recursiveFetchArrayMap, which calls this method back on batches of at most 999
    // keys and copies the results into _map. For 2500 keys the batches hold 999, 999 and 502.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        CategoryDao_Impl.this.__fetchRelationshiplocalChangeAscomCalvelioOneclickCoreDatabaseCommonEntitiesLocalChange(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the six LocalChange columns for every row whose `object_id` is one of the keys. The
    // placeholders are appended next.
    _stringBuilder.append("SELECT `id`,`object_id`,`table_name`,`created_at`,`updated_at`,`deleted_at` FROM `local_change` WHERE `object_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // appendPlaceholders writes one `?` per key, separated by commas; three keys give `?,?,?`. The
    // closing parenthesis appended next finishes the IN list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The IN list is the only source of arguments, so the argument count equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound from index 1 in key-set iteration order. Order does not matter for IN; what
    // matters is that every placeholder from 1 to _inputSize is filled.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Runs the relation query on the same database, inside the transaction the caller already
    // holds open.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // The key column is found by name. If it is missing, the method returns and leaves every
      // value as it was.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "object_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The remaining indices are fixed because they follow the SELECT list: id, object_id,
      // table_name, created_at, updated_at, deleted_at.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfObjectId = 1;
      final int _cursorIndexOfTableName = 2;
      final int _cursorIndexOfCreatedAt = 3;
      final int _cursorIndexOfUpdatedAt = 4;
      final int _cursorIndexOfDeletedAt = 5;
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // Only rows whose object_id is among the map's keys are turned into LocalChange objects.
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
          final GlobalTypeConverters __globalTypeConverters = GlobalTypeConverters.INSTANCE;
          // The three timestamps are nullable; a NULL column reaches the converter as null.
          _tmpCreatedAt = GlobalTypeConverters.toLocalDateTime(_tmp);
          final LocalDateTime _tmpUpdatedAt;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
          }
          final GlobalTypeConverters __globalTypeConverters_1 = GlobalTypeConverters.INSTANCE;
          _tmpUpdatedAt = GlobalTypeConverters.toLocalDateTime(_tmp_1);
          final LocalDateTime _tmpDeletedAt;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDeletedAt)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfDeletedAt);
          }
          final GlobalTypeConverters __globalTypeConverters_2 = GlobalTypeConverters.INSTANCE;
          _tmpDeletedAt = GlobalTypeConverters.toLocalDateTime(_tmp_2);
          _item_1 = new LocalChange(_tmpId,_tmpObjectId,_tmpTableName,_tmpCreatedAt,_tmpUpdatedAt,_tmpDeletedAt);
          // put replaces any earlier value, so when several `local_change` rows share one
          // object_id, the one read last wins. The query has no ORDER BY, so which row that is
          // follows SQLite's scan order.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // The cursor is closed even if a converter throws partway through.
      _cursor.close();
    }
  }

  // Same contract as the LocalChange helper, applied to `server_sync`. It fills _map in place with
  // the row whose object_id matches each category id, splits above 999 keys, and leaves unmatched
  // keys untouched.
  private void __fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(
      @NonNull final ArrayMap<String, ServerSync> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, false, (map) -> {
        CategoryDao_Impl.this.__fetchRelationshipserverSyncAscomCalvelioOneclickCoreDatabaseCommonEntitiesServerSync(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the six ServerSync columns; index 3 holds the last attempt status as an integer
    // code.
    _stringBuilder.append("SELECT `id`,`object_id`,`table_name`,`last_sync_attempt_status`,`last_sync_attempt_at`,`last_sync_succeed_at` FROM `server_sync` WHERE `object_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound from 1 upward, one per placeholder, as in the LocalChange helper.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "object_id");
      // A missing key column leaves every value in _map as it was.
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
          // The status column is read with getInt and no isNull test, then mapped to a SyncStatus
          // by SyncTypeConverters.toSyncStatus. The two timestamps that follow are nullable and
          // are parsed like the other dates.
          _tmp = _cursor.getInt(_cursorIndexOfLastSyncAttemptStatus);
          final SyncTypeConverters __syncTypeConverters = SyncTypeConverters.INSTANCE;
          _tmpLastSyncAttemptStatus = SyncTypeConverters.toSyncStatus(_tmp);
          final LocalDateTime _tmpLastSyncAttemptAt;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfLastSyncAttemptAt)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfLastSyncAttemptAt);
          }
          final GlobalTypeConverters __globalTypeConverters = GlobalTypeConverters.INSTANCE;
          _tmpLastSyncAttemptAt = GlobalTypeConverters.toLocalDateTime(_tmp_1);
          final LocalDateTime _tmpLastSyncSucceedAt;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfLastSyncSucceedAt)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfLastSyncSucceedAt);
          }
          final GlobalTypeConverters __globalTypeConverters_1 = GlobalTypeConverters.INSTANCE;
          _tmpLastSyncSucceedAt = GlobalTypeConverters.toLocalDateTime(_tmp_2);
          _item_1 = new ServerSync(_tmpId,_tmpObjectId,_tmpTableName,_tmpLastSyncAttemptStatus,_tmpLastSyncAttemptAt,_tmpLastSyncSucceedAt);
          // As with LocalChange, a later row for the same object_id replaces an earlier one in the
          // map.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Closing in finally frees the cursor whether the loop completes or a conversion throws.
      _cursor.close();
    }
  }
}
