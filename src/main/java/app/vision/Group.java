package app.vision;

import app.geometry.FloatPoint;

public final class Group {
    public final FloatPoint[] segments;
    public final int key;
    public final int[] values;
    public Group(int key, int start, int end, int y, int[] values) {
        this.key = key;
        this.values = values;
        this.segments = new FloatPoint[] {
                new FloatPoint(start, (float)y),
                new FloatPoint(end, (float)y),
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
