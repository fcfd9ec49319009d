package app.search.core;

import android.widget.Filter;

/**
 * The filter a picker's search box runs (app.search.SearchFilter).
 */
public abstract class BaseFilter extends Filter {
}
