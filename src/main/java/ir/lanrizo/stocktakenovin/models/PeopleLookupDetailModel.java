/*
 * One person lookup entry: ids, national code, names, address and Tel.
 */
package ir.lanrizo.stocktakenovin.models;

public class PeopleLookupDetailModel {
    public long PeopleId;
    public long Code;
    public String NationalCode;
    public String FirstName;
    public String LastName;
    public String Address;
    public String Tel;
}
