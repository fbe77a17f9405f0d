/*
 * Collects filter conditions, OR branches, sort fields and limit/offset into one builder, then
 * renders them two ways. One is a WHERE-style clause with positional "?" parameters plus an ORDER
 * BY string for a local database; the other is a map of query-parameter strings for a REST
 * request. The and, or, orderBy, limit and offset calls only append state. The getDb* methods and
 * addLimitAndOffsetUri run buildDbParameters once and cache its results in fields until
 * resetQueryParams clears them, while build recomputes its map from the filter list on every call.
 */
package rest;

import android.net.Uri;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import rest.Filter.Operation;

public class FilterBuilder {
	public FilterBuilder() {
		
		// Starting with an empty list lets build, or and addFilters call size() without a null
		// check on a fresh builder.
		filters = new ArrayList<>();
	}

	/**
	 * Joda pattern that reduces dates to year-month-day with no time part, used both for bound
	 * database parameters and for unencoded map values.
	 */
	private static final String DB_DATETIME_FORMAT = "YYYY-MM-dd";
	
	/**
	 * Comma-joined sort fields, with descending ones prefixed by "-"; for example
	 * orderBy("a").orderByDesc("b") leaves "a,-b".
	 */
	private String orderBy; 
	private Integer groupBy;
	private List<Filter> filters;
	
	/**
	 * Each and() call adds a separate top-level filter, which becomes its own parenthesised group
	 * joined to the others with AND.
	 */
	public FilterBuilder and (final String param, final Operation operation, final Object value, final boolean shouldEncode){
		filters.add(new Filter(param, value, null, operation, shouldEncode));
		return this;
	}
	
	/**
	 * Attaches an OR branch to the most recently added filter; with no filter yet, it is stored as
	 * the first plain filter instead.
	 */
	public FilterBuilder or (final String param, final Operation operation, final Object value, final boolean shouldEncode){
		if(filters.size() == 0)
			filters.add(new Filter(param, value, null, operation, shouldEncode));
		else
			filters.get(filters.size() - 1).addOrFilter(new Filter(param, value, null, operation, shouldEncode));
		return this;
	}
	
	public FilterBuilder orderBy(final String field){
		if(this.orderBy == null)
			this.orderBy = field;
		else
			this.orderBy += "," + field;
		return this;
	}
	
	public FilterBuilder orderByDesc(final String field){
		if(this.orderBy == null)
			this.orderBy = "-" + field;
		else
			this.orderBy += ",-" + field;
		return this;
	}
	
	public FilterBuilder limit(final int limit){
		if(this.orderBy == null)
			throw new IllegalStateException("Please define an orderby clause before adding a limit.");
		
		// The limit is kept both as a "-limit" pseudo-filter, so build sends it as a query
		// parameter, and in selectedLimit for the database path.
		filters.add(new Filter("-limit", limit, null, Operation.EQUALS, false));
		selectedLimit = limit;
		return this;
	}
	
	public FilterBuilder offset(final int offset){
		if(this.orderBy == null)
			throw new IllegalStateException("Please define an orderby clause before adding an offset.");
		
		filters.add(new Filter("-offset", offset, null, Operation.EQUALS, false));
		selectedOffset = offset;
		return this;
	}
	
	private String dbQueryString;
	private String dbSortString;
	private String[] dbQueryParams;
	private Integer selectedLimit;
	private Integer selectedOffset;
	/**
	 * Results are computed on first access and cached, so filters added after this call are not
	 * reflected until resetQueryParams runs.
	 */
	public String getDbQueryString(){
		if(dbQueryString == null)
			buildDbParameters();
		return dbQueryString;
	}
	public String[] getDbQueryParams(){
		if(dbQueryString == null)
			buildDbParameters();
		return dbQueryParams;
	}
	
	public String getDbSortString(){
		if(dbQueryString == null)
			buildDbParameters();
		return dbSortString;
	}
	
	/**
	 * Merges another builder's filters, skipping any whose param name already appears here; OR
	 * branches travel inside their parent Filter objects.
	 */
	public FilterBuilder addFilters(final FilterBuilder builder){
		if(builder == null || builder.getFilters() == null || builder.filters.size() == 0){
			return this;
		}
		
		// When this builder is empty, everything is copied first; the loop below then finds each
		// copied name and adds nothing more.
		if(filters == null || filters.size() == 0)
			this.filters.addAll(builder.getFilters());
		
		for(java.util.Iterator<Filter> iterator = builder.getFilters().iterator(); iterator.hasNext();) {
			final Filter s = iterator.next();
			boolean found = false;
			for(java.util.Iterator<Filter> secondIterator = filters.iterator(); secondIterator.hasNext();) {
				final Filter f = secondIterator.next();
				if(f.getParam().equals(s.getParam()))
					found = true;
			}
			if(!found)
				this.filters.add(s);
		}
		
		return this;
	}
	
