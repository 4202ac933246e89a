/*
 * Acts as a client-side proxy for the remote UtilityManagerService, sending numbered commands 0 to
 * 6 in alphabetical order of method name. Results are decoded in three ways. Descriptions are
 * deserialized by value through recvObject. Utility instances arrive as remote object ids, which
 * stubRegistry turns into UtilityInstanceStub proxies. Observers are sent as the ids of locally
 * registered skeletons, so the remote manager can call back into this process. Arrays go over the
 * wire as a count followed by their elements, with -1 standing for null, in both directions.
 */
package com.sun.jme.services.utilmanager.stubs;

import com.sun.jme.remoting.BasicObjectStub;
import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.ObjectSkeleton;
import com.sun.jme.services.utilmanager.UtilityDescription;
import com.sun.jme.services.utilmanager.UtilityException;
import com.sun.jme.services.utilmanager.UtilityInstance;
import com.sun.jme.services.utilmanager.UtilityManagerService;
import com.sun.jme.services.utilmanager.UtilityStateObserver;
import com.sun.jme.services.utilmanager.skeletons.UtilityStateObserverSkeleton;

/**
 * Extends BasicObjectStub and not RefCountingStub, so calls here change no local reference count.
 * Reference counting applies only to the UtilityInstanceStub objects this class returns.
 */
public final class UtilityManagerServiceStub extends BasicObjectStub
    implements UtilityManagerService
{
    /**
     * Sends command 0 with the listener's skeleton id; the reply carries no value.
     */
    public void addUtilityStateObserver(UtilityStateObserver listener)
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(0);
        ObjectSkeleton listener_skeleton;
        // As in the instance stub, the listener is wrapped in a UtilityStateObserverSkeleton
        // obtained from skeletonRegistry, and only its object id crosses the wire.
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

    public UtilityDescription getUtilityDescription(String utilityName)
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(1);
        // The name is the only argument and is sent just after the command code.
        commandOutputStream.sendString(utilityName);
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

            UtilityDescription retVal;
            // The description is sent by value and rebuilt locally by recvObject for the given
            // class. The cast depends on recvObject producing that type; if it does not, the
            // ClassCastException passes through as a RuntimeException.
            retVal = (UtilityDescription)responseInputStream.recvObject(UtilityDescription.class);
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
     * Uses the same count-then-elements array form, here with one deserialized UtilityDescription
     * per element.
     */
    public UtilityDescription[] getUtilityDescriptions()
        throws CommException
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

            UtilityDescription retVal[];
            int arrSize = responseInputStream.recvInt();
            // -1 means a null array, and 0 gives an empty array.
            if (arrSize == -1)
            {
                retVal = null;
            }
            else
            {
                retVal = new UtilityDescription[arrSize];
                for (int i = 0; i < arrSize; ++i)
                {
                    retVal[i] = (UtilityDescription)responseInputStream.recvObject(UtilityDescription.class);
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

    public UtilityInstance getUtilityInstance(int instanceId)
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(3);
        // The instance id is the only argument, sent after the command code 3.
        commandOutputStream.sendInt(instanceId);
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

            UtilityInstance retVal;
            // The reply is an object id, not a serialized instance. stubRegistry maps it to a
            // UtilityInstanceStub proxy, so later calls on the result become remote commands of
            // their own.
            retVal = (UtilityInstanceStub)stubRegistry.getOrRegisterObjectStub(
                responseInputStream.recvInt(),
                UtilityInstanceStub.class);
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
     * Returns proxies for each instance id in the reply, using the count-then-elements form with
     * -1 for null.
     */
    public UtilityInstance[] getUtilityInstances()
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

            UtilityInstance retVal[];
            int arrSize = responseInputStream.recvInt();
            if (arrSize == -1)
            {
                retVal = null;
            }
            else
            {
                retVal = new UtilityInstance[arrSize];
                for (int i = 0; i < arrSize; ++i)
                {
                    // Each element is read as an int object id and turned into a stub through the
                    // registry, exactly as in getUtilityInstance. The array holds proxies, not
                    // copies of the instances.
                    retVal[i] = (UtilityInstanceStub)stubRegistry.getOrRegisterObjectStub(
                        responseInputStream.recvInt(),
                        UtilityInstanceStub.class);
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
     * Command 5 sends the id the skeleton registry gives for this listener; as on add, a listener
     * never added is registered before its id is sent.
     */
    public void removeUtilityStateObserver(UtilityStateObserver listener)
        throws CommException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(5);
        ObjectSkeleton listener_skeleton;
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

    /**
     * Sends the utility name, then the arguments in the count-then-strings form, and reads back an
     * object id that becomes a UtilityInstanceStub.
     */
    public UtilityInstance startUtility(String utilityName, String[] args)
        throws CommException, UtilityException
    {
        int sessionId = commandOutputStream.beginSendCommand(objectId);
        commandOutputStream.sendInt(6);
        commandOutputStream.sendString(utilityName);
        // A null args array is sent as the count -1, while an empty array is sent as 0, so the
        // remote side can tell them apart. For example, {"-v", "x"} is sent as 2, "-v", "x".
        if (args == null)
        {
            commandOutputStream.sendInt(-1);
        }
        else
        {
            commandOutputStream.sendInt(args.length);

            for (int i = 0; i < args.length; ++i)
            {
                commandOutputStream.sendString(args[i]);
            }

        }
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

            UtilityInstance retVal;
            // The new instance comes back as an object id, and the registry gives the proxy for
            // it, as in getUtilityInstance.
            retVal = (UtilityInstanceStub)stubRegistry.getOrRegisterObjectStub(
                responseInputStream.recvInt(),
                UtilityInstanceStub.class);
            responseInputStream.endRecvResponse(sessionId);
            return retVal;
        }
        catch (CommException e)
        {
            throw e;
        }
        catch (UtilityException e)
        {
            // startUtility declares UtilityException, so a remote start failure reaches the caller
            // unchanged rather than as IllegalStateException.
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
