package org.objectweb.carol.jndi.wrapping;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Remote interface of an object that serves a Serializable resource.
 */
public interface JNDIRemoteResource extends Remote {

    /**
     * The tie serves this call as the operation "_get_resource" and writes the result as an Any.
     */
    Serializable getResource() throws RemoteException;

}
