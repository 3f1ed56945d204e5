/*
 * Stand-in for the process engine's activity instance id, which can't be had here.
 */
package com.ibm.bpe.api;

public class AIID extends OID {
    static final String PREFIX = "_AI:";
    private static final long serialVersionUID = 1L;

    AIID(String id) {
        super(id);
    }
}
