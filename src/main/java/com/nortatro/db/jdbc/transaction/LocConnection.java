/*
 * Pairs a real connection with a dynamic proxy over it, so that code sharing the thread's
 * transaction can close its connection after each use while the transaction stays open. The proxy
 * forwards every Connection method to the real one by reflection, except close.
 */
package com.nortatro.db.jdbc.transaction;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;

/**
 * The thread's transactional connection.
 */
class LocConnection {

    /**
     * The real connection, which TransactionManager commits or rolls back and then closes.
     */
    private Connection delegate;

    /**
     * What callers get: every call goes to the real connection except close(), which leaves it
     * open, so that closing after each operation does not end the transaction.
     */
    private Connection connection;

    LocConnection(Connection delegate) {
        this.delegate = delegate;
        this.connection = (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(),
            new Class<?>[] {Connection.class}, (proxy, method, args) -> {
                // Only the method name is checked, and null suits close's void result; isClosed
                // still reports the real connection's state, so it stays false.
                if (method.getName().equals("close")) {
                    return null;
                }
                try {
                    // For no-argument methods args is null, which Method.invoke accepts.
                    return method.invoke(delegate, args);
                } catch (InvocationTargetException e) {
                    // The caller sees the real connection's own exception, such as an SQLException.
                    throw e.getCause();
                }
            });
    }

    Connection getDelegate() {
        return delegate;
    }

    Connection getConnection() {
        return connection;
    }
}
