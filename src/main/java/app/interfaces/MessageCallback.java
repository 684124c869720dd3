package app.interfaces;

/**
 * Receives the message a request answered with, or the error message when it failed.
 */
public interface MessageCallback {
    void onMessage(String message);
}
