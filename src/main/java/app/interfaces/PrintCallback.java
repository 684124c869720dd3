package app.interfaces;

/** Receives the outcome of a print request as a message for the user. */
public interface PrintCallback {
    void onMessage(String message);
}
