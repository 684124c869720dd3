package ir.lanrizo.stocktakenovin.Db.Models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The product counting draft (table SCnt, one row): the header as JSON in Data, its lines as a JSON
 * list in DataDetail.
 */
@Entity(tableName = "SCnt")
public class StoreCountingDbModel {
    @PrimaryKey
    public int Id;
    public String Data;
    public String DataDetail;
}
