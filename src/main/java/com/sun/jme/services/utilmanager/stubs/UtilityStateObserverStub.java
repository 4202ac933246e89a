/*
 * Forwards state-change notifications through the remoting channel: notifyStateChanged writes a
 * command with both states, then reads the matching response and rethrows any exception it
 * carries.
 */
package com.sun.jme.services.utilmanager.stubs;

import com.sun.jme.remoting.BasicObjectStub;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.utilmanager.UtilityStateObserver;

public final class UtilityStateObserverStub extends BasicObjectStub
    implements UtilityStateObserver
{
    public void notifyStateChanged(int oldState, int newState)
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        // A leading 0 is written ahead of the two states, which follow as old then new.
        commandOutputStream.sendInt(0);
        commandOutputStream.sendInt(oldState);
        commandOutputStream.sendInt(newState);
        commandOutputStream.endSendCommand(sessionId);

        // The session id from beginSendCommand pairs this response with the command just sent.
        responseInputStream.beginRecvResponse(sessionId);
        Exception exception = recvExceptionResponse();
        try
        {
            if (exception != null)
            {
                // we've got an exception -> just re-throw it
                responseInputStream.endRecvResponse(sessionId);
                throw exception;
            }

            // The response session is ended on both paths, before throwing and before returning.
            responseInputStream.endRecvResponse(sessionId);
            return;
        }
        catch (CommException e)
        {
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            // Checked exceptions other than CommException cannot leave this method, so they become
            // an IllegalStateException and the original exception is dropped.
            throw new IllegalStateException();
        }
    }

}
