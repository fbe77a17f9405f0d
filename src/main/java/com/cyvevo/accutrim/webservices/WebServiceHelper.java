/*
 * Shared HTTP support for the web controllers. The url builders append filter items, ordering and
 * paging to a base url, each choosing ? or & from what the url already contains, so
 * addQueryStrings has to run before the others. GETOK and POSTOK send OkHttp requests with JSON
 * headers, the device ANDROID_ID as User-Agent and an optional token. GetHttpStream posts JSON
 * through the Apache client and unwraps gzip. The remaining methods build the shared Gson, convert
 * date strings and streams, and report the connection type as a small int code.
 */
package com.cyvevo.accutrim.webservices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cyvevo.accutrim.serializers.JodaDateTimeSerializer;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.joda.time.DateTime;

public class WebServiceHelper {

    public static final String baseUriAnimal = "https://animal-api.example/api/v1/";
    public static final String baseUriBackoffice = "https://office-api.example/api/v1/";
    public static final int MAX_SYNCH_RECORDS = 500;
    /**
     * Media type of POSTOK bodies; its charset makes OkHttp encode the JSON string as UTF-8.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Sends a GET with the token as the raw Authorization value when addAuthorizationHeader is
     * set, and the device ANDROID_ID as User-Agent. A new client is built per call. Returns null
     * when execute throws.
     */
    public static Response GETOK(String link, boolean addAuthorizationHeader, String token, Context context)
    {
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder()
                .url(link)
                .addHeader("Accept", "application/json")
                .addHeader("User-Agent",Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID));
        if (addAuthorizationHeader) builder.addHeader("Authorization", token);
        Request request = builder.build();
        try
        {
            return client.newCall(request).execute();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * POST counterpart of GETOK: a null json is sent as the empty object {}, the token is added
     * only when auth is set, and null is returned when execute throws.
     */
    public static Response POSTOK(String link,boolean auth,String token,String json, Context context)
    {
        OkHttpClient client = new OkHttpClient();

        RequestBody body = RequestBody.create(JSON, json==null?"{}" : json);

        Request.Builder builder = new Request.Builder()
                .url(link)
                .addHeader("User-Agent",Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID))
                .addHeader("Accept", "application/json")
                .post(body);
        if (auth) builder.addHeader("Authorization", token);
        Request request = builder.build();
        try
        {
            return client.newCall(request).execute();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return null;
    }
    /**
     * Apache-client versions of the headers GETOK and POSTOK set; setHeader replaces any earlier
     * Accept, while addHeader appends another User-Agent or Authorization.
     */
    private static void AddAuthHeader(HttpRequest request,String token){
        request.addHeader("Authorization", token);
    }
    private static void AddBasicHeaders(HttpRequest request, Context context){
        request.setHeader("Accept", "application/json");
        request.addHeader("User-Agent",Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID));
    }

    /**
     * Builds a new Gson on each call with JodaDateTimeSerializer registered for DateTime, so every
     * caller parses dates the same way.
     */
    public static Gson getStandardGson(){

        JodaDateTimeSerializer jodaDateTimeSerializer = new JodaDateTimeSerializer();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(DateTime.class, jodaDateTimeSerializer);
        return gsonBuilder.create();

    }

    /**
     * Appends -limit, -offset and -orderby. && binds tighter than ||, so the url comes back
     * unchanged when top and skip are both null or zero, or when orderBy is blank. Example: url u
     * with top 10, skip 20 and orderBy name gives u?-limit=10&-offset=20&-orderby=name; top null
     * with skip 20 gives u?-offset=20&-orderby=name.
     */
    public static String addLimitAndOffset(String url, Integer top, Integer skip, String orderBy){
        if((top == null || top == 0)  && (skip == null || skip == 0) || (orderBy == null || "".equals(orderBy.trim()))){
            return url;
        }

        // A query already started by addQueryStrings is continued with &; otherwise a new one is
        // started with ?.
        if(!url.contains("?")){
            url = url + "?";
        }else{
            url = url + "&";
        }

        // Tracks whether -limit was written, so -offset gets a leading & only when it follows one.
        boolean hasLimit = false;

        if(top != null && top != 0){
            url = url + "-limit=" + top;
            hasLimit = true;
        }

        if(skip != null && skip != 0){
            url = url + (hasLimit? "&" : "") + "-offset=" + skip;
        }

        // The early return guarantees that -limit or -offset was written before this, so the & is
        // always needed.
        url = url + "&-orderby=" + orderBy;
        return url;

    }

