/*
 * Keeps a per-key record of failed logins: one counter per failure reason, plus a capped list of
 * timestamped detail entries. Callers report a failure through addAttemptDetailNow with one or
 * more REASON constants. Each constant's recorder bumps the matching private counter. Up to
 * MAX_DETAILS entries are then stored. Getters and setters expose all state for JSON mapping, and
 * modified() stamps the current UTC time into lastModifiedEpoch.
 */
package ln.base_log.maplog.login;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.time.Clock;
import java.time.Instant;
import java.util.LinkedList;
import java.util.List;
import java.util.function.Consumer;

import ln.base_log.maplog.MapLogValue;

import org.jetbrains.annotations.NotNull;

/**
 * Data kept from login failure operations
 */
public class LoginFailureLogValue implements MapLogValue {
    /**
     * Cap on stored detail entries only; the reason counters keep growing after the list is full.
     */
    private static final int MAX_DETAILS = 100;

    /**
     * Each constant holds a callback that increments its own counter, so addAttemptDetailNow needs
     * no switch; a new reason needs a constant and a matching increment method.
     */
    public enum REASON {
        UNKNOWN_RESOURCE(v -> v.incrementUnknownResource()),
        UNKNOWN_USER(v -> v.incrementUnknownUser()),
        PERMANENTLY_LOCKED_USER(v -> v.incrementPermanentlyLockedUser()),
        TEMPORARY_LOCKED_USER(v -> v.incrementTemporaryLockedUser()),
        WRONG_PASSWORD(v -> v.incrementWrongPassword());

        private final Consumer<LoginFailureLogValue> recorder;

        REASON(@NotNull Consumer<LoginFailureLogValue> recorder) {
            this.recorder = recorder;
        }
    }


    private int attemptsWithUnknownResource;
    private int attemptsWithUnknownUser;
    private int attemptsWithPermanentlyLockedUser;
    private int attemptsWithTemporaryLockedUser;
    private int attemptsWithWrongPassword;

    /**
     * The reference is final, so setDetails replaces the contents in place rather than swapping
     * the list.
     */
    private final List<LoginFailureDetailedEntry> details = new LinkedList<>();
    private long lastModifiedEpoch;

    /**
     * Adds a new attempt to the list of attempts, receiving the reported reason and recording it
     * also on the amount of attempts with that reason
     *
     * @param attemptedUsername     the username used on the attempt
     * @param attemptDescription    the description of the attempt
     * @param reason                the reason for failure
     * @param otherReasons          other reasons for failure
     * @return                      this object
     */
    public LoginFailureLogValue addAttemptDetailNow(final String attemptedUsername,
                                                    final String attemptDescription,
                                                    final REASON reason,
                                                    final REASON... otherReasons) {

        // The first reason is mandatory and otherReasons may be empty; repeats are counted each
        // time, so WRONG_PASSWORD passed twice raises attemptsWithWrongPassword by 2.
        reason.recorder.accept(this);
        for (REASON otherReason : otherReasons) {
            otherReason.recorder.accept(this);
        }

        // Once 100 entries are stored, later attempts are counted but leave no detail. This method
        // does not call modified(), so lastModifiedEpoch is unchanged here.
        if (details.size() < MAX_DETAILS) {
            details.add(new LoginFailureDetailedEntry(Instant.now(), attemptedUsername, attemptDescription));
        }

        return this;
    }

    public int getAttemptsWithUnknownResource() {
        return attemptsWithUnknownResource;
    }

    public void setAttemptsWithUnknownResource(final int attemptsWithUnknownResource) {
        this.attemptsWithUnknownResource = attemptsWithUnknownResource;
    }

    public int getAttemptsWithUnknownUser() {
        return attemptsWithUnknownUser;
    }

    @Override
    public long getLastModifiedEpoch() {
        return lastModifiedEpoch;
    }

    public void setAttemptsWithUnknownUser(final int attemptsWithUnknownUser) {
        this.attemptsWithUnknownUser = attemptsWithUnknownUser;
    }

    public int getAttemptsWithPermanentlyLockedUser() {
        return attemptsWithPermanentlyLockedUser;
    }

    public void setAttemptsWithPermanentlyLockedUser(final int attemptsWithPermanentlyLockedUser) {
        this.attemptsWithPermanentlyLockedUser = attemptsWithPermanentlyLockedUser;
    }

    public int getAttemptsWithTemporaryLockedUser() {
        return attemptsWithTemporaryLockedUser;
    }

    public void setAttemptsWithTemporaryLockedUser(final int attemptsWithTemporaryLockedUser) {
        this.attemptsWithTemporaryLockedUser = attemptsWithTemporaryLockedUser;
    }

    public int getAttemptsWithWrongPassword() {
        return attemptsWithWrongPassword;
    }

    public void setAttemptsWithWrongPassword(final int attemptsWithWrongPassword) {
        this.attemptsWithWrongPassword = attemptsWithWrongPassword;
    }

    public List<LoginFailureDetailedEntry> getDetails() {
        return details;
    }

    /**
     * Copies the given elements into the existing list, so the caller's list is not kept as
     * internal state.
     */
    public void setDetails(final List<LoginFailureDetailedEntry> details) {
        this.details.clear();
        this.details.addAll(details);
    }

    public void setLastModifiedEpoch(final long lastModifiedEpoch) {
        this.lastModifiedEpoch = lastModifiedEpoch;
    }

    @Override
    public String toString() {
        return "LoginFailureLogEntry{" +
                "attemptsWithUnknownResource=" + attemptsWithUnknownResource +
                ", attemptsWithUnknownUser=" + attemptsWithUnknownUser +
                ", attemptsWithPermanentlyLockedUser=" + attemptsWithPermanentlyLockedUser +
                ", attemptsWithTemporaryLockedUser=" + attemptsWithTemporaryLockedUser +
                ", attemptsWithWrongPassword=" + attemptsWithWrongPassword +
                ", details=" + details +
                '}';
    }

    @Override
    @JsonIgnore
    public long modified() {
        // Uses epoch milliseconds from the UTC system clock; @JsonIgnore keeps this method out of
        // JSON handling, and the value is exposed through getLastModifiedEpoch instead.
        lastModifiedEpoch = Clock.systemUTC().millis();
        return lastModifiedEpoch;
    }

    //increment methods
    private void incrementUnknownUser() {
        // Reached only through the REASON recorders; an int counter, so no bound is applied.
        ++attemptsWithUnknownUser;
    }

    private void incrementWrongPassword() {
        ++attemptsWithWrongPassword;
    }

    private void incrementTemporaryLockedUser() {
        ++attemptsWithTemporaryLockedUser;
    }

    private void incrementPermanentlyLockedUser() {
        ++attemptsWithPermanentlyLockedUser;
    }

    private void incrementUnknownResource() {
        ++attemptsWithUnknownResource;
    }
}
