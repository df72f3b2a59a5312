package com.zenbevia.work.checklist.model;

/**
 * A bus message: a type code and its payload (null for a failure).
 */
public class MessageWrap {
    private final int type;
    private final Object message;

    public MessageWrap(int type, Object message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public Object getMessage() {
        return message;
    }
}
