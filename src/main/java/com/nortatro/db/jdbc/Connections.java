/*
 * Wraps close, commit and rollback on a JDBC connection so that a failing SQLException goes to
 * SQLExceptions.logAndThrowUnchecked instead of being declared by callers. The methods keep no
 * state and act only on the connection passed in.
 */
package com.nortatro.db.jdbc;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * {@link Connection} helper methods that turn an {@link SQLException} into an unchecked one.
 */
public class Connections {

    /**
     * Closes the given connection.
     *
     * @param connection the connection to close, or null
     */
    public static void uncheckedClose(Connection connection) {

        // A null connection is accepted, so finally blocks can call this even when getting the
        // connection failed.
        if (connection != null) {
            try {
                connection.close();
            }
            catch (SQLException e) {
                SQLExceptions.logAndThrowUnchecked(e);
            }
        }
    }

    /**
     * Commits the given connection's transaction.
     *
     * @param connection the connection to commit
     */
    public static void uncheckedCommit(Connection connection) {
        // Unlike uncheckedClose there is no null check, so a null connection gives a
        // NullPointerException, which the SQLException catch below does not handle.
        try {
            connection.commit();
        }
        catch (SQLException e) {
            SQLExceptions.logAndThrowUnchecked(e);
        }
    }

    /**
     * Rolls back the given connection's transaction.
     *
     * @param connection the connection to roll back
     */
    public static void uncheckedRollback(Connection connection) {
        // As in uncheckedCommit, a null connection throws NullPointerException here.
        try {
            connection.rollback();
        }
        catch (SQLException e) {
            SQLExceptions.logAndThrowUnchecked(e);
        }
    }
}
