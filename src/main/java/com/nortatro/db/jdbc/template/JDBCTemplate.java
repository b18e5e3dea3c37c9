package com.nortatro.db.jdbc.template;

import com.nortatro.db.jdbc.Connections;
import com.nortatro.db.jdbc.ResultSets;
import com.nortatro.db.jdbc.Statements;
import com.nortatro.db.jdbc.template.extractor.MultiRowResultSetExtractor;
import com.nortatro.db.jdbc.template.extractor.ResultSetExtractor;
import com.nortatro.db.jdbc.template.extractor.SingleRowResultSetExtractor;
import com.nortatro.db.jdbc.template.mapper.FirstColLongRowMapper;
import com.nortatro.db.jdbc.template.mapper.RowMapper;
import com.nortatro.db.jdbc.template.mapper.SingleColumnRowMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import javax.sql.DataSource;

/**
 * The {@code JDBCTemplate} provides methods to query and update the database using {@code PreparedStatement} and given SQL,
 * while handling optional arguments. It basically helps in avoiding boilerplate code and simplifies JDBC database
 * access.
 *
 * There are also type-safe methods that support {@code ResultSet} to object mapping using subclasses of
 * {@link RowMapper} interface.
 */
public class JDBCTemplate {

    /**
     * Every operation borrows its own connection from this source and closes it before returning.
     */
    private DataSource dataSource;

    /**
     * Construct an instance of JDBCTemplate for the given data source
     *
     * @param dataSource a {@code DataSource} for database connections
     */
    public JDBCTemplate(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Returns a database row having the given SQL and rowMapper. If no row exists, the method
     * returns an empty optional (it <b>does not throw</b> an exception). Note that this method is to be used for a
     * <b>single SQL select statement</b> (that returns a single row).
     *
     * @param sql        an SQL select statement
     * @param rowMapper  a rowMapper to use
     * @param args       optional argument list
     * @param <T>        parameterized value type
     * @return optional of some value
     */
    public <T> Optional<T> singleRow(String sql, RowMapper<T> rowMapper, Object... args) {
        // A null from the extractor becomes an empty Optional, so a row that maps to null looks
        // the same as no row.
        return Optional.ofNullable(executeQuery(new SingleRowResultSetExtractor<>(rowMapper), sql, args));
    }

    /**
     * Returns a single database row having the given SQL and rowMapper. If no row exists, the method
     * <b>throws</b> an exception. Note that this method is to be used for a <b>single SQL select statement</b>
     * (that returns a single row).
     *
     * @param sql        an SQL select statement
     * @param rowMapper  a rowMapper to use
     * @param args       optional argument list
     * @param <T>        parameterized value type
     * @return some value
     */
    public <T> T singleRowGet(String sql, RowMapper<T> rowMapper, Object... args) {

        T t = executeQuery(new SingleRowResultSetExtractor<>(rowMapper), sql, args);

        if(t == null) {
            // doThrow always throws, so null is never returned. The args list is rendered into the
            // message through %s.
            JDBCTemplateException.doThrow("expected single row not found %s", Arrays.asList(args));
        }
        return t;
    }

    /**
     * Returns a list of database rows having the given SQL query and rowMapper.
     * @param sql       an SQL select statement
     * @param rowMapper a rowMapper to use
     * @param args      optional argument list
     * @param <T>       parameterized value type
     * @return list of some type values
     */
    public <T> List<T> multiRow(String sql, RowMapper<T> rowMapper, Object... args) {
        return executeQuery(new MultiRowResultSetExtractor<>(rowMapper), sql, args);
    }

    /**
     * Returns the list of values from the result set's first column
     *
     * @param sql    an sql statement
     * @param args   arguments
     * @param <T>    parameterized value type
     * @return list of values
     */
    public <T> List<T> firstColumn(String sql, Object... args) {
        return multiRow(sql, new SingleColumnRowMapper<>(), args);
    }

    /**
     * Returns the the count value
     *
     * @param countSql   count query
     * @param args       optional arguments
     * @return long value
     */
    public long count(String countSql, Object... args) {

        // FirstColLongRowMapper never yields null, so unboxing here cannot fail. A missing row
        // throws in singleRowGet instead.
        return singleRowGet(countSql, new FirstColLongRowMapper(), args);
    }

    /**
     * Returns the value from the result set's first column
     *
     * @param sql         an SQL select statement
     * @param args        optional arguments
     * @return result
     */
    public <T> T value(String sql, Object... args) {

        return singleRowGet(sql, new SingleColumnRowMapper<T>(), args);
    }

    /**
     * Updates the underlying DB using the given SQL and optional arguments.
     *
     * @param sql  an SQL update query
     * @param args optional arguments
     * @return affected row count
     */
    public int update(String sql, Object... args)  {

        // Both start as null so the finally block can release whatever was actually opened.
        PreparedStatement preparedStatement = null;
        Connection connection = null;
        try {
            connection = dataSource.getConnection();
            preparedStatement = connection.prepareStatement(sql);
            setArgs(preparedStatement, args);

            return preparedStatement.executeUpdate();
        } catch (SQLException e) {
            // Wrapped so that callers do not have to handle checked SQLExceptions.
            throw new JDBCTemplateException(e);
        } finally {
            // The statement is closed before its connection.
            Statements.close(preparedStatement);
            Connections.uncheckedClose(connection);
        }
    }

    /**
     * Updates the underlying DB using the given SQL, optional arguments and returning generated keys.
     *
     * @param sql  an SQL update query
     * @param holder a holder for generated keys that is to be filled
     * @param args optional arguments
     * @return affected row count
     */
    public int update(String sql, GeneratedKeyHolder holder, Object... args)  {

        PreparedStatement ps = null;
        Connection connection = null;

        try {
            connection = dataSource.getConnection();

            // Without RETURN_GENERATED_KEYS, the driver does not have to supply generated keys.
            ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            setArgs(ps, args);

            int count = ps.executeUpdate();

            ResultSet generatedKeys = ps.getGeneratedKeys();

            // Every generated row is read, so a multi-row insert keeps the keys of all its rows.
            while (generatedKeys.next()) {

                ResultSetMetaData metaData = generatedKeys.getMetaData();

                // Keys are appended in column order after any keys the holder already contains.
                // For an empty holder, holder position 1 matches column 1.
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    // The Java type depends on the driver and the column, and
                    // holder.getLong/getInt cast to exactly that type.
                    holder.addKey(generatedKeys.getObject(i));
                }
            }

            return count;

        } catch (SQLException e) {
            throw new JDBCTemplateException(e);
        } finally {
            Statements.close(ps);
            Connections.uncheckedClose(connection);
        }
    }

