/*
 * Holds a list of records of type A together with the search term, herd id, record count, series
 * number and lastRecord flag that go with it. Every field is read and written only through plain
 * accessors, with no checks.
 */
package com.cyvevo.accutrim.webservices;

import java.util.ArrayList;

public class WebWrapper<A> {
    private String searchTerm = "";
    private int herdId = 0;
    /**
     * Starts as an empty list, so getRecords is non-null unless setRecords is given null; the list
     * is stored and returned as the same object.
     */
    private ArrayList<A> records = new ArrayList<A>();
    private boolean lastRecord;
    private int nrRecords;
    private int seriesNr;

    public int getHerdId() {
        return herdId;
    }

    public int getNrRecords() {
        return nrRecords;
    }

    public ArrayList<A> getRecords() {
        return records;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public int getSeriesNr() {
        return seriesNr;
    }

    public boolean isLastRecord() {
        return lastRecord;
    }

    public void setHerdId(int herdId) {
        this.herdId = herdId;
    }

    public void setLastRecord(boolean lastRecord) {
        this.lastRecord = lastRecord;
    }

    public void setNrRecords(int nrRecords) {
        this.nrRecords = nrRecords;
    }

    public void setRecords(ArrayList<A> records) {
        this.records = records;
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public void setSeriesNr(int seriesNr) {
        this.seriesNr = seriesNr;
    }
}
