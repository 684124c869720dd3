/*
 * Plain data holder for a user id, a store name and claims.
 */
package ir.lanrizo.stocktakenovin.models;

import java.util.List;

public class UserInfoModel {
    public long UserId;
    public String StoreName;
    public List<ClaimInfoModel> Claims;

}
