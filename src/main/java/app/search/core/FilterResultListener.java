package app.search.core;

/**
 * Marks what a picker's filter hands its results to (app.search.SearchBinding).
 */
public interface FilterResultListener {
}
