package org.objectweb.carol.jndi.wrapping;

import java.rmi.RemoteException;

import javax.naming.Reference;

/**
 * Server-side object that serves the Reference it was made with; exported, it is reached through
 * _JNDIReferenceWrapper_Tie.
 */
public class JNDIReferenceWrapper implements RemoteReference {

    /**
     * Every call returns this same Reference, null included. No copy is made here.
     */
    private Reference reference;

    public JNDIReferenceWrapper(Reference reference) {
        this.reference = reference;
    }

    /**
     * A colocated caller still receives a copy, as referenceColocatedIsCopied checks.
     */
    public Reference getReference() throws RemoteException {
        return reference;
    }

}
