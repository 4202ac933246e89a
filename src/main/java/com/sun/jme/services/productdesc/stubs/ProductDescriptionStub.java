package com.sun.jme.services.productdesc.stubs;

import com.sun.jme.remoting.BasicObjectStub;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.productdesc.ProductDescription;

/**
 * Client stub for the
 * {@link com.sun.jme.services.productdesc.ProductDescription ProductDescription}
 * remote object.  It provides an implementation of all the methods of the
 * {@link com.sun.jme.services.productdesc.ProductDescription ProductDescription}
 * remote interface.
 */
public final class ProductDescriptionStub extends BasicObjectStub
        implements ProductDescription {

    /**
     * Generic stub constructor.  This constructor should never be invoked
     * directly by the client, but instead through a stub-factory method.
     */
    public ProductDescriptionStub() { }


    //===============================================
    // Implementation of ProductDescription interface
    //===============================================
    /**
     * Implementation of the <code>ProductDescription</code>
     * interface <code>getDescriptor</code> method,
     * which performs a remote call.
     */
    public com.sun.jme.services.productdesc.ProductDescriptor getDescriptor()
            throws com.sun.jme.remoting.CommException {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(0);
        commandOutputStream.endSendCommand(sessionId);
        responseInputStream.beginRecvResponse(sessionId);
        Exception exception = recvExceptionResponse();
        try {
            if (exception != null) {
                responseInputStream.endRecvResponse(sessionId);
                throw exception;
            } else {
                com.sun.jme.services.productdesc.ProductDescriptor result =
                        new com.sun.jme.services.productdesc.ProductDescriptor();
                result.recvObject(responseInputStream);
                responseInputStream.endRecvResponse(sessionId);
                return result;
            }
        } catch (CommException ce) {
            throw ce;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            // A checked exception not declared by this method
            throw new IllegalStateException();
        }
    }


    /**
     * Implementation of the <code>ProductDescription</code> interface
     * <code>getInstanceId</code> method, which performs a remote call.
     */
    public com.sun.jme.services.productdesc.ProductInstanceId getInstanceId()
            throws com.sun.jme.remoting.CommException {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(1);
        commandOutputStream.endSendCommand(sessionId);
        responseInputStream.beginRecvResponse(sessionId);
        Exception exception = recvExceptionResponse();
        try {
            if (exception != null) {
                responseInputStream.endRecvResponse(sessionId);
                throw exception;
            } else {
                com.sun.jme.services.productdesc.ProductInstanceId result =
                        new com.sun.jme.services.productdesc.ProductInstanceId();
                result.recvObject(responseInputStream);
                responseInputStream.endRecvResponse(sessionId);
                return result;
            }
        } catch (CommException ce) {
            throw ce;
        } catch (RuntimeException re) {
            throw re;
        } catch (Exception e) {
            // A checked exception not declared by this method
            throw new IllegalStateException();
        }
    }


}
