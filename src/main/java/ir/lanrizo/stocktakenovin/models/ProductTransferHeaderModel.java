/*
 * Transfer document header: date, source and destination repository ids, detail lines and its own
 * id.
 */
package ir.lanrizo.stocktakenovin.models;

import java.util.List;

public class ProductTransferHeaderModel {
  public String VoucherDate;
  public int SourceRepositoryId;
  public int DestinationRepositoryId;
  public List<ProductTransferDetailModel> Details;
  public long Id;
}
