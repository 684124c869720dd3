/*
 * Inquiry result with a status, a message and a list of ProductCountingInquiryData rows.
 */
package ir.lanrizo.stocktakenovin.models;

import java.util.ArrayList;

public class ProductCountingInquiryResModel {
    public int Status;
    public String Message;
    public ArrayList<ProductCountingInquiryData> Data;
}
