/*
 * Carries an exception's type text and message as two strings.
 */
package ir.lanrizo.stocktakenovin.models;

public class ExceptionReqModel {
    public String Exception;
    public String Message;
}
