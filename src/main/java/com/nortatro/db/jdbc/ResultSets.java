/*
 * Closes a JDBC result set, with null allowed, and passes any SQLException from close to
 * ExceptionTools.throwUnchecked so callers need not declare it.
 */
package com.nortatro.db.jdbc;

import java.sql.ResultSet;
import java.sql.SQLException;

import kdw.common.exception.ExceptionTools;

/**
 * {@link ResultSet} related utility methods.
 */
public class ResultSets {

    /**
     * Safely closes the given result set.
     *
     * @param resultSet JDBC result set to close
     */
    public static void close(ResultSet resultSet) {

        // A null result set is accepted, so finally blocks can call this even when the query
        // failed.
        if (resultSet != null) {
            try {
                resultSet.close();
            }
            catch (SQLException e) {
                // Unlike Connections, this failure does not go through SQLExceptions.
                ExceptionTools.throwUnchecked(e);
            }
        }
    }
}
