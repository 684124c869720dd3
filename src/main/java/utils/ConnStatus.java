package utils;

/**
 * State of the live connection shown by ConnStatusIndicator.
 */
public enum ConnStatus {
    connected,
    connecting,
    disconnected
}
