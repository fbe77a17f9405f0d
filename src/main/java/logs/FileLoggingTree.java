/*
 * Sends Timber log calls both to logcat and to a rolling log file in the app's external files
 * directory, using logback through SLF4J. The constructor resets the global logback context. It
 * then attaches a rolling file appender, limited by size and by time, to the root logger. After
 * that, log() passes each debug, info, warn or error message to the static SLF4J logger, which
 * writes it to that file, and also to logcat. Verbose and assert messages are dropped.
 */
package logs;

import android.content.Context;
import android.util.Log;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.SizeAndTimeBasedFNATP;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.util.FileSize;
import ch.qos.logback.core.util.StatusPrinter;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import timber.log.Timber;

public class FileLoggingTree extends Timber.DebugTree
{
    /**
     * This logger is resolved through the global logger factory, so its events go up to the root
     * logger and reach the file appender that configureLogger attaches there.
     */
    private static Logger mLogger = LoggerFactory.getLogger(FileLoggingTree.class);

    public FileLoggingTree(Context context)
    {
        // The path names a folder, not a file; configureLogger adds the file names for the active
        // log and the archives.
        String logFilename = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "com.cyvevo.accutrim" + File.separator + "Accutrim_logs";
        configureLogger(logFilename);
    }

    private void configureLogger(String filepath)
    {
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        // reset() removes all appenders and settings already in the shared context. Creating this
        // tree again therefore replaces the earlier file setup instead of adding a second
        // appender.
        lc.reset();

        RollingFileAppender<ILoggingEvent> mFileAppender = new RollingFileAppender<>();
        mFileAppender.setContext(lc);
        mFileAppender.setAppend(true);
        mFileAppender.setFile(filepath + File.separator + "Accutrim_log_latest.txt");

        // Within one day, the active file is rolled once it passes 9MB. The %i counter in the
        // archive pattern tells apart the several files of the same day.
        SizeAndTimeBasedFNATP<ILoggingEvent> triggeringPolicy = new SizeAndTimeBasedFNATP<>();
        triggeringPolicy.setContext(lc);
        triggeringPolicy.setMaxFileSize(FileSize.valueOf("9MB"));

        TimeBasedRollingPolicy<ILoggingEvent> rollingPolicy = new TimeBasedRollingPolicy<>();
        rollingPolicy.setContext(lc);
        rollingPolicy.setFileNamePattern(filepath + File.separator + "Accutrim_log.%d{yyyy-MM-dd}.%i.txt");
        // Keeps five periods of archives, and with the %d{yyyy-MM-dd} pattern each period is a
        // day. cleanHistoryOnStart also removes older archives when the policy starts, not only at
        // rollover.
        rollingPolicy.setMaxHistory(5);
        rollingPolicy.setTimeBasedFileNamingAndTriggeringPolicy(triggeringPolicy);
        rollingPolicy.setParent(mFileAppender);
        rollingPolicy.setCleanHistoryOnStart(true);
        rollingPolicy.start();

        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(lc);
        encoder.setCharset(StandardCharsets.UTF_8);
        encoder.setPattern("%date %level [%thread] %msg%n");
        encoder.start();


        // The policy and the encoder are both started before the appender starts, so the appender
        // begins with a working policy and encoder.
        mFileAppender.setRollingPolicy(rollingPolicy);
        mFileAppender.setEncoder(encoder);
        mFileAppender.start();

        ch.qos.logback.classic.Logger root = (ch.qos.logback.classic.Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME);
        // A DEBUG level at the root lets debug, info, warn and error events through, which are the
        // four priorities that log() forwards.
        root.setLevel(Level.DEBUG);
        root.addAppender(mFileAppender);

        // print any status messages (warnings, etc) encountered in logback config
        StatusPrinter.print(lc);
    }

    @Override
    protected void log(int priority, String tag, String message, Throwable t)
    {
        // Verbose messages are dropped completely and reach neither the file nor logcat.
        if(priority == Log.VERBOSE)
            return;

        // The file pattern prints no logger name, so the tag goes into the message text. For
        // example, tag "Main" and message "start" are written as "Main: start".
        final String logMessage = tag + ": " + message;

        switch(priority)
        {
            // Assert messages, and any priority not listed below, are ignored.
            case Log.ASSERT:
                break;
            case Log.DEBUG:
                mLogger.debug(logMessage);
                Log.d(tag, message);
                break;
            case Log.ERROR:
                mLogger.error(logMessage);
                Log.e(tag, message);
                break;
            case Log.INFO:
                mLogger.info(logMessage);
                Log.i(tag, message);
                break;
            case Log.WARN:
                mLogger.warn(logMessage);
                Log.w(tag, message);
                break;
            default:
                break;
        }
    }
}
