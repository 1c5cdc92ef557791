/*
 * Client-side RMI-IIOP stub that fetches a serializable resource from a JNDIRemoteResource object.
 * getResource takes one of two paths. When the target lives elsewhere, it sends a _get_resource
 * request and reads the reply as a CORBA any. When the target is local, it calls the servant
 * directly and returns a copy of the result, so the caller never shares the servant's object.
 */
package org.objectweb.carol.jndi.wrapping;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

public class _JNDIRemoteResource_Stub extends javax.rmi.CORBA.Stub implements org.objectweb.carol.jndi.wrapping.JNDIRemoteResource {

    private static final String[] _type_ids = {
        "RMI:org.objectweb.carol.jndi.wrapping.JNDIRemoteResource:0000000000000000"
    };

    public String[] _ids() {
        return _type_ids;
    }

    

    

    public java.io.Serializable getResource() throws RemoteException {
        // Util.isLocal chooses between marshalling over IIOP and a direct in-process call.
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            try {
                org.omg.CORBA.portable.InputStream in = null;
                try {
                    final org.omg.CORBA.portable.OutputStream out = _request("_get_resource", true);
                    in = _invoke(out);
                    // readAny returns a value of whatever type the server wrote, and the cast
                    // fails if that value is not Serializable.
                    return (java.io.Serializable) javax.rmi.CORBA.Util.readAny(in);
                } catch (final org.omg.CORBA.portable.ApplicationException ex) {
                    in = ex.getInputStream();
                    // An application exception reply begins with its repository id. Since
                    // getResource declares only RemoteException, the id is surfaced inside an
                    // UnexpectedException.
                    final String _id = in.read_string();
                    throw new UnexpectedException(_id);
                } catch (final org.omg.CORBA.portable.RemarshalException ex) {
                    // retry the call after remarshalling
                    return getResource();
                } finally {
                    // Releases the reply stream on every exit, including when in is still null.
                    _releaseReply(in);
                }
            } catch (final org.omg.CORBA.SystemException ex) {
                // CORBA system exceptions are mapped to their RemoteException equivalents.
                throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
        } else {
            final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_resource", (remoteResourceClass != null) ? remoteResourceClass : (remoteResourceClass = classForName("org.objectweb.carol.jndi.wrapping.JNDIRemoteResource")));
            if (so == null) {
                // A null servant object means the local call cannot be made, so the method calls
                // itself again, which rechecks isLocal.
                return getResource();
            }
            try {
                // copyObject gives the caller its own copy, so the local call keeps the same
                // pass-by-value behaviour as a remote one.
                return (java.io.Serializable) javax.rmi.CORBA.Util.copyObject(((org.objectweb.carol.jndi.wrapping.JNDIRemoteResource) so.servant).getResource(), _orb());
            } catch (final Throwable ex) {
                // Exceptions are copied the same way, and wrapException then turns them into a
                // RemoteException unless they are unchecked.
                throw javax.rmi.CORBA.Util.wrapException((Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb()));
            } finally {
                _servant_postinvoke(so);
            }
        }
    }

    /**
     * JNDIRemoteResource class passed to _servant_preinvoke, resolved on the first local call and
     * then cached.
     */
    static Class remoteResourceClass;
    static Class classForName(final String className) {
        try {
            return Class.forName(className);
        } catch (final ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
