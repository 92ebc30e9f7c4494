/**
 * Opens every package for reflective access, such as Jackson data binding, and exports the two
 * map-log packages to other modules.
 */
open module ln.base_log {
    requires ln.base_data;
    requires ln.base_util;
    requires ln.base_io_old;

    requires com.fasterxml.jackson.core;
    requires com.fasterxml.jackson.databind;

    requires java.logging;

    requires annotations;
    requires jdk.unsupported;

    requires ln.base_concurrency;

    requires org.slf4j;
    requires com.fasterxml.jackson.annotation;

    exports ln.base_log.maplog.login;
    exports ln.base_log.maplog;
}
