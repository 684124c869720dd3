/*
 * Confirmation entry pairing a product id with an int confirm type.
 */
package ir.lanrizo.stocktakenovin.models;

import androidx.databinding.BaseObservable;

public class ProductCountingInquiryCItem extends BaseObservable{
    public int ConfirmType;
    public int ProductId;
}
