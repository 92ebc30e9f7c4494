/*
 * Holds one failed login attempt as a Jackson-friendly bean: the public constructor turns the
 * attempt Instant into epoch milliseconds, while the no-argument constructor and setters let
 * Jackson rebuild an entry from JSON fields named after the getters.
 */
package ln.base_log.maplog.login;

import java.time.Instant;

/**
 * One failed login attempt: when it happened, the username it used and its description
 */
public class LoginFailureDetailedEntry {
    /**
     * Epoch milliseconds, so the time serializes as a plain JSON number.
     */
    private long attemptEpoch;
    private String attemptedUsername;
    private String attemptDescription;

    /**
     * For Jackson
     */
    public LoginFailureDetailedEntry() {
    }

    public LoginFailureDetailedEntry(final Instant attemptTime,
                                     final String attemptedUsername,
                                     final String attemptDescription) {
        // toEpochMilli drops any sub-millisecond part and throws NullPointerException when
        // attemptTime is null.
        this.attemptEpoch = attemptTime.toEpochMilli();
        this.attemptedUsername = attemptedUsername;
        this.attemptDescription = attemptDescription;
    }

    public long getAttemptEpoch() {
        return attemptEpoch;
    }

    public void setAttemptEpoch(final long attemptEpoch) {
        this.attemptEpoch = attemptEpoch;
    }

    public String getAttemptedUsername() {
        return attemptedUsername;
    }

    public void setAttemptedUsername(final String attemptedUsername) {
        this.attemptedUsername = attemptedUsername;
    }

    public String getAttemptDescription() {
        return attemptDescription;
    }

    public void setAttemptDescription(final String attemptDescription) {
        this.attemptDescription = attemptDescription;
    }

    @Override
    public String toString() {
        // Username and description are wrapped in single quotes; a null field prints as 'null'
        // inside them.
        return "LoginFailureDetailedEntry{" +
                "attemptEpoch=" + attemptEpoch +
                ", attemptedUsername='" + attemptedUsername + '\'' +
                ", attemptDescription='" + attemptDescription + '\'' +
                '}';
    }
}
