package org.objectweb.carol.jndi.wrapping;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface of an object that serves a javax.naming.Reference.
 */
public interface RemoteReference extends Remote {

    /**
     * Clients reach this through _RemoteReference_Stub, as the tests assert.
     */
    javax.naming.Reference getReference() throws RemoteException;

}
