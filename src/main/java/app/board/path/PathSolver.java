package app.board.path;

import android.graphics.Point;

import app.game.GameHelper;
import app.board.Solver;
import app.geometry.BoardLayout;
import app.geometry.Polyline;
import app.sprite.PlacedSprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Finds connecting routes of up to three segments between two
 * matching sprites on the board.
 *
 */
public class PathSolver implements Solver {

	public BoardLayout layout;
	/**
	 * Indexed [column][row], and a null cell is empty and can be crossed. Set it before any query,
	 * as the constructor only stores layout.
	 */
	public PlacedSprite[][] tiles;

	/**
	 * Returns a route of one to three straight segments between the sprites' centres, or null.
	 * Fewer segments always win over more.
	 */
	public Polyline findRoute(PlacedSprite one, PlacedSprite two) {

		// Same sprite
		if (one.equals(two)) return null;

		// Different types
		if ((one.bitmap == null && two.bitmap != null) || one.bitmap.frame != two.bitmap.frame) return null;

		// Swap so we always start on left and go right
		if (one.gridColumn > two.gridColumn) return findRoute(two, one);

		// Start with the raw line
		Point startPoint = one.getCenter();
		Point endPoint = two.getCenter();

		// Horizontal line
		if (one.gridRow == two.gridRow && !isLineBlockedX(startPoint, endPoint, BoardLayout.cellWidth)) {
			return new Polyline(startPoint, endPoint);
		}

		// Vertical line
		if (one.gridColumn == two.gridColumn && !isLineBlockedY(startPoint, endPoint, BoardLayout.cellHeight)) {
			return new Polyline(startPoint, endPoint);
		}

		// Simple L-shape
		Point bendPoint = findIntersection(startPoint, endPoint, BoardLayout.cellWidth, BoardLayout.cellHeight);
		if (bendPoint != null) {
			return new Polyline(startPoint, bendPoint, endPoint);
		}

		// Three-segment routes, which may run one cell outside the board
		Map<Point, Point> intersections = getCrossingRoutes(startPoint, endPoint, BoardLayout.cellWidth, BoardLayout.cellHeight);
		// Two-bend routes: each map entry gives the bend beside the start and the bend beside the
		// end.
		if (intersections.size() != 0) {

			// Pick the route with the smallest detour over the direct distance
			int direct = distance(startPoint, endPoint);
			Polyline optimalPolyline = null;
			int optimalDistance = 0;

			// Build all polylines
			List<Polyline> polylines = new ArrayList<Polyline>();
			for (Point point1 : intersections.keySet()) {
				Point point2 = intersections.get(point1);
				Polyline line = new Polyline(startPoint, point1, point2, endPoint);
				polylines.add(line);
			}

			for (int i = 0; i < polylines.size(); i++) {
				Polyline polyline = polylines.get(i);
				int polylineLength = 0;
				for (int j = 0; j < polyline.getPoints().size() - 1; j++) {
					Point p1 = polyline.getPoints().get(j);
					Point p2 = polyline.getPoints().get(j + 1);
					polylineLength += distance(p1, p2);
				}
				// The first route seeds the best, so the 0 start value is never compared. Ties
				// keep the earlier route, and that order comes from HashMap iteration.
				if (i == 0) {
					optimalDistance = polylineLength - direct;
					optimalPolyline = polyline;
				}
				// Example: start (0,200), end (200,200), bends (0,100) and (200,100). The length
				// is 100+200+100 = 400, direct is 200, so delta is 200.
				int delta = polylineLength - direct;
				if (delta < optimalDistance) {
					optimalPolyline = polyline;
					optimalDistance = delta;
				}
			}

			return optimalPolyline;
		}

		return null;
	}

	/**
	 * Naive distance calculation -- don't bother
	 * with any transcendentals.
	 */
	public final int distance(Point p1, Point p2) {
		// Manhattan distance, e.g. (0,0) to (30,40) gives 70. Route segments are axis-aligned, so
		// for them this is the exact length.
		return Math.abs(p1.x - p2.x) + Math.abs(p1.y - p2.y);
	}

