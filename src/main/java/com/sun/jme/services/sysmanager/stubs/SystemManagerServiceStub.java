/*
 * Client-side proxy for SystemManagerService. exit sends command id 0 and the return code under
 * this stub's objectId, then reads the response for the same session. It rethrows any exception
 * the skeleton reported.
 */
package com.sun.jme.services.sysmanager.stubs;

import com.sun.jme.remoting.BasicObjectStub;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.sysmanager.SystemManagerService;

/**
 * The stub for {@link com.sun.jme.services.sysmanager.SystemManagerService
 * SystemManagerService}.
 * 
 */

public final class SystemManagerServiceStub extends BasicObjectStub implements
        SystemManagerService {

    public SystemManagerServiceStub() {
    }

    public void exit(int returnCode) throws CommException {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(0);
        commandOutputStream.sendInt(returnCode);
        commandOutputStream.endSendCommand(sessionId);
        responseInputStream.beginRecvResponse(sessionId);
        // A null result means the remote call returned normally; on both paths the response is
        // ended before returning or throwing.
        Exception e = recvExceptionResponse();
        try {
            if (e != null) {
                responseInputStream.endRecvResponse(sessionId);
                throw e;
            }

            responseInputStream.endRecvResponse(sessionId);
        } catch (CommException commE) {
            // Only CommException and unchecked exceptions pass through unchanged, and any other
            // checked exception becomes IllegalStateException because exit declares no other.
            throw commE;
        } catch (RuntimeException runE) {
            throw runE;
        } catch (Exception ex) {
            // No checked exception can be thrown here
            throw new IllegalStateException();
        }
    }

}
