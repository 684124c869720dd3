/*
 * Declares Room access to the counting draft in table SCnt: clear it, insert or replace a row, or
 * read one row back.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ir.lanrizo.stocktakenovin.Db.Models.StoreCountingDbModel;

/**
 * The product counting draft in table SCnt.
 */
@Dao
public interface StoreCountingDao {
    @Query("DELETE FROM SCnt")
    void clear();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(StoreCountingDbModel counting);

    /**
     * Without ORDER BY, SQLite may return any row, and an empty table gives null.
     */
    @Query("SELECT * FROM SCnt LIMIT 1")
    StoreCountingDbModel getCounting();
}
