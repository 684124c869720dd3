/*
 * Settlement details for an Otc sale: sale master, user, terminal and bank reference number.
 */
package ir.lanrizo.stocktakenovin.models;

public class OtcInvoiceSettlementModel {
    public long SaleMasterId;
    public long UserId;
    public String TerminalId;
    public String BankRefNo;
}
