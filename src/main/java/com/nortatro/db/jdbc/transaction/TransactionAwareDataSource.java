/*
 * Wraps a DataSource so that getConnection() hands every caller on a thread the same proxied
 * connection with auto-commit off, created on first use and stored in a ConnectionHolder. Code
 * that gets and closes connections as usual then has all its statements join one transaction,
 * which TransactionManager ends through the holder. The credentialed getConnection and the other
 * DataSource methods go straight to the wrapped source.
 */
package com.nortatro.db.jdbc.transaction;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.DataSource;

/**
 * A {@link DataSource} around the caller's that hands out one transactional connection per
 * thread, until {@link TransactionManager} commits or rolls it back.
 */
public class TransactionAwareDataSource implements DataSource {

    private DataSource dataSource;

    private ConnectionHolder holder = new ConnectionHolder();

    /**
     * @param dataSource the data source that the real connections come from
     */
    public TransactionAwareDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    ConnectionHolder getHolder() {
        return holder;
    }

    /**
     * Returns this thread's transactional connection, starting it on the first call. Closing it
     * leaves the transaction open.
     *
     * @return the thread's connection
     * @throws SQLException in case of database access error
     */
    @Override
    public Connection getConnection() throws SQLException {
        LocConnection locConnection = holder.get();
        if (locConnection == null) {
            Connection connection = dataSource.getConnection();
            // Auto-commit must be off, or each statement would commit at once and a rollback would
            // have nothing to undo.
            connection.setAutoCommit(false);
            locConnection = new LocConnection(connection);
            holder.set(locConnection);
        }
        // Later calls on this thread skip the block above and get this same proxy.
        return locConnection.getConnection();
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLException {
        // This overload does not use the holder, so its connection is outside the thread's
        // transaction and keeps the wrapped source's auto-commit setting.
        return dataSource.getConnection(username, password);
    }

    @Override
    public PrintWriter getLogWriter() throws SQLException {
        return dataSource.getLogWriter();
    }

    @Override
    public void setLogWriter(PrintWriter out) throws SQLException {
        dataSource.setLogWriter(out);
    }

    @Override
    public void setLoginTimeout(int seconds) throws SQLException {
        dataSource.setLoginTimeout(seconds);
    }

    @Override
    public int getLoginTimeout() throws SQLException {
        return dataSource.getLoginTimeout();
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        return dataSource.getParentLogger();
    }

    @Override
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return dataSource.unwrap(iface);
    }

    @Override
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return dataSource.isWrapperFor(iface);
    }
}
