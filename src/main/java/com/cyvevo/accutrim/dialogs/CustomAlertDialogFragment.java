package com.cyvevo.accutrim.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.cyvevo.accutrim.R;
import com.cyvevo.accutrim.Util;
import com.cyvevo.accutrim.activities.LoginActivity;

/**
 * Only ALERT_TYPE_LOGIN_INVALID is handled. Any other type yields a dialog with no title, message
 * or buttons.
 */
public class CustomAlertDialogFragment extends DialogFragment {

	/**
	 * The alert type, e.g. ALERT_TYPE_LOGIN_INVALID.
	 */
	private int alertType;
	public static final int ALERT_TYPE_LOGIN_INVALID = 1;

	/**
	 * Flag indicating whether the fragment was launched from main activity
	 */
	private boolean mainActivity;
	/**
	 * Create new instance of the class CustomAlertDialogFragment with values
	 * 
	 * @param alertType - type of alert dialog
	 * @param mainActivity - Flag indicating whether the fragment was launched from main activity
	 * @see #onCreateDialog(Bundle savedInstanceState)
	 */
	public static CustomAlertDialogFragment newInstance(int alertType, boolean mainActivity) {
		// Both values live in plain fields, not fragment arguments. An instance the framework
		// recreates starts with alertType 0 and mainActivity false.
		CustomAlertDialogFragment alertDialog = new CustomAlertDialogFragment();
		alertDialog.setAlertType(alertType);
		alertDialog.setMainActivity(mainActivity);
		return alertDialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // case for invalid login
        if (alertType == ALERT_TYPE_LOGIN_INVALID) {
	        builder.setTitle(R.string.login_invalid_title);
	        builder.setMessage(R.string.login_invalid_message);

	        builder.setPositiveButton(R.string.login_now, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	   // move to Login screen
		        	   	Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
		        	   	// This starts the login screen without finishing the current activity.
		        	   	getActivity().startActivity(loginIntent);
		           }
		       });
	        builder.setNegativeButton(R.string.return_to_main, new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
	            	// When opened from the main activity, this button only closes the dialog. From
	            	// elsewhere it also returns to the home activity.
	            	if (!mainActivity){
	            		Util.returnToHomeActivity(getActivity());
	            	}
	            }
	        });
        }
		return builder.create();
	}

	@Override
	public void onPause() {
		// dismiss the dialog when the app leaves the foreground
		dismiss();
		super.onPause();
	}

	/**
	 * Set the alert type
	 * 
	 * @param alertType
	 */
	public void setAlertType(int alertType) {
		this.alertType = alertType;
	}

	/**
	 * Set main activity
	 *
	 * @param mainActivity
	 */
	public void setMainActivity (boolean mainActivity){
		this.mainActivity = mainActivity;
	}
}
