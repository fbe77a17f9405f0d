/*
 * Fetches hoof-trim cow records for one herd list on a background thread and returns a wrapper
 * holding the list and a numeric state. doInBackground checks connectivity first. It then builds
 * web API filters from the list type, which it picks by comparing the type against two string
 * resources, and calls the hoof-trim cow web controller. Each exception type maps to its own state
 * code. The activity is held weakly and read again at each use.
 */
package com.cyvevo.accutrim.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.Util;
import com.cyvevo.accutrim.exceptions.LoginInvalidException;
import com.cyvevo.accutrim.exceptions.NoDataException;
import com.cyvevo.accutrim.webservices.WebApiFilter;
import com.cyvevo.accutrim.webservices.WebApiFilterOperation;
import com.cyvevo.accutrim.webservices.WebControllerHoofTrimCow;
import com.cyvevo.accutrim.webservices.WebLoaderWrapper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import model.HoofTrimCow;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class ListTask extends AsyncTask<String, Void, WebLoaderWrapper<ArrayList<HoofTrimCow>>> {

    /**
     * A weak reference does not stop the activity from being garbage collected while the task
     * runs.
     */
    private WeakReference<Activity> activity;
    private int herdId, margin;
    private String listType;
    private long visitId;

    public ListTask(int herdId, String listType, long visitId, int margin, Activity activity) {
        super();
        this.herdId = herdId;
        this.listType = listType;
        this.visitId = visitId;
        this.margin = margin;
        this.activity = new WeakReference<Activity>(activity);
    }

    @Override
    protected WebLoaderWrapper<ArrayList<HoofTrimCow>> doInBackground(String... params) {
        // Stays 0 on success, and also when offline: then no request is made and the empty list
        // below is returned.
        int result = 0;
        ArrayList<HoofTrimCow> animalList = new ArrayList<HoofTrimCow>();
        if (Util.getOnline(activity.get())) {
            try {
                animalList = WebControllerHoofTrimCow.getHoofTrimCows(
                        activity.get(), null, null,
                        getListFilters(listType, herdId, visitId, margin, activity.get()), "AnimalNumber,AnimalEartag");
            } catch (IOException ex) {
                // State codes by failure: 1 no data, 2 invalid login, 3 I/O error, 4 any other
                // exception.
                result = 3;
            } catch (NoDataException ex) {
                result = 1;
            } catch (LoginInvalidException ex) {
                result = 2;
            } catch (Exception ex) {
                result = 4;
            }
        }

        WebLoaderWrapper<ArrayList<HoofTrimCow>> wrapper = new WebLoaderWrapper<ArrayList<HoofTrimCow>>();
        wrapper.setObject(animalList);
        wrapper.setState(result);
        return wrapper;

    }

    /**
     * A list type that matches neither resource string gives an empty filter list. For the recheck
     * list, the cutoff is the calendar date 180 days before now, printed as yyyy-MM-dd. It is
     * combined with an equal herd id and a non-zero ReCheck value.
     */
    private ArrayList<WebApiFilter> getListFilters(String mListType, int herdId, long visitId, int margin, Activity activity){
        ArrayList<WebApiFilter> filters = new ArrayList<WebApiFilter>();

        if (activity.getString(R.string.trim_detail).equals(mListType)) {
            filters.add(new WebApiFilter("HerdVisitId", visitId, null, WebApiFilterOperation.EQUALS));
        } else if (activity.getString(R.string.trim_detail_recheck).equals(mListType)){
            String visitDateString = DateTimeFormat.forPattern("yyyy-MM-dd").print(DateTime.now().minusDays(180));
            filters.add(new WebApiFilter("HerdId", herdId, null, WebApiFilterOperation.EQUALS));
            filters.add(new WebApiFilter("VisitDate", visitDateString, null, WebApiFilterOperation.GREATER_THAN_OR_EQUALS));
            filters.add(new WebApiFilter("ReCheck", 0, null, WebApiFilterOperation.NOT_EQUALS));
        }
        return filters;
    }
}
