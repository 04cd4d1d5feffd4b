package app.board;

/**
 * Marker interface for board solvers.
 */
public interface Solver {
}
