package app.vision;

import com.google.zxing.oned.OneDReader;

public abstract class PatternDetector extends OneDReader {
    public final int[] counts = new int[4];
    public final int[] buffer = new int[8];

    public final float[] firstWeights = new float[4];
    public final float[] secondWeights = new float[4];

    public final int[] firstBuckets = new int[buffer.length / 2];
    public final int[] secondBuckets = new int[buffer.length / 2];

    // The first two counts must make up between 19/24 and 25/28 of the total,
    // and the largest count must stay below ten times the smallest.
    public static boolean isFinderPattern(final int[] countsArray) {
        int sum = 0;
        for (int n5 = 0; n5 < 4; ++n5) {
            sum += countsArray[n5];
        }
        float n7 = sum;
        float n8 = countsArray[0] + countsArray[1];
        float n9 = countsArray[2];
        if (n8 / (n9 + n7 - n9) >= 0.7916667f && n8 / (n9 + n7 - n9) <= 0.89285713f) {
            int max = Integer.MIN_VALUE;
            int min = Integer.MAX_VALUE;
            for (final int n10 : countsArray) {
                if (n10 > max) {
                    max = n10;
                }
                if (n10 < min) {
                    min = n10;
                }
            }
            return max < 10 * min;
        }
        return false;
    }

    public static void incrementMaxBucket(final float[] first, final int[] second) {
        int n = 0;
        float f = first[0];
        for (int i = 1; i < second.length; ++i) {
            if (first[i] > f) {
                n = i;
                f = first[i];
            }
        }
        ++second[n];
    }


    public static void decrementMinBucket(final float[] first, final int[] second) {
        int n = 0;
        float f = first[0];
        for (int i = 1; i < second.length; ++i) {
            if (first[i] < f) {
                n = i;
                f = first[i];
            }
        }
        --second[n];
    }
}
