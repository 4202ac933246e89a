/*
 * Dispatches one incoming remote call to a local AppStateObserver: it reads a command id and its
 * arguments from the session's input stream, invokes the delegate, then writes either a normal
 * reply or an exception reply. Only command id 0 is handled.
 */
package com.sun.jme.services.appmanager.skeletons;

import com.sun.jme.remoting.BasicObjectSkeleton;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.appmanager.AppStateObserver;

/**
 * AppStateObserver remote skeleton.
 */

public final class AppStateObserverSkeleton extends BasicObjectSkeleton {

    /**
     * Casts the inherited localObject, so that field must hold an AppStateObserver.
     */
    protected AppStateObserver getDelegateObject() {
        return (AppStateObserver)localObject;
    }

    public void processNextCommand(int sessionId) throws CommException {
        
        commandInputStream.beginRecvCommand(sessionId);
        
        int commandId = commandInputStream.recvInt();
        
        switch (commandId) {
            // Id 0 carries two ints, suite id then state, read in that order.
            case 0:
            {
                // receive parameters
                int midletSuiteId_0;
                {
                    midletSuiteId_0 = commandInputStream.recvInt();
                }
                int state_1;
                {
                    state_1 = commandInputStream.recvInt();
                }
                // The request is fully consumed before the delegate runs.
                commandInputStream.endRecvCommand(sessionId);
                
                // invoke delegate method
                try {
                    getDelegateObject().handleAppEvent(midletSuiteId_0, state_1);
                    
                    //send normal return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendNoExceptionResponse();
                    }
                    responseOutputStream.endSendResponse(sessionId);
                    
                } catch (CommException e) {
                    throw e;
                } catch (Exception e) {
                    int exceptionClassId = getRemoteExceptionId(e);
                    
                    // send exception return value
                    responseOutputStream.beginSendResponse(sessionId);
                    {
                        sendExceptionResponse(exceptionClassId, e);
                    }
                    responseOutputStream.endSendResponse(sessionId);
                }
                
                break;
            }
        }
    }
    
}
