/*
 * Counting header for a repository and voucher date, holding counted lines and confirmation items.
 */
package ir.lanrizo.stocktakenovin.models;

import java.util.List;

public class ProductCountingHeaderModel {
    public long Id;
    public int RepositoryId;
    public String VoucherDate;
    public String Description;
    public List<ProductCountingDetailModel> Details;
    public List<ProductCountingInquiryCItem> ConfirmationItems;
}
