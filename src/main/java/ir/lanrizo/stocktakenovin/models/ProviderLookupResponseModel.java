/*
 * Response wrapper with a status, a message and a list of ProviderLookupModel.
 */
package ir.lanrizo.stocktakenovin.models;

import java.util.List;

public class ProviderLookupResponseModel {
    public int Status;
    public String Message;
    public List<ProviderLookupModel> Data;

}
