/*
 * Holds the fields of a product registration form, with a transient error string beside most
 * inputs. The class extends BaseObservable, but only setBarcode sends a change notification. Every
 * other field is public and is written directly without one, so bound views of those fields are
 * not told about changes.
 */
package ir.lanrizo.stocktakenovin.models;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

public class ProductRegisterationModel extends BaseObservable {

    public Integer ProductId;
    public boolean IsActive;

    public boolean IsActiveBuy;

    @Bindable
    public String Title;
    /**
     * Transient, so it is left out of serialized form, like every other error string here.
     */
    public transient String TitleError;


    public String TitleLatin;
    public transient String TitleLatinError;

    public String TechnicalSpecification;
    public transient String TechnicalSpecificationError;

    public String Barcode;
    public transient String BarcodeError;

    public  String Code;
    public transient String CodeError;

    public String GenericCode;
    public transient String GenericCodeError;

    public String Description;
    public transient String DescriptionError;

    public boolean IsService; // سرویس؟
    public boolean IsTechnicalOTC;
    public boolean IsTechnicalPrescription;

    public Long FeeBuy;
    public Long FeeSale;


    public transient String FeeBuyError;

    public transient String FeeSaleError;


    public float ProductBalance; // موجودی


    public Integer ProductGroupId;
    public transient String ProductGroupIdError;

    public Integer ProductTypeId;
    public transient String ProductTypeIdError;

    public Short ProductBrandId;
    public transient String ProductBrandIdError;

    public Short UnitId;
    public transient String UnitIdError;

    public Short ProductShapeId;
    public transient String ProductShapeIdError;

    public String GroupTitle;
    public String TypeTitle;

    public String ProductShapeTitle;
    public String ProductBrandTitle;
    public String UnitTitle;


    public String getBarcode() {
        return Barcode;
    }

    /**
     * Declared among the methods, but these are ordinary public fields with no accessors.
     */
    public Long DiscountFeeSale;
    public Long OnlineFeeSale;

    public Long OnlineDiscount;

    public void setBarcode(String barcode) {

        // Compares references, so an equal barcode held in a different String object is still
        // stored and notified with id 3.
        if (barcode != this.Barcode) {

            this.Barcode = barcode;
            notifyPropertyChanged(3);

        }
    }
}
