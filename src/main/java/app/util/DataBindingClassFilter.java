package app.util;

import androidx.databinding.ObservableList;

import app.filter.ClassFilter;

public final class DataBindingClassFilter implements ClassFilter {

    @Override
    public boolean matches(Class<?> aClass) {
        return (aClass == ObservableList.class);
    }

    @Override
    public void reset() {

    }
}
