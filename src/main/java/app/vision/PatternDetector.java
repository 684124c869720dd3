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
        for (int i = 0; i < 4; ++i) {
            sum += countsArray[i];
        }
        float total = sum;
        float firstTwo = countsArray[0] + countsArray[1];
        float third = countsArray[2];
        if (firstTwo / (third + total - third) >= 0.7916667f && firstTwo / (third + total - third) <= 0.89285713f) {
            int max = Integer.MIN_VALUE;
            int min = Integer.MAX_VALUE;
            for (final int count : countsArray) {
                if (count > max) {
                    max = count;
                }
                if (count < min) {
                    min = count;
                }
            }
            return max < 10 * min;
        }
        return false;
    }

    public static void incrementMaxBucket(final float[] weights, final int[] buckets) {
        int maxIndex = 0;
        float max = weights[0];
        for (int i = 1; i < buckets.length; ++i) {
            if (weights[i] > max) {
                maxIndex = i;
                max = weights[i];
            }
        }
        ++buckets[maxIndex];
    }


    public static void decrementMinBucket(final float[] weights, final int[] buckets) {
        int minIndex = 0;
        float min = weights[0];
        for (int i = 1; i < buckets.length; ++i) {
            if (weights[i] < min) {
                minIndex = i;
                min = weights[i];
            }
        }
        --buckets[minIndex];
    }
}
