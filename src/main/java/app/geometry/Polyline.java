/*
 * Ordered route of two, three or four points, drawn through each bend in turn. getPoints returns
 * the backing list itself, so changes made by callers alter the polyline.
 */
package app.geometry;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

    public List<Point> getPoints() {
        return points;
    }

    public List<Point> points = new ArrayList<Point>();

    public Polyline(Point a, Point b) {
        points.add(a);
        points.add(b);
    }

    public Polyline(Point a, Point b, Point c) {
        points.add(a);
        points.add(b);
        points.add(c);
    }

    public Polyline(Point a, Point b, Point c, Point d) {
        points.add(a);
        points.add(b);
        points.add(c);
        points.add(d);
    }
}