	public Uri addLimitAndOffsetUri(final Uri resultUri, final String LIMIT, final String OFFSET){
		if(dbQueryString == null)
			buildDbParameters();
		
		// With neither limit nor offset set, the URI comes back unchanged; otherwise both values
		// are appended under the caller-supplied parameter names.
		if(selectedLimit == null && selectedOffset == null)
			return resultUri;
		
		return resultUri.buildUpon()
				.appendQueryParameter(LIMIT, selectedLimit + "")
				.appendQueryParameter(OFFSET, selectedOffset + "")
				.build();
	}
	
	/**
	 * Walks the filters in order, turning "-limit"/"-offset" entries back into
	 * selectedLimit/selectedOffset and every other filter into a parenthesised group. For example,
	 * CONTAINS "ab" on name followed by GREATHER_THAN 3 on age gives "(name Like ?) AND (age > ?)"
	 * with parameters "%ab%" and "3".
	 */
	private void buildDbParameters(){
		if(filters != null && filters.size() > 0){
			dbQueryString = "";
			List<String> tmpParams = new ArrayList<>();
			for(java.util.Iterator<Filter> iterator = filters.iterator(); iterator.hasNext();) {
				final Filter filter = iterator.next();
				if(filter.getParam() == "-limit"){
					selectedLimit = Integer.parseInt(filter.getValue() + "");
				}else if(filter.getParam() == "-offset"){
					selectedOffset = Integer.parseInt(filter.getValue() + "");
				}else{
					if(dbQueryString != "")
						dbQueryString += " AND ";
					// A null value wraps the column in coalesce(..., '') and binds "", so a NULL
					// column compares as an empty string.
					if(filter.getValue() == null)
						dbQueryString += "(coalesce(" + filter.getParam() + ", '')";
					else
						dbQueryString += "(" + filter.getParam();
					
					if(filter.getValue() == null){
						dbQueryString += " " + getStringOperation(filter.getFilterOperation()) + " ?";
						tmpParams.add(tmpParams.size(), "");
					}else if(filter.getValue() instanceof Boolean) {
						// Booleans always compare with "=" whatever the operation, bound as "1" or
						// "0".
						dbQueryString += " = ?";
						tmpParams.add(tmpParams.size(), (((Boolean)filter.getValue())?"1":"0"));
					}else if(filter.getValue() instanceof Number){
						dbQueryString += " " + getStringOperation(filter.getFilterOperation()) + " ?";
						tmpParams.add(tmpParams.size(), filter.getValue() + "");
					}else if(filter.getValue() instanceof DateTime){
						DateTime value = (DateTime)filter.getValue();
						dbQueryString += " " + getStringOperation(filter.getFilterOperation()) + " ?";
						tmpParams.add(value.toString(DB_DATETIME_FORMAT));
					}else if(filter.getValue() instanceof String && 
							(filter.getFilterOperation() == Operation.CONTAINS || 
							 filter.getFilterOperation() == Operation.EQUALS)){
						// For strings, EQUALS is treated like CONTAINS, so both become a substring
						// LIKE match with % on each side.
						String value = (String)filter.getValue();
						dbQueryString += " Like ?";
						tmpParams.add(tmpParams.size(), "%" + value + "%");
					}else if(filter.getValue() instanceof String && 
							(filter.getFilterOperation() == Operation.NOT_CONTAINS || 
							 filter.getFilterOperation() == Operation.NOT_EQUALS)){
						String value = (String)filter.getValue();
						// The NOT variants also match rows where the column is NULL; the OR stays
						// inside this filter's opening parenthesis.
						dbQueryString += " IS NULL OR " + filter.getParam() + " NOT LIKE ? ";
						tmpParams.add(tmpParams.size(), "%" + value + "%");
					}else if(filter.getValue() instanceof String){
						// Remaining string operations, such as LESS_THAN, or STARTS_WITH mapped to
						// "<", compare the raw string without wildcards.
						dbQueryString += " " + getStringOperation(filter.getFilterOperation()) + " ?";
						tmpParams.add(tmpParams.size(), (String)filter.getValue());
					}else if(filter.getValue() instanceof Object[]){
						// Arrays become an IN list with one placeholder per element, and each
						// element is bound as its string form.
						dbQueryString += " in (" + makePlaceHolders(((Object[])filter.getValue()).length) + ")";
						for(Object s: (Object[])filter.getValue())
							tmpParams.add(tmpParams.size(), s + "");
					}
					// OR branches use the same type mapping, except that every string value
					// becomes LIKE or NOT LIKE wrapped in %, whatever its operation.
					if(filter.getOrFilters() != null && filter.getOrFilters().size() > 0){
						for(java.util.Iterator<Filter> orIterator = filter.getOrFilters().iterator(); orIterator.hasNext();){
							final Filter orFilter = orIterator.next();
							dbQueryString += " OR ";
							if(orFilter.getValue() == null)
								dbQueryString += "coalesce(" + orFilter.getParam() + ", '')";
							else
								dbQueryString += orFilter.getParam();
							if(orFilter.getValue() == null){
								dbQueryString += " " + getStringOperation(orFilter.getFilterOperation()) + " ?";
								tmpParams.add(tmpParams.size(), "");
							}else if(orFilter.getValue() instanceof Boolean) {
								dbQueryString += " = ?";
								tmpParams.add(tmpParams.size(), (((Boolean)orFilter.getValue())?"1":"0"));
							}else if(orFilter.getValue() instanceof Number){
								dbQueryString += " " + getStringOperation(orFilter.getFilterOperation()) + " ?";
								tmpParams.add(tmpParams.size(), orFilter.getValue() + "");
							}else if(orFilter.getValue() instanceof DateTime){
								DateTime value = (DateTime)orFilter.getValue();
								dbQueryString += " " + getStringOperation(orFilter.getFilterOperation()) + " ?";
								tmpParams.add(tmpParams.size(), value.toString(DB_DATETIME_FORMAT));
							}else if(orFilter.getValue() instanceof String){
								String value = (String)orFilter.getValue();
								if(orFilter.getFilterOperation() == Operation.NOT_CONTAINS || orFilter.getFilterOperation() == Operation.NOT_EQUALS)
									dbQueryString += " IS NULL OR " + orFilter.getParam() + " NOT LIKE ?";
								else
									dbQueryString += " Like ?";
								tmpParams.add(tmpParams.size(), "%" + value + "%");
							}else if(orFilter.getValue() instanceof Object[]){
								dbQueryString += " in (" + makePlaceHolders(((Object[])orFilter.getValue()).length) + ")";
								for(Object s: (Object[])orFilter.getValue())
									tmpParams.add(tmpParams.size(), s + "");
							}
						}
					}
					// Closes the group opened for this filter, so the OR branches stay bound to it
					// when groups are joined with AND.
					dbQueryString += ")";
				}
			}
			// Parameter order matches placeholder order because each branch adds exactly as many
			// parameters as the "?" marks it writes.
			dbQueryParams = tmpParams.toArray(new String[tmpParams.size()]);
		}
		// Splits the stored sort list and turns a leading "-" into DESC, otherwise ASC; for
		// example "a,-b" yields a ascending, then b descending, comma-separated.
		if(orderBy != null){
			dbSortString = "";
			String[] orderByParams = orderBy.split(",");
			String order = " ASC";
			for(String s: orderByParams){
				if(dbSortString != "")
					dbSortString += ", ";
				if(s.startsWith("-")){
					dbSortString += s.substring(1);
					order = " DESC";
				}else{
					dbSortString += s;
					order = " ASC";
				}
				dbSortString += " " + order;
			}
		}
	}
	
