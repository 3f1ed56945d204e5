/*
 * Stand-in for the WSIF message that carries a task's input; no package registry serves WSIF.
 * A message is a set of named parts.
 */
package org.apache.wsif;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class WSIFMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Map<String, Object> parts = new HashMap<>();

    public Object getObjectPart(String name) {
        return parts.get(name);
    }

    public void setObjectPart(String name, Object part) {
        parts.put(name, part);
    }
}
