/*
 * Client stubs and a server tie that carry a javax.naming.Reference over RMI-IIOP, here the server
 * side. The ORB calls _invoke with an operation name. The only operation handled, _get_reference,
 * asks the target for its Reference and writes it as a valuetype into the reply stream. setTarget
 * must supply the target before any request arrives, and orb(ORB) attaches this servant to a CORBA
 * 2.3 ORB.
 */
package org.objectweb.carol.jndi.wrapping;

import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public class _JNDIReferenceWrapper_Tie extends Servant implements javax.rmi.CORBA.Tie {
  
    /**
     * Set by setTarget and null until then, so an earlier request ends in a NullPointerException
     * that the caller receives as UnknownException.
     */
    private org.objectweb.carol.jndi.wrapping.JNDIReferenceWrapper target = null;
  
    /**
     * Repository ids returned by _all_interfaces for every POA and object id.
     */
    private static final String[] _type_ids = {
        "RMI:org.objectweb.carol.jndi.wrapping.RemoteReference:0000000000000000"
    };

    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return _type_ids;
    }

    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException {
        try {
            if (method.equals("_get_reference")) {
                javax.naming.Reference $result = target.getReference();
                org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream) handler.createReply();
                // write_value needs the Reference class to marshal the result as a valuetype. The
                // class is looked up once and cached in the static referenceClass.
                out.write_value($result, (referenceClass != null) ? referenceClass : (referenceClass = classForName("javax.naming.Reference")));
                return out;
            } else {
                // Any operation name other than _get_reference is rejected.
                throw new org.omg.CORBA.BAD_OPERATION();
            }
        } catch (org.omg.CORBA.SystemException ex) {
            // CORBA system exceptions pass through unchanged. Any other Throwable, including one
            // thrown by the target, is wrapped so it crosses the wire as UnknownException.
            throw ex;
        } catch (Throwable ex) {
            throw new org.omg.CORBA.portable.UnknownException(ex);
        }
    }

    // lazily resolved class of the marshalled value
    static Class referenceClass;
    /**
     * A missing class becomes NoClassDefFoundError, an Error, so callers handle no checked
     * exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    public void deactivate() {
        try {
            // Looks up this servant's object id in its own POA and deactivates it. The three POA
            // exceptions are ignored, so calling this on an inactive servant has no effect.
            _poa().deactivate_object(_poa().servant_to_id(this));
        } catch (org.omg.PortableServer.POAPackage.WrongPolicy ex) {
        } catch (org.omg.PortableServer.POAPackage.ObjectNotActive ex) {
        } catch (org.omg.PortableServer.POAPackage.ServantNotActive ex) {}
    }

    public java.rmi.Remote getTarget() {
        return target;
    }

    public org.omg.CORBA.ORB orb() {
        return _orb();
    }

    public void orb(org.omg.CORBA.ORB orb) {
        // Only a CORBA 2.3 ORB can take this servant as its delegate; any other ORB is reported as
        // BAD_PARAM.
        try {
            ((org.omg.CORBA_2_3.ORB) orb).set_delegate(this);
        } catch (ClassCastException ex) {
            throw new org.omg.CORBA.BAD_PARAM("POA Servant requires an instance of org.omg.CORBA_2_3.ORB");
        }
    }

    public void setTarget(java.rmi.Remote target) {
        // The cast requires a JNDIReferenceWrapper; any other Remote throws ClassCastException.
        this.target = (org.objectweb.carol.jndi.wrapping.JNDIReferenceWrapper) target;
    }

    public org.omg.CORBA.Object thisObject() {
        return _this_object();
    }

}
