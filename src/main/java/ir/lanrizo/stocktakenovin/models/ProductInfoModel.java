/*
 * Product stock balance, packet size, buy and sale fees, and last factor date and producer.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductInfoModel {
    public float ProductBalance;
    public int QuantityInPacket;
    public long FeeBuy;
    public long FeeSale;
    public String LastFactorDate;
    public String LastProducerTitle;

}
