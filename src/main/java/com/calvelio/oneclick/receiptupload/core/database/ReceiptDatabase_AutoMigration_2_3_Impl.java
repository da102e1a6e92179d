/*
 * Moves the schema from version 2 to 3 in two stages. First it creates the identity_member table
 * and its indexes. Then it rebuilds user to add a nullable identity_id column, using the
 * copy-and-rename pattern: create _new_user, copy every row, drop user, rename the copy, and
 * recreate user's indexes. The recreated indexes are needed because they were dropped along with
 * the old table.
 */
package com.calvelio.oneclick.receiptupload.core.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class ReceiptDatabase_AutoMigration_2_3_Impl extends Migration {
  public ReceiptDatabase_AutoMigration_2_3_Impl() {
    super(2, 3);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // The id and memberId columns use COLLATE NOCASE, so for example 'ABC' and 'abc' count as the
    // same primary key.
    db.execSQL("CREATE TABLE IF NOT EXISTS `identity_member` (`id` TEXT NOT NULL COLLATE NOCASE, `memberId` TEXT NOT NULL COLLATE NOCASE, `identity_id` TEXT NOT NULL, `member_type` TEXT NOT NULL, `login_name` TEXT, `last_login_date` TEXT, `email` TEXT, `culture` TEXT, `is_deactivated` INTEGER, `organization_id` TEXT, `organization_name` TEXT, `organization_country` TEXT, `organization_city` TEXT, `organization_street` TEXT, `organization_zip` TEXT, `properties` TEXT, PRIMARY KEY(`id`))");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_identity_member_id` ON `identity_member` (`id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_identity_member_memberId` ON `identity_member` (`memberId`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_identity_member_identity_id` ON `identity_member` (`identity_id`)");
    // This pair index lets one memberId appear under many identities, but only once per
    // identity_id.
    db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_identity_member_memberId_identity_id` ON `identity_member` (`memberId`, `identity_id`)");
    db.execSQL("CREATE TABLE IF NOT EXISTS `_new_user` (`data` BLOB, `properties` TEXT, `version` TEXT, `id` TEXT NOT NULL COLLATE NOCASE, `user_key` TEXT NOT NULL, `member_type` TEXT NOT NULL, `member_id` TEXT NOT NULL, `org_id` TEXT NOT NULL, `parent_org_id` TEXT, `identity_id` TEXT, PRIMARY KEY(`id`))");
    // identity_id is left out of both column lists, so every copied row gets NULL there.
    db.execSQL("INSERT INTO `_new_user` (`data`,`properties`,`version`,`id`,`user_key`,`member_type`,`member_id`,`org_id`,`parent_org_id`) SELECT `data`,`properties`,`version`,`id`,`user_key`,`member_type`,`member_id`,`org_id`,`parent_org_id` FROM `user`");
    db.execSQL("DROP TABLE `user`");
    db.execSQL("ALTER TABLE `_new_user` RENAME TO `user`");
    // These indexes must be created after the rename, so that they attach to the final user table.
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_user_key` ON `user` (`user_key`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_member_id` ON `user` (`member_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_org_id` ON `user` (`org_id`)");
    db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_identity_id` ON `user` (`identity_id`)");
  }
}
