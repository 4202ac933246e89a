/*
 * Proxies addProfilerObserver and removeProfilerObserver to a remote profiler service as commands
 * 0 and 1. The observer is passed by reference: it is registered locally with a
 * ProfilerObserverSkeleton, and only that skeleton's object id is sent. The remote service calls
 * back into this side through that id. Each call reads a reply that carries no value. It rethrows
 * CommException and runtime exceptions and replaces other checked exceptions with
 * IllegalStateException.
 */
package com.sun.jme.services.profiler.stubs;

import com.sun.jme.remoting.BasicObjectStub;
import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.ObjectSkeleton;
import com.sun.jme.services.profiler.ProfilerObserver;
import com.sun.jme.services.profiler.ProfilerService;
import com.sun.jme.services.profiler.skeletons.ProfilerObserverSkeleton;

public final class ProfilerServiceStub extends BasicObjectStub implements ProfilerService
{
	public void addProfilerObserver (ProfilerObserver profilerObserver) throws CommException
	{
		int sessionId = commandOutputStream.beginSendCommand (objectId);
		commandOutputStream.sendInt (0);
		// The skeleton must be registered before its id is sent, so that callbacks from the
		// service find it when they arrive.
		ObjectSkeleton profilerObserverSkeleton = skeletonRegistry.getOrRegisterObjectSkeleton (profilerObserver, ProfilerObserverSkeleton.class);
		commandOutputStream.sendInt (profilerObserverSkeleton.getObjectId ());
		commandOutputStream.endSendCommand (sessionId);
		responseInputStream.beginRecvResponse (sessionId);

		Exception exception = recvExceptionResponse ();
		try
		{
			if (exception != null)
			{
				responseInputStream.endRecvResponse (sessionId);
				// Ending the response before the throw leaves the session's response closed even
				// when the remote call failed.
				throw exception;
			}

			responseInputStream.endRecvResponse (sessionId);
		}
		catch (CommException comme)
		{
			throw comme;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			// unknown error
			throw new IllegalStateException ();
		}
	}

	public void removeProfilerObserver (ProfilerObserver profilerObserver) throws CommException
	{
		int sessionId = commandOutputStream.beginSendCommand (objectId);
		commandOutputStream.sendInt (1);
		// Removal registers or looks the observer up again through the same registry. The remote
		// side can match it only if this yields the same id that was sent when it was added.
		ObjectSkeleton profilerObserverSkeleton = skeletonRegistry.getOrRegisterObjectSkeleton (profilerObserver, ProfilerObserverSkeleton.class);
		commandOutputStream.sendInt (profilerObserverSkeleton.getObjectId ());
		commandOutputStream.endSendCommand (sessionId);
		responseInputStream.beginRecvResponse (sessionId);

		Exception exception = recvExceptionResponse ();
		try
		{
			if (exception != null)
			{
				responseInputStream.endRecvResponse (sessionId);
				throw exception;
			}

			responseInputStream.endRecvResponse (sessionId);
		}
		catch (CommException comme)
		{
			throw comme;
		}
		catch (RuntimeException re)
		{
			throw re;
		}
		catch (Exception e)
		{
			// unknown error
			throw new IllegalStateException ();
		}
	}
}
