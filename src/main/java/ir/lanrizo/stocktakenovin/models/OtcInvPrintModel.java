/*
 * Carries only a SaleMasterId, for an Otc invoice print request.
 */
package ir.lanrizo.stocktakenovin.models;

public class OtcInvPrintModel {
    public long SaleMasterId;
}