	/**
	 * Returns null when there are no filters and no sort. Otherwise each param name maps to
	 * operator plus value, and EQUALS drops the operator; for example GREATHER_THAN 3 on age gives
	 * ">3", or "%3E3" when encoded. A repeated name is chained onto the existing entry as
	 * "&name=...".
	 */
	public Map<String, String> build(){
		if(filters.size() == 0 && orderBy == null)
			return null;
		final Map<String, String> parameterMap = new HashMap<String, String>();
		for (final Filter filter : filters) {
			String operation = getStringOperation(filter.getFilterOperation());
			if(operation == null)
				throw new IllegalArgumentException(String.format("Unable to convert operation %s to String", filter.getFilterOperation()));
			try {
				if(filter.getShouldEncode())
					if(filter.getFilterOperation() != Operation.EQUALS)
						operation = URLEncoder.encode(operation, "UTF-8");
					else
						operation = "";
				else{
					if(filter.getFilterOperation() == Operation.EQUALS)
						operation = "";
				}
			} catch (Exception e) {}
			String key = "";
			String value = "";
			try{
				// Array values are written as "[a,b]" and are not URL-encoded, even when
				// shouldEncode is set.
				if(filter.getValue() instanceof Object[]){
					value = "[";
					for (Object s: (Object[])filter.getValue()) { 
						value = (value.equals("[") ? value + s : value + "," + s);
					}
					value += "]";
				}else{
					if(filter.getShouldEncode())
						value = URLEncoder.encode(filter.getValue() + "", "UTF-8");
					else{
						if(filter.getValue() instanceof DateTime){
							DateTime dateTime = (DateTime)filter.getValue();
							value = dateTime.toString(DB_DATETIME_FORMAT);
						}else
							value = filter.getValue() + "";
					}
				}
			}catch(Exception ex){}
			// A filter with an OR list skips this plain path and is written by the OR block below
			// under its own param name.
			if(filter.getOrFilters() == null){
				if(parameterMap.containsKey(filter.getParam())){
					String valueToPlace = parameterMap.get(filter.getParam());
					try{
						valueToPlace = String.format("%s&%s=%s%s", valueToPlace, filter.getParam(), operation, value);
						parameterMap.put(filter.getParam(), valueToPlace);
					}catch(Exception ex){}
				}else{
					try{
						parameterMap.put(filter.getParam(), operation + value);
					}catch(Exception ex){}
				}
			}else{
				key = filter.getParam();
			}
			if(filter.getOrFilters() != null){
				String orValue = "";
				// Starts from the parent's operator and value, then appends each branch as an
				// encoded "||" (%7C%7C), its name, operator and value. For example, a=1 with OR
				// b=2 gives "1%7C%7Cb=2" under key "a"; unlike the parent, an EQUALS branch keeps
				// its "=".
				orValue = String.format("%s%s", operation, value);
				for(Filter orFilter: filter.getOrFilters()){
					String orOperation = getStringOperation(orFilter.getFilterOperation());
					try {
						if(orFilter.getFilterOperation() != Operation.EQUALS)
							orOperation = URLEncoder.encode(orOperation, "UTF-8");
						else
							orOperation = "=";
						}catch (Exception e) {}
					if(orOperation == null)
						throw new IllegalArgumentException(String.format("Unable to convert operation %s to String", filter.getFilterOperation()));
					try{
						orValue = String.format("%s%s%s%s%s", orValue, URLEncoder.encode("||", "UTF-8"), orFilter.getParam(), orOperation, (orFilter.getShouldEncode())? URLEncoder.encode(orFilter.getValue() + "", "UTF-8") : orFilter.getValue());
					}
					catch (Exception e) {}
				}
				if(parameterMap.containsKey(key)){
					String valueToPlace = parameterMap.get(key);
					try{
						valueToPlace = String.format("%s&%s=%s", valueToPlace, key, orValue);
						parameterMap.put(key, valueToPlace);
					}catch(Exception ex){}
				}else{
					parameterMap.put(key, orValue);
				}
			}
		}
		// The sort list is sent unchanged, "-" prefixes included, under the "-orderby" key.
		if(orderBy != null)
			parameterMap.put("-orderby", orderBy);
		return parameterMap;
	}
	
