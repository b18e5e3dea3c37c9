/*
 * Reads at most one row: it advances the cursor once and, if a row is there, maps it with the
 * given RowMapper.
 */
package com.nortatro.db.jdbc.template.extractor;

import com.nortatro.db.jdbc.template.mapper.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * {@code ResultSetExtractor} that maps the first row with the given {@link RowMapper}.
 *
 * @param <T> parameterized value type
 */
public class SingleRowResultSetExtractor<T> implements ResultSetExtractor<T> {

    private RowMapper<T> rowMapper;

    public SingleRowResultSetExtractor(RowMapper<T> rowMapper) {
        this.rowMapper = rowMapper;
    }

    /**
     * Rows after the first are never read, so a query that returns several gives the first without
     * error.
     */
    @Override
    public T extractData(ResultSet resultSet) throws SQLException {
        // No row gives null, which callers turn into an empty Optional or an exception.
        return resultSet.next() ? rowMapper.map(resultSet) : null;
    }
}
