package ir.lanrizo.stocktakenovin.Db.Models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The purchase invoice draft (table PInv, one row): the header as JSON in Data, its lines as a JSON
 * list in DataDetail.
 */
@Entity(tableName = "PInv")
public class PurchaseInvoiceDbModel {
    @PrimaryKey
    public int Id;
    public String Data;
    public String DataDetail;
}
