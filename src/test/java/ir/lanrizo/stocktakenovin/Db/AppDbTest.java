/*
 * Checks that AppDb's two draft tables are independent: one invoice draft and one counting draft
 * are stored under the same Id, read back, and cleared one table at a time.
 */
package ir.lanrizo.stocktakenovin.Db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ir.lanrizo.stocktakenovin.Db.Models.PurchaseInvoiceDbModel;
import ir.lanrizo.stocktakenovin.Db.Models.StoreCountingDbModel;

@RunWith(RobolectricTestRunner.class)
public class AppDbTest {

    /** AppDb opens as the app builds it, keeps one draft per table, and each clear empties only its own table. */
    @Test
    public void draftsLiveInTheirOwnTablesAndAreClearedApart() {
        // Built with the app's database name; main-thread queries are allowed because the test
        // calls the DAOs directly on its own thread.
        AppDb db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDb.class, "AppDb")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        PurchaseInvoiceDbModel invoice = new PurchaseInvoiceDbModel();
        invoice.Id = 1;
        invoice.Data = "{\"h\":1}";
        invoice.DataDetail = "[1]";
        db.purchaseInvoiceDao().insert(invoice);
        StoreCountingDbModel counting = new StoreCountingDbModel();
        // Same Id 1 as the invoice: the rows live in different tables, so both inserts succeed.
        counting.Id = 1;
        counting.Data = "{\"c\":2}";
        counting.DataDetail = "[2]";
        db.storeCountingDao().insert(counting);

        assertEquals("[1]", db.purchaseInvoiceDao().getInvoice().DataDetail);
        assertEquals("{\"c\":2}", db.storeCountingDao().getCounting().Data);

        db.purchaseInvoiceDao().deleteAll();
        assertNull(db.purchaseInvoiceDao().getInvoice());
        // Deleting the invoices left the counting draft untouched.
        assertEquals("[2]", db.storeCountingDao().getCounting().DataDetail);
        db.storeCountingDao().clear();
        assertNull(db.storeCountingDao().getCounting());
        db.close();
    }
}
