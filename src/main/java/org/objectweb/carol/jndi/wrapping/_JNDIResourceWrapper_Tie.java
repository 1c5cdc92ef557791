package org.objectweb.carol.jndi.wrapping;

import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Server-side tie for a JNDIResourceWrapper; it dispatches IIOP requests by operation name to the
 * target set through setTarget.
 */
public class _JNDIResourceWrapper_Tie extends Servant implements javax.rmi.CORBA.Tie {

    /**
     * This stays null until setTarget is called. A request before then throws NullPointerException
     * inside the try, and the client gets it back wrapped in UnknownException.
     */
    private org.objectweb.carol.jndi.wrapping.JNDIResourceWrapper target = null;

    /**
     * This same repository id is reported for every POA and object id.
     */
    private static final String[] _type_ids = {
        "RMI:org.objectweb.carol.jndi.wrapping.JNDIRemoteResource:0000000000000000"
    };

    public String[] _all_interfaces(POA poa, byte[] objectId) {
        return _type_ids;
    }

    /**
     * Only "_get_resource" is served; any other name raises BAD_OPERATION. CORBA system
     * exceptions pass through unchanged and any other Throwable is wrapped in UnknownException.
     */
    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException {
        try {
            if (method.equals("_get_resource")) {
                java.io.Serializable $result = target.getResource();
                org.omg.CORBA.portable.OutputStream out = handler.createReply();
                // The result is written as an Any because its declared type is only Serializable.
                javax.rmi.CORBA.Util.writeAny(out, $result);
                return out;
            } else {
                throw new org.omg.CORBA.BAD_OPERATION();
            }
        } catch (org.omg.CORBA.SystemException ex) {
            throw ex;
        } catch (Throwable ex) {
            throw new org.omg.CORBA.portable.UnknownException(ex);
        }
    }

    /**
     * The POA errors are ignored, so deactivating a servant that is not active, or one under the
     * wrong policy, does nothing.
     */
    public void deactivate() {
        try {
            _poa().deactivate_object(_poa().servant_to_id(this));
        } catch (org.omg.PortableServer.POAPackage.WrongPolicy ex) {
        } catch (org.omg.PortableServer.POAPackage.ObjectNotActive ex) {
        } catch (org.omg.PortableServer.POAPackage.ServantNotActive ex) {}
    }

    public java.rmi.Remote getTarget() {
        return target;
    }

    public org.omg.CORBA.Object thisObject() {
        return _this_object();
    }

    public org.omg.CORBA.ORB orb() {
        return _orb();
    }

    /**
     * Joining an ORB sets this servant's delegate from that ORB. Only a CORBA_2_3 ORB is accepted;
     * any other raises BAD_PARAM.
     */
    public void orb(org.omg.CORBA.ORB orb) {
        try {
            ((org.omg.CORBA_2_3.ORB) orb).set_delegate(this);
        } catch (ClassCastException ex) {
            throw new org.omg.CORBA.BAD_PARAM("POA Servant requires an instance of org.omg.CORBA_2_3.ORB");
        }
    }

    public void setTarget(java.rmi.Remote target) {
        // Any Remote that is not a JNDIResourceWrapper fails here with ClassCastException. Passing
        // null clears the target.
        this.target = (org.objectweb.carol.jndi.wrapping.JNDIResourceWrapper) target;
    }

}
