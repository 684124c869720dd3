// Stand-in for androidx.databinding.PropertyChangeRegistry of the androidx data-binding runtime
// (androidx.databinding:databinding-runtime), which no registry serves here.
package androidx.databinding;

/** A CallbackRegistry of property callbacks; CallbackRegistry allows nested notifications. */
public class PropertyChangeRegistry
        extends CallbackRegistry<Observable.OnPropertyChangedCallback, Observable, Void> {

    private static final CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>
            NOTIFIER_CALLBACK = new CallbackRegistry.NotifierCallback<Observable.OnPropertyChangedCallback, Observable, Void>() {
        @Override
        public void onNotifyCallback(Observable.OnPropertyChangedCallback callback, Observable sender,
                int arg, Void notUsed) {
            callback.onPropertyChanged(sender, arg);
        }
    };

    public PropertyChangeRegistry() {
        super(NOTIFIER_CALLBACK);
    }

    /** Notifies every registered callback that propertyId of observable changed. */
    public void notifyChange(Observable observable, int propertyId) {
        notifyCallbacks(observable, propertyId, null);
    }
}
