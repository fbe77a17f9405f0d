/*
 * Fetches the visit dates of one herd from the REST API as SimpleHoofTrimVisit records, sorted by
 * orderBy when it is non-blank. The flow runs the same way as WebControllerHoofTrimCow: a token
 * check whose failures are only printed, and a GET with the token stored under
 * LoginActivity.ARG_CURRENT_TOKEN. A 401 raises LoginInvalidException, any other non-200 status
 * gives null, and a 200 body is parsed with Gson.
 */
package com.cyvevo.accutrim.webservices;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvevo.accutrim.activities.LoginActivity;
import com.cyvevo.accutrim.domain.viewmodel.SimpleHoofTrimVisit;
import com.cyvevo.accutrim.exceptions.LoginInvalidException;
import com.cyvevo.accutrim.exceptions.NoDataException;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import util.AccountHelper;
import com.cyvevo.accutrim.util.SharedPreferenceController;

public class WebControllerHoofTrimVisit {


    public static ArrayList<SimpleHoofTrimVisit> getSimpleVisitInformation(Context context, Long herdId, String orderBy) throws LoginInvalidException, IOException, NoDataException {


        try {
            AccountHelper.checkToken(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<SimpleHoofTrimVisit> hoofTrimVisits = new ArrayList<SimpleHoofTrimVisit>();
        String token = SharedPreferenceController.getStringFromPreferences(context, LoginActivity.ARG_CURRENT_TOKEN, "");

        if(token == null){
            throw new LoginInvalidException();
        }

        // herdId is concatenated into the path, so a null value appears as the text null in the
        // url.
        String url = "https://animal-api.example/api/v1/herds/" + herdId + "/hooftrims/visitdates";
        // No filters are added here, so addOrdering starts the query with ?.
        url = WebServiceHelper.addOrdering(url, orderBy);

        Response response = WebServiceHelper.GETOK(url, true, token, context);

        if(response.code() == 401)
        {
            // Closing the body releases the connection before the exception leaves.
            response.body().close();
            throw new LoginInvalidException();
        }

        if(response.code() == 200){
            InputStream inputStream = response.body().byteStream();

            if(inputStream == null){
                throw new NoDataException();
            }

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);

            try {
                hoofTrimVisits = parseSimpleVisits(inputStreamReader);
            } finally {
                inputStreamReader.close();
            }
        }else {
            response.body().close();
            hoofTrimVisits = null;
        }

        return hoofTrimVisits;



    }

    /**
     * Uses Gson's own TypeToken so the list elements are built as SimpleHoofTrimVisit.
     */
    public static ArrayList<SimpleHoofTrimVisit> parseSimpleVisits(InputStreamReader inputStreamReader){

        Gson gson = WebServiceHelper.getStandardGson();
        return gson.fromJson(inputStreamReader, new TypeToken<ArrayList<SimpleHoofTrimVisit>>(){}.getType());
    }
     
}
