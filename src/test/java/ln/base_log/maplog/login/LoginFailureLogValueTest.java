/*
 * Checks LoginFailureLogValue through its public methods: each reason given to addAttemptDetailNow
 * bumps its own counter while only one detail is kept per call, details stop at one hundred while
 * counters go on, modified stamps and reports the same time, and a Jackson round trip keeps the
 * toString text and the stamp.
 */
package ln.base_log.maplog.login;

import static ln.base_log.maplog.login.LoginFailureLogValue.REASON.*;
import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.databind.ObjectMapper;

import ln.base_log.maplog.MapLogValue;

import org.junit.jupiter.api.Test;

class LoginFailureLogValueTest {
    @Test
    void recordCountsEachReasonAndKeepsTheDetail() {
        LoginFailureLogValue value = new LoginFailureLogValue();
        // before and after bracket the call, so the detail's epoch is checked without a fixed
        // clock.
        long before = System.currentTimeMillis();
        // assertSame proves the method returns the same object, which the chained calls rely on;
        // UNKNOWN_USER given twice is counted twice, giving 2.
        assertSame(value, value.addAttemptDetailNow("alice", "from 10.0.0.1", WRONG_PASSWORD,
                TEMPORARY_LOCKED_USER, UNKNOWN_USER, UNKNOWN_USER));
        long after = System.currentTimeMillis();

        assertEquals(1, value.getAttemptsWithWrongPassword());
        assertEquals(1, value.getAttemptsWithTemporaryLockedUser());
        assertEquals(2, value.getAttemptsWithUnknownUser());
        assertEquals(0, value.getAttemptsWithPermanentlyLockedUser());
        assertEquals(0, value.getAttemptsWithUnknownResource());
        assertEquals(1, value.getDetails().size());
        LoginFailureDetailedEntry detail = value.getDetails().get(0);
        assertEquals("alice", detail.getAttemptedUsername());
        assertEquals("from 10.0.0.1", detail.getAttemptDescription());
        assertTrue(detail.getAttemptEpoch() >= before && detail.getAttemptEpoch() <= after);

        // A lone null is passed as the reasons array itself, and the call must throw
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> value.addAttemptDetailNow("bob", "", null));
    }

    @Test
    void detailsStopAtTheFirstHundredWhileCountersGoOn() {
        LoginFailureLogValue value = new LoginFailureLogValue();
        // 101 calls, one more than the detail cap, each with two reasons.
        for (int i = 0; i < 101; i++) {
            value.addAttemptDetailNow("user" + i, "attempt " + i, UNKNOWN_RESOURCE, PERMANENTLY_LOCKED_USER);
        }

        assertEquals(101, value.getAttemptsWithUnknownResource());
        assertEquals(101, value.getAttemptsWithPermanentlyLockedUser());
        // The extra detail is dropped, not the oldest: index 99 still holds user99.
        assertEquals(100, value.getDetails().size());
        assertEquals("user99", value.getDetails().get(99).getAttemptedUsername());
    }

    @Test
    void modifiedStampsTheLastModifiedEpoch() {
        MapLogValue value = new LoginFailureLogValue();
        long before = System.currentTimeMillis();
        long stamped = value.modified();
        long after = System.currentTimeMillis();

        // The returned stamp must fall inside the bracket and match what getLastModifiedEpoch
        // reports.
        assertTrue(stamped >= before && stamped <= after);
        assertEquals(stamped, value.getLastModifiedEpoch());
    }

    @Test
    void jsonRoundTripKeepsTheWholeValue() throws Exception {
        LoginFailureLogValue value = new LoginFailureLogValue()
                .addAttemptDetailNow("alice", "first", WRONG_PASSWORD)
                .addAttemptDetailNow("bob", "second", UNKNOWN_USER, UNKNOWN_RESOURCE);
        // Stamping before writing gives the round trip a last-modified value to carry.
        value.modified();
        ObjectMapper mapper = new ObjectMapper();

        LoginFailureLogValue read = mapper.readValue(mapper.writeValueAsString(value), LoginFailureLogValue.class);

        // Equality is judged by toString text, so this covers only what toString prints.
        assertEquals(value.toString(), read.toString());
        assertEquals(value.getLastModifiedEpoch(), read.getLastModifiedEpoch());
    }

    @Test
    void toStringNamesEachDetail() {
        String text = new LoginFailureLogValue()
                .addAttemptDetailNow("alice", "first", WRONG_PASSWORD)
                .addAttemptDetailNow("bob", "second", UNKNOWN_USER)
                .toString();

        // Each detail's username and description must appear in the text.
        assertTrue(text.contains("alice") && text.contains("first"));
        assertTrue(text.contains("bob") && text.contains("second"));
    }
}
