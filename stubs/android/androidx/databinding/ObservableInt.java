// Stand-in for androidx.databinding.ObservableInt of the androidx data-binding runtime
// (androidx.databinding:databinding-runtime), which no registry serves here.
package androidx.databinding;

import java.io.Serializable;

/** An observable int: set() notifies the callbacks when the value changes. */
public class ObservableInt extends BaseObservable implements Serializable {
    static final long serialVersionUID = 1L;
    private int mValue;

    public ObservableInt(int value) {
        mValue = value;
    }

    public ObservableInt() {
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
