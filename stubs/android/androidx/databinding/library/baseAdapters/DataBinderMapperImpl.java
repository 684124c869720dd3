// Stand-in for androidx.databinding.library.baseAdapters.DataBinderMapperImpl of the androidx
// data-binding adapters (androidx.databinding:databinding-adapters), which no registry serves here.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

/** The adapters library has no layouts of its own, so it maps none. */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(Object bindingComponent, View view, int layoutId) {
        return null;
    }
}
