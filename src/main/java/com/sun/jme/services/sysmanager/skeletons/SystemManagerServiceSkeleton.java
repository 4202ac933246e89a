/*
 * Server-side dispatcher for SystemManagerService calls. processNextCommand reads one command from
 * commandInputStream and runs it on the local delegate. It then writes a response to
 * responseOutputStream holding either a no-exception marker or a remote exception id together with
 * the exception.
 */
package com.sun.jme.services.sysmanager.skeletons;

import com.sun.jme.remoting.BasicObjectSkeleton;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.sysmanager.SystemManagerService;

/**
 * The skeleton for {@link com.sun.jme.services.sysmanager.SystemManagerService
 * SystemManagerService}.
 * 
 */

public final class SystemManagerServiceSkeleton extends BasicObjectSkeleton {
    public SystemManagerServiceSkeleton() {
    }

    /** Returns the delegate object with the correct type information. */

    protected SystemManagerService getDelegateObject() {
        return (SystemManagerService) localObject;
    }

    public void processNextCommand(int sessionId) throws CommException {
        commandInputStream.beginRecvCommand(sessionId);
        int cmdID = commandInputStream.recvInt();
        switch (cmdID) {
        // Command id 0 is exit, the same id that SystemManagerServiceStub.exit sends before its
        // return code.
        case 0: {
            int returnCode;
            returnCode = commandInputStream.recvInt();
            // The argument is read and the command is ended before the delegate runs, so the
            // response is only begun once the whole command has been consumed.
            commandInputStream.endRecvCommand(sessionId);
            try {
                getDelegateObject().exit(returnCode);
                responseOutputStream.beginSendResponse(sessionId);
                sendNoExceptionResponse();
                responseOutputStream.endSendResponse(sessionId);
            } catch (CommException e) {
                // A CommException propagates to the caller instead of being sent back, while every
                // other exception is mapped to a remote id and returned to the stub.
                throw e;
            } catch (Exception e) {
                int id = getRemoteExceptionId(e);
                responseOutputStream.beginSendResponse(sessionId);
                sendExceptionResponse(id, e);
                responseOutputStream.endSendResponse(sessionId);
            }
        }
            break;
        }
    }
}
