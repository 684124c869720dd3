/*
 * Checks PatternDetector's finder-pattern test and bucket adjustments, and that Group and Point
 * compare by value, using a HashSet to show which fields equality uses.
 */
package app.vision;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.zxing.ResultPoint;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

public class PatternDetectorTest {

    @Test
    public void finderPatternRatioAndSpread() {
        // The first two counts must be 19/24 to 25/28 of the sum...
        assertTrue(PatternDetector.isFinderPattern(new int[]{4, 8, 1, 1}));
        // 3+8 is 11 of 14 (about 0.786), below 19/24 (about 0.792).
        assertFalse(PatternDetector.isFinderPattern(new int[]{3, 8, 2, 1}));
        // 6+8 is 14 of 15 (about 0.933), above 25/28 (about 0.893).
        assertFalse(PatternDetector.isFinderPattern(new int[]{6, 8, 1, 0}));
        // ...and the largest below ten times the smallest.
        assertFalse(PatternDetector.isFinderPattern(new int[]{10, 30, 1, 4}));
    }

    @Test
    public void bucketsFollowTheRoundingErrors() {
        int[] counts = {1, 1, 1, 1};
        float[] errors = {0.1f, 0.5f, 0.2f, 0.4f};
        // Max error 0.5 at index 1 raises counts[1] to 2; min error 0.1 at index 0 lowers
        // counts[0] to 0.
        PatternDetector.incrementMaxBucket(errors, counts);
        PatternDetector.decrementMinBucket(errors, counts);
        assertArrayEquals(new int[]{0, 2, 1, 1}, counts);
    }

    @Test
    public void groupsAndPointsCompareByValue() {
        Group group = new Group(7, 10, 25, 3, new int[]{1, 2});
        assertArrayEquals(new ResultPoint[]{new ResultPoint(10, 3), new ResultPoint(25, 3)}, group.segments);
        Set<Object> seen = new HashSet<>();
        seen.add(group);
        // This group shares only its first value, 7, with the one above, yet the set keeps one of
        // them; with the two equal Points merged, 3 entries remain.
        seen.add(new Group(7, 0, 1, 9, new int[0]));
        seen.add(new Point(5, 2));
        seen.add(new Point(5, 2));
        seen.add(new Point(2, 5));
        assertEquals(3, seen.size());
        assertEquals("5(2)", new Point(5, 2).toString());
    }
}
