/*
 * Ends the calling thread's transaction: commit or rollback runs on the real connection behind
 * that thread's LocConnection, which is then closed and its holder entry removed. The holder is
 * taken from the TransactionAwareDataSource, so both share the same per-thread connection.
 */
package com.nortatro.db.jdbc.transaction;

import com.nortatro.db.jdbc.Connections;

import java.sql.Connection;

public class TransactionManager {

    private ConnectionHolder holder;

    public TransactionManager(TransactionAwareDataSource txDataSource) {
        holder = txDataSource.getHolder();
    }

    public void commit() {
        Connection realConnection = holder.getOrThrow().getDelegate();

        try {
            Connections.uncheckedCommit(realConnection);
        } finally {
            returnToPool(realConnection);
        }
    }

    public void rollback() {
        Connection realConnection = holder.getOrThrow().getDelegate();

        try {
           Connections.uncheckedRollback(realConnection);
        } finally {
            returnToPool(realConnection);
        }
    }

    /**
     * The inner finally removes the holder entry even when close throws.
     */
    private void returnToPool(Connection realConnection) {
        try {
            Connections.uncheckedClose(realConnection);
        } finally {
            holder.remove();
        }
    }
}
