/*
 * Unchecked exception raised by the JDBC template, either wrapping a driver SQLException or
 * carrying a formatted message of its own.
 */
package com.nortatro.db.jdbc.template;

import java.sql.SQLException;

/**
 * Exceptions that are thrown when database error occurs during JDBCTemplate
 * query execution.
 */
public class JDBCTemplateException extends RuntimeException {

    public JDBCTemplateException(SQLException cause) {
        super(cause);
    }

    public JDBCTemplateException(String message) {
        super(message);
    }

    public static void doThrow(String message, Object... args) {
        throw new JDBCTemplateException(String.format(message, args));
    }

    /**
     * Narrows the cause to SQLException; an instance built from a message alone has no cause, so
     * this returns null.
     */
    @Override
    public synchronized SQLException getCause() {
        return (SQLException) super.getCause();
    }
}