    /**
     * Appends -orderby alone. Example: u becomes u?-orderby=name, and u?x=%3D5 becomes
     * u?x=%3D5&-orderby=name.
     */
    public static String addOrdering(String url, String orderBy){
        if((orderBy == null || "".equals(orderBy.trim()))){
            return url;
        }

        if(!url.contains("?")){
            url = url + "?";
        }
        // Tests for = rather than ?, so a url ending in a bare ? gets no & before the ordering.
        if(url.contains("=")){
            url = url + "&";
        }

        url = url + "-orderby=" + orderBy;
        return url;
    }

    /**
     * Appends one item per filter after a ?, which is added without checking for an existing
     * query, so the url must carry none. Example: filters x EQUALS 5 and y GREATER_THAN_OR_EQUALS
     * 3 on u give u?x=%3D5&y=%3E%3D3. A null or empty list returns the url unchanged.
     */
    public static String addQueryStrings(String url, ArrayList<WebApiFilter> filters){

        if(filters == null || filters.size() == 0){
            return url;
        }else{
            url = url + "?";
        }

        int itemsAdded = 0;

        for(WebApiFilter filter: filters) {
            // Each filter after the first is preceded by &; itemsAdded counts the items actually
            // written.
            if (itemsAdded > 0){
                url = url + "&";
            }
            itemsAdded ++;

            // When alternatives are present, only they are written, and this filter's own param
            // and value are ignored.
            if (filter.getOrFilters() != null && filter.getOrFilters().size() > 0) {
                int orItems = 0;
                String orFilters = "";
                for (WebApiFilter orFilter : filter.getOrFilters()) {
                    if (orItems > 0) {
                        try {
                            // URLEncoder turns || into %7C%7C, the text the removal below searches
                            // for. Example: alternatives x EQUALS 1 and y EQUALS 2 give
                            // x=%3D1%7C%7Cy=%3D2.
                            orFilters = orFilters + URLEncoder.encode("||", "UTF-8");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                    }

                    String filterString = getFilterString(orFilter);

                    if(filterString == null){
                        // drop the separator that was added for this alternative
                        if (orItems > 0) orFilters = orFilters.substring(0, orFilters.lastIndexOf("%7C%7C"));
                    }else {
                        orFilters = orFilters + filterString;
                        orItems ++;
                    }
                }

                // Empty when every alternative failed to convert; then nothing is written for this
                // filter.
                if(!"".equals(orFilters)) {
                    url = url + orFilters;
                }

            } else {

                String filterString = getFilterString(filter);
                if(filterString == null){
                    // drop the separator that was added for this filter; the first one has none
                    itemsAdded --;
                    if (itemsAdded > 0) url = url.substring(0,url.length() - 1);
                }else{
                    url = url + filterString;
                }
            }
        }

        return url;

    }

    /**
     * Builds param=encoded(operator+value); for example, Name CONTAINS Bel gives Name=%3DBel. Only
     * the operator and value are encoded, and param is used as given. Any exception, such as a
     * null filter or a null operation reaching the switch, yields null, and addQueryStrings then
     * drops the separator it added for that item.
     */
    public static String getFilterString(WebApiFilter filter){


        try {
            String operation = "";

            String param = filter.getParam();

            switch(filter.getFilterOperation()){
                case EQUALS:
                    operation = "=";
                    break;
                case GREATHER_THAN:
                    operation = ">";
                    break;
                case LESS_THAN:
                    operation = "<";
                    break;
                case GREATER_THAN_OR_EQUALS:
                    operation = ">=";
                    break;
                case LESS_THAN_OR_EQUALS:
                    operation = "<=";
                    break;
                case CONTAINS:
                    operation = "=";
                    break;
                case STARTS_WITH:
                    operation = "<";
                    break;
                case ENDS_WITH:
                    operation = ">";
                    break;
                case NOT_EQUALS:
                    operation = "<>";
                    break;
                default:
                    operation = "=";
            }

            // String concatenation turns a null value into the text null before encoding.
            return param + "=" +  URLEncoder.encode(operation + filter.getValue(), "UTF-8");

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Appends a single param=encoded(operator+value) item. It adds ? when the url has none and &
     * when the url already holds an =, so u?x=%3D5 with param y GREATER_THAN_OR_EQUALS 3 becomes
     * u?x=%3D5&y=%3E%3D3. Unlike getFilterString, a null operation throws here, and an encoding
     * failure returns an empty string instead of the url.
     */
    public static String addQueryString( WebApiFilterOperation filterOperation , String url, String paramName, Object paramValue) {

        String operation = "";

        switch(filterOperation){
            case EQUALS:
                operation = "=";
                break;
            case GREATHER_THAN:
                operation = ">";
                break;
            case LESS_THAN:
                operation = "<";
                break;
            case GREATER_THAN_OR_EQUALS:
                operation = ">=";
                break;
            case LESS_THAN_OR_EQUALS:
                operation = "<=";
                break;
            case CONTAINS:
                operation = "=";
                break;
            case STARTS_WITH:
                operation = "<";
                break;
            case ENDS_WITH:
                operation = ">";
                break;
            case NOT_EQUALS:
                operation = "<>";
                break;
            default:
                operation = "=";
        }

        String startCharacter = "?";
        if(url.contains("?")){
            startCharacter = "";
        }

        String ampersand = "";
        if(url.contains("=")){
            ampersand = "&";
        }
        try {
            url = url + startCharacter + ampersand + paramName + "=" + URLEncoder.encode(operation + paramValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            url = "";
        }
        return url;

    }
    
    /**
     * Returns the entity stream, wrapped in GZIPInputStream when Content-Encoding is gzip in any
     * letter case, or null when the response has no entity.
     */
    public static InputStream getInputStream(HttpResponse response) throws IllegalStateException, IOException{
        HttpEntity entity = response.getEntity();
        if (entity != null) {
            Header contentEncoding = response.getFirstHeader("Content-Encoding");
            if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                return new GZIPInputStream(entity.getContent());
            } else {
                return entity.getContent();
            }
        }

        return null;
    }

    /**
     * Posts postData as JSON. A method of 1, 2 or 3 prefixes link with one of three fixed service
     * paths on the same host, and any other value posts to link as given. Gzip is requested and
     * unwrapped the same way as in getInputStream. Null is returned when the post throws or the
     * response has no entity.
     */
    public static InputStream GetHttpStream(String link, String postData, int method){

        switch (method){

            case 1:
                link = "https://www.legacy-herd-service.example/WebService/MobileWebService.asmx/" + link;
                break;
            case 2:
                link = "https://www.legacy-herd-service.example/WebService/Animal.asmx/" + link;
                break;
            case 3:
                link = "https://www.legacy-herd-service.example/WebService/HoofTrimVisit.asmx/" + link;
                break;

        }

        DefaultHttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost(link);

        try {
            httppost.setEntity(new StringEntity(postData));
            httppost.setHeader("Accept", "application/json");
            httppost.setHeader("Content-type", "application/json");
            httppost.addHeader("Accept-Encoding", "gzip");
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();

            if (entity != null) {
                Header contentEncoding = response.getFirstHeader("Content-Encoding");
                if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
                    return new GZIPInputStream(entity.getContent());
                } else {
                    return entity.getContent();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Takes the digits between the first ( and the first ), then adds one hour, or two hours when
     * the current moment (not the parsed one) is in daylight time for Europe/Amsterdam. Example:
     * text containing (1000) gives 3601000 in winter and 7201000 in summer. Text lacking either
     * parenthesis, or with a non-number between them, throws.
     */
    public static long getLongFromJsonDateString(String dateString){

        Long output = Long.parseLong(dateString.substring(dateString.indexOf('(')+1,dateString.indexOf(')')));
        
        TimeZone timeZone = TimeZone.getTimeZone("Europe/Amsterdam");
        if(timeZone.inDaylightTime(Calendar.getInstance().getTime())){
            output = output + 7200000;
        }else{
            output = output + 3600000;
        }

        return output;
    }
    
    /**
     * Calendar months start at zero, so MONTH 1 is February and the result is 1970-02-01; the
     * yyyy-MM-dd pattern drops the time of day.
     */
    public static String getDefaultSynchDate(){
        
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 1970);
        cal.set(Calendar.MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        return  df.format(cal.getTime());
        
    }

    /**
     * Returns 1 when no active network is connected, 2 when Wi-Fi is connected or connecting, 3
     * when mobile data is, and 4 for any other active connection. Wi-Fi is checked first, so it
     * wins when both are up.
     */
    public static int getAvailableInternetConnection(Context context){

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {

            NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetwork != null && wifiNetwork.isConnectedOrConnecting()) {
                return 2;
            }
            NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetwork != null && mobileNetwork.isConnectedOrConnecting()) {
                return 3;
            }
            return 4;
        } else {
            return 1;
        }
    }

    /**
     * Reads the stream as UTF-8 line by line and ends every line with \n, so a body without a
     * final newline gains one and an empty stream gives an empty string. Any exception, including
     * one from a null stream, returns null.
     */
    public static String convertStream(InputStream is) {
        StringBuilder sb = new StringBuilder();

        try {

            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = reader.readLine();
            while (line != null) {
                sb.append(line);
                sb.append('\n');
                line = reader.readLine();
            }

            return sb.toString();
        } catch ( Exception e) {
            e.printStackTrace();
            return null;
        }
    }


}