	public PathSolver(BoardLayout layout) {
		this.layout = layout;
	}

	/**
	 * True when every remaining tile's type is GameHelper.blockedTileKind. Null cells are skipped,
	 * so a board with no tiles counts as complete.
	 */
	public boolean isComplete() {
		for (PlacedSprite[] column : tiles) {
			for (PlacedSprite placed : column) {
				if (placed != null) {
					if (placed.bitmap.frame != GameHelper.blockedTileKind) return false;
				}
			}
		}
		return true;
	}

	/**
	 * Finds pairs of bend points that join the two points with a
	 * three-segment route, keyed by the bend next to the start point.
	 */
	public final Map<Point, Point> getCrossingRoutes(Point startPoint, Point endPoint, int rowDelta, int columnDelta) {
		// rowDelta is the horizontal step and columnDelta the vertical one, as findRoute passes
		// cellWidth then cellHeight.
		Map<Point, Point> paths = new HashMap<Point, Point>();

		List<Point> p1n = scanNegativeY(startPoint, endPoint.y, columnDelta);

		List<Point> p1e = scanPositiveX(startPoint, endPoint.x, rowDelta);
		List<Point> p1s = scanPositiveY(startPoint, endPoint.y, columnDelta);

		List<Point> p2n = scanPositiveY(endPoint, startPoint.y, columnDelta);
		List<Point> p2w = scanNegativeX(endPoint, startPoint.x, rowDelta);

		List<Point> p2s = scanNegativeY(endPoint, startPoint.y, columnDelta);

		// One cell past the last row or column, so bends can sit just outside the board. For
		// example, 8 rows of 100 px at gridY 50 gives 950.
		int southBoundary = (layout.rows + 1) * columnDelta + layout.gridY;
		int eastBoundary = (layout.columns + 1) * rowDelta + layout.gridX;

		// If it's a backwards path, just call this a forward path
		if ((endPoint.x < startPoint.x && endPoint.y < startPoint.y) ||
				(endPoint.x < startPoint.x && endPoint.y > startPoint.y)) {
			// After this swap the map keys are bends beside the original end point, not the
			// original start.
			return getCrossingRoutes(endPoint, startPoint, rowDelta, columnDelta);
		}

		// Same row: route over the top or under the bottom
		if (startPoint.y == endPoint.y) {
			p1n = scanNegativeY(startPoint, 0, columnDelta);
			p2s = scanNegativeY(endPoint, 0, columnDelta);
			paths.putAll(pairsAlignedY(p1n, p2s, rowDelta));

			p1s = scanPositiveY(startPoint, southBoundary, columnDelta);
			p2n = scanPositiveY(endPoint, southBoundary, columnDelta);
			paths.putAll(pairsAlignedY(p1s, p2n, rowDelta));
		}

		// Same column: route around the left or right side
		if (startPoint.x == endPoint.x) {
			p1e = scanNegativeX(startPoint, 0, rowDelta);
			p2w = scanNegativeX(endPoint, 0, rowDelta);
			paths.putAll(pairsAlignedX(p1e, p2w, columnDelta));

			p1e = scanPositiveX(startPoint, eastBoundary, rowDelta);
			p2w = scanPositiveX(endPoint, eastBoundary, rowDelta);
			paths.putAll(pairsAlignedX(p1e, p2w, columnDelta));
		}

		// End point is above and to the right
		if (endPoint.x > startPoint.x && endPoint.y < startPoint.y) {
			// Routes inside the box between the points come first. The calls after them try
			// detours past each outer side.
			paths.putAll(pairsAlignedY(p1n, p2n, rowDelta));
			paths.putAll(pairsAlignedX(p1e, p2w, columnDelta));

			p1n = scanNegativeY(startPoint, 0, columnDelta);
			p2s = scanNegativeY(endPoint, 0, columnDelta);
			paths.putAll(pairsAlignedY(p1n, p2s, rowDelta));

			p1s = scanPositiveY(startPoint, southBoundary, columnDelta);
			p2s = scanPositiveY(endPoint, southBoundary, columnDelta);
			paths.putAll(pairsAlignedY(p1s, p2s, rowDelta));

			p1e = scanPositiveX(startPoint, eastBoundary, rowDelta);
			p2w = scanPositiveX(endPoint, eastBoundary, rowDelta);
			paths.putAll(pairsAlignedX(p1e, p2w, columnDelta));

			p1e = scanNegativeX(startPoint, 0, rowDelta);
			p2w = scanNegativeX(endPoint, 0, rowDelta);
			paths.putAll(pairsAlignedX(p1e, p2w, columnDelta));
		}

		// End point is below and to the right
		if (endPoint.x > startPoint.x && endPoint.y > startPoint.y) {
			paths.putAll(pairsAlignedY(p1s, p2s, rowDelta));
			paths.putAll(pairsAlignedX(p1e, p2w, columnDelta));

			paths.putAll(pairsAlignedY(scanNegativeY(startPoint, 0, columnDelta), scanNegativeY(endPoint, 0, columnDelta), rowDelta));
			paths.putAll(pairsAlignedY(scanPositiveY(startPoint, southBoundary, columnDelta), scanPositiveY(endPoint, southBoundary, columnDelta), rowDelta));
			paths.putAll(pairsAlignedX(scanNegativeX(startPoint, 0, rowDelta), scanNegativeX(endPoint, 0, rowDelta), columnDelta));
			paths.putAll(pairsAlignedX(scanPositiveX(startPoint, eastBoundary, rowDelta), scanPositiveX(endPoint, eastBoundary, rowDelta), columnDelta));
		}

		return paths;
	}

