package app.interfaces;

/**
 * Receives the text of a reply, or the error message when the request failed.
 */
public interface StringCallback {
    void fail(String message);
}
