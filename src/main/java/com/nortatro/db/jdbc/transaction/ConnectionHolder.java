/*
 * Keeps one LocConnection per thread in a ThreadLocal, so each thread sees only the connection it
 * set itself.
 */
package com.nortatro.db.jdbc.transaction;

class ConnectionHolder {

    private ThreadLocal<LocConnection> connection = new ThreadLocal<>();

    LocConnection get() {
        return connection.get();
    }

    /**
     * Throws when the calling thread has set no connection, or after remove cleared it.
     */
    LocConnection getOrThrow() {
        LocConnection locConnection = connection.get();
        if (locConnection == null) {
            throw new TransactionException("no active transaction");
        }
        return locConnection;
    }

    void set(LocConnection con) {
        connection.set(con);
    }

    void remove() {
        connection.remove();
    }
}
