/*
 * Request body holding one barcode string, serialized under the key "Barcode".
 */
package ir.lanrizo.stocktakenovin.models;

import com.google.gson.annotations.SerializedName;

public class GetProductByBarcodeRequestModel {
    @SerializedName("Barcode")
    public String Barcode;
}
