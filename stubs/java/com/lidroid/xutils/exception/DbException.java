// Stand-in for the xUtils 2 database error: wraps what Android's SQLite throws.
package com.lidroid.xutils.exception;

public class DbException extends BaseException {
    public DbException() {
    }

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }
}
