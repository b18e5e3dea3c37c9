/*
 * Turns a whole result set into a list by advancing the cursor row by row and handing each row to
 * one RowMapper, which reads only the current row.
 */
package com.nortatro.db.jdbc.template.extractor;

import com.nortatro.db.jdbc.template.mapper.RowMapper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * {@code ResultSetExtractor} that maps every row, in order, with the given {@link RowMapper}.
 *
 * @param <T> parameterized value type
 */
public class MultiRowResultSetExtractor<T> implements ResultSetExtractor<List<T>> {

    private RowMapper<T> rowMapper;

    public MultiRowResultSetExtractor(RowMapper<T> rowMapper) {
        this.rowMapper = rowMapper;
    }

    @Override
    public List<T> extractData(ResultSet resultSet) throws SQLException {
        // A result set with no rows gives an empty list, never null, and the list keeps the rows'
        // order.
        List<T> rows = new ArrayList<>();
        while (resultSet.next()) {
            rows.add(rowMapper.map(resultSet));
        }
        return rows;
    }
}
