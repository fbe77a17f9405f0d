/*
 * Holds one query condition, made of a parameter name, a value and an operation, plus an optional
 * list of alternative filters joined by OR. It also holds a flag read back by getShouldEncode. No
 * setter exists for that flag, so only the full constructor can set it.
 */
package rest;

import java.util.ArrayList;
import java.util.List;

public class Filter {

    /**
     * The operations are plain tags, and nothing in this class turns them into query syntax.
     */
    public enum Operation {
        EQUALS,
        GREATHER_THAN,
        LESS_THAN,
        GREATER_THAN_OR_EQUALS,
        LESS_THAN_OR_EQUALS,
        CONTAINS,
        STARTS_WITH,
        ENDS_WITH,
        NOT_EQUALS,
        ARRAY_CONTAINS,
        NOT_CONTAINS,
        GREATHER_THAN_FOR_API,
        LESS_THAN_FOR_API
    }

    private String param;
    private Object value;
    /**
     * Stays null until a constructor or setter supplies a list or addOrFilter first runs, so
     * getOrFilters can return null.
     */
    private List<Filter> orFilters;
    private Operation filterOperation;
    private boolean shouldEncode;

    public Filter() {
    }

    public Filter(String param, Object value, ArrayList<Filter> orFilters, Operation filterOperation, boolean shouldEncode) {
        this.param = param;
        this.value = value;
        this.orFilters = orFilters;
        this.filterOperation = filterOperation;
        this.shouldEncode = shouldEncode;
    }

    public void addOrFilter(Filter filter) {
        // The list is created lazily so that the first OR alternative can be added to a filter
        // built with the empty constructor.
        if (orFilters == null) {
            orFilters = new ArrayList<Filter>();
        }
        orFilters.add(filter);
    }

    public Operation getFilterOperation() {
        return filterOperation;
    }

    public List<Filter> getOrFilters() {
        return orFilters;
    }

    public String getParam() {
        return param;
    }

    public boolean getShouldEncode() {
        return shouldEncode;
    }

    public Object getValue() {
        return value;
    }

    public void setFilterOperation(Operation filterOperation) {
        this.filterOperation = filterOperation;
    }

    public void setOrFilters(ArrayList<Filter> orFilters) {
        this.orFilters = orFilters;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
