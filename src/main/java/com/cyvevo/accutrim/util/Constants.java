/*
 * Fixed strings naming the log directory and the prefix, latest-file suffix and extension of log
 * files.
 */
package com.cyvevo.accutrim.util;

public class Constants {
    public final static String LOG_FILE_LATEST_SUFFIX = "_latest";
    public final static String LOG_FILE_DIRECTORY_NAME = "Accutrim_logs";
    public final static String LOG_FILE_PREFIX = "Accutrim_log";
    public final static String LOG_FILE_EXTENSION = ".txt";
}
