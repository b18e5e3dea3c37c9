/*
 * Unchecked exception for transaction errors, such as no active transaction.
 */
package com.nortatro.db.jdbc.transaction;

public class TransactionException extends RuntimeException {

    public TransactionException() {
        super();
    }

    public TransactionException(String message) {
        super(message);
    }

}
