/*
 * Login result carrying a status, a message and UserInfoModel data.
 */
package ir.lanrizo.stocktakenovin.models;

public class LoginResponseModel {
    public int Status;
    public String Message;
    public UserInfoModel Data;

}
