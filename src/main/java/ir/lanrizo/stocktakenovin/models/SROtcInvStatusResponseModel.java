/*
 * Plain data holder for fee, voucher number, printed and settled flags.
 */
package ir.lanrizo.stocktakenovin.models;

public class SROtcInvStatusResponseModel {

    public long Fee;
    public int VoucherNo;
    public Boolean IsPrinted;
    public boolean IsSetteled;
    public long SaleMasterId;

}
