package org.objectweb.carol.jndi.wrapping;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Server-side object that serves the Serializable resource it was made with; exported, it is
 * reached through _JNDIResourceWrapper_Tie.
 */
public class JNDIResourceWrapper implements JNDIRemoteResource {

    /**
     * Every call returns this same object, null included. No copy is made here.
     */
    private Serializable resource;

    public JNDIResourceWrapper(Serializable resource) {
        this.resource = resource;
    }

    /**
     * A colocated caller still receives a copy, as resourceColocatedIsCopied checks.
     */
    public Serializable getResource() throws RemoteException {
        return resource;
    }

}
