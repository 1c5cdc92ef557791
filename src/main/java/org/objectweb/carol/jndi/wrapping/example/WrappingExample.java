package org.objectweb.carol.jndi.wrapping.example;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.rmi.PortableRemoteObject;
import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.objectweb.carol.jndi.wrapping.JNDIReferenceWrapper;
import org.objectweb.carol.jndi.wrapping.JNDIRemoteResource;
import org.objectweb.carol.jndi.wrapping.JNDIResourceWrapper;
import org.objectweb.carol.jndi.wrapping.RemoteReference;
import org.omg.CORBA.ORB;
import org.omg.PortableServer.POAHelper;

/**
 * Serves a Reference and a text from one ORB and fetches both over IIOP from a second ORB.
 * Arguments: the Reference's class name, its address type and address content, then the text.
 */
public class WrappingExample {

    public static void main(String[] args) throws Exception {
        ORB server = orb();
        ORB client = orb();
        // With fewer than four arguments this throws ArrayIndexOutOfBoundsException. A missing
        // args[3] fails only after the Reference has been printed.
        Reference reference = new Reference(args[0], new StringRefAddr(args[1], args[2]));
        // The IOR is resolved through the client ORB rather than the server ORB, so the call goes
        // over IIOP and is not colocated.
        RemoteReference remoteReference = (RemoteReference) PortableRemoteObject.narrow(
            client.string_to_object(export(server, new JNDIReferenceWrapper(reference))), RemoteReference.class);
        System.out.println(remoteReference.getReference());
        JNDIRemoteResource remoteResource = (JNDIRemoteResource) PortableRemoteObject.narrow(
            client.string_to_object(export(server, new JNDIResourceWrapper(args[3]))), JNDIRemoteResource.class);
        System.out.println(remoteResource.getResource());
        client.destroy();
        server.destroy();
    }

    /**
     * Makes an ORB that serves on loopback, with the settings that make it use this package's
     * stubs and ties.
     */
    public static ORB orb() throws Exception {
        // These are system properties, not ORB properties. They must be set before ORB.init and
        // hold for every ORB created later in the JVM.
        System.setProperty("com.sun.corba.ee.ORBUseDynamicStub", "false");
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        Properties props = new Properties();
        props.setProperty("com.sun.corba.ee.ORBServerHost", "localhost");
        props.setProperty("com.sun.corba.ee.ORBAllowLocalOptimization", "true");
        ORB orb = ORB.init(new String[0], props);
        // The root POA manager starts out holding, so without this activation, requests to
        // exported objects would be queued instead of served.
        POAHelper.narrow(orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
        return orb;
    }

    /**
     * Exports a remote object, joins its tie to the ORB and returns the IOR string.
     */
    public static String export(ORB orb, Remote object) throws RemoteException {
        // Util.getTie finds a tie only after the object has been exported.
        PortableRemoteObject.exportObject(object);
        Tie tie = Util.getTie(object);
        // thisObject needs the tie joined to an ORB first.
        tie.orb(orb);
        return orb.object_to_string(tie.thisObject());
    }

}
