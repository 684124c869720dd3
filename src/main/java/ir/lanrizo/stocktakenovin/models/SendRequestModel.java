/*
 * Plain data holder for a user name and a password.
 */
package ir.lanrizo.stocktakenovin.models;

public class SendRequestModel {
    public String UserName;
    public String Password;

}
