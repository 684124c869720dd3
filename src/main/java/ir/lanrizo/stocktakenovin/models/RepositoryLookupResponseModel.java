/*
 * Wraps a list of repository entries with a status and a message.
 */
package ir.lanrizo.stocktakenovin.models;

import java.util.List;

public class RepositoryLookupResponseModel {
    public List<RepositoryLookupModel> Data;
    public int Status;
    public String Message;
}
