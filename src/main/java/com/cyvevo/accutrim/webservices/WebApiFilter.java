/*
 * Describes one query condition (a parameter, an operation and a value) that
 * WebServiceHelper.addQueryStrings turns into a query-string item. When orFilters is non-empty,
 * the helper writes only those alternatives, joined by an encoded ||, and ignores this filter's
 * own parameter and value.
 */
package com.cyvevo.accutrim.webservices;

import java.util.ArrayList;

public class WebApiFilter {

    private String param ;

    private Object value ;

    private WebApiFilterOperation filterOperation ;

    private ArrayList<WebApiFilter> orFilters ;

    /**
     * Creates the list on first use, so a filter built with the no-arg constructor holds null here
     * until an alternative is added.
     */
    public void addOrFilter(WebApiFilter filter){

        if(this.orFilters == null){
            this.orFilters = new ArrayList<WebApiFilter>();
        }
        this.orFilters.add(filter);
    }

    public WebApiFilterOperation getFilterOperation() {
        return filterOperation;
    }

    public ArrayList<WebApiFilter> getOrFilters() {
        return orFilters;
    }

    public String getParam() {
        return param;
    }

    public Object getValue() {
        return value;
    }

    public void setFilterOperation(WebApiFilterOperation filterOperation) {
        this.filterOperation = filterOperation;
    }

    public void setOrFilters(ArrayList<WebApiFilter> orFilters) {
        this.orFilters = orFilters;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public WebApiFilter(){

    }

    public WebApiFilter(String param, Object value, ArrayList<WebApiFilter> orFilters, WebApiFilterOperation filterOperation){
        this.param = param;
        this.value = value;
        this.orFilters = orFilters;
        this.filterOperation = filterOperation;
    }
}
