/*
 * Runs a device side and a tool side in one process, joined by a loopback socket pair. The device
 * registers its Product and SystemManager as skeletons and then starts its reader. The tool starts
 * its reader and makes stubs for ids 1 and 2. Each stub call becomes a command that runs against
 * the local object on a device worker thread; its response is handed back to the waiting tool
 * call.
 */
package com.sun.jme.examples;

import com.sun.jme.remoting.RemoteConnection;
import com.sun.jme.services.productdesc.ProductDescription;
import com.sun.jme.services.productdesc.ProductDescriptor;
import com.sun.jme.services.productdesc.ProductInstanceId;
import com.sun.jme.services.productdesc.skeletons.ProductDescriptionSkeleton;
import com.sun.jme.services.productdesc.stubs.ProductDescriptionStub;
import com.sun.jme.services.sysmanager.SystemManagerService;
import com.sun.jme.services.sysmanager.skeletons.SystemManagerServiceSkeleton;
import com.sun.jme.services.sysmanager.stubs.SystemManagerServiceStub;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A device side and a tool side in one process, joined over a loopback
 * socket.  The device side exports its product description and system
 * manager; the tool side calls them through their stubs.
 * 
 */
public final class RemotingExample {
    /** The device's product description. */
    static final class Product implements ProductDescription {
        private final int instanceId;

        Product(int instanceId) {
            this.instanceId = instanceId;
        }

        public ProductDescriptor getDescriptor() {
            return new ProductDescriptor("Emulated device on "
                    + System.getProperty("os.name"),
                    System.getProperty("java.version"));
        }

        public ProductInstanceId getInstanceId() {
            return new ProductInstanceId(instanceId);
        }
    }

    /** The device's system manager. */
    static final class SystemManager implements SystemManagerService {
        public void exit(int returnCode) {
            System.out.println("device: exit with code " + returnCode);
        }
    }

    public static void main(String[] args) throws Exception {
        // Port 0 lets the system pick a free port. The client connects before accept, so accept
        // returns at once with the device end, and the listening socket is then no longer needed.
        ServerSocket server = new ServerSocket(0);
        Socket toolSocket = new Socket("localhost", server.getLocalPort());
        Socket deviceSocket = server.accept();
        server.close();

        // The device side: ids 1 and 2 are its services
        RemoteConnection device = new RemoteConnection(
                deviceSocket.getInputStream(), deviceSocket.getOutputStream());
        // Registration order fixes the ids: the first skeleton gets 1 and the second 2, matching
        // the ids the tool asks for below. Both are registered before start, so no command can
        // arrive for an id that does not exist yet.
        device.getSkeletonRegistry().getOrRegisterObjectSkeleton(
                new Product(deviceSocket.getLocalPort()),
                ProductDescriptionSkeleton.class);
        device.getSkeletonRegistry().getOrRegisterObjectSkeleton(
                new SystemManager(), SystemManagerServiceSkeleton.class);
        device.start();

        // The tool side
        RemoteConnection tool = new RemoteConnection(
                toolSocket.getInputStream(), toolSocket.getOutputStream());
        tool.start();
        ProductDescription product = (ProductDescription) tool.getStubRegistry()
                .getOrRegisterObjectStub(1, ProductDescriptionStub.class);
        SystemManagerService system = (SystemManagerService) tool.getStubRegistry()
                .getOrRegisterObjectStub(2, SystemManagerServiceStub.class);

        // The descriptor comes back by value: it is rebuilt on the tool side from the two strings
        // that the device's Product produced.
        ProductDescriptor descriptor = product.getDescriptor();
        System.out.println("tool: product " + descriptor.getName()
                + ", version " + descriptor.getVersion());
        System.out.println("tool: instance " + product.getInstanceId().getId());
        system.exit(0);
        // Closing the tool's streams ends the device reader as well. Both readers are daemon
        // threads, so the process can exit once main returns.
        tool.close();
    }
}
