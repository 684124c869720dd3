/*
 * One inquiry result row: repository master, VoucherDateShamsi, user, product and its
 * ProductCount.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductCountingInquiryData {
    public Long RepositoryMasterId;
    public String VoucherDateShamsi;
    public String UserName;
    public int ProductId;
    public String ProductTitle;
    public double ProductCount;
}
