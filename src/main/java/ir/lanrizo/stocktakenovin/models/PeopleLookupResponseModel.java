/*
 * Person lookup result holding a status, a message and a PeopleLookupDetailModel list.
 */
package ir.lanrizo.stocktakenovin.models;

import java.util.List;

public class PeopleLookupResponseModel {
    public int Status;
    public String Message;
    public List<PeopleLookupDetailModel> Data;
}
