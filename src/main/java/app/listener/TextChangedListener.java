package app.listener;

public interface TextChangedListener {
    /**
     * Callback receiving a field's new text, in Latin digits, after each change.
     */
    void onTextChanged(String text);
}
