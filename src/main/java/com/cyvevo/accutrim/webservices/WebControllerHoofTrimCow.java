/*
 * Fetches hoof-trim cow records from the REST API. It builds the url from the filters and then
 * adds ordering or paging, sends a GET with the stored token, and parses a 200 body into a list
 * with the shared Gson. A 401 becomes LoginInvalidException, any other non-200 status gives null,
 * and a 200 with no body stream raises NoDataException. Failures of the token check beforehand are
 * printed and do not stop the request.
 */
package com.cyvevo.accutrim.webservices;

import android.content.Context;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.cyvevo.accutrim.exceptions.LoginInvalidException;
import com.cyvevo.accutrim.exceptions.NoDataException;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import model.HoofTrimCow;

import util.AccountHelper;
import com.cyvevo.accutrim.util.SharedPreferenceController;

public class WebControllerHoofTrimCow {

    public static final String ARG_AUTH_TOKEN = "com.cyvevo.cyvevo.auth_token";



    public static ArrayList<HoofTrimCow> getHoofTrimCows(Context context, Integer top, Integer skip, ArrayList<WebApiFilter> filters, String orderBy) throws LoginInvalidException, NoDataException, IOException {

        try {
            AccountHelper.checkToken(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<HoofTrimCow> hoofTrimCows = new ArrayList<HoofTrimCow>();
        String token = SharedPreferenceController.getStringFromPreferences(context, ARG_AUTH_TOKEN, "");

        if(token == null){
            throw new LoginInvalidException();
        }

        String url = "https://animal-api.example/api/v1/hooftrims.json";
        // Filters must go first, because addQueryStrings always appends ?, while the ordering and
        // paging helpers choose ? or & from what the url already holds.
        url = WebServiceHelper.addQueryStrings(url, filters);
        // Without top and skip, only ordering is added. Otherwise addLimitAndOffset handles it,
        // and it leaves the url unchanged when orderBy is blank.
        if(top == null && skip == null){
            url = WebServiceHelper.addOrdering(url, orderBy);
        }else{
            url = WebServiceHelper.addLimitAndOffset(url, top, skip, orderBy);
        }
        Response response = WebServiceHelper.GETOK(url, true, token, context);

        if(response.code() == 401)
        {
            // The body is closed before throwing so the connection is released.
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
                hoofTrimCows = parseHoofTrimCows(inputStreamReader);
            } finally {
                // Closing the reader also closes the response byte stream beneath it.
                inputStreamReader.close();
            }

        }else {
            response.body().close();
            hoofTrimCows = null;
        }

        return hoofTrimCows;

    }

    /**
     * The anonymous TypeToken subclass keeps the generic ArrayList<HoofTrimCow> type, so Gson
     * builds HoofTrimCow elements rather than generic maps.
     */
    public static ArrayList<HoofTrimCow> parseHoofTrimCows(InputStreamReader inputStreamReader){

        Gson gson = WebServiceHelper.getStandardGson();
        return gson.fromJson(inputStreamReader, new TypeToken<ArrayList<HoofTrimCow>>(){}.getType());

    }
}
