/*
 * Maps the current row to its first column's value, unconverted, as the driver returns it from
 * getObject.
 */
package com.nortatro.db.jdbc.template.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * {@code RowMapper} implementation that returns the value of the current row's first column.
 *
 * @param <T> the resulting value type
 */
public class SingleColumnRowMapper<T> implements RowMapper<T> {

    /**
     * A SQL NULL in that column gives null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public T map(ResultSet resultSet) throws SQLException {
        // The driver chooses the Java type; a caller expecting another type gets a ClassCastException.
        return (T) resultSet.getObject(1);
    }
}
