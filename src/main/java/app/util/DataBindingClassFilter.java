package app.util;

import androidx.databinding.n_2;

import app.filter.ClassFilter;

public final class DataBindingClassFilter implements ClassFilter {

    @Override
    public boolean matches(Class<?> aClass) {
        return (aClass == n_2.class);
    }

    @Override
    public void reset() {

    }
}
