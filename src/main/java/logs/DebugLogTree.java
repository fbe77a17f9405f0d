/*
 * Extends Timber's debug tree to raise low-priority messages to error on some devices and to put
 * the caller's line number in the automatic tag.
 */
package logs;

import android.os.Build;
import android.util.Log;

import timber.log.Timber;

public class DebugLogTree extends Timber.DebugTree
{
    @Override
    protected void log(int priority, String tag, String message, Throwable t)
    {
        // On Huawei and Samsung devices verbose, debug and info messages are logged as errors
        if(Build.MANUFACTURER.equals("HUAWEI") || Build.MANUFACTURER.equals("samsung"))
        {
            if(priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO)
                priority = Log.ERROR;
        }

        super.log(priority, tag, message, t);
    }

    @Override
    protected String createStackElementTag(StackTraceElement element)
    {
        return super.createStackElementTag(element) + " - " + element.getLineNumber();
    }
}
