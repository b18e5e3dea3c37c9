package com.nortatro.db.jdbc;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * {@link SQLException} helper methods.
 */
public class SQLExceptions {

    private static final Logger logger = Logger.getLogger(SQLExceptions.class.getName());

    /**
     * Logs the given exception at <b>SEVERE</b> level before re-throwing it wrapped as a
     * runtime exception.
     * @param e the {@link SQLException} to log and throw
     */
    public static void logAndThrowUnchecked(SQLException e) {

        // The stack trace is logged here because callers only see the wrapper.
        logger.log(Level.SEVERE, e.getMessage(), e);
        // Always throws, so the method never returns normally and callers receive an unchecked
        // IllegalStateException whose cause is the original SQLException.
        throw new IllegalStateException(e);
    }

}
