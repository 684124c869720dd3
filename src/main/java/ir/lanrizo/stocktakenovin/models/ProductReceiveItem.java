/*
 * Plain holder that pairs one product with its producer, a quantity, and purchase and sale fees.
 * Its getters and setters read and write the fields directly, with no validation or change
 * notification.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductReceiveItem {
    /**
     * Package-private, so classes in this package can read and write these fields without going
     * through the accessors.
     */
    String productName;
    String productCode;
    String producerCode;
    String producerName;
    long productId;
    long producerId;

    /**
     * Quantity is a double, so fractional amounts are allowed, while both fees are whole-number
     * longs.
     */
    double quantity;
    long purchaseFee;
    long saleFee;

    /**
     * The arguments start with the three producer values, unlike the field order. Several
     * neighbouring parameters share the String or long type, so a swapped argument still compiles
     * without error.
     */
    public ProductReceiveItem(String producerCode, String producerName, long producerId, String productName,
                              String productCode, long productId, double quantity, long purchaseFee, long saleFee) {
        this.producerCode = producerCode;
        this.producerName = producerName;
        this.producerId = producerId;
        this.productName = productName;
        this.productCode = productCode;
        this.productId = productId;
        this.quantity = quantity;
        this.purchaseFee = purchaseFee;
        this.saleFee = saleFee;
    }

    public String getProducerCode() {
        return producerCode;
    }

    public long getProducerId() {
        return producerId;
    }

    public String getProducerName() {
        return producerName;
    }

    public String getProductCode() {
        return productCode;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public long getPurchaseFee() {
        return purchaseFee;
    }

    public double getQuantity() {
        return quantity;
    }

    public long getSaleFee() {
        return saleFee;
    }

    public void setProducerCode(String producerCode) {
        this.producerCode = producerCode;
    }

    public void setProducerId(long producerId) {
        this.producerId = producerId;
    }

    public void setProducerName(String producerName) {
        this.producerName = producerName;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPurchaseFee(long purchaseFee) {
        this.purchaseFee = purchaseFee;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setSaleFee(long saleFee) {
        this.saleFee = saleFee;
    }
}
