package com.sun.jme.services.productdesc.skeletons;

import com.sun.jme.remoting.BasicObjectSkeleton;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.productdesc.ProductDescription;
import com.sun.jme.services.productdesc.ProductDescriptor;
import com.sun.jme.services.productdesc.ProductInstanceId;

/**
 * Skeleton implementation of the
 * {@link com.sun.jme.services.productdesc.ProductDescription ProductDescription}
 * remote object.  This class should never need to be subclassed.
 */
public final class ProductDescriptionSkeleton extends BasicObjectSkeleton {

    /**
     * Helper method for accessing the
     * {@link com.sun.jme.services.productdesc.ProductDescription ProductDescription}
     * that is delegated to by the current skeleton.
     */
    protected ProductDescription getDelegateObject() {
        return (ProductDescription) localObject;
    }

    /**
     * Processes the next command pending on the specified session.  This
     * can be seen as the core method of the skeleton - it receives a single
     * command and the command arguments, makes the corresponding request on
     * the concrete object implementation, and sends the response back to the
     * remote stub.
     *
     * @param  sessionId  the session to process next command for
     * @throws CommException if a communication error occurs
     */
    public void processNextCommand(int sessionId) throws CommException {
        commandInputStream.beginRecvCommand(sessionId);
        int commandId = commandInputStream.recvInt();
        switch (commandId) {
        case 0: {
            ProductDescriptor result;
            commandInputStream.endRecvCommand(sessionId);
            try {
                result = getDelegateObject().getDescriptor();
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                result.sendObject(responseOutputStream);
                responseOutputStream.endSendResponse(sessionId);
            } catch (CommException ce) {
                throw ce;
            } catch (Exception exception) {
                int exceptionClassId = getRemoteExceptionId(exception);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(exceptionClassId, exception);
                responseOutputStream.endSendResponse(sessionId);
            }
        } break;
        case 1: {
            ProductInstanceId result;
            commandInputStream.endRecvCommand(sessionId);
            try {
                result = getDelegateObject().getInstanceId();
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                result.sendObject(responseOutputStream);
                responseOutputStream.endSendResponse(sessionId);
            } catch (CommException ce) {
                throw ce;
            } catch (Exception exception) {
                int exceptionClassId = getRemoteExceptionId(exception);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(exceptionClassId, exception);
                responseOutputStream.endSendResponse(sessionId);
            }
        } break;
        }
    }

}
