/*
 * Forwards an app event to a remote object: the command and its two ints are written in one
 * session, then the reply for that session is read and any returned exception rethrown.
 */
package com.sun.jme.services.appmanager.stubs;

import com.sun.jme.remoting.BasicObjectStub;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.appmanager.AppStateObserver;

public final class AppStateObserverStub extends BasicObjectStub 
    implements AppStateObserver
{
    public void handleAppEvent
        (int param0, int param1)
        throws CommException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(0);

        commandOutputStream.sendInt(param0);
        commandOutputStream.sendInt(param1);

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                // The response session is ended before throwing, so it is closed on both the error
                // and normal paths.
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }
            responseInputStream.endRecvResponse(___session);
            return;
        } catch (CommException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            // Checked exceptions other than CommException cannot pass the throws clause, so they
            // are replaced with IllegalStateException.
            throw new IllegalStateException();
        }
    }
}