	/**
	 * Maps each operation to a comparison symbol shared by both outputs; STARTS_WITH and ENDS_WITH
	 * reuse "<" and ">", and operations not listed give null, which build rejects with
	 * IllegalArgumentException.
	 */
	private String getStringOperation(Operation operation){
		String stringOperation = null;
		switch(operation){
		case EQUALS:
		case CONTAINS:
			stringOperation = "=";
			break;
		case NOT_EQUALS:
		case NOT_CONTAINS:
			stringOperation = "<>";
			break;
		case LESS_THAN_OR_EQUALS:
			stringOperation = "<=";
			break;
		case LESS_THAN:
		case STARTS_WITH:
			stringOperation = "<";
			break;
		case GREATER_THAN_OR_EQUALS:
			stringOperation = ">=";
			break;
		case GREATHER_THAN:
		case ENDS_WITH:
			stringOperation = ">";
			break;
		default:
			break;
		}
		return stringOperation;
	}
	
	/**
	 * For len 3 this gives "?,?,?". For len 0 it gives "", so an empty array reads as in ().
	 */
	private String makePlaceHolders(int len) {
	    if (len == 0) return "";
	    // The capacity len * 2 - 1 is exact: one "?" plus a ",?" for each further element.
	    StringBuilder sb = new StringBuilder(len * 2 - 1);
	    sb.append("?");
	    for (int i = 1; i < len; i++) {
	        sb.append(",?");
	    }
	    return sb.toString();
	}
	
	/**
	 * Returns the live list, so a caller's changes alter this builder directly.
	 */
	public List<Filter> getFilters(){
		return this.filters;
	}
	
	public String getOrderBy(){
		return orderBy;
	}
	
	/**
	 * Clears only the cached database output; filters and orderBy stay, so the next getter
	 * rebuilds, and selectedLimit/selectedOffset are restored from the "-limit"/"-offset" filters.
	 */
	public void resetQueryParams(){
		dbQueryString = null;
		dbQueryParams = null;
		dbSortString = null;
		selectedLimit = null;
		selectedOffset = null;
	}
}
