/*
 * Gson target for one product returned by a barcode lookup, with each field bound to the JSON key
 * named in its @SerializedName. The numeric fields are boxed, so a key missing from the JSON
 * leaves them null rather than zero, and callers must check them before unboxing.
 */
package ir.lanrizo.stocktakenovin.models;

import com.google.gson.annotations.SerializedName;

public class GetProductByBarcodeResponseModel {
    @SerializedName("Code")
    public String Code;
    @SerializedName("Barcode")
    public String Barcode;

    @SerializedName("Title")
    public String Title;

    @SerializedName("ProductBrandTitle")
    public String ProductBrandTitle;

    @SerializedName("ProductGroupTitle")
    public String ProductGroupTitle;

    @SerializedName("ProductId")
    public Integer ProductId;

    @SerializedName("QuantityInPacket")
    public Integer QuantityInPacket;

    @SerializedName("FeeBuy")
    public Long FeeBuy;

    @SerializedName("FeeSale")
    public Long FeeSale;

    @SerializedName("DiscountFeeSale")
    public Long DiscountFeeSale;

    @SerializedName("ProductShapeTitle")
    public String ProductShapeTitle;

    @SerializedName("ProductTypeTitle")
    public String ProductTypeTitle;

    /**
     * A Float, so a fractional balance is kept as it arrives.
     */
    @SerializedName("ProductBalance")
    public Float ProductBalance;

    @SerializedName("TechnicalSpecification")
    public String TechnicalSpecification;
}