	/**
	 * Free points run outward to the lowest x reached, excluding the point itself, up to the first
	 * tile: x 250, limit 0, step 100 gives 150 then 50.
	 */
	public final List<Point> scanNegativeX(Point point, int limit, int step) {
		List<Point> points = new ArrayList<Point>();
		int column = point.x;
		while (true) {
			column -= step;
			if (column < limit) break;
			if (isBlocked(column, point.y)) break;
			points.add(new Point(column, point.y));
		}
		return points;
	}

	public final List<Point> scanPositiveX(Point point, int limit, int step) {
		List<Point> points = new ArrayList<Point>();
		int column = point.x;
		while (true) {
			column += step;
			if (column > limit) break;
			if (isBlocked(column, point.y)) break;
			points.add(new Point(column, point.y));
		}
		return points;
	}

	public final List<Point> scanNegativeY(Point point, int limit, int step) {
		List<Point> points = new ArrayList<Point>();
		int row = point.y;
		while (true) {
			row -= step;
			if (row < limit) break;
			if (isBlocked(point.x, row)) break;
			points.add(new Point(point.x, row));
		}
		return points;
	}

	public final List<Point> scanPositiveY(Point point, int limit, int step) {
		List<Point> points = new ArrayList<Point>();
		int row = point.y;
		while (true) {
			row += step;
			if (row > limit) break;
			if (isBlocked(point.x, row)) break;
			points.add(new Point(point.x, row));
		}
		return points;
	}

	/**
	 * Returns the matching pairs one point from list1 and one point from list2 such that
	 * the points have the same X coordinate and nothing blocks the line between them.
	 */
	public final Map<Point, Point> pairsAlignedX(List<Point> p1, List<Point> p2, int columnDelta) {
		Map<Point, Point> pairs = new HashMap<Point, Point>();
		for (int i = 0; i < p1.size(); i++) {
			Point point1 = p1.get(i);
			for (int j = 0; j < p2.size(); j++) {
				Point point2 = p2.get(j);
				if (point1.x == point2.x) {
					if (!isLineBlockedY(point1, point2, columnDelta)) {
						pairs.put(point1, point2);
					}
				}
			}
		}
		return pairs;
	}

	public final Map<Point, Point> pairsAlignedY(List<Point> p1, List<Point> p2, int rowDelta) {
		Map<Point, Point> aligned = new HashMap<Point, Point>();
		for (int i = 0; i < p1.size(); i++) {
			Point point1 = p1.get(i);
			for (int j = 0; j < p2.size(); j++) {
				Point point2 = p2.get(j);
				if (point1.y == point2.y) {
					if (!isLineBlockedX(point1, point2, rowDelta)) {
						aligned.put(point1, point2);
					}
				}
			}
		}
		return aligned;
	}

