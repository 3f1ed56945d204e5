/*
 * Stand-in for the process engine's wrapper of the data that a client hands in or gets back,
 * which can't be had here.
 */
package com.ibm.bpe.api;

import java.io.Serializable;

public class ClientObjectWrapper implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Object object;

    public ClientObjectWrapper(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
