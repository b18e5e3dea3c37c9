package com.nortatro.db.jdbc;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import kdw.common.exception.ExceptionTools;

/**
 * {@link Statement} related utility methods.
 */
public class Statements {

    /**
     * Executes the "update" statement with the expectation that it return a certain value.
     * @param stat the statement
     * @param expectedRowCount the expected row count
     * @throws SQLException in case of database access error
     */
    public static void executeUpdate(PreparedStatement stat, int expectedRowCount)
        throws SQLException {

        int count = stat.executeUpdate();

        // Any mismatch, more or fewer rows, throws. The update has already been executed by this
        // point.
        if (count != expectedRowCount) {
            throw new IllegalStateException("row count was " + count + " but expected " + expectedRowCount);
        }
    }

    /**
     * Executes the given (already prepared) query of the form "select count(*)...".
     * @param stat the query
     * @param parameters array of parameters
     * @return the count value
     */
    public static long getCount(PreparedStatement stat, Object... parameters) {

        try {

            setParameters(stat, parameters);

            stat.execute();
            ResultSet rs = stat.getResultSet();

            rs.next();
            return rs.getLong(1);
        }
        catch (SQLException e) {
            SQLExceptions.logAndThrowUnchecked(e);
            // Never reached, because logAndThrowUnchecked always throws. Java cannot see that, so
            // a return statement is still required.
            return -1;
        }
    }

    public static void setParameters(PreparedStatement statement, Object[] parameters) throws SQLException {

        if (parameters != null) {

            // JDBC parameter indexes are 1-based, so array element i is bound to index i + 1.
            for (int i = 0; i < parameters.length; i++) {

                // Numbers are bound as NUMERIC and Strings as VARCHAR, whatever their concrete
                // Java class. Every other value, null included, goes to setObject, and the driver
                // chooses the SQL type.
                if (parameters[i] instanceof Number) {
                    statement.setObject(i + 1, parameters[i], Types.NUMERIC);
                }
                else if (parameters[i] instanceof String) {
                    statement.setObject(i + 1, parameters[i], Types.VARCHAR);
                }
                else {
                    statement.setObject(i + 1, parameters[i]);
                }
            }
        }
    }

    /**
     * Returns generated key of integer type. It is expected that the given statement
     * has already been executed inserting a new row in the database and having newly
     * generated keys.
     * @param stat an executed statement
     * @return newly generated integer key
     * @throws SQLException in case of database access error
     */
    public static Integer getIntegerGeneratedKey(Statement stat) throws SQLException {

        ResultSet resultSet = stat.getGeneratedKeys();
        resultSet.next();

        // Reads column 1 of the first generated row. getInt yields 0 for SQL NULL, so the boxed
        // result is never null.
        return resultSet.getInt(1);
    }

    /**
     * Returns generated key of long type.
     * @param stat an executed statement
     * @return newly generated long key
     * @throws SQLException in case of database access error
     */
    public static Long getLongGeneratedKey(Statement stat) throws SQLException {

        ResultSet resultSet = stat.getGeneratedKeys();
        resultSet.next();

        // getLong yields 0 for SQL NULL, so the boxed result is never null.
        return resultSet.getLong(1);
    }

    /**
     * Safely closes the given statement.
     *
     * @param statement JDBC statement to close
     */
    public static void close(Statement statement) {

        // A null statement is accepted, so finally blocks can call this even when preparing the
        // statement failed.
        if (statement != null) {
            try {
                statement.close();
            }
            catch (SQLException e) {
                ExceptionTools.throwUnchecked(e);
            }
        }
    }
}
