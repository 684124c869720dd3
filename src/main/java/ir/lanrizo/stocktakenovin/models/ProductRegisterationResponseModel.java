/*
 * Registration response holding a long Data value, a message and a short status.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductRegisterationResponseModel {
    public long Data;
    public String Message;
    public short Status;
}
