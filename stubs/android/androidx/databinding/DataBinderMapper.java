// Stand-in for androidx.databinding.DataBinderMapper of the androidx data-binding runtime
// (androidx.databinding:databinding-runtime), which no registry serves here.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps a layout id and its inflated root to the binding class of that layout. */
public abstract class DataBinderMapper {

    /** Returns the binding for the layout, or null when the layout is not this mapper's. */
    public abstract ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId);

    /** The mappers of the modules this one depends on, asked when this one has no binding. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
