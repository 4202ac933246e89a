/*
 * Forwards processProfileData over the connection as command 0 for the remote observer with this
 * stub's objectId. The record stream argument is not sent itself: it is registered with a
 * ProfilerRecordStreamSkeleton, and only its object id goes out. The remote observer then reads
 * records by calling back into this side. After sending, the method reads the reply and rethrows
 * any remote exception.
 */
package com.sun.jme.services.profiler.stubs;

import com.sun.jme.remoting.BasicObjectStub;
import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.ObjectSkeleton;
import com.sun.jme.services.profiler.ProfilerObserver;
import com.sun.jme.services.profiler.ProfilerRecordStream;
import com.sun.jme.services.profiler.skeletons.ProfilerRecordStreamSkeleton;

public final class ProfilerObserverStub extends BasicObjectStub implements ProfilerObserver
{
	public void processProfileData (int numProfilingThreads, String versionId, ProfilerRecordStream profilerRecordStream) throws CommException
	{
		int sessionId = commandOutputStream.beginSendCommand (objectId);
		commandOutputStream.sendInt (0);
		commandOutputStream.sendInt (numProfilingThreads);
		commandOutputStream.sendString (versionId);
		// The argument order here must match the reads in ProfilerObserverSkeleton: int, string,
		// then object id.
		ObjectSkeleton profilerRecordStreamSkeleton = skeletonRegistry.getOrRegisterObjectSkeleton (profilerRecordStream, ProfilerRecordStreamSkeleton.class);
		commandOutputStream.sendInt (profilerRecordStreamSkeleton.getObjectId ());
		commandOutputStream.endSendCommand (sessionId);
		responseInputStream.beginRecvResponse (sessionId);

		Exception exception = recvExceptionResponse ();
		try
		{
			if (exception != null)
			{
				responseInputStream.endRecvResponse (sessionId);
				// The response is ended before throwing so the error path also closes it.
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
