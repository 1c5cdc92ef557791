/*
 * Client-side RMI-IIOP stub through which a caller obtains a javax.naming.Reference from a
 * RemoteReference object. A remote call sends _get_reference and reads the reply as a valuetype of
 * the Reference class. A local call invokes the servant directly and returns a copy. Both Class
 * objects it needs are resolved on first use and cached in static fields.
 */
package org.objectweb.carol.jndi.wrapping;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

public class _RemoteReference_Stub extends javax.rmi.CORBA.Stub implements org.objectweb.carol.jndi.wrapping.RemoteReference {

    private static final String[] _type_ids = {
        "RMI:org.objectweb.carol.jndi.wrapping.RemoteReference:0000000000000000"
    };

    public String[] _ids() {
        return _type_ids;
    }

    

    

    public javax.naming.Reference getReference() throws RemoteException {
        if (!javax.rmi.CORBA.Util.isLocal(this)) {
            try {
                org.omg.CORBA_2_3.portable.InputStream in = null;
                try {
                    org.omg.CORBA.portable.OutputStream out = _request("_get_reference", true);
                    in = (org.omg.CORBA_2_3.portable.InputStream) _invoke(out);
                    // read_value with the Reference class decodes the valuetype that the server
                    // wrote with write_value.
                    return (javax.naming.Reference) in.read_value((referenceClass != null) ? referenceClass : (referenceClass = classForName("javax.naming.Reference")));
                } catch (final org.omg.CORBA.portable.ApplicationException ex) {
                    in = (org.omg.CORBA_2_3.portable.InputStream) ex.getInputStream();
                    String _id = in.read_string();
                    // The repository id read from the reply is the only detail kept about the
                    // application exception.
                    throw new UnexpectedException(_id);
                } catch (final org.omg.CORBA.portable.RemarshalException ex) {
                    // retry the call after remarshalling
                    return getReference();
                } finally {
                    _releaseReply(in);
                }
            } catch (final org.omg.CORBA.SystemException ex) {
                throw javax.rmi.CORBA.Util.mapSystemException(ex);
            }
        } else {
            // The servant must be a RemoteReference for the local call, and that class is cached
            // after its first lookup.
            final org.omg.CORBA.portable.ServantObject so = _servant_preinvoke("_get_reference", (remoteReferenceClass != null) ? remoteReferenceClass : (remoteReferenceClass = classForName("org.objectweb.carol.jndi.wrapping.RemoteReference")));
            if (so == null) {
                // When the ORB offers no local servant, the call repeats, which rechecks isLocal.
                return getReference();
            }
            try {
                // Copying the Reference stops the caller from changing the servant's own object.
                return (javax.naming.Reference) javax.rmi.CORBA.Util.copyObject(((org.objectweb.carol.jndi.wrapping.RemoteReference) so.servant).getReference(), _orb());
            } catch (final Throwable ex) {
                // Copying the exception keeps local and remote calls alike before wrapException
                // maps it for the caller.
                throw javax.rmi.CORBA.Util.wrapException((Throwable) javax.rmi.CORBA.Util.copyObject(ex, _orb()));
            } finally {
                _servant_postinvoke(so);
            }
        }
    }

    /**
     * Both fields stay null until first use. Two threads racing here load the same class twice,
     * which leaves the same value.
     */
    static Class referenceClass;
    static Class remoteReferenceClass;
    /**
     * Class.forName here resolves names through the loader of this stub's class.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
