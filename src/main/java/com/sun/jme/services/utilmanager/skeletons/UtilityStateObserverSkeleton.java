/*
 * Decodes one incoming remote call from the command stream, invokes notifyStateChanged on the
 * local delegate, and writes back either an empty success response or an exception response.
 */
package com.sun.jme.services.utilmanager.skeletons;

import com.sun.jme.remoting.BasicObjectSkeleton;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.utilmanager.UtilityStateObserver;

public final class UtilityStateObserverSkeleton extends BasicObjectSkeleton
{
    protected UtilityStateObserver getDelegateObject()
    {
        return (UtilityStateObserver)localObject;
    }

    public void processNextCommand(int id)
        throws CommException
    {
        commandInputStream.beginRecvCommand(id);
        // Command id 0 selects notifyStateChanged, and its two int arguments are read in order:
        // oldState, then newState.
        int commandId = commandInputStream.recvInt();
        switch (commandId) {
            case 0: { // public void notifyStateChanged(int oldState, int newState)
                int oldState = commandInputStream.recvInt();
                int newState = commandInputStream.recvInt();
                // The request is fully consumed before the delegate runs, so the response follows
                // a complete request.
                commandInputStream.endRecvCommand(id);
                try {
                    getDelegateObject().notifyStateChanged(oldState, newState);
                    responseOutputStream.beginSendResponse(id);
                    sendNoExceptionResponse();
                    responseOutputStream.endSendResponse(id);
                }
                catch (CommException e) {
                    // Communication failures propagate to the caller of processNextCommand instead
                    // of being sent back as a remote exception.
                    throw e;
                }
                catch (Exception e) {
                    // Any other exception from the delegate is mapped to a remote class id and
                    // returned inside the response.
                    int exceptionClassId = getRemoteExceptionId(e);
                    responseOutputStream.beginSendResponse(id);
                    sendExceptionResponse(exceptionClassId, e);
                    responseOutputStream.endSendResponse(id);
                }
                break;
            }
        }
    }

}
