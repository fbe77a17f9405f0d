/*
 * Callback taking the picked day's millis, the tag and the created visit.
 */
package com.cyvevo.accutrim.dialogs;

import model.Visit;

public interface IDatePickerFragmentHandler
{
	void handleDate( long date, String tag, Visit newVisit );
}
