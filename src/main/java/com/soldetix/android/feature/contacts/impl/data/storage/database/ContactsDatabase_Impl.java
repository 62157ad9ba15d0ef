/*
 * Builds and checks the SQLite schema behind the contacts feature database and hands out its
 * data-access object. The open delegate creates the single contact_features table plus the master
 * table, drops it on destructive reset, starts invalidation tracking on each open and compares the
 * live table against the expected columns. The invalidation tracker and clearAllTables name the
 * same table, and contactDetailsDao lazily builds one DAO bound to this database.
 */
package com.soldetix.android.feature.contacts.impl.data.storage.database;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.soldetix.android.feature.contacts.impl.data.storage.dao.ContactFeaturesDao;
import com.soldetix.android.feature.contacts.impl.data.storage.dao.ContactFeaturesDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ContactsDatabase_Impl extends ContactsDatabase {
  /**
   * Volatile so the unlocked null check in contactDetailsDao sees a fully built DAO published by
   * another thread.
   */
  private volatile ContactFeaturesDao _contactFeaturesDao;

  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    // Schema version 8 plus two identity hashes; the first is also written into room_master_table
    // by createAllTables, so the two copies must change together with the schema.
    final RoomOpenDelegate _openDelegate = new RoomOpenDelegate(8, "fec9089f3ed5068bf886f2c2f7767e14", "da62c1d602ee3f5e6114c8b11a9bcc9e") {
      @Override
      public void createAllTables(final SQLiteConnection connection) {
        // Column types and NOT NULL flags here must match onValidateSchema exactly, or opening
        // fails validation; phone is the primary key, so there is one row per phone string.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `contact_features` (`phone` TEXT NOT NULL, `country` TEXT, `type` TEXT, `callRate` REAL, `smsRate` REAL, `mobileTopup` INTEGER NOT NULL, `didNumber` TEXT, `yollaActiveAt` INTEGER, `yollaAvatar` TEXT, PRIMARY KEY(`phone`))");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single identity row, so rerunning creation overwrites it
        // rather than adding a duplicate.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fec9089f3ed5068bf886f2c2f7767e14')");
      }

      @Override
      public void dropAllTables(final SQLiteConnection connection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `contact_features`");
      }

      @Override
      public void onCreate(final SQLiteConnection connection) {
      }

      @Override
      public void onOpen(final SQLiteConnection connection) {
        // Runs on each open so writes to contact_features notify observers registered with the
        // tracker.
        internalInitInvalidationTracker(connection);
      }

      @Override
      public void onPreMigrate(final SQLiteConnection connection) {
        // Clears Room's full-text-search sync triggers before any migration alters tables.
        DBUtil.dropFtsSyncTriggers(connection);
      }

      @Override
      public void onPostMigrate(final SQLiteConnection connection) {
      }

      @Override
      public RoomOpenDelegate.ValidationResult onValidateSchema(
          final SQLiteConnection connection) {
        // Expected schema: each Column gives name, SQL type, NOT NULL flag, primary-key position
        // (0 when not part of the key) and no default value.
        final Map<String, TableInfo.Column> _columnsContactFeatures = new HashMap<String, TableInfo.Column>(9);
        _columnsContactFeatures.put("phone", new TableInfo.Column("phone", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFeatures.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFeatures.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFeatures.put("callRate", new TableInfo.Column("callRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFeatures.put("smsRate", new TableInfo.Column("smsRate", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // mobileTopup is the only non-key NOT NULL column, so a table that allows nulls there
        // fails the comparison.
        _columnsContactFeatures.put("mobileTopup", new TableInfo.Column("mobileTopup", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFeatures.put("didNumber", new TableInfo.Column("didNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFeatures.put("yollaActiveAt", new TableInfo.Column("yollaActiveAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactFeatures.put("yollaAvatar", new TableInfo.Column("yollaAvatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysContactFeatures = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesContactFeatures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactFeatures = new TableInfo("contact_features", _columnsContactFeatures, _foreignKeysContactFeatures, _indicesContactFeatures);
        // Reads the live table's columns, foreign keys and indices from the open connection.
        final TableInfo _existingContactFeatures = TableInfo.read(connection, "contact_features");
        // Any difference, such as callRate stored as INTEGER instead of REAL, returns a failed
        // result whose message prints both the expected and the found description.
        if (!_infoContactFeatures.equals(_existingContactFeatures)) {
          return new RoomOpenDelegate.ValidationResult(false, "contact_features(com.soldetix.android.feature.contacts.impl.data.storage.entity.ContactFeaturesEntity).\n"
                  + " Expected:\n" + _infoContactFeatures + "\n"
                  + " Found:\n" + _existingContactFeatures);
        }
        return new RoomOpenDelegate.ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views, so the tracker watches contact_features directly.
    final Map<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final Map<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "contact_features");
  }

  @Override
  public void clearAllTables() {
    // false here accompanies a schema that declares no foreign keys, as the empty set in
    // onValidateSchema shows.
    super.performClear(false, "contact_features");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Keys the converters a DAO needs by the DAO class, taking the list from the DAO
    // implementation itself.
    _typeConvertersMap.put(ContactFeaturesDao.class, ContactFeaturesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Both auto-migration collections are empty; this database declares no automatic migrations.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ContactFeaturesDao contactDetailsDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_contactFeaturesDao != null) {
      return _contactFeaturesDao;
    } else {
      synchronized(this) {
        if(_contactFeaturesDao == null) {
          _contactFeaturesDao = new ContactFeaturesDao_Impl(this);
        }
        return _contactFeaturesDao;
      }
    }
  }
}
