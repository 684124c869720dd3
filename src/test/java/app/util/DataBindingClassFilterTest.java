/*
 * Checks DataBindingClassFilter's type match: it accepts the ObservableList interface itself but
 * neither its ObservableArrayList implementation nor the plain List it extends.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import org.junit.Test;

import java.util.List;

public class DataBindingClassFilterTest {

    @Test
    public void matchesOnlyTheObservableListType() {
        DataBindingClassFilter filter = new DataBindingClassFilter();
        assertTrue(filter.matches(ObservableList.class));
        assertFalse(filter.matches(ObservableArrayList.class));
        assertFalse(filter.matches(List.class));
    }
}
