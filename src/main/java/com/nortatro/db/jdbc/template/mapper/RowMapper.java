package com.nortatro.db.jdbc.template.mapper;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An interface that can be used to map the supplied {@code ResultSet} row
 * to an object of a given type.
 *
 * @param <T> the resulting value type
 */
public interface RowMapper<T> {

    /**
     * Maps the retrieved row to some value object of type {@code <T>}.
     *
     * @param resultSet  the raw {@code ResultSet}
     * @return value of type {@code <T>}
     * @throws SQLException in case of JDBC error
     */
    T map(ResultSet resultSet) throws SQLException;
}
