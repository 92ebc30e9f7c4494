/*
 * Builds a login-failure value from three attempts through chained addAttemptDetailNow calls,
 * stamps it through the MapLogValue view, then writes it to JSON with Jackson and reads it back,
 * printing both the JSON text and the read value's toString.
 */
import com.fasterxml.jackson.databind.ObjectMapper;

import ln.base_log.maplog.MapLogValue;
import ln.base_log.maplog.login.LoginFailureLogValue;
import ln.base_log.maplog.login.LoginFailureLogValue.REASON;

/**
 * Records a few failed logins, stamps the value, and saves it as JSON and reads it back.
 */
public class LoginFailureExample {
    public static void main(final String[] args) throws Exception {
        LoginFailureLogValue value = new LoginFailureLogValue()
                .addAttemptDetailNow("alice", "web login", REASON.WRONG_PASSWORD)
                .addAttemptDetailNow("bob", "ssh login", REASON.UNKNOWN_USER)
                .addAttemptDetailNow("carol", "api login", REASON.WRONG_PASSWORD, REASON.TEMPORARY_LOCKED_USER);
        MapLogValue logged = value;
        logged.modified();

        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(value);
        System.out.println(json);
        // Reading needs only the class, so LoginFailureLogValue must be buildable by Jackson from
        // the JSON alone.
        System.out.println(mapper.readValue(json, LoginFailureLogValue.class));
    }
}