	/**
	 * Off-board positions count as free, which lets routes run around the edge.
	 */
	public final boolean isBlocked(int x, int y) {
		return tileAt(x, y) != null;
	}

	/**
	 * Returns the single bend of a free L-route, or null. Points on one row or column give null.
	 * Example: start (100,300), end (300,100); corner (300,300) is tried before (100,100).
	 */
	public final Point findIntersection(Point point1, Point point2, int rowDelta, int columnDelta) {

		// If it's a backwards path, just call this a forward path
		if ((point2.x < point1.x && point2.y < point1.y) ||
				(point2.x < point1.x && point2.y > point1.y)) {
			return findIntersection(point2, point1, rowDelta, columnDelta);
		}

		Point intersection = null;

		List<Point> p1e = scanPositiveX(point1, point2.x, rowDelta);
		List<Point> p1n = scanNegativeY(point1, point2.y, columnDelta);
		List<Point> p1s = scanPositiveY(point1, point2.y, columnDelta);

		List<Point> p2n = scanPositiveY(point2, point1.y, columnDelta);
		List<Point> p2w = scanNegativeX(point2, point1.x, rowDelta);
		List<Point> p2s = scanNegativeY(point2, point1.y, columnDelta);

		// End point is above and to the right
		if (point2.x > point1.x && point2.y < point1.y) {
			intersection = firstCommonPoint(p1e, p2n);
			if (intersection == null) intersection = firstCommonPoint(p1n, p2w);
		}

		if (point2.x > point1.x && point2.y > point1.y) {
			intersection = firstCommonPoint(p1s, p2w);
			if (intersection == null) intersection = firstCommonPoint(p1e, p2s);
		}

		return intersection;
	}

	/**
	 * Returns whether there are any sprites blocking the horizontal line
	 * between the two provided points.
	 */
	public final boolean isLineBlockedX(Point point1, Point point2, int step) {
		if (point1.x > point2.x) return isLineBlockedX(point2, point1, step);

		// Only cells strictly between the two points are checked, as the points themselves hold
		// the sprites being joined.
		for (int x = point1.x + step; x < point2.x; x += step) {
			if (!isBlocked(x, point1.y)) continue;
			return true;
		}
		return false;
	}

	public final boolean isLineBlockedY(Point point1, Point point2, int step) {
		if (point2.y < point1.y) return isLineBlockedY(point2, point1, step);

		for (int y = point1.y + step; y < point2.y; y += step) {
			if (!isBlocked(point1.x, y)) continue;
			return true;
		}
		return false;
	}


	/**
	 * Get the sprite occupying this location.
	 */
	public PlacedSprite tileAt(float x, float y) {
		int cellWidth = BoardLayout.cellWidth;
		int cellHeight = BoardLayout.cellHeight;
		int gridX = layout.gridX;
		int gridY = layout.gridY;
		int featureX = (int) x - gridX;
		int featureY = (int) y - gridY;
		if (featureX < 0 || featureY < 0) return null;
		// A coordinate on a cell's left or top edge belongs to the previous cell: with gridX 0 and
		// width 100, x 100 is column 0 and x 101 is column 1.
		int fullX = featureX % cellWidth;
		int column = featureX / cellWidth;
		if (fullX == 0) column--;
		int fullY = featureY % cellHeight;
		int row = featureY / cellHeight;
		if (fullY == 0) row--;
		if (column < 0 || row < 0) return null;
		if (column >= layout.columns || row >= layout.rows) return null;
		return tiles[column][row];
	}

	/**
	 * Returns the first point of p1, in scan order, that p2 also holds. Point equality compares x
	 * and y.
	 */
	public final Point firstCommonPoint(List<Point> p1, List<Point> p2) {
		for (int i = 0; i < p1.size(); i++) {
			Point point1 = p1.get(i);
			for (int j = 0; j < p2.size(); j++) {
				Point point2 = p2.get(j);
				if (point1.equals(point2)) return point1;
			}
		}
		return null;
	}
}
