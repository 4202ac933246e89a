/*
 * Receives one remote call for a profiler observer and runs it on the local object. Command 0
 * reads the thread count, the version string and an object id, in that order. It turns the id into
 * a stub for the caller's record stream and passes all three to processProfileData. The reply
 * carries either an empty success marker or an encoded exception, written within the same session.
 */
package com.sun.jme.services.profiler.skeletons;

import com.sun.jme.remoting.BasicObjectSkeleton;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.profiler.ProfilerObserver;
import com.sun.jme.services.profiler.ProfilerRecordStream;
import com.sun.jme.services.profiler.stubs.ProfilerRecordStreamStub;

public final class ProfilerObserverSkeleton extends BasicObjectSkeleton
{
	protected ProfilerObserver getDelegateObject ()
	{
		// The cast runs on every call, so localObject must be a ProfilerObserver or a
		// ClassCastException follows.
		return (ProfilerObserver) localObject;
	}

	public void processNextCommand (int sessionId) throws CommException
	{
		commandInputStream.beginRecvCommand (sessionId);
		int commandId = commandInputStream.recvInt ();
		switch (commandId)
		{
			case 0:
			{
				int numProfilingThreads = commandInputStream.recvInt ();
				String versionId = commandInputStream.recvString ();
				ProfilerRecordStream profilerRecordStream = (ProfilerRecordStreamStub) stubRegistry.getOrRegisterObjectStub (commandInputStream.recvInt (), ProfilerRecordStreamStub.class);
				// The command is fully read and ended before the delegate runs, so a failure in
				// processProfileData cannot leave command input unread.
				commandInputStream.endRecvCommand (sessionId);

				try
				{
					getDelegateObject ().processProfileData (numProfilingThreads, versionId, profilerRecordStream);
					responseOutputStream.beginSendResponse (sessionId);
					sendNoExceptionResponse ();
					responseOutputStream.endSendResponse (sessionId);
				}
				catch (CommException comme)
				{
					// Transport errors are not turned into a reply; they leave processNextCommand
					// and go to its caller.
					throw comme;
				}
				catch (Exception ex)
				{
					int exceptionId = getRemoteExceptionId (ex);
					responseOutputStream.beginSendResponse (sessionId);
					sendExceptionResponse (exceptionId, ex);
					responseOutputStream.endSendResponse (sessionId);
				}
				break;
			}
		}
	}
}
