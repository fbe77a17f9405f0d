/*
 * Shows a date picker and, when the user confirms a day, makes sure a visit record exists for that
 * day and for the herd last selected in shared preferences. newInstance puts the display date and
 * optional bounds into the arguments Bundle and the callback and tag into static fields.
 * onCreateDialog reads the Bundle, and onClick reads the static fields. On OK the chosen day is
 * set to local midnight and visits are queried by date and herd id. When none exists, a new visit
 * is inserted, a sync log row is written and the handler receives the visit.
 */
package com.cyvevo.accutrim.dialogs;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.fragments.TeamHerdFragment;
import com.cyvevo.accutrim.util.SharedPreferenceController;

import database.controllers.DbControllerFactory;
import database.controllers.DbControllerSyncLog;
import database.controllers.DbControllerVisit;

import java.util.Calendar;

import model.DateTimeHelper;
import model.SyncLog;
import model.SyncType;
import model.Visit;

import org.joda.time.DateTime;

import rest.Filter;
import rest.FilterBuilder;

import timber.log.Timber;

public class DatePickerFragment extends DialogFragment
		implements DatePickerDialog.OnDateSetListener, DialogInterface.OnClickListener
{

	/**
	 * handler and dateTag are static. The latest newInstance call sets them for every instance,
	 * and they are not kept in the arguments Bundle. onDestroy clears handler, so it does not keep
	 * its host alive.
	 */
	private static IDatePickerFragmentHandler handler;
	private static String dateTag = "";
	/**
	 * These are keys for the three longs in the arguments Bundle; a MinDate or MaxDate of 0 means
	 * no bound.
	 */
	private static String DisplayDate = "DisplayDate";
	private static String MinDate = "MinDate";
	private static String MaxDate = "MaxDate";

	public static DatePickerFragment newInstance( long today, String tag, IDatePickerFragmentHandler handler )
	{
		// Passes 0 for both bounds, which onCreateDialog treats as no limit.
		return getFragment(today, tag, handler, 0, 0);
	}

	public static DatePickerFragment newInstance( long today, String tag, IDatePickerFragmentHandler handler, long minDate, long maxDate )
	{
		return getFragment(today, tag, handler, minDate, maxDate);
	}

	private static DatePickerFragment getFragment( long today, String tag, IDatePickerFragmentHandler h, long minDate, long maxDate )
	{
		DatePickerFragment fragment = new DatePickerFragment();
        try {
            dateTag = tag;
            handler = h;
            Bundle dateData = new Bundle();
            dateData.putLong(DisplayDate, today);
            dateData.putLong(MinDate, minDate);
            dateData.putLong(MaxDate, maxDate);
            fragment.setArguments(dateData);
        } catch (Exception e){
            e.printStackTrace();
            Timber.i("Error during getFragment execution in DataPickerFragment. Details:%s", e.getMessage());
        }
		return fragment;
	}


	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState )
	{
		Dialog dlg = null;
        try {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            if (this.getArguments().containsKey(DisplayDate)) {
                c.setTimeInMillis(this.getArguments().getLong(DisplayDate));
            }
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, as DatePickerDialog expects, so it passes through
            // unchanged; a March display date gives 2.
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog dp = new DatePickerDialog(getActivity(), R.style.DialogTheme, this, year, month, day);
            // Both buttons call this fragment's onClick, which is where the chosen date is
            // handled.
            dp.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(android.R.string.ok), this);
            dp.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(android.R.string.cancel), this);

            // Only positive bounds are applied, so the zeros from the three-argument newInstance
            // leave the picker unbounded.
            if (getArguments().containsKey(MinDate) && getArguments().getLong(MinDate) > 0) {
                dp.getDatePicker().setMinDate(getArguments().getLong(MinDate));
            }
            if (getArguments().containsKey(MaxDate) && getArguments().getLong(MaxDate) > 0) {
                dp.getDatePicker().setMaxDate(getArguments().getLong(MaxDate));
            }
            dlg = dp;
        } catch (Exception e){
            e.printStackTrace();
            Timber.i("Error. Details:%s", e.getMessage());
        }
		return dlg;

	}

	@Override
	public void onPause()
	{
		// dismiss the dialog when the app leaves the foreground
		dismiss();
		super.onPause();
	}

	@Override
	public void onDestroy()
	{
		handler = null;
		super.onDestroy();
	}

	public void onDateSet( DatePicker view, int year, int month, int day )
	{

	}

	@Override
	public void onClick( DialogInterface dialog, int clickId )
	{
        try {
            switch (clickId) {
                case DialogInterface.BUTTON_POSITIVE:
                    if (null != handler) {
                        // The herd id defaults to 0 when no herd has been stored, and that 0 is
                        // then used in both the query and the new visit.
                        long herdId = SharedPreferenceController.getLongFromPreferences(getActivity().getApplicationContext(), TeamHerdFragment.LAST_SELECTED_HERD_ID, 0l);

                        // Reads the chosen day straight from the dialog's picker widget.
                        DatePickerDialog d = (DatePickerDialog) this.getDialog();
                        DatePicker dp = d.getDatePicker();
                        Calendar localCalendar = Calendar.getInstance();
                        // Calendar.set with year, month and day keeps the current time of day, so
                        // the next lines clear it. For example, 14:35:12.250 on the chosen day
                        // becomes 00:00:00.000 local time, so a given day always yields the same
                        // millis and ISO date.
                        localCalendar.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
                        localCalendar.set(Calendar.HOUR_OF_DAY, 0);
                        localCalendar.set(Calendar.MINUTE, 0);
                        localCalendar.set(Calendar.SECOND, 0);
                        localCalendar.set(Calendar.MILLISECOND, 0);

                        // Stored in a field because insertLogEntry reads dbFactory, so that method
                        // depends on this line having run first.
                        dbFactory = new DbControllerFactory(getActivity().getApplicationContext());
                        dbControllerVisit = dbFactory.getController(DbControllerVisit.class);
                        // Both conditions are joined with and: VisitDate must equal the ISO date
                        // of that midnight and HerdId must equal the stored herd.
                        Visit[] allUserVisits = dbControllerVisit.get(
                                new FilterBuilder()
                                        .and("VisitDate", Filter.Operation.EQUALS, DateTimeHelper.getDateISO(new DateTime(localCalendar.getTimeInMillis())), false)
                                        .and("HerdId", Filter.Operation.EQUALS, herdId, false));

                        // If visit hasn't been created yet, create it
                        if (allUserVisits.length == 0) {
                            // Runs only when no visit matches; if one already exists, nothing is
                            // inserted and handleDate is not called.
                            Visit newVisit = new Visit();
                            newVisit.setVisitDate(new DateTime(localCalendar.getTimeInMillis()));
                            newVisit.setHerdId(herdId);
                            newVisit.setDirty(true);
                            // insertVisit's return value becomes the visit's id, so the handler
                            // receives the visit together with its stored id.
                            newVisit.setId(dbFactory.getController(DbControllerVisit.class).insertVisit(newVisit));
                            // Records a successful VISIT entry for this herd, with no exception
                            // message.
                            insertLogEntry(SyncType.VISIT, herdId, true, null);

                            handler.handleDate(localCalendar.getTimeInMillis(), dateTag, newVisit);
                        }
                    }
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    // Cancel passes the dialog to DialogFragment's onCancel and never calls the
                    // handler.
                    super.onCancel(this.getDialog());
                    break;
                default:
                    // Do nothing
                    break;
            }
        } catch (Exception e){
            e.printStackTrace();
            Timber.i("Error during onClick execution in DataPickerFragment. Details:%s", e.getMessage());
        }
	}

    /**
     * Both fields are set in onClick on OK, and insertLogEntry uses the factory.
     */
    DbControllerFactory dbFactory;
    DbControllerVisit dbControllerVisit;

    /**
     * Inserts a log entry.
     */
    protected void insertLogEntry(SyncType type, Long herdId, boolean isSucess, String exceptionMessage) {
        // WRITE TO THE DB LOG
        try {
            SyncLog log = new SyncLog();
            // The sync date is the moment of logging, not the visit's date.
            log.setSyncDate(new DateTime());
            log.setSyncType(type);
            log.setHerdId(herdId);
            log.setSyncSuccessResult(isSucess);

            // if fail write exception to the log, otherwise leave null
            if (!isSucess) {
                // The message is stored only for failures; for a success the field is left unset.
                log.setExceptionMessage(exceptionMessage);
            }
            DbControllerSyncLog dbLog = dbFactory.getController(DbControllerSyncLog.class);
            dbLog.insert(log);
        } catch (Exception e){
            e.printStackTrace();
            Timber.i("Error during insertLogEntry execution in DataPickerFragment. Details:%s", e.getMessage());
        }
    }


}
