package database;

/**
 * Stand-in for the download library's record store, set up with its database switched off: it
 * keeps nothing, so a paused download can be resumed only while the app runs.
 */
public class DownloadDbHelper {
}
