/*
 * Exports wrappers to a server ORB through WrappingExample.export and narrows the returned IOR on
 * a client ORB, then checks the stub and tie classes, remote versus colocated calls, and the
 * failure paths of a tie. The two ORBs are static and shared by every test: they are built once
 * before the first test and destroyed after the last.
 */
package org.objectweb.carol.jndi.wrapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.io.Serializable;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.util.ArrayList;
import java.util.List;

import javax.naming.Reference;
import javax.naming.StringRefAddr;
import javax.rmi.PortableRemoteObject;
import javax.rmi.CORBA.Util;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.objectweb.carol.jndi.wrapping.example.WrappingExample;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;

public class WrappingTest {

    private static ORB server;
    private static ORB client;
    /**
     * An instance field, so each test gets its own Reference, since JUnit creates a new test
     * object per test method.
     */
    private final Reference reference = new Reference("com.example.Factory", new StringRefAddr("url", "ldap://localhost/x"));

    @BeforeClass
    public static void startOrbs() throws Exception {
        server = WrappingExample.orb();
        client = WrappingExample.orb();
    }

    @AfterClass
    public static void stopOrbs() {
        client.destroy();
        server.destroy();
    }

    /**
     * PortableRemoteObject.narrow returns Object, so type.cast turns it into the requested
     * interface and throws ClassCastException if the stub is of another type.
     */
    private static <T> T narrow(ORB orb, String ior, Class<T> type) {
        return type.cast(PortableRemoteObject.narrow(orb.string_to_object(ior), type));
    }

    @Test
    public void referenceOverIiop() throws Exception {
        JNDIReferenceWrapper wrapper = new JNDIReferenceWrapper(reference);
        RemoteReference stub = narrow(client, WrappingExample.export(server, wrapper), RemoteReference.class);
        assertTrue(stub instanceof _RemoteReference_Stub);
        assertTrue(Util.getTie(wrapper) instanceof _JNDIReferenceWrapper_Tie);
        // The stub comes from the client ORB, which is a different ORB from the one the tie is
        // joined to, so it is not local and the call below goes over IIOP.
        assertFalse(Util.isLocal((javax.rmi.CORBA.Stub) stub));
        assertEquals(reference, stub.getReference());
    }

    @Test
    public void referenceColocatedIsCopied() throws Exception {
        // Narrowing with the same ORB that serves the tie gives a local stub, and the
        // equal-but-not-same assertions show the colocated call still hands back a copy.
        RemoteReference stub = narrow(server, WrappingExample.export(server, new JNDIReferenceWrapper(reference)), RemoteReference.class);
        assertTrue(Util.isLocal((javax.rmi.CORBA.Stub) stub));
        Reference result = stub.getReference();
        assertEquals(reference, result);
        assertNotSame(reference, result);
    }

    @Test(expected = NullPointerException.class)
    public void tieWithoutTargetFailsWithNullPointerException() throws Exception {
        // No target is set on this tie, and the test expects the client's call to end in
        // NullPointerException.
        _JNDIReferenceWrapper_Tie tie = new _JNDIReferenceWrapper_Tie();
        tie.orb(server);
        narrow(client, server.object_to_string(tie.thisObject()), RemoteReference.class).getReference();
    }

    @Test(expected = BAD_OPERATION.class)
    public void tieRejectsAnUnservedOperation() throws Exception {
        RemoteReference stub = narrow(client, WrappingExample.export(server, new JNDIReferenceWrapper(reference)), RemoteReference.class);
        _RemoteReference_Stub remote = (_RemoteReference_Stub) stub;
        // "_get_resource" is the operation the resource tie serves; sent to a reference wrapper's
        // tie, with a reply expected, it must raise BAD_OPERATION.
        remote._invoke(remote._request("_get_resource", true));
    }

    @Test(expected = NoSuchObjectException.class)
    public void callAfterDeactivateFails() throws Exception {
        Remote wrapper = new JNDIReferenceWrapper(reference);
        RemoteReference stub = narrow(client, WrappingExample.export(server, wrapper), RemoteReference.class);
        // Once the tie is deactivated in its POA, the stub obtained earlier is expected to fail
        // with NoSuchObjectException.
        Util.getTie(wrapper).deactivate();
        stub.getReference();
    }

    @Test
    public void resourceOverIiop() throws Exception {
        JNDIResourceWrapper wrapper = new JNDIResourceWrapper("a resource");
        JNDIRemoteResource stub = narrow(client, WrappingExample.export(server, wrapper), JNDIRemoteResource.class);
        assertTrue(stub instanceof _JNDIRemoteResource_Stub);
        assertTrue(Util.getTie(wrapper) instanceof _JNDIResourceWrapper_Tie);
        assertFalse(Util.isLocal((javax.rmi.CORBA.Stub) stub));
        assertEquals("a resource", stub.getResource());
    }

    @Test
    public void resourceColocatedIsCopied() throws Exception {
        // The result must equal this list but not be the same object, which shows the colocated
        // call copied it.
        ArrayList<String> resource = new ArrayList<>(List.of("a", "b"));
        JNDIRemoteResource stub = narrow(server, WrappingExample.export(server, new JNDIResourceWrapper(resource)), JNDIRemoteResource.class);
        assertTrue(Util.isLocal((javax.rmi.CORBA.Stub) stub));
        Serializable result = stub.getResource();
        assertEquals(resource, result);
        assertNotSame(resource, result);
    }

}
