/*
 * Stand-in for the process engine's object ids, which can't be had here: an id's text, such as
 * _PI:1 for a process instance and _AI:2 for an activity.
 */
package com.ibm.bpe.api;

import java.io.Serializable;

public abstract class OID implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String id;

    OID(String id) {
        this.id = id;
    }

    public String toString() {
        return id;
    }
}
