package app.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import org.junit.Test;

public class BorderDetectorTest {

    @Test
    public void findsTheCornersOfABlackSquareInItsWhiteBorder() throws NotFoundException {
        BitMatrix image = new BitMatrix(100, 100);
        image.setRegion(40, 40, 20, 20);
        ResultPoint[] corners = new BorderDetector(image).getCorners();
        // Top-left, bottom-left, top-right, bottom-right, each one pixel inside the square's edge.
        assertEquals(new ResultPoint(41, 41), corners[0]);
        assertEquals(new ResultPoint(41, 58), corners[1]);
        assertEquals(new ResultPoint(58, 41), corners[2]);
        assertEquals(new ResultPoint(58, 58), corners[3]);
    }

    @Test
    public void reportsNotFound() {
        // Nothing black: the box grows to the image edge.
        assertThrows(NotFoundException.class, () -> new BorderDetector(new BitMatrix(60, 60)).getCorners());
        // A shape touching the edge has no white border either.
        BitMatrix edge = new BitMatrix(60, 60);
        edge.setRegion(20, 0, 20, 40);
        assertThrows(NotFoundException.class, () -> new BorderDetector(edge).getCorners());
        // The starting box must lie inside the image.
        assertThrows(NotFoundException.class, () -> new BorderDetector(new BitMatrix(60, 60), 10, 3, 30));
    }
}
