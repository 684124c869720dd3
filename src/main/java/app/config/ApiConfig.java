package app.config;

import java.util.regex.Pattern;

/**
 * Server address of the REST API and the SignalR hub, and the input patterns checked against it.
 */
public final class ApiConfig {

    /** "http://addr:port/"; every path is appended to it. */
    public static String baseUrl = "";

    /** IPv4 address with port, e.g. 192.168.1.10:8585. */
    public static final Pattern IP_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d):\\d{1,5}$");

    /** Host name with port, e.g. localhost:8585 or server.local:8585. */
    public static final Pattern ALT_IP_PATTERN = Pattern.compile(
            "^[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*:\\d{1,5}$");

    /** Any address with port. */
    public static final Pattern IP_PORT_PATTERN = ALT_IP_PATTERN;

    /** yyyy/MM/dd */
    public static final Pattern datePattern = Pattern.compile("^\\d{4}/\\d{1,2}/\\d{1,2}$");

    public static void setServerAddress(String addrPort) {
        baseUrl = "http://" + addrPort + "/";
    }
}
