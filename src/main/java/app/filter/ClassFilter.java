package app.filter;

/** Decides whether a class is one the filter looks for. */
public interface ClassFilter {

    boolean matches(Class<?> aClass);

    void reset();
}
