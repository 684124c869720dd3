/*
 * Holds an input master id and an output master id for a counting.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductCountingOutputModel {
    public long inputMasterId;
    public long outputMasterId;
}
