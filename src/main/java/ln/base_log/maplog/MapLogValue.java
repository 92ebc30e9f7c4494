package ln.base_log.maplog;

/**
 * A value kept in a map log
 */
public interface MapLogValue {
    /**
     * @return the time of the last {@link #modified()} stamp, in epoch milliseconds
     */
    long getLastModifiedEpoch();

    /**
     * Stamps this value as modified now
     *
     * @return the stamped time, in epoch milliseconds
     */
    long modified();
}
