/*
 * Acts as a client-side proxy for a remote UtilityInstance. Each method writes a command for the
 * remote object `objectId` on `commandOutputStream`, then reads the reply for the same `sessionId`
 * from `responseInputStream`. If the reply carries an exception, the method rethrows it; otherwise
 * it decodes the result. The command codes 0 to 9 follow the alphabetical order of the method
 * names. `addRef` and `release` also update the local reference count inherited from
 * RefCountingStub, and only after the remote call succeeds. Observers are never sent as objects:
 * the method passes the object id of a skeleton that the skeleton registry obtains for the
 * listener.
 */
package com.sun.jme.services.utilmanager.stubs;

import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.ObjectSkeleton;
import com.sun.jme.remoting.RefCountingStub;
import com.sun.jme.services.utilmanager.UtilityException;
import com.sun.jme.services.utilmanager.UtilityInstance;
import com.sun.jme.services.utilmanager.UtilityStateObserver;
import com.sun.jme.services.utilmanager.skeletons.UtilityStateObserverSkeleton;

/**
 * Every method here uses the same order of steps: begin a command, send the code and any
 * arguments, end the command, begin the response, check for a remote exception, read the result,
 * end the response. Keep that order when adding a method, because the response is read with the
 * session id that beginSendCommand returned.
 */
public final class UtilityInstanceStub extends RefCountingStub
    implements UtilityInstance
{

    /**
     * Returns whatever int the remote side sends back; this stub does not compute the count
     * itself.
     */
    public int addRef()
        throws CommException
    {
        // The returned session id is reused below for beginRecvResponse and endRecvResponse, which
        // ties this reply to this command.
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        // Code 0 is the first code in this stub's alphabetical numbering of commands; the same int
        // must keep meaning addRef on the receiving side.
        commandOutputStream.sendInt(0);
        commandOutputStream.endSendCommand(sessionId);

        responseInputStream.beginRecvResponse(sessionId);
        // recvExceptionResponse gives null when the call succeeded and the remote exception
        // otherwise, so every path must test it before reading the return value.
        Exception exception = recvExceptionResponse();
        try
        {
            if (exception != null)
            {
                // we've got an exception -> just re-throw it
                responseInputStream.endRecvResponse(sessionId);
                throw exception;
            }

            int retVal = responseInputStream.recvInt();
            responseInputStream.endRecvResponse(sessionId);
            // The local count is raised only after the remote value has been read, so a remote
            // exception or CommException leaves local state unchanged.
            addRefInternal();
            return retVal;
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
            // The try exists only so that `throw exception`, whose static type is Exception,
            // compiles. Declared CommException and unchecked exceptions pass through as they are;
            // any other checked exception becomes an IllegalStateException with no message or
            // cause.
            throw new IllegalStateException();
        }
    }

    /**
     * Sends command 1 with a single int argument, the listener's skeleton id, and expects an empty
     * result.
     */
    public void addStateObserver(UtilityStateObserver listener)
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(1);
        ObjectSkeleton listener_skeleton;
        // The listener stays local and is exposed through a UtilityStateObserverSkeleton; the
        // remote side can only reach it through the id sent next.
        listener_skeleton = skeletonRegistry.getOrRegisterObjectSkeleton(
            listener,
            UtilityStateObserverSkeleton.class);
        commandOutputStream.sendInt(listener_skeleton.getObjectId());
        commandOutputStream.endSendCommand(sessionId);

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
            throw new IllegalStateException();
        }
    }

    public void cancel()
        throws CommException, UtilityException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(2);
        commandOutputStream.endSendCommand(sessionId);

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

            responseInputStream.endRecvResponse(sessionId);
            return;
        }
        catch (CommException e)
        {
            throw e;
        }
        catch (UtilityException e)
        {
            // cancel declares UtilityException, so that remote failure reaches the caller
            // unchanged instead of being turned into IllegalStateException.
            throw e;
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new IllegalStateException();
        }
    }

    /**
     * The reply is an array in the wire form used throughout these stubs: an int count, then that
     * many strings, with -1 meaning null.
     */
    public String[] getArguments()
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(3);
        commandOutputStream.endSendCommand(sessionId);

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

            String retVal[];
            int arrSize = responseInputStream.recvInt();
            // A count of -1 yields null, while a count of 0 yields an empty array, so callers must
            // tell the two apart. For example, a reply of 2, "a", "b" yields {"a", "b"}.
            if (arrSize == -1)
            {
                retVal = null;
            }
            else
            {
                // A negative count other than -1 reaches this allocation and raises
                // NegativeArraySizeException, a RuntimeException that passes through the catch
                // blocks unchanged.
                retVal = new String[arrSize];
                for (int i = 0; i < arrSize; ++i)
                {
                    retVal[i] = responseInputStream.recvString();
                }
            }
            responseInputStream.endRecvResponse(sessionId);
            return retVal;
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
            throw new IllegalStateException();
        }
    }

    /**
     * A plain query: command 4, no arguments, one int read from the reply.
     */
    public int getInstanceId()
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(4);
        commandOutputStream.endSendCommand(sessionId);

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

            int retVal = responseInputStream.recvInt();
            responseInputStream.endRecvResponse(sessionId);
            return retVal;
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
            throw new IllegalStateException();
        }
    }

    /**
     * Command 5; the string is returned exactly as recvString decodes it.
     */
    public String getReturnValue()
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(5);
        commandOutputStream.endSendCommand(sessionId);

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

            String retVal = responseInputStream.recvString();
            responseInputStream.endRecvResponse(sessionId);
            return retVal;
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
            throw new IllegalStateException();
        }
    }

    /**
     * Command 6; the int state is returned as received, and this stub does not check it against
     * any range.
     */
    public int getState()
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(6);
        commandOutputStream.endSendCommand(sessionId);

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

            int retVal = responseInputStream.recvInt();
            responseInputStream.endRecvResponse(sessionId);
            return retVal;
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
            throw new IllegalStateException();
        }
    }

    /**
     * Command 7; the name is read with the same single-string decoding as getReturnValue.
     */
    public String getUtilityName()
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(7);
        commandOutputStream.endSendCommand(sessionId);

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

            String retVal = responseInputStream.recvString();
            responseInputStream.endRecvResponse(sessionId);
            return retVal;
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
            throw new IllegalStateException();
        }
    }

    /**
     * Like addRef, the int result comes from the remote side; the local count is lowered only
     * after that reply has been fully read.
     */
    public int release()
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(8);
        commandOutputStream.endSendCommand(sessionId);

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

            int retVal = responseInputStream.recvInt();
            responseInputStream.endRecvResponse(sessionId);
            // A remote exception or a failed read skips this call, so the local count is not
            // lowered for a release that did not complete remotely.
            releaseInternal();
            return retVal;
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
            throw new IllegalStateException();
        }
    }

    /**
     * Command 9 carries the same kind of skeleton id as addStateObserver. The remote side can
     * match it to the earlier registration only if the registry returns the same skeleton for the
     * same listener.
     */
    public void removeStateObserver(UtilityStateObserver listener)
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(9);
        ObjectSkeleton listener_skeleton;
        // Calling the get-or-register method on removal means that a listener never added still
        // gets a skeleton registered here before its id is sent.
        listener_skeleton = skeletonRegistry.getOrRegisterObjectSkeleton(
            listener,
            UtilityStateObserverSkeleton.class);
        commandOutputStream.sendInt(listener_skeleton.getObjectId());
        commandOutputStream.endSendCommand(sessionId);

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
            throw new IllegalStateException();
        }
    }
}
