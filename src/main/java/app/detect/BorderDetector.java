/*
 * Finds four corner points around a region of black pixels in a ZXing BitMatrix, starting from a
 * small square at a given point or at the image centre. The constructor fixes that starting
 * square. getCorners copies its edges and pushes each side outward with scanLine until every side
 * rests on an all-white line beyond the black pixels, failing with NotFoundException if a side
 * reaches the image edge. It then walks diagonals inward from each rectangle corner with traceLine
 * to the first black pixel, and centerEdges nudges those four hits by a pixel and orders them.
 */
package app.detect;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import com.google.zxing.common.detector.MathUtils;

public final class BorderDetector {
    /**
     * Side length of the starting square used by the one-argument constructor, which places 5
     * pixels on each side of the image centre.
     */
    private static final int MAX_MODULES = 10;
    public final int height;
    public final BitMatrix image;
    /**
     * The starting rectangle's edges never change after construction; getCorners grows local
     * copies, so repeated calls begin from the same square.
     */
    public final int left;
    public final int right;
    public final int top;
    public final int width;
    public final int bottom;

    public BorderDetector(BitMatrix image) throws NotFoundException {
        this(image, MAX_MODULES, image.getWidth() / 2, image.getHeight() / 2);
    }

    public BorderDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {
        this.image = image;
        height = image.getHeight();
        width = image.getWidth();

        // Integer halving: initSize 10 at centre (50, 40) gives x 45..55 and y 35..45, and an odd
        // initSize 11 gives the same square.
        int halfsize = initSize / 2;
        left = x - halfsize;
        right = x + halfsize;
        top = y - halfsize;
        bottom = y + halfsize;

        // The whole starting square must lie inside the image because scanLine reads pixels with
        // no bounds check; with the default constructor a 10-pixel-wide image fails, since right
        // becomes 10.
        if (top < 0 || left < 0 || bottom >= height || right >= width) {
            throw NotFoundException.getNotFoundInstance();
        }
    }

    // Shifts each corner by one pixel, the direction depending on which half the corner x lies in
    private ResultPoint[] centerEdges(ResultPoint y, ResultPoint z,  ResultPoint x, ResultPoint t) {
        float yi = y.getX();
        float yj = y.getY();
        float zi = z.getX();
        float zj = z.getY();
        float xi = x.getX();
        float xj = x.getY();
        float ti = t.getX();
        float tj = t.getY();

        // Only d's x is compared with the horizontal middle: for width 100, d at x 49 takes the
        // first branch and d at x 50 the second.
        if (xi < width / 2.0F) {
            return new ResultPoint[] {
                    new ResultPoint(zi - 1.0F, zj + 1.0F),
                    new ResultPoint(ti + 1.0F, tj + 1.0F),
                    new ResultPoint(yi - 1.0F, yj - 1.0F),
                    new ResultPoint(xi + 1.0F, xj - 1.0F)};
        } else {
            return new ResultPoint[]{
                    new ResultPoint(zi + 1.0F, zj + 1.0F),
                    new ResultPoint(ti + 1.0F, tj - 1.0F),
                    new ResultPoint(yi - 1.0F, yj + 1.0F),
                    new ResultPoint(xi - 1.0F, xj - 1.0F)};
        }
    }

    public final ResultPoint[] getCorners() throws NotFoundException {
        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;
        boolean left_unbounded = false;
        boolean right_unbounded = false;
        boolean top_unbounded = false;
        boolean bottom_unbounded = false;
        boolean sizeExceeded = false;
        boolean aBlackPointFoundOnBorder = true;
        boolean atLeastOneBlackPointFoundOnBorder = false;

        // Grow the rectangle outwards until none of its borders touches a black point
        while (aBlackPointFoundOnBorder && !sizeExceeded) {
            aBlackPointFoundOnBorder = false;
            // Right border
            boolean rPointFound = true;
            // Before its first black line a side keeps stepping outward over white lines; once its
            // _unbounded flag is set by a black line, it stops at the first all-white line, which
            // becomes its position.
            while ((rPointFound || !right_unbounded) && right < width) {
                rPointFound = scanLine(top, bottom, right, false);
                if (rPointFound) {
                    right ++;
                    aBlackPointFoundOnBorder = true;
                    right_unbounded = true;
                } else if (!right_unbounded) {
                    right ++;
                }

            }
            // A side that ran to the image edge means the black region reaches the border, so the
            // search stops and fails below.
            if (right >= width) {
                sizeExceeded = true;
                break;
            }
            // Bottom border
            boolean bPointFound = true;

            while ((bPointFound || !bottom_unbounded) && bottom < height) {
                bPointFound = scanLine(left, right, bottom, true);
                if (bPointFound) {
                    bottom ++;
                    aBlackPointFoundOnBorder = true;
                    bottom_unbounded = true;
                } else if (!bottom_unbounded) {
                    bottom ++;
                }

            }
            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }

            // Left border
            boolean lPointFound = true;

            while ((lPointFound || !left_unbounded) && left >= 0) {
                lPointFound = scanLine(top, bottom, left, false);
                if (lPointFound) {
                    left --;
                    aBlackPointFoundOnBorder = true;
                    left_unbounded = true;
                } else if (!left_unbounded) {
                    left --;
                }

            }
            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            // Top border
            boolean tPointFound = true;
            while ((tPointFound || !top_unbounded) && top >= 0) {
                tPointFound = scanLine(left, right, top, true);
                if (tPointFound) {
                    top --;
                    aBlackPointFoundOnBorder = true;
                    top_unbounded = true;
                } else if (!top_unbounded) {
                    top --;
                }

            }

            if (top < 0) {
                sizeExceeded = true;
                break;
            }

            if (aBlackPointFoundOnBorder) {
                atLeastOneBlackPointFoundOnBorder = true;
            }

        }

