package com.nortatro.db.jdbc.template.extractor;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The interface to be implemented by classes that extract values from a
 * {@code ResultSet}.
 *
 * @param <T> parameterized value type
 */
public interface ResultSetExtractor<T> {

    /**
     * Extract result from a {@code ResultSet} and return it as a value.
     *
     * @param resultSet {@code ResultSet} to extract data from.
     * @return single extracted value
     * @throws SQLException in case of database access error
     */
    T extractData(ResultSet resultSet) throws SQLException;
}
