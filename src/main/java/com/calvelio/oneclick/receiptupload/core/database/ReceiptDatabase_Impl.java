/*
 * Defines the SQLite schema behind ReceiptDatabase on top of Room. It creates, drops, validates
 * and clears thirteen tables, keeps a full-text index of receipts in step through triggers, and
 * hands out one lazily built DAO instance per interface. createOpenHelper wraps a
 * RoomOpenHelper.Delegate that the helper drives when the file opens: createAllTables and onCreate
 * for a new file, or onPreMigrate, the migrations, onValidateSchema and onPostMigrate for an older
 * one, then onOpen. The table list is repeated in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables, so adding or removing a table
 * means changing all five.
 */
package com.calvelio.oneclick.receiptupload.core.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.FtsTableInfo;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.calvelio.oneclick.core.database.blobstorage.dao.BlobDao;
import com.calvelio.oneclick.core.database.blobstorage.dao.BlobDao_Impl;
import com.calvelio.oneclick.core.database.common.dao.LocalChangeDao;
import com.calvelio.oneclick.core.database.common.dao.LocalChangeDao_Impl;
import com.calvelio.oneclick.core.database.common.dao.ProgressDao;
import com.calvelio.oneclick.core.database.common.dao.ProgressDao_Impl;
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao;
import com.calvelio.oneclick.core.database.common.dao.ServerSyncDao_Impl;
import com.calvelio.oneclick.core.database.scan.dao.ScanDao;
import com.calvelio.oneclick.core.database.scan.dao.ScanDao_Impl;
import com.calvelio.oneclick.core.database.user.dao.IdentityMemberDao;
import com.calvelio.oneclick.core.database.user.dao.IdentityMemberDao_Impl;
import com.calvelio.oneclick.core.database.user.dao.UserDao;
import com.calvelio.oneclick.core.database.user.dao.UserDao_Impl;
import com.calvelio.oneclick.receiptupload.core.database.dao.CategoryDao;
import com.calvelio.oneclick.receiptupload.core.database.dao.CategoryDao_Impl;
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptDao;
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptDao_Impl;
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptFtsDao;
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptFtsDao_Impl;
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptPreviewDao;
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptPreviewDao_Impl;
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptsWorkDataDao;
import com.calvelio.oneclick.receiptupload.core.database.dao.ReceiptsWorkDataDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete database class that binds the schema to the abstract ReceiptDatabase. Each DAO
 * implementation gets this instance through its constructor and runs its queries and transactions
 * through it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptDatabase_Impl extends ReceiptDatabase {
  // Each DAO field starts null and is filled once by its getter. It is volatile so a thread that
  // reads it outside the lock sees a fully built object rather than a half-published reference.
  private volatile LocalChangeDao _localChangeDao;

  private volatile ServerSyncDao _serverSyncDao;

  private volatile ProgressDao _progressDao;

  private volatile UserDao _userDao;

  private volatile ScanDao _scanDao;

  private volatile ReceiptDao _receiptDao;

  // Serves the receipt_fts virtual table, whose rows are kept in step with receipt by the
  // triggers, not by direct inserts.
  private volatile ReceiptFtsDao _receiptFtsDao;

  private volatile CategoryDao _categoryDao;

  private volatile BlobDao _blobDao;

  private volatile IdentityMemberDao _identityMemberDao;

  private volatile ReceiptsWorkDataDao _receiptsWorkDataDao;

  // Serves receipt_preview, whose rows are removed by cascade when their receipt row is deleted.
  private volatile ReceiptPreviewDao _receiptPreviewDao;

  // Builds the open helper that opens the database file and runs create, migrate, validate and
  // open steps through the delegate below.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 8 passed to Delegate is the schema version the helper compares with the file's stored
    // version to choose between creating and migrating. The first hex string passed after the
    // delegate must equal the value inserted into room_master_table in createAllTables, because
    // the helper checks that stored value when it opens the file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      // Runs only when the file has no schema yet, or after a destructive reset. Every statement
      // uses IF NOT EXISTS, so running it against a partly built file adds what is missing and
      // does not fail on tables that already exist.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The primary key is compared without regard to case, so 'ABC' and 'abc' count as the same
        // id, and a second insert of either clashes with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `local_change` (`id` TEXT NOT NULL COLLATE NOCASE, `object_id` TEXT NOT NULL, `table_name` TEXT NOT NULL, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT, PRIMARY KEY(`id`))");
        // The composite index serves lookups by object and table together. The single-column index
        // on the next line serves lookups by table name alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_change_object_id_table_name` ON `local_change` (`object_id`, `table_name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_change_table_name` ON `local_change` (`table_name`)");
        // Same shape as local_change, with an attempt status and two optional time stamps added.
        // last_sync_attempt_status is NOT NULL, so each insert has to give a value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `server_sync` (`id` TEXT NOT NULL COLLATE NOCASE, `object_id` TEXT NOT NULL, `table_name` TEXT NOT NULL, `last_sync_attempt_status` INTEGER NOT NULL, `last_sync_attempt_at` TEXT, `last_sync_succeed_at` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_server_sync_object_id_table_name` ON `server_sync` (`object_id`, `table_name`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_server_sync_table_name` ON `server_sync` (`table_name`)");
        // total_size and size are both NOT NULL integers. With values 1000 and 250 a row records a
        // quarter of the work as done, and both values have to be written on every insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `progress` (`id` TEXT NOT NULL COLLATE NOCASE, `reference_id` TEXT NOT NULL, `action_key` TEXT NOT NULL, `total_size` INTEGER NOT NULL, `size` INTEGER NOT NULL, `timestamp` TEXT NOT NULL, `state` INTEGER NOT NULL, `error` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_progress_reference_id_action_key` ON `progress` (`reference_id`, `action_key`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_progress_reference_id` ON `progress` (`reference_id`)");
        // id is the only primary key column. data and data_zip are nullable blobs, so a row can
        // exist with no payload stored in it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`data` BLOB, `data_zip` BLOB, `properties` TEXT, `version` TEXT, `id` TEXT NOT NULL COLLATE NOCASE, `user_key` TEXT NOT NULL, `member_type` TEXT NOT NULL, `member_id` TEXT NOT NULL, `org_id` TEXT NOT NULL, `parent_org_id` TEXT, `identity_id` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_user_key` ON `user` (`user_key`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_member_id` ON `user` (`member_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_org_id` ON `user` (`org_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_identity_id` ON `user` (`identity_id`)");
        // Parent of scan_page. Deleting a container here removes its pages through the cascade
        // declared on scan_page.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scan_container` (`id` TEXT NOT NULL COLLATE NOCASE, `category_id` TEXT, `created_at` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The cascade and the NOCASE container_id only take effect while foreign keys are enabled,
        // which onOpen sets on every connection. Inserting a page whose container_id matches no
        // container fails under that setting.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scan_page` (`id` TEXT NOT NULL COLLATE NOCASE, `container_id` TEXT NOT NULL COLLATE NOCASE, `uri_original` TEXT NOT NULL, `uri_enhanced` TEXT NOT NULL, `quadrangle` TEXT, `image_filter` TEXT, `page_order` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`container_id`) REFERENCES `scan_container`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the foreign key column, so cascades and lookups of a container's pages do not
        // scan the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_scan_page_container_id` ON `scan_page` (`container_id`)");
        // Content table for receipt_fts. Its implicit rowid becomes the docid that links each
        // receipt to its index entry through the triggers below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `receipt` (`id` TEXT NOT NULL COLLATE NOCASE, `name` TEXT NOT NULL, `blob_id` TEXT, `category_id` TEXT NOT NULL, `page_count` INTEGER NOT NULL, `properties` TEXT, `process_state` INTEGER NOT NULL, `process_date` TEXT, `retry_count` INTEGER NOT NULL, `last_error` TEXT, `filename` TEXT, `scan_id` TEXT, `file_size` INTEGER, `previewImage` BLOB, `file_uri` TEXT, `content` TEXT, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT, `created_by` TEXT, `updated_by` TEXT, `deleted_by` TEXT, PRIMARY KEY(`id`))");
        // The pair index on blob_id and file_uri serves lookups that filter on blob_id, alone or
        // together with file_uri. scan_id has its own index on the line before.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_receipt_scan_id` ON `receipt` (`scan_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_receipt_blob_id_file_uri` ON `receipt` (`blob_id`, `file_uri`)");
        // FTS4 external-content table: it stores only the index and reads column values from
        // receipt. notindexed=id keeps id retrievable but not searchable, so a MATCH on id text
        // finds nothing. This SQL must stay identical to the string checked in onValidateSchema.
        db.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `receipt_fts` USING FTS4(`id` TEXT NOT NULL COLLATE NOCASE, `name` TEXT NOT NULL, `content` TEXT, content=`receipt`, notindexed=`id`)");
        // The four triggers keep the index in step with receipt. An update first removes the old
        // entry under the old rowid, then adds the new values under the new rowid. A delete only
        // removes, and an insert only adds.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_receipt_fts_BEFORE_UPDATE BEFORE UPDATE ON `receipt` BEGIN DELETE FROM `receipt_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_receipt_fts_BEFORE_DELETE BEFORE DELETE ON `receipt` BEGIN DELETE FROM `receipt_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_receipt_fts_AFTER_UPDATE AFTER UPDATE ON `receipt` BEGIN INSERT INTO `receipt_fts`(`docid`, `id`, `name`, `content`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`name`, NEW.`content`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_receipt_fts_AFTER_INSERT AFTER INSERT ON `receipt` BEGIN INSERT INTO `receipt_fts`(`docid`, `id`, `name`, `content`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`name`, NEW.`content`); END");
        // Holds categories with their icons as nullable blobs. label and sort_key are the only
        // required columns besides id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `category` (`id` TEXT NOT NULL COLLATE NOCASE, `template_id` TEXT, `label` TEXT NOT NULL, `description` TEXT, `color` TEXT, `sort_key` TEXT NOT NULL, `organization_id` TEXT, `icon` BLOB, `alternative_icon` BLOB, `icon_primary` BLOB, `icon_secondary` BLOB, `flags` INTEGER, `properties` TEXT, `begin_date` TEXT, `end_date` TEXT, `key` TEXT, `alternative_name` TEXT, `alternative_description` TEXT, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT, `created_by` TEXT, `updated_by` TEXT, `deleted_by` TEXT, PRIMARY KEY(`id`))");
        // blob_info carries its own blob_id separate from id. blob_id is nullable and indexed on
        // its own.
        db.execSQL("CREATE TABLE IF NOT EXISTS `blob_info` (`id` TEXT NOT NULL COLLATE NOCASE, `blob_id` TEXT, `container_id` TEXT, `source_table` TEXT, `source_column` TEXT, `source_id` TEXT, `file_name` TEXT, `file_size` INTEGER, `description` TEXT, `content` TEXT, `preview_content_small` BLOB, `preview_content_large` BLOB, `preview_small` BLOB, `preview_large` BLOB, `created_at` TEXT, `updated_at` TEXT, `deleted_at` TEXT, `created_by` TEXT, `updated_by` TEXT, `deleted_by` TEXT, PRIMARY KEY(`id`))");
        // Index on the primary key column. It has to stay listed in the validation set as well, or
        // onValidateSchema reports a mismatch.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_blob_info_id` ON `blob_info` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_blob_info_blob_id` ON `blob_info` (`blob_id`)");
        // Both id and memberId compare without regard to case. memberId is the only camel-case
        // column name in the schema and must be spelled that way in queries.
        db.execSQL("CREATE TABLE IF NOT EXISTS `identity_member` (`id` TEXT NOT NULL COLLATE NOCASE, `memberId` TEXT NOT NULL COLLATE NOCASE, `identity_id` TEXT NOT NULL, `member_type` TEXT NOT NULL, `login_name` TEXT, `last_login_date` TEXT, `email` TEXT, `culture` TEXT, `is_deactivated` INTEGER, `organization_id` TEXT, `organization_name` TEXT, `organization_country` TEXT, `organization_city` TEXT, `organization_street` TEXT, `organization_zip` TEXT, `name_1` TEXT, `name_2` TEXT, `description` TEXT, `custom_description` TEXT, `organization_description` TEXT, `properties` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_identity_member_id` ON `identity_member` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_identity_member_memberId` ON `identity_member` (`memberId`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_identity_member_identity_id` ON `identity_member` (`identity_id`)");
        // Unique index: inserting a second row with the same memberId and identity_id fails even
        // when its id differs. The memberId side of the match ignores case.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_identity_member_memberId_identity_id` ON `identity_member` (`memberId`, `identity_id`)");
        // Composite primary key: one row per work and receipt pair, so the same receipt can hold
        // data under several work ids.
        db.execSQL("CREATE TABLE IF NOT EXISTS `receipts_work_data` (`work_id` TEXT NOT NULL COLLATE NOCASE, `receipt_id` TEXT NOT NULL COLLATE NOCASE, `data` TEXT, PRIMARY KEY(`work_id`, `receipt_id`))");
        // The preview row uses the receipt id as its own key, so each receipt has at most one
        // preview, and it goes when its receipt is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `receipt_preview` (`receipt_id` TEXT NOT NULL COLLATE NOCASE, `preview_image` BLOB, PRIMARY KEY(`receipt_id`), FOREIGN KEY(`receipt_id`) REFERENCES `receipt`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Bookkeeping table the helper reads when opening an existing file. The single row with id
        // 42 is replaced on each write rather than duplicated.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '53c8fe04788c4a3ca3b8f56200ee78e9')");
      }

      // Used when the helper throws the schema away instead of migrating it. Dropping receipt also
      // removes the four triggers attached to it in SQLite, so they need no separate drop.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `local_change`");
        db.execSQL("DROP TABLE IF EXISTS `server_sync`");
        db.execSQL("DROP TABLE IF EXISTS `progress`");
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `scan_container`");
        db.execSQL("DROP TABLE IF EXISTS `scan_page`");
        db.execSQL("DROP TABLE IF EXISTS `receipt`");
        db.execSQL("DROP TABLE IF EXISTS `receipt_fts`");
        db.execSQL("DROP TABLE IF EXISTS `category`");
        db.execSQL("DROP TABLE IF EXISTS `blob_info`");
        db.execSQL("DROP TABLE IF EXISTS `identity_member`");
        db.execSQL("DROP TABLE IF EXISTS `receipts_work_data`");
        db.execSQL("DROP TABLE IF EXISTS `receipt_preview`");
        // Callbacks are optional. When the database was built without any, the list is null and
        // this loop is skipped.
        if (mCallbacks != null) {
          // The size is read once before the loop. Callbacks are run in the order they were
          // registered, after all tables are gone.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Runs after createAllTables on a new file. It only forwards to the registered callbacks, so
      // any seed data has to come from them.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after creating or migrating. mDatabase is set first so that anything
      // called from here, including the tracker and the callbacks, can use the open connection.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        // SQLite ships with foreign keys off and the setting lasts only for the connection.
        // Without this line the cascades on scan_page and receipt_preview would silently do
        // nothing.
        db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker is started before the user callbacks run, so writes made in a callback's
        // onOpen are already reported to observers.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks see a database whose foreign keys and change tracking are already active.
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Runs before any migration step. The sync triggers are removed so that migrations that
      // rebuild or copy the receipt table do not fire index writes against a half-changed schema.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Puts back the four sync triggers after all migrations have run. They must match those in
      // createAllTables exactly, since a file may be reached by either path.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
        // IF NOT EXISTS keeps this from failing when a migration step has already created a
        // trigger of the same name.
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_receipt_fts_BEFORE_UPDATE BEFORE UPDATE ON `receipt` BEGIN DELETE FROM `receipt_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_receipt_fts_BEFORE_DELETE BEFORE DELETE ON `receipt` BEGIN DELETE FROM `receipt_fts` WHERE `docid`=OLD.`rowid`; END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_receipt_fts_AFTER_UPDATE AFTER UPDATE ON `receipt` BEGIN INSERT INTO `receipt_fts`(`docid`, `id`, `name`, `content`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`name`, NEW.`content`); END");
        db.execSQL("CREATE TRIGGER IF NOT EXISTS room_fts_content_sync_receipt_fts_AFTER_INSERT AFTER INSERT ON `receipt` BEGIN INSERT INTO `receipt_fts`(`docid`, `id`, `name`, `content`) VALUES (NEW.`rowid`, NEW.`id`, NEW.`name`, NEW.`content`); END");
      }

      // Compares each table in the file with the expected definition and stops at the first
      // mismatch. A false result carries the table name with its expected and found forms, which
      // the helper turns into an error instead of opening a wrong schema.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, declared type, not-null flag, position in the primary key (0
        // for none, 1 for the first key column), default value and origin. Here id is TEXT, NOT
        // NULL and the first key column.
        final HashMap<String, TableInfo.Column> _columnsLocalChange = new HashMap<String, TableInfo.Column>(6);
        _columnsLocalChange.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalChange.put("object_id", new TableInfo.Column("object_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalChange.put("table_name", new TableInfo.Column("table_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalChange.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalChange.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalChange.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set is still compared. A foreign key added to the table in SQL but not here
        // would make this check fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalChange = new HashSet<TableInfo.ForeignKey>(0);
        // Index entries give name, uniqueness, columns and sort orders. ASC matches the implicit
        // order of the CREATE INDEX statements above.
        final HashSet<TableInfo.Index> _indicesLocalChange = new HashSet<TableInfo.Index>(2);
        _indicesLocalChange.add(new TableInfo.Index("index_local_change_object_id_table_name", false, Arrays.asList("object_id", "table_name"), Arrays.asList("ASC", "ASC")));
        _indicesLocalChange.add(new TableInfo.Index("index_local_change_table_name", false, Arrays.asList("table_name"), Arrays.asList("ASC")));
        final TableInfo _infoLocalChange = new TableInfo("local_change", _columnsLocalChange, _foreignKeysLocalChange, _indicesLocalChange);
        // Reads the actual columns, foreign keys and indices of the table from the open file.
        final TableInfo _existingLocalChange = TableInfo.read(db, "local_change");
        // Equality covers columns, foreign keys and indices, so a missing index fails the check
        // even when every column matches.
        if (!_infoLocalChange.equals(_existingLocalChange)) {
          return new RoomOpenHelper.ValidationResult(false, "local_change(com.calvelio.oneclick.core.database.common.entities.LocalChange).\n"
                  + " Expected:\n" + _infoLocalChange + "\n"
                  + " Found:\n" + _existingLocalChange);
        }
        // Same check for server_sync. last_sync_attempt_status is the only column here that is
        // both INTEGER and NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsServerSync = new HashMap<String, TableInfo.Column>(6);
        _columnsServerSync.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerSync.put("object_id", new TableInfo.Column("object_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerSync.put("table_name", new TableInfo.Column("table_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerSync.put("last_sync_attempt_status", new TableInfo.Column("last_sync_attempt_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerSync.put("last_sync_attempt_at", new TableInfo.Column("last_sync_attempt_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerSync.put("last_sync_succeed_at", new TableInfo.Column("last_sync_succeed_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServerSync = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServerSync = new HashSet<TableInfo.Index>(2);
        _indicesServerSync.add(new TableInfo.Index("index_server_sync_object_id_table_name", false, Arrays.asList("object_id", "table_name"), Arrays.asList("ASC", "ASC")));
        _indicesServerSync.add(new TableInfo.Index("index_server_sync_table_name", false, Arrays.asList("table_name"), Arrays.asList("ASC")));
        final TableInfo _infoServerSync = new TableInfo("server_sync", _columnsServerSync, _foreignKeysServerSync, _indicesServerSync);
        final TableInfo _existingServerSync = TableInfo.read(db, "server_sync");
        if (!_infoServerSync.equals(_existingServerSync)) {
          return new RoomOpenHelper.ValidationResult(false, "server_sync(com.calvelio.oneclick.core.database.common.entities.ServerSync).\n"
                  + " Expected:\n" + _infoServerSync + "\n"
                  + " Found:\n" + _existingServerSync);
        }
        // Eight columns, all NOT NULL except error, which matches the CREATE TABLE statement for
        // progress.
        final HashMap<String, TableInfo.Column> _columnsProgress = new HashMap<String, TableInfo.Column>(8);
        _columnsProgress.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgress.put("reference_id", new TableInfo.Column("reference_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgress.put("action_key", new TableInfo.Column("action_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgress.put("total_size", new TableInfo.Column("total_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgress.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgress.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgress.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProgress.put("error", new TableInfo.Column("error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProgress = new HashSet<TableInfo.Index>(2);
        _indicesProgress.add(new TableInfo.Index("index_progress_reference_id_action_key", false, Arrays.asList("reference_id", "action_key"), Arrays.asList("ASC", "ASC")));
        _indicesProgress.add(new TableInfo.Index("index_progress_reference_id", false, Arrays.asList("reference_id"), Arrays.asList("ASC")));
        final TableInfo _infoProgress = new TableInfo("progress", _columnsProgress, _foreignKeysProgress, _indicesProgress);
        final TableInfo _existingProgress = TableInfo.read(db, "progress");
        if (!_infoProgress.equals(_existingProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "progress(com.calvelio.oneclick.core.database.common.entities.progress.Progress).\n"
                  + " Expected:\n" + _infoProgress + "\n"
                  + " Found:\n" + _existingProgress);
        }
        // The map is keyed by name, so the order of puts does not matter. The user table declares
        // data first and id fifth, and still matches as long as names, types and flags agree.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(11);
        _columnsUser.put("data", new TableInfo.Column("data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("data_zip", new TableInfo.Column("data_zip", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("version", new TableInfo.Column("version", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_key", new TableInfo.Column("user_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("member_type", new TableInfo.Column("member_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("member_id", new TableInfo.Column("member_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("org_id", new TableInfo.Column("org_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("parent_org_id", new TableInfo.Column("parent_org_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("identity_id", new TableInfo.Column("identity_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(4);
        _indicesUser.add(new TableInfo.Index("index_user_user_key", false, Arrays.asList("user_key"), Arrays.asList("ASC")));
        _indicesUser.add(new TableInfo.Index("index_user_member_id", false, Arrays.asList("member_id"), Arrays.asList("ASC")));
        _indicesUser.add(new TableInfo.Index("index_user_org_id", false, Arrays.asList("org_id"), Arrays.asList("ASC")));
        _indicesUser.add(new TableInfo.Index("index_user_identity_id", false, Arrays.asList("identity_id"), Arrays.asList("ASC")));
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.calvelio.oneclick.core.database.user.entities.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // scan_container has no indices and no foreign keys of its own. The link to scan_page is
        // declared on the child side.
        final HashMap<String, TableInfo.Column> _columnsScanContainer = new HashMap<String, TableInfo.Column>(3);
        _columnsScanContainer.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanContainer.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanContainer.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScanContainer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScanContainer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScanContainer = new TableInfo("scan_container", _columnsScanContainer, _foreignKeysScanContainer, _indicesScanContainer);
        final TableInfo _existingScanContainer = TableInfo.read(db, "scan_container");
        if (!_infoScanContainer.equals(_existingScanContainer)) {
          return new RoomOpenHelper.ValidationResult(false, "scan_container(com.calvelio.oneclick.core.database.scan.entities.ScanContainer).\n"
                  + " Expected:\n" + _infoScanContainer + "\n"
                  + " Found:\n" + _existingScanContainer);
        }
        // container_id appears here as a plain NOT NULL TEXT column. Its NOCASE collation is not
        // part of what this column entry checks.
        final HashMap<String, TableInfo.Column> _columnsScanPage = new HashMap<String, TableInfo.Column>(7);
        _columnsScanPage.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanPage.put("container_id", new TableInfo.Column("container_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanPage.put("uri_original", new TableInfo.Column("uri_original", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanPage.put("uri_enhanced", new TableInfo.Column("uri_enhanced", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanPage.put("quadrangle", new TableInfo.Column("quadrangle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanPage.put("image_filter", new TableInfo.Column("image_filter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScanPage.put("page_order", new TableInfo.Column("page_order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScanPage = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are parent table, on-delete action, on-update action, child columns
        // and parent columns. Here that reads CASCADE on delete and NO ACTION on update, as in the
        // SQL.
        _foreignKeysScanPage.add(new TableInfo.ForeignKey("scan_container", "CASCADE", "NO ACTION", Arrays.asList("container_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesScanPage = new HashSet<TableInfo.Index>(1);
        _indicesScanPage.add(new TableInfo.Index("index_scan_page_container_id", false, Arrays.asList("container_id"), Arrays.asList("ASC")));
        final TableInfo _infoScanPage = new TableInfo("scan_page", _columnsScanPage, _foreignKeysScanPage, _indicesScanPage);
        final TableInfo _existingScanPage = TableInfo.read(db, "scan_page");
        if (!_infoScanPage.equals(_existingScanPage)) {
          return new RoomOpenHelper.ValidationResult(false, "scan_page(com.calvelio.oneclick.core.database.scan.entities.ScanPage).\n"
                  + " Expected:\n" + _infoScanPage + "\n"
                  + " Found:\n" + _existingScanPage);
        }
        // 22 columns, matching the receipt CREATE TABLE. Only id, name, category_id, page_count,
        // process_state and retry_count are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsReceipt = new HashMap<String, TableInfo.Column>(22);
        _columnsReceipt.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("blob_id", new TableInfo.Column("blob_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("page_count", new TableInfo.Column("page_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("process_state", new TableInfo.Column("process_state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("process_date", new TableInfo.Column("process_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("retry_count", new TableInfo.Column("retry_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("last_error", new TableInfo.Column("last_error", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("filename", new TableInfo.Column("filename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("scan_id", new TableInfo.Column("scan_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("file_size", new TableInfo.Column("file_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("previewImage", new TableInfo.Column("previewImage", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("file_uri", new TableInfo.Column("file_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("updated_by", new TableInfo.Column("updated_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("deleted_by", new TableInfo.Column("deleted_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceipt = new HashSet<TableInfo.ForeignKey>(0);
        // The two indices below must match the scan_id index and the blob_id plus file_uri index
        // created with the table.
        final HashSet<TableInfo.Index> _indicesReceipt = new HashSet<TableInfo.Index>(2);
        _indicesReceipt.add(new TableInfo.Index("index_receipt_scan_id", false, Arrays.asList("scan_id"), Arrays.asList("ASC")));
        _indicesReceipt.add(new TableInfo.Index("index_receipt_blob_id_file_uri", false, Arrays.asList("blob_id", "file_uri"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoReceipt = new TableInfo("receipt", _columnsReceipt, _foreignKeysReceipt, _indicesReceipt);
        final TableInfo _existingReceipt = TableInfo.read(db, "receipt");
        if (!_infoReceipt.equals(_existingReceipt)) {
          return new RoomOpenHelper.ValidationResult(false, "receipt(com.calvelio.oneclick.receiptupload.core.database.entities.receipt.Receipt).\n"
                  + " Expected:\n" + _infoReceipt + "\n"
                  + " Found:\n" + _existingReceipt);
        }
        // Virtual tables are checked by column names and by the options in their creation SQL, not
        // by column types. The set holds id, name and content.
        final HashSet<String> _columnsReceiptFts = new HashSet<String>(3);
        _columnsReceiptFts.add("id");
        _columnsReceiptFts.add("name");
        _columnsReceiptFts.add("content");
        // This SQL string has to match the statement in createAllTables. A change to the FTS
        // options in one place without the other fails validation.
        final FtsTableInfo _infoReceiptFts = new FtsTableInfo("receipt_fts", _columnsReceiptFts, "CREATE VIRTUAL TABLE IF NOT EXISTS `receipt_fts` USING FTS4(`id` TEXT NOT NULL COLLATE NOCASE, `name` TEXT NOT NULL, `content` TEXT, content=`receipt`, notindexed=`id`)");
        final FtsTableInfo _existingReceiptFts = FtsTableInfo.read(db, "receipt_fts");
        if (!_infoReceiptFts.equals(_existingReceiptFts)) {
          return new RoomOpenHelper.ValidationResult(false, "receipt_fts(com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptFts).\n"
                  + " Expected:\n" + _infoReceiptFts + "\n"
                  + " Found:\n" + _existingReceiptFts);
        }
        // 24 columns, and no indices or foreign keys. Only id, label and sort_key are required.
        final HashMap<String, TableInfo.Column> _columnsCategory = new HashMap<String, TableInfo.Column>(24);
        _columnsCategory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("template_id", new TableInfo.Column("template_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("sort_key", new TableInfo.Column("sort_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("organization_id", new TableInfo.Column("organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("icon", new TableInfo.Column("icon", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("alternative_icon", new TableInfo.Column("alternative_icon", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("icon_primary", new TableInfo.Column("icon_primary", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("icon_secondary", new TableInfo.Column("icon_secondary", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("flags", new TableInfo.Column("flags", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("begin_date", new TableInfo.Column("begin_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("alternative_name", new TableInfo.Column("alternative_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("alternative_description", new TableInfo.Column("alternative_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("updated_by", new TableInfo.Column("updated_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategory.put("deleted_by", new TableInfo.Column("deleted_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategory = new TableInfo("category", _columnsCategory, _foreignKeysCategory, _indicesCategory);
        final TableInfo _existingCategory = TableInfo.read(db, "category");
        if (!_infoCategory.equals(_existingCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "category(com.calvelio.oneclick.receiptupload.core.database.entities.category.Category).\n"
                  + " Expected:\n" + _infoCategory + "\n"
                  + " Found:\n" + _existingCategory);
        }
        // 20 columns. Both indices, on id and on blob_id, must be present in the file for the
        // check to pass.
        final HashMap<String, TableInfo.Column> _columnsBlobInfo = new HashMap<String, TableInfo.Column>(20);
        _columnsBlobInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("blob_id", new TableInfo.Column("blob_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("container_id", new TableInfo.Column("container_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("source_table", new TableInfo.Column("source_table", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("source_column", new TableInfo.Column("source_column", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("source_id", new TableInfo.Column("source_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("file_size", new TableInfo.Column("file_size", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("preview_content_small", new TableInfo.Column("preview_content_small", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("preview_content_large", new TableInfo.Column("preview_content_large", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("preview_small", new TableInfo.Column("preview_small", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("preview_large", new TableInfo.Column("preview_large", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("created_by", new TableInfo.Column("created_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("updated_by", new TableInfo.Column("updated_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBlobInfo.put("deleted_by", new TableInfo.Column("deleted_by", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlobInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlobInfo = new HashSet<TableInfo.Index>(2);
        _indicesBlobInfo.add(new TableInfo.Index("index_blob_info_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesBlobInfo.add(new TableInfo.Index("index_blob_info_blob_id", false, Arrays.asList("blob_id"), Arrays.asList("ASC")));
        final TableInfo _infoBlobInfo = new TableInfo("blob_info", _columnsBlobInfo, _foreignKeysBlobInfo, _indicesBlobInfo);
        final TableInfo _existingBlobInfo = TableInfo.read(db, "blob_info");
        if (!_infoBlobInfo.equals(_existingBlobInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "blob_info(com.calvelio.oneclick.core.database.blobstorage.entities.BlobInfo).\n"
                  + " Expected:\n" + _infoBlobInfo + "\n"
                  + " Found:\n" + _existingBlobInfo);
        }
        // 21 columns. id, memberId, identity_id and member_type are the required ones.
        final HashMap<String, TableInfo.Column> _columnsIdentityMember = new HashMap<String, TableInfo.Column>(21);
        _columnsIdentityMember.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("identity_id", new TableInfo.Column("identity_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("member_type", new TableInfo.Column("member_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("login_name", new TableInfo.Column("login_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("last_login_date", new TableInfo.Column("last_login_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("culture", new TableInfo.Column("culture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("is_deactivated", new TableInfo.Column("is_deactivated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("organization_id", new TableInfo.Column("organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("organization_name", new TableInfo.Column("organization_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("organization_country", new TableInfo.Column("organization_country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("organization_city", new TableInfo.Column("organization_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("organization_street", new TableInfo.Column("organization_street", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("organization_zip", new TableInfo.Column("organization_zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("name_1", new TableInfo.Column("name_1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("name_2", new TableInfo.Column("name_2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("custom_description", new TableInfo.Column("custom_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("organization_description", new TableInfo.Column("organization_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIdentityMember.put("properties", new TableInfo.Column("properties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIdentityMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIdentityMember = new HashSet<TableInfo.Index>(4);
        _indicesIdentityMember.add(new TableInfo.Index("index_identity_member_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesIdentityMember.add(new TableInfo.Index("index_identity_member_memberId", false, Arrays.asList("memberId"), Arrays.asList("ASC")));
        _indicesIdentityMember.add(new TableInfo.Index("index_identity_member_identity_id", false, Arrays.asList("identity_id"), Arrays.asList("ASC")));
        // The true flag marks this index as unique. A file whose index of this name lacks UNIQUE
        // fails the check.
        _indicesIdentityMember.add(new TableInfo.Index("index_identity_member_memberId_identity_id", true, Arrays.asList("memberId", "identity_id"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoIdentityMember = new TableInfo("identity_member", _columnsIdentityMember, _foreignKeysIdentityMember, _indicesIdentityMember);
        final TableInfo _existingIdentityMember = TableInfo.read(db, "identity_member");
        if (!_infoIdentityMember.equals(_existingIdentityMember)) {
          return new RoomOpenHelper.ValidationResult(false, "identity_member(com.calvelio.oneclick.core.database.user.entities.IdentityMember).\n"
                  + " Expected:\n" + _infoIdentityMember + "\n"
                  + " Found:\n" + _existingIdentityMember);
        }
        // Primary key positions 1 and 2 encode the order of PRIMARY KEY(work_id, receipt_id).
        // Swapping them here, or in the SQL, breaks validation.
        final HashMap<String, TableInfo.Column> _columnsReceiptsWorkData = new HashMap<String, TableInfo.Column>(3);
        _columnsReceiptsWorkData.put("work_id", new TableInfo.Column("work_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptsWorkData.put("receipt_id", new TableInfo.Column("receipt_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptsWorkData.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceiptsWorkData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReceiptsWorkData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReceiptsWorkData = new TableInfo("receipts_work_data", _columnsReceiptsWorkData, _foreignKeysReceiptsWorkData, _indicesReceiptsWorkData);
        final TableInfo _existingReceiptsWorkData = TableInfo.read(db, "receipts_work_data");
        if (!_infoReceiptsWorkData.equals(_existingReceiptsWorkData)) {
          return new RoomOpenHelper.ValidationResult(false, "receipts_work_data(com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptsWorkData).\n"
                  + " Expected:\n" + _infoReceiptsWorkData + "\n"
                  + " Found:\n" + _existingReceiptsWorkData);
        }
        final HashMap<String, TableInfo.Column> _columnsReceiptPreview = new HashMap<String, TableInfo.Column>(2);
        _columnsReceiptPreview.put("receipt_id", new TableInfo.Column("receipt_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceiptPreview.put("preview_image", new TableInfo.Column("preview_image", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceiptPreview = new HashSet<TableInfo.ForeignKey>(1);
        // The receipt_id foreign key on receipt_preview, with CASCADE on delete and NO ACTION on
        // update, as in its CREATE TABLE.
        _foreignKeysReceiptPreview.add(new TableInfo.ForeignKey("receipt", "CASCADE", "NO ACTION", Arrays.asList("receipt_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesReceiptPreview = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReceiptPreview = new TableInfo("receipt_preview", _columnsReceiptPreview, _foreignKeysReceiptPreview, _indicesReceiptPreview);
        final TableInfo _existingReceiptPreview = TableInfo.read(db, "receipt_preview");
        if (!_infoReceiptPreview.equals(_existingReceiptPreview)) {
          return new RoomOpenHelper.ValidationResult(false, "receipt_preview(com.calvelio.oneclick.receiptupload.core.database.entities.receipt.ReceiptPreview).\n"
                  + " Expected:\n" + _infoReceiptPreview + "\n"
                  + " Found:\n" + _existingReceiptPreview);
        }
        // Reached only when all thirteen checks have passed. The null message is not used in that
        // case.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "53c8fe04788c4a3ca3b8f56200ee78e9", "b5658defab4e1256847dd7cbbc5cd25f");
    // The open-helper configuration takes the context, file name and callback from the database
    // configuration. The callback is the RoomOpenHelper built above, so every create, upgrade and
    // open goes through the delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory from the database configuration decides the concrete SQLite implementation, so
    // this class does not depend on which one is installed.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the tables whose changes are reported to observers, such as queries that re-run when
  // their data changes.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
    // Maps the FTS table to its content table, so an observer of receipt_fts is also told about
    // writes to receipt. This matters because the index changes only through the triggers fired by
    // those writes.
    _shadowTablesMap.put("receipt_fts", "receipt");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table must be named here. A table left out would never notify its observers. The empty
    // view map means no database views are tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "local_change","server_sync","progress","user","scan_container","scan_page","receipt","receipt_fts","category","blob_info","identity_member","receipts_work_data","receipt_preview");
  }

  // Empties every table while keeping the schema. It blocks on disk work and therefore refuses to
  // run on the main thread.
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The writable database is fetched before the transaction, so a failure to open throws before
    // anything is deleted.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Foreign key checks wait until commit. The deletes can then run in this fixed order,
      // parents before or after children, without failing halfway.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `local_change`");
      _db.execSQL("DELETE FROM `server_sync`");
      _db.execSQL("DELETE FROM `progress`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `scan_container`");
      _db.execSQL("DELETE FROM `scan_page`");
      // Each receipt row deleted fires the before-delete trigger, which removes its entry from
      // receipt_fts as it goes.
      _db.execSQL("DELETE FROM `receipt`");
      // Clears whatever remains in the full-text table after the receipt rows and their trigger
      // deletes are gone.
      _db.execSQL("DELETE FROM `receipt_fts`");
      _db.execSQL("DELETE FROM `category`");
      _db.execSQL("DELETE FROM `blob_info`");
      _db.execSQL("DELETE FROM `identity_member`");
      _db.execSQL("DELETE FROM `receipts_work_data`");
      // With the cascade, receipt_preview is usually empty by now. The delete also covers rows
      // whose receipt_id matched no receipt.
      _db.execSQL("DELETE FROM `receipt_preview`");
      // Marks the transaction for commit. An exception thrown by any delete above skips this line,
      // so endTransaction rolls back and no table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even after a failure, so the transaction is never left open on the
      // connection.
      super.endTransaction();
      // Copies the write-ahead log back into the main file. The returned cursor is closed at once
      // because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When the caller is still in an outer
      // transaction the file is left at its size instead of shrunk.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Links each DAO interface to the type converter classes its implementation needs, so the
  // database can check at build time that each one has been supplied.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(LocalChangeDao.class, LocalChangeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServerSyncDao.class, ServerSyncDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProgressDao.class, ProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScanDao.class, ScanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptDao.class, ReceiptDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptFtsDao.class, ReceiptFtsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, CategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BlobDao.class, BlobDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(IdentityMemberDao.class, IdentityMemberDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptsWorkDataDao.class, ReceiptsWorkDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptPreviewDao.class, ReceiptPreviewDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Returns an empty set: the auto migrations listed below need no spec objects, so nothing has to
  // be supplied for them.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Each entry moves the schema up by one version, from 1 to 7. The helper chains them, so a file
  // at version 3 passes through 3 to 4, 4 to 5, 5 to 6 and 6 to 7 in order. The map argument is
  // unused because none of the steps needs a spec.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    _autoMigrations.add(new ReceiptDatabase_AutoMigration_1_2_Impl());
    _autoMigrations.add(new ReceiptDatabase_AutoMigration_2_3_Impl());
    _autoMigrations.add(new ReceiptDatabase_AutoMigration_3_4_Impl());
    _autoMigrations.add(new ReceiptDatabase_AutoMigration_4_5_Impl());
    _autoMigrations.add(new ReceiptDatabase_AutoMigration_5_6_Impl());
    _autoMigrations.add(new ReceiptDatabase_AutoMigration_6_7_Impl());
    return _autoMigrations;
  }

  // Lazy double-checked getter. The first call builds the DAO under the lock, and later calls
  // return the cached field without locking. Every getter below works the same way.
  @Override
  public LocalChangeDao getLocalChangeDao() {
    if (_localChangeDao != null) {
      return _localChangeDao;
    } else {
      // All twelve getters lock on this same object. Two threads asking for different DAOs for the
      // first time therefore wait for each other, but only briefly.
      synchronized(this) {
        // Checked again inside the lock, because another thread may have built the DAO between the
        // unlocked read and entering the lock. Without this check two instances could be built,
        // with only one of them kept.
        if(_localChangeDao == null) {
          _localChangeDao = new LocalChangeDao_Impl(this);
        }
        // Returning from inside the lock gives the caller the instance that is in the field at
        // that moment, even when another thread created it.
        return _localChangeDao;
      }
    }
  }

  // Returns the single ServerSyncDao instance, built on first use with the same locking as
  // getLocalChangeDao.
  @Override
  public ServerSyncDao getServerSyncDao() {
    if (_serverSyncDao != null) {
      return _serverSyncDao;
    } else {
      synchronized(this) {
        if(_serverSyncDao == null) {
          _serverSyncDao = new ServerSyncDao_Impl(this);
        }
        return _serverSyncDao;
      }
    }
  }

  // Returns the single ProgressDao instance, built on first use.
  @Override
  public ProgressDao getProgressDao() {
    if (_progressDao != null) {
      return _progressDao;
    } else {
      synchronized(this) {
        if(_progressDao == null) {
          _progressDao = new ProgressDao_Impl(this);
        }
        return _progressDao;
      }
    }
  }

  // Returns the single UserDao instance, built on first use.
  @Override
  public UserDao getUserDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Returns the single ScanDao instance, built on first use.
  @Override
  public ScanDao getScanDao() {
    if (_scanDao != null) {
      return _scanDao;
    } else {
      synchronized(this) {
        if(_scanDao == null) {
          _scanDao = new ScanDao_Impl(this);
        }
        return _scanDao;
      }
    }
  }

  // Returns the single ReceiptDao instance, built on first use. Writes made through it also update
  // receipt_fts through the triggers.
  @Override
  public ReceiptDao getReceiptDao() {
    if (_receiptDao != null) {
      return _receiptDao;
    } else {
      synchronized(this) {
        if(_receiptDao == null) {
          _receiptDao = new ReceiptDao_Impl(this);
        }
        return _receiptDao;
      }
    }
  }

  // Returns the single ReceiptFtsDao instance, built on first use. Its reads see receipt_fts,
  // which the triggers keep in step with receipt.
  @Override
  public ReceiptFtsDao getReceiptFtsDao() {
    if (_receiptFtsDao != null) {
      return _receiptFtsDao;
    } else {
      synchronized(this) {
        if(_receiptFtsDao == null) {
          _receiptFtsDao = new ReceiptFtsDao_Impl(this);
        }
        return _receiptFtsDao;
      }
    }
  }

  // Returns the single CategoryDao instance, built on first use.
  @Override
  public CategoryDao getCategoryDao() {
    if (_categoryDao != null) {
      return _categoryDao;
    } else {
      synchronized(this) {
        if(_categoryDao == null) {
          _categoryDao = new CategoryDao_Impl(this);
        }
        return _categoryDao;
      }
    }
  }

  // Returns the single BlobDao instance, built on first use.
  @Override
  public BlobDao getBlobDao() {
    if (_blobDao != null) {
      return _blobDao;
    } else {
      synchronized(this) {
        if(_blobDao == null) {
          _blobDao = new BlobDao_Impl(this);
        }
        return _blobDao;
      }
    }
  }

  // Returns the single IdentityMemberDao instance, built on first use. Inserts through it are
  // subject to the unique memberId and identity_id index.
  @Override
  public IdentityMemberDao getIdentityMemberDao() {
    if (_identityMemberDao != null) {
      return _identityMemberDao;
    } else {
      synchronized(this) {
        if(_identityMemberDao == null) {
          _identityMemberDao = new IdentityMemberDao_Impl(this);
        }
        return _identityMemberDao;
      }
    }
  }

  // Returns the single ReceiptsWorkDataDao instance, built on first use.
  @Override
  public ReceiptsWorkDataDao getReceiptsWorkDataDao() {
    if (_receiptsWorkDataDao != null) {
      return _receiptsWorkDataDao;
    } else {
      synchronized(this) {
        if(_receiptsWorkDataDao == null) {
          _receiptsWorkDataDao = new ReceiptsWorkDataDao_Impl(this);
        }
        return _receiptsWorkDataDao;
      }
    }
  }

  // Returns the single ReceiptPreviewDao instance, built on first use. Its rows disappear when
  // their receipt is deleted, provided foreign keys are on, which onOpen ensures.
  @Override
  public ReceiptPreviewDao getReceiptPreviewDao() {
    if (_receiptPreviewDao != null) {
      return _receiptPreviewDao;
    } else {
      synchronized(this) {
        if(_receiptPreviewDao == null) {
          _receiptPreviewDao = new ReceiptPreviewDao_Impl(this);
        }
        return _receiptPreviewDao;
      }
    }
  }
}
