package app.vision;

import com.google.zxing.ResultPoint;

public final class Group {
    public final ResultPoint[] segments;
    public final int key;
    public final int[] values;
    public Group(int key, int start, int end, int y, int[] values) {
        this.key = key;
        this.values = values;
        this.segments = new ResultPoint[] {
                new ResultPoint(start, (float)y),
                new ResultPoint(end, (float)y),
        };
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Group)){
            return false;
        }
        Group group = (Group) other;
        return this.key == group.key;
    }

    @Override
    public final int hashCode() {
        return this.key;
    }
}
