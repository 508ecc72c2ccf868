/*
 * Stores and reads two kinds of account records, rows of the MeenPrefs and QbPrefs tables, through
 * a Room SQLite database. The constructor prepares one INSERT OR REPLACE adapter and one reusable
 * DELETE statement per table, and the insert and delete methods run these inside their own
 * transactions. Reads map cursor columns back onto entity setters by column name, turning stored
 * integers into booleans and SQL NULL into null strings. The two list queries return Flows that
 * rerun when their table changes, while the single-row lookup and the existence check block the
 * calling thread. Every query and write goes through the RoomDatabase given to the constructor.
 */
package com.telreno.multipleProfilesHelper;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements PrefsDao against one database; the adapters and statements held in the fields are
 * built once here and reused by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PrefsDao_Impl implements PrefsDao {
  // Database that runs every query, write and transaction in this class, and whose table observers
  // drive the Flow results.
  private final RoomDatabase __db;

  // Writes whole MeenSharedPrefsEntity rows for insertMeenPrefsData, binding ten columns in the
  // order of its SQL column list.
  private final EntityInsertionAdapter<MeenSharedPrefsEntity> __insertionAdapterOfMeenSharedPrefsEntity;

  // Writes whole QBSharedPrefEntity rows for insertQBPrefsData, binding seven columns in the order
  // of its SQL column list.
  private final EntityInsertionAdapter<QBSharedPrefEntity> __insertionAdapterOfQBSharedPrefEntity;

  // Reusable delete-by-userId statement; deleteAccount acquires it and must release it after each
  // use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAccount;

  // Reusable delete-by-qbUserLogin statement; deleteQBAccount acquires it and must release it
  // after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteQBAccount;

  // Only builds the statement holders; the SQL text of each comes from its createQuery override,
  // and nothing runs against the database here.
  public PrefsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeenSharedPrefsEntity = new EntityInsertionAdapter<MeenSharedPrefsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing one on a key or unique constraint
        // replace it instead of failing, so saving the same account again overwrites it.
        return "INSERT OR REPLACE INTO `MeenPrefs` (`isLogin`,`qbIdUpdate`,`userdata`,`folderCount`,`loginToken`,`firstLogin`,`userName`,`myQBId`,`phoneEmail`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholder numbers must match the column list above: isLogin is 1, qbIdUpdate is 2, and
      // so on up to userId at 10; reordering either side stores values in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, MeenSharedPrefsEntity value) {
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false, and
        // reads convert it back by testing for nonzero.
        _tmp = value.getPREFS_IS_LOGIN() ? 1 : 0;
        stmt.bindLong(1, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getQbIdUpdate() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        // Nullable strings are bound as SQL NULL explicitly because bindString rejects a null
        // value; the same pattern repeats for every String column.
        if (value.getUserData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserData());
        }
        if (value.getPREFS_FOLDER_COUNT() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPREFS_FOLDER_COUNT());
        }
        if (value.getLoginToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLoginToken());
        }
        final int _tmp_2;
        _tmp_2 = value.getPREFS_FIRST_LOGIN() ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        if (value.getUserName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUserName());
        }
        if (value.getMyQBId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMyQBId());
        }
        if (value.getPhoneEmail() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPhoneEmail());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getUserId());
        }
      }
    };
    this.__insertionAdapterOfQBSharedPrefEntity = new EntityInsertionAdapter<QBSharedPrefEntity>(__db) {
      @Override
      public String createQuery() {
        // Same replace-on-conflict insert for QbPrefs; the seven placeholders follow the column
        // order listed here.
        return "INSERT OR REPLACE INTO `QbPrefs` (`qbUserLogin`,`draftUsername`,`qbUserId`,`qbUserFullname`,`qbUserTags`,`qbUserPassword`,`draftLogin`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QBSharedPrefEntity value) {
        if (value.getQb_user_login() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQb_user_login());
        }
        if (value.getDraft_username() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDraft_username());
        }
        // The user id is a primitive int, so it is never NULL and is widened to long for bindLong.
        stmt.bindLong(3, value.getQb_user_id());
        if (value.getQb_user_full_name() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQb_user_full_name());
        }
        if (value.getQb_user_tags() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQb_user_tags());
        }
        if (value.getQb_user_password() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQb_user_password());
        }
        if (value.getDraft_login() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDraft_login());
        }
      }
    };
    this.__preparedStmtOfDeleteAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so MEENPREFS addresses the MeenPrefs table used
        // by the insert and the queries.
        final String _query = "DELETE FROM MEENPREFS WHERE userId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteQBAccount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM QbPrefs WHERE qbUserLogin=?";
        return _query;
      }
    };
  }

  // Blocking write: refuses to run inside a suspending transaction, then inserts in its own
  // transaction; if the insert throws, setTransactionSuccessful is skipped and endTransaction
  // rolls the change back.
  @Override
  public void insertMeenPrefsData(final MeenSharedPrefsEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeenSharedPrefsEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same transactional insert as insertMeenPrefsData, but into QbPrefs through the QbPrefs
  // adapter.
  @Override
  public void insertQBPrefsData(final QBSharedPrefEntity data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQBSharedPrefEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAccount(final String userId) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement; the finally block releases it even when the delete
    // throws, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccount.acquire();
    int _argIndex = 1;
    // A null userId binds NULL, and since userId = NULL is never true in SQL, that call deletes
    // nothing.
    if (userId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, userId);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by executeUpdateDelete but ignored, so deleting an
      // unknown id is silent.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAccount.release(_stmt);
    }
  }

  @Override
  public void deleteQBAccount(final String qbUserLogin) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQBAccount.acquire();
    int _argIndex = 1;
    // A null qbUserLogin binds NULL, which matches no row, so nothing is deleted.
    if (qbUserLogin == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, qbUserLogin);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQBAccount.release(_stmt);
    }
  }

  @Override
  public Flow<List<MeenSharedPrefsEntity>> getAllMeenPrefs() {
    // SQLite reads the asterisk as its own token, so the missing space still parses as SELECT *
    // FROM.
    final String _sql = "SELECT *FROM MeenPrefs";
    // The query is acquired once and kept for the life of the Flow, because the callable below
    // reruns it on every table change; it is released in finalize rather than after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the MeenPrefs table without wrapping reads in a transaction; each insert or
    // delete on that table reruns call and emits a fresh list to collectors.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"MeenPrefs"}, new Callable<List<MeenSharedPrefsEntity>>() {
      @Override
      public List<MeenSharedPrefsEntity> call() throws Exception {
        // Runs on each emission; the cursor is closed in the finally block, but the statement
        // stays acquired for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the order SELECT * returns them in does not matter;
          // getColumnIndexOrThrow throws if a column is missing from the table.
          final int _cursorIndexOfPREFSISLOGIN = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
          final int _cursorIndexOfQbIdUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "qbIdUpdate");
          final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(_cursor, "userdata");
          final int _cursorIndexOfPREFSFOLDERCOUNT = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCount");
          final int _cursorIndexOfLoginToken = CursorUtil.getColumnIndexOrThrow(_cursor, "loginToken");
          final int _cursorIndexOfPREFSFIRSTLOGIN = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLogin");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
          final int _cursorIndexOfMyQBId = CursorUtil.getColumnIndexOrThrow(_cursor, "myQBId");
          final int _cursorIndexOfPhoneEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneEmail");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          // Sized from the row count; an empty table yields an empty list, not null.
          final List<MeenSharedPrefsEntity> _result = new ArrayList<MeenSharedPrefsEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MeenSharedPrefsEntity _item;
            _item = new MeenSharedPrefsEntity();
            final boolean _tmpPREFS_IS_LOGIN;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPREFSISLOGIN);
            // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
            _tmpPREFS_IS_LOGIN = _tmp != 0;
            _item.setPREFS_IS_LOGIN(_tmpPREFS_IS_LOGIN);
            final boolean _tmpQbIdUpdate;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfQbIdUpdate);
            _tmpQbIdUpdate = _tmp_1 != 0;
            _item.setQbIdUpdate(_tmpQbIdUpdate);
            final String _tmpUserData;
            // NULL is tested before reading so a missing value becomes a null field; every String
            // column below follows the same check.
            if (_cursor.isNull(_cursorIndexOfUserData)) {
              _tmpUserData = null;
            } else {
              _tmpUserData = _cursor.getString(_cursorIndexOfUserData);
            }
            _item.setUserData(_tmpUserData);
            final String _tmpPREFS_FOLDER_COUNT;
            if (_cursor.isNull(_cursorIndexOfPREFSFOLDERCOUNT)) {
              _tmpPREFS_FOLDER_COUNT = null;
            } else {
              _tmpPREFS_FOLDER_COUNT = _cursor.getString(_cursorIndexOfPREFSFOLDERCOUNT);
            }
            _item.setPREFS_FOLDER_COUNT(_tmpPREFS_FOLDER_COUNT);
            final String _tmpLoginToken;
            if (_cursor.isNull(_cursorIndexOfLoginToken)) {
              _tmpLoginToken = null;
            } else {
              _tmpLoginToken = _cursor.getString(_cursorIndexOfLoginToken);
            }
            _item.setLoginToken(_tmpLoginToken);
            final boolean _tmpPREFS_FIRST_LOGIN;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfPREFSFIRSTLOGIN);
            _tmpPREFS_FIRST_LOGIN = _tmp_2 != 0;
            _item.setPREFS_FIRST_LOGIN(_tmpPREFS_FIRST_LOGIN);
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            _item.setUserName(_tmpUserName);
            final String _tmpMyQBId;
            if (_cursor.isNull(_cursorIndexOfMyQBId)) {
              _tmpMyQBId = null;
            } else {
              _tmpMyQBId = _cursor.getString(_cursorIndexOfMyQBId);
            }
            _item.setMyQBId(_tmpMyQBId);
            final String _tmpPhoneEmail;
            if (_cursor.isNull(_cursorIndexOfPhoneEmail)) {
              _tmpPhoneEmail = null;
            } else {
              _tmpPhoneEmail = _cursor.getString(_cursorIndexOfPhoneEmail);
            }
            _item.setPhoneEmail(_tmpPhoneEmail);
            final String _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
            }
            _item.setUserId(_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the query once the callable is garbage-collected, which happens only after the
      // Flow stops referencing it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public MeenSharedPrefsEntity getMeenPrefs(final String phoneEmail) {
    final String _sql = "SELECT *FROM MeenPrefs where phoneEmail=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null phoneEmail binds NULL, and phoneEmail = NULL matches no row, so the result is null.
    if (phoneEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneEmail);
    }
    // Refuses to run inside a suspending transaction, since this read blocks the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPREFSISLOGIN = CursorUtil.getColumnIndexOrThrow(_cursor, "isLogin");
      final int _cursorIndexOfQbIdUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "qbIdUpdate");
      final int _cursorIndexOfUserData = CursorUtil.getColumnIndexOrThrow(_cursor, "userdata");
      final int _cursorIndexOfPREFSFOLDERCOUNT = CursorUtil.getColumnIndexOrThrow(_cursor, "folderCount");
      final int _cursorIndexOfLoginToken = CursorUtil.getColumnIndexOrThrow(_cursor, "loginToken");
      final int _cursorIndexOfPREFSFIRSTLOGIN = CursorUtil.getColumnIndexOrThrow(_cursor, "firstLogin");
      final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "userName");
      final int _cursorIndexOfMyQBId = CursorUtil.getColumnIndexOrThrow(_cursor, "myQBId");
      final int _cursorIndexOfPhoneEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneEmail");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final MeenSharedPrefsEntity _result;
      // Only the first matching row is mapped; with no ORDER BY, which row comes first among
      // duplicates of the same phoneEmail is not defined, and extra rows are ignored.
      if (_cursor.moveToFirst()) {
        _result = new MeenSharedPrefsEntity();
        final boolean _tmpPREFS_IS_LOGIN;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPREFSISLOGIN);
        _tmpPREFS_IS_LOGIN = _tmp != 0;
        _result.setPREFS_IS_LOGIN(_tmpPREFS_IS_LOGIN);
        final boolean _tmpQbIdUpdate;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfQbIdUpdate);
        _tmpQbIdUpdate = _tmp_1 != 0;
        _result.setQbIdUpdate(_tmpQbIdUpdate);
        final String _tmpUserData;
        if (_cursor.isNull(_cursorIndexOfUserData)) {
          _tmpUserData = null;
        } else {
          _tmpUserData = _cursor.getString(_cursorIndexOfUserData);
        }
        _result.setUserData(_tmpUserData);
        final String _tmpPREFS_FOLDER_COUNT;
        if (_cursor.isNull(_cursorIndexOfPREFSFOLDERCOUNT)) {
          _tmpPREFS_FOLDER_COUNT = null;
        } else {
          _tmpPREFS_FOLDER_COUNT = _cursor.getString(_cursorIndexOfPREFSFOLDERCOUNT);
        }
        _result.setPREFS_FOLDER_COUNT(_tmpPREFS_FOLDER_COUNT);
        final String _tmpLoginToken;
        if (_cursor.isNull(_cursorIndexOfLoginToken)) {
          _tmpLoginToken = null;
        } else {
          _tmpLoginToken = _cursor.getString(_cursorIndexOfLoginToken);
        }
        _result.setLoginToken(_tmpLoginToken);
        final boolean _tmpPREFS_FIRST_LOGIN;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfPREFSFIRSTLOGIN);
        _tmpPREFS_FIRST_LOGIN = _tmp_2 != 0;
        _result.setPREFS_FIRST_LOGIN(_tmpPREFS_FIRST_LOGIN);
        final String _tmpUserName;
        if (_cursor.isNull(_cursorIndexOfUserName)) {
          _tmpUserName = null;
        } else {
          _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
        }
        _result.setUserName(_tmpUserName);
        final String _tmpMyQBId;
        if (_cursor.isNull(_cursorIndexOfMyQBId)) {
          _tmpMyQBId = null;
        } else {
          _tmpMyQBId = _cursor.getString(_cursorIndexOfMyQBId);
        }
        _result.setMyQBId(_tmpMyQBId);
        final String _tmpPhoneEmail;
        if (_cursor.isNull(_cursorIndexOfPhoneEmail)) {
          _tmpPhoneEmail = null;
        } else {
          _tmpPhoneEmail = _cursor.getString(_cursorIndexOfPhoneEmail);
        }
        _result.setPhoneEmail(_tmpPhoneEmail);
        final String _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUserId(_tmpUserId);
      } else {
        // No matching row leaves the result null, so callers must handle null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the Flow queries, this statement is released right after the single read.
      _statement.release();
    }
  }

  @Override
  public boolean isAlreadyLogin(final String phoneOrEmail) {
    final String _sql = "SELECT EXISTS(SELECT * FROM MeenPrefs WHERE phoneEmail = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument matches no row, so the check returns false.
    if (phoneOrEmail == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, phoneOrEmail);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // EXISTS yields one column holding 0 or 1, read by index 0; an empty cursor falls back to
      // false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Flow<List<QBSharedPrefEntity>> getAllQBPrefs() {
    final String _sql = "SELECT *FROM QbPrefs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"QbPrefs"}, new Callable<List<QBSharedPrefEntity>>() {
      @Override
      public List<QBSharedPrefEntity> call() throws Exception {
        // The cursor is opened and closed per emission, while the statement lives until finalize.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfQbUserLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "qbUserLogin");
          final int _cursorIndexOfDraftUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "draftUsername");
          final int _cursorIndexOfQbUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "qbUserId");
          final int _cursorIndexOfQbUserFullName = CursorUtil.getColumnIndexOrThrow(_cursor, "qbUserFullname");
          final int _cursorIndexOfQbUserTags = CursorUtil.getColumnIndexOrThrow(_cursor, "qbUserTags");
          final int _cursorIndexOfQbUserPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "qbUserPassword");
          final int _cursorIndexOfDraftLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "draftLogin");
          // An empty QbPrefs table emits an empty list.
          final List<QBSharedPrefEntity> _result = new ArrayList<QBSharedPrefEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final QBSharedPrefEntity _item;
            _item = new QBSharedPrefEntity();
            final String _tmpQb_user_login;
            if (_cursor.isNull(_cursorIndexOfQbUserLogin)) {
              _tmpQb_user_login = null;
            } else {
              _tmpQb_user_login = _cursor.getString(_cursorIndexOfQbUserLogin);
            }
            _item.setQb_user_login(_tmpQb_user_login);
            final String _tmpDraft_username;
            if (_cursor.isNull(_cursorIndexOfDraftUsername)) {
              _tmpDraft_username = null;
            } else {
              _tmpDraft_username = _cursor.getString(_cursorIndexOfDraftUsername);
            }
            _item.setDraft_username(_tmpDraft_username);
            final int _tmpQb_user_id;
            // The id is read with getInt and no NULL check, matching the int setter and the
            // non-null binding used on insert.
            _tmpQb_user_id = _cursor.getInt(_cursorIndexOfQbUserId);
            _item.setQb_user_id(_tmpQb_user_id);
            final String _tmpQb_user_full_name;
            if (_cursor.isNull(_cursorIndexOfQbUserFullName)) {
              _tmpQb_user_full_name = null;
            } else {
              _tmpQb_user_full_name = _cursor.getString(_cursorIndexOfQbUserFullName);
            }
            _item.setQb_user_full_name(_tmpQb_user_full_name);
            final String _tmpQb_user_tags;
            if (_cursor.isNull(_cursorIndexOfQbUserTags)) {
              _tmpQb_user_tags = null;
            } else {
              _tmpQb_user_tags = _cursor.getString(_cursorIndexOfQbUserTags);
            }
            _item.setQb_user_tags(_tmpQb_user_tags);
            final String _tmpQb_user_password;
            if (_cursor.isNull(_cursorIndexOfQbUserPassword)) {
              _tmpQb_user_password = null;
            } else {
              _tmpQb_user_password = _cursor.getString(_cursorIndexOfQbUserPassword);
            }
            _item.setQb_user_password(_tmpQb_user_password);
            final String _tmpDraft_login;
            if (_cursor.isNull(_cursorIndexOfDraftLogin)) {
              _tmpDraft_login = null;
            } else {
              _tmpDraft_login = _cursor.getString(_cursorIndexOfDraftLogin);
            }
            _item.setDraft_login(_tmpDraft_login);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list, declaring that this DAO needs no type converters: every column maps
  // straight to a boolean, int or String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
