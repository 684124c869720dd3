/*
 * Product code result with a status, a message and a string Data value.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductCodeResponseModel {
    public short Status;
    public String Message;
    public String Data;
}
