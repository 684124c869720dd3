/*
 * Room DAO for PInv. insert overwrites a row that has the same primary key, getInvoice returns the
 * first row or null, and deleteAll empties the table.
 */
package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ir.lanrizo.stocktakenovin.Db.Models.PurchaseInvoiceDbModel;

/**
 * The purchase invoice draft in table PInv.
 */
@Dao
public interface PurchaseInvoiceDao {
    @Query("DELETE FROM PInv")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PurchaseInvoiceDbModel invoice);

    @Query("SELECT * FROM PInv LIMIT 1")
    PurchaseInvoiceDbModel getInvoice();
}
