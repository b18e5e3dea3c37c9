/*
 * Checks against an in-memory H2 database that statements run through TransactionAwareDataSource
 * stay invisible to a separate plain JDBCTemplate until TransactionManager commits them, are
 * undone by rollback, and that ending a transaction that was never started throws
 * TransactionException.
 */
package com.nortatro.db.jdbc.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.nortatro.db.jdbc.template.JDBCTemplate;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TransactionManagerTest {

    private JDBCTemplate plain;

    private JDBCTemplate t;

    private TransactionManager tm;

    @BeforeEach
    void setUp() {
        JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database while no connection is open, so the table
        // and its rows outlive each single connection.
        ds.setURL("jdbc:h2:mem:transaction;DB_CLOSE_DELAY=-1");
        plain = new JDBCTemplate(ds);
        plain.update("drop table if exists p");
        plain.update("create table p(name varchar(50))");
        TransactionAwareDataSource tx = new TransactionAwareDataSource(ds);
        t = new JDBCTemplate(tx);
        tm = new TransactionManager(tx);
    }

    @Test
    void commit() {
        t.insert("insert into p values (?)", "a");
        t.insert("insert into p values (?)", "b");
        // The two inserts are still uncommitted on the transactional connection, so the plain
        // template's own connection counts 0.
        assertEquals(0, plain.count("select count(*) from p"));
        tm.commit();
        assertEquals(2, plain.count("select count(*) from p"));
    }

    @Test
    void rollback() {
        plain.insert("insert into p values ('a'), ('b')");
        assertEquals(2, t.delete("delete from p"));
        tm.rollback();
        assertEquals(2, plain.count("select count(*) from p"));
    }

    @Test
    void commitOrRollbackWithoutTransactionThrows() {
        assertEquals("no active transaction", assertThrows(TransactionException.class, tm::commit).getMessage());
        assertThrows(TransactionException.class, tm::rollback);
    }
}
