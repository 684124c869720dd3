/*
 * Inquiry request naming a repository, an optional master id and a list of detail product ids.
 */
package ir.lanrizo.stocktakenovin.models;

import java.util.ArrayList;

public class ProductCountingInquiryReqModel {
    public int RepositoryId;
    public Long RepositoryMasterId;
    public ArrayList<Integer> DetailProductIds;
}
