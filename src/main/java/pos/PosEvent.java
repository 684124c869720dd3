package pos;

/**
 * One result reported by the POS terminal: 0 approved payment (refNum, terminalId), 10000 paper
 * OK, 10001 paper problem, 10002/10010/10020 payment failed, 10003 scanned barcode (data).
 */
public class PosEvent {
    public int code;
    public String refNum;
    public String terminalId;
    public String data;
}
