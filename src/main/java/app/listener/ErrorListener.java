package app.listener;

public interface ErrorListener {
    /**
     * Callback receiving an error message as a plain string.
     */
    void onError(String message);
}
