/*
 * Wraps user information with a status code and a message.
 */
package ir.lanrizo.stocktakenovin.models;

public class SendResponseModel {

    public UserInfoModel Data;
    public int Status;
    public String Message;

}
