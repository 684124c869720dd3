/*
 * One counted product line: product, unit, quantity per packet, buy fee and a float quantity, plus
 * transient selection and expansion flags.
 */
package ir.lanrizo.stocktakenovin.models;

import androidx.databinding.BaseObservable;

public class ProductCountingDetailModel extends BaseObservable {
    public int ProductId;
    public String ProductTitle;
    public int QuantityInPacket;
    public String UnitText;
    public short UnitId;
    public long FeeBuy;
    public float Quantity;
    public String Code;
    public transient boolean isSelected;
    public transient boolean isExpanded;
}
