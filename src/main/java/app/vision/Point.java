package app.vision;

public class Point {
    public final int x;
    public final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Point)) {
            return false;
        }
        Point point = (Point) obj;
        return this.x == point.x && this.y == point.y;
    }

    @Override
    public final int hashCode() {
        return this.x ^ this.y;
    }

    @Override
    public final String toString() {
        return this.x + "(" + this.y + ")";
    }
}
