/*
 * One transfer line; the transient title, unit text and flags stay out of serialized form.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductTransferDetailModel {
 public int ProductId;
 public int Quantity;
 public int QuantityInPacket;
 public int FeeBuy;
 public  long UnitId;

 public transient String ProductTitle;
 public transient String UnitText;

 transient public boolean isExpanded;
 public transient boolean isSelected;

}
