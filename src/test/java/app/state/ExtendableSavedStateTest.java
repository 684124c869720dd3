/*
 * Writes an ExtendableSavedState to a Parcel and reads it back through its CREATOR, checking that
 * its map of named Bundles and its super state survive. The map holds one non-empty Bundle and one
 * empty one.
 */
package app.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;
import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExtendableSavedStateTest {

    @Test
    public void extraStatesSurviveAParcel() {
        ExtendableSavedState state = new ExtendableSavedState(AbsSavedState.EMPTY_STATE);
        Bundle fab = new Bundle();
        fab.putInt("expandedState", 2);
        state.states.put("fab", fab);
        state.states.put("sheet", new Bundle());

        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        // Writing leaves the position at the end; without rewinding to 0, createFromParcel would
        // read past the data.
        parcel.setDataPosition(0);
        ExtendableSavedState restored = ExtendableSavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Both entries come back, including the empty sheet Bundle.
        assertEquals(2, restored.states.size());
        assertEquals(2, restored.states.get("fab").getInt("expandedState"));
        // assertSame, not assertEquals: the empty super state must come back as the same
        // singleton.
        assertSame(AbsSavedState.EMPTY_STATE, restored.getSuperState());
    }
}
