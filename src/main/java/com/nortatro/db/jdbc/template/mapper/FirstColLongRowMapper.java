package com.nortatro.db.jdbc.template.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * {@code RowMapper} implementation that returns just a long value from
 * the provided {@code ResultSet}
 */
public class FirstColLongRowMapper implements RowMapper<Long> {

    @Override
    public Long map(ResultSet resultSet) throws SQLException {
        // Reads column 1 of the current row. SQL NULL becomes 0, never null.
        return resultSet.getLong(1);
    }
}
