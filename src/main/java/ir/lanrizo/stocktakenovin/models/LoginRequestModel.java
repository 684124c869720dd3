/*
 * Carries a user name and password for a login request.
 */
package ir.lanrizo.stocktakenovin.models;

public class LoginRequestModel {
    public String UserName;
    public String Password;
}