        // On success each side sits on an all-white line just outside the black pixels.
        if (sizeExceeded || !atLeastOneBlackPointFoundOnBorder) {
            throw NotFoundException.getNotFoundInstance();
        }
        // Trace diagonals from each corner of the rectangle towards the inside
        int maxSize = right - left;
        ResultPoint a = null;
        int i = 1;
        while (a == null && i < maxSize) {
            a = traceLine(left, bottom - i, left + i, bottom);
            i++;
        }
        // No black pixel on any diagonal of this corner within maxSize steps fails detection; the
        // same holds for the other three corners.
        if (a == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint b = null;
        i = 1;
        while (b == null && i < maxSize) {
            b = traceLine(left, top + i, left + i, top);
            i++;
        }
        if (b == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint c = null;
        i = 1;
        while (c == null && i < maxSize) {
            c = traceLine(right, top + i, right - i, top);
            i++;
        }
        if (c == null) {
            throw NotFoundException.getNotFoundInstance();
        }
        ResultPoint d = null;
        i = 1;
        while (d == null && i < maxSize) {
            d = traceLine(right, bottom - i, right - i, bottom);
            i++;
        }
        if (d == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // Passed as y = c, z = b, x = d, t = a, so the array is top-left, bottom-left, top-right,
        // bottom-right, each shifted one pixel.
        return centerEdges(c, b, d, a);
    }

    /**
     * With horizontal true, fixed is a row and the range runs along x. Otherwise it is a column
     * and the range runs along y. Both ends are inclusive, and the scan returns true on the first
     * black pixel.
     */
    public final boolean scanLine(int start, int end, int fixed, boolean horizontal) {
        BitMatrix image = this.image;
        if (horizontal) {
            // Both ends are tested, so columns 45..55 check 11 pixels; callers keep start, end and
            // fixed inside the image.
            for (int x = start; x <= end; x++) {
                if (image.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = start; y <= end; y++) {
                if (image.get(fixed, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Samples length points from (x, y) toward (eX, eY), where length is the distance rounded by
     * MathUtils.round. Sampling starts at the start point and stops short of the end point.
     * Returns the first black one as integer coordinates, or null.
     */
    public final ResultPoint traceLine(float x, float y, float eX, float eY) {
        float dx = x - eX;
        float dy = y - eY;
        float distance = (float) Math.sqrt(dy * dy + dx * dx);
        // For a diagonal with legs 3 the distance is 4.24, so length is 4 and each step is (0.75,
        // 0.75); legs of 1 give length 1, so only the start pixel is tested.
        int length = MathUtils.round(distance);
        // If start and end coincide, length is 0 and these quotients are not finite, but the loop
        // never runs and null is returned.
        float vX = (eX - x) / length;
        float vY = (eY - y) / length;
        for (int i = 0; i < length; i++) {
            float fi = i;
            // Samples round to the nearest pixel: from (45, 42) with step 0.75, sample 3 lands on
            // (47.25, 44.25) and tests (47, 44); the end point itself is never tested.
            int tX = MathUtils.round(vX * fi + x);
            int tY = MathUtils.round(vY * fi + y);
            if (image.get(tX, tY)) {
                return new ResultPoint(tX, tY);
            }
        }
        return null;
    }
}
