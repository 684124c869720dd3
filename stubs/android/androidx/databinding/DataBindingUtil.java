// Stand-in for androidx.databinding.DataBindingUtil of the androidx data-binding runtime
// (androidx.databinding:databinding-runtime), which no registry serves here.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Inflates a layout and returns its binding, found through the app's DataBinderMapperImpl. */
public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new ir.lanrizo.stocktakenovin.DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            final int endChildren = parent.getChildCount();
            if (endChildren - startChildren != 1) {
                // When inflating adds more than one child, as a merge layout can, this stub
                // returns null, whereas the library binds all the added children together.
                return null;
            }
            return bind(parent.getChildAt(endChildren - 1), layoutId);
        }
        return bind(view, layoutId);
    }

    /** Returns the binding of an already inflated layout root. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        return (T) getDataBinder(sMapper, root, layoutId, new HashSet<Class<?>>());
    }

    private static ViewDataBinding getDataBinder(DataBinderMapper mapper, View root, int layoutId,
            Set<Class<?>> visited) {
        if (!visited.add(mapper.getClass())) {
            return null;
        }
        // The binding component is always null here, where the library passes its default
        // component.
        ViewDataBinding binding = mapper.getDataBinder(null, root, layoutId);
        if (binding != null) {
            return binding;
        }
        List<DataBinderMapper> dependencies = mapper.collectDependencies();
        for (DataBinderMapper dependency : dependencies) {
            binding = getDataBinder(dependency, root, layoutId, visited);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
