/*
 * Stand-in for the process engine's process instance id, which can't be had here.
 */
package com.ibm.bpe.api;

public class PIID extends OID {
    static final String PREFIX = "_PI:";
    private static final long serialVersionUID = 1L;

    PIID(String id) {
        super(id);
    }
}
