/*
 * Counting result with a status, a message and a long Data value.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductCountingResponseModel {
    public int Status;
    public String Message;
    public long Data;
}