    /**
     * Inserts a new row in the database
     *
     * @param sql insert query
     * @param args arguments
     * @return affected row count
     */
    public int insert(String sql, Object... args) {
        // Identical to update; only the name differs.
        return update(sql, args);
    }

    /**
     * Inserts a new row in the database
     *
     * @param sql insert query
     * @param generatedKeyHolder returned generated key
     * @param args arguments
     * @return affected row count
     */
    public int insert(String sql, GeneratedKeyHolder generatedKeyHolder, Object... args) {
        return update(sql, generatedKeyHolder, args);
    }

    /**
     * Executes the given delete query on the underlying database
     *
     * @param sql delete query
     * @param args optional arguments
     * @return affected row count
     */
    public int delete(String sql, Object... args) {
        return update(sql, args);
    }

    /**
     * Generic method for executing query with some post-processing extractor.
     *
     * @param resultSetExtractor a generic {@code ResultSetExtractor<T>} object that transforms the received {@code ResultSet}
     *                           into some object of type {code <T>}
     * @param sql                an SQL to be executed against the underlying database
     * @param args               optional arguments
     * @return transformed value of type {code <T>}
     */
    private <T> T executeQuery(ResultSetExtractor<T> resultSetExtractor, String sql, Object... args) {

        ResultSet resultSet = null;
        PreparedStatement preparedStatement = null;
        Connection connection = null;
        try {
            connection = dataSource.getConnection();
            preparedStatement = connection.prepareStatement(sql);
            setArgs(preparedStatement, args);

            resultSet = preparedStatement.executeQuery();
            // The extractor runs before the finally block closes the result set, so it must not
            // keep a reference to the ResultSet.
            return resultSetExtractor.extractData(resultSet);
        } catch (SQLException e) {
            throw new JDBCTemplateException(e);
        } finally {
            // Resources are released in reverse order of opening: result set, then statement, then
            // connection.
            ResultSets.close(resultSet);
            Statements.close(preparedStatement);
            Connections.uncheckedClose(connection);
        }
    }

    /**
     * Sets supplied arguments for the provided prepared statement.
     *
     * @param preparedStatement  prepared statement
     * @param args               list of optional arguments
     * @throws SQLException in the case of JDBC error
     */
    private void setArgs(PreparedStatement preparedStatement, Object[] args) throws SQLException {

        // A null args array, for example an explicit null passed as the varargs, binds nothing.
        if(args != null) {
            for (int i = 0; i < args.length; i++) {

                Object arg = args[i];

                // Instant has no direct JDBC binding, so it is converted to a Timestamp, which keeps
                // its nanoseconds.
                if(arg instanceof Instant) {
                    preparedStatement.setTimestamp(i + 1, Timestamp.from((Instant) arg));
                } else {
                    // Every other value, null included, goes to setObject, and the driver chooses
                    // the SQL type.
                    preparedStatement.setObject(i + 1, arg);
                }
            }
        }
    }
}
