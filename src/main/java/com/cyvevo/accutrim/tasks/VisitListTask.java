/*
 * Builds a herd's visit list by merging visits fetched from the web service with visits stored in
 * the local database, then sorting newest first. A network failure only changes the wrapper's
 * state code. The local visits are read either way, so an offline or failed call still returns the
 * database entries. Cancellation is checked after the database read and again after merging; a
 * cancelled task returns null.
 */
package com.cyvevo.accutrim.tasks;

import android.app.Activity;
import android.os.AsyncTask;

import com.cyvevo.accutrim.Util;
import com.cyvevo.accutrim.domain.viewmodel.SimpleHoofTrimVisit;
import com.cyvevo.accutrim.exceptions.LoginInvalidException;
import com.cyvevo.accutrim.exceptions.NoDataException;
import com.cyvevo.accutrim.storage.DbHoofTrimVisit;
import com.cyvevo.accutrim.webservices.WebControllerHoofTrimVisit;
import com.cyvevo.accutrim.webservices.WebLoaderWrapper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Loads the full list of hoofTrimVisit for a particular herd
 */

public class VisitListTask extends AsyncTask<String, Void, WebLoaderWrapper<ArrayList<SimpleHoofTrimVisit>>> {

    private WeakReference<Activity> activity;
    private Long herdId;

    public VisitListTask(Long herdId, WeakReference<Activity> activity) {
        super();
        this.herdId = herdId;
        this.activity = activity;
    }

    @Override
    protected WebLoaderWrapper<ArrayList<SimpleHoofTrimVisit>> doInBackground(String... urls) {
        ArrayList<SimpleHoofTrimVisit> resultsFromNet = new ArrayList<SimpleHoofTrimVisit>();
        int result = 0;
        if (Util.getOnline(activity.get())) {
            // Preset to 4 so that an exception caught by the last, empty catch leaves state 4. A
            // successful call resets it to 0, and the other catches set 1 to 3.
            result = 4;
            try {
                resultsFromNet = WebControllerHoofTrimVisit.getSimpleVisitInformation(activity.get(), herdId, "-VisitDate");
                result = 0;
            } catch (IOException ex) {
                result = 3;
            } catch (NoDataException ex) {
                result = 1;
            } catch (LoginInvalidException ex) {
                result = 2;
            } catch (Exception ex) {
            }
        }

        ArrayList<SimpleHoofTrimVisit> resultsFromDb = DbHoofTrimVisit.getSimpleInformation(activity.get(), herdId);
        if (isCancelled()) return null;

        //associate any trimDevice entries
        ArrayList<SimpleHoofTrimVisit> resultsReconciled = new ArrayList<>();
        // A network visit matches a local one when their visit dates have equal milliseconds.
        // Every match takes the local dirty flag and _id, and the local copy is dropped. For
        // example, local visits at dates A and B with network visits A and C give B from the
        // database, plus A (carrying the local _id) and C from the network.
        for (SimpleHoofTrimVisit visitDb : resultsFromDb) {
            boolean exists = false;
            for (SimpleHoofTrimVisit visitNet : resultsFromNet) {
                if (visitNet.getVisitDate().getMillis() == visitDb.getVisitDate().getMillis()) {
                    visitNet.setDirty(visitDb.isDirty());
                    visitNet.set_id(visitDb.get_id());
                    exists = true;
                }
            }
            if (!exists) {
                resultsReconciled.add(visitDb);
            }
        }
        resultsReconciled.addAll(resultsFromNet);

        if (isCancelled()) return null;

        //sort
        Collections.sort(resultsReconciled, new Comparator<SimpleHoofTrimVisit>() {
            @Override
            public int compare(SimpleHoofTrimVisit hv1, SimpleHoofTrimVisit hv2) {
                //latest date first
                return -(hv1.getVisitDate().compareTo(hv2.getVisitDate()));
            }
        });

        WebLoaderWrapper<ArrayList<SimpleHoofTrimVisit>> wrapper = new WebLoaderWrapper<ArrayList<SimpleHoofTrimVisit>>();
        wrapper.setState(result);
        wrapper.setObject(resultsReconciled);

        return wrapper;
    }

}
