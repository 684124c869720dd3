/*
 * Pair of ids returned after a transfer, the output and input master ids.
 */
package ir.lanrizo.stocktakenovin.models;

public class ProductTransferOutputModel {
  public long outputMasterId;
  public long inputMasterId;
}
