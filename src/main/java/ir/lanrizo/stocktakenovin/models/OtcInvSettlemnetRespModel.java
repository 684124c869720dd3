/*
 * Otc invoice settlement result holding a numeric status and a message.
 */
package ir.lanrizo.stocktakenovin.models;

public class OtcInvSettlemnetRespModel {
    public int Status;
    public String Message;
}
