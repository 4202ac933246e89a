/*
 * Proxies each ProfilerRecordStream method to a remote stream. It sends the object id, a command
 * number from 0 to 3 and any argument, ends the command, then reads the reply for the same
 * session. recvExceptionResponse returns the remote exception or null, and a return value is read
 * only when it is null. CommException and runtime exceptions pass through unchanged. Any other
 * checked exception, which these methods cannot declare, is replaced by an IllegalStateException
 * with no message.
 */
package com.sun.jme.services.profiler.stubs;

import com.sun.jme.remoting.BasicObjectStub;
import com.sun.jme.remoting.CommException;
import com.sun.jme.services.profiler.ProfilerRecord;
import com.sun.jme.services.profiler.ProfilerRecordBuffer;
import com.sun.jme.services.profiler.ProfilerRecordStream;

public final class ProfilerRecordStreamStub extends BasicObjectStub implements ProfilerRecordStream
{
	public void close () throws CommException
	{
		int sessionId = commandOutputStream.beginSendCommand (objectId);
		commandOutputStream.sendInt (0);
		commandOutputStream.endSendCommand (sessionId);
		responseInputStream.beginRecvResponse (sessionId);

		Exception exception = recvExceptionResponse ();
		try
		{
			if (exception != null)
			{
				responseInputStream.endRecvResponse (sessionId);
				// endRecvResponse runs before the throw so the session's response is closed on the
				// error path too.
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

	public ProfilerRecord getNextRecord () throws CommException
	{
		int sessionId = commandOutputStream.beginSendCommand (objectId);
		commandOutputStream.sendInt (1);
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

			// This is read only after a null exception marker; the skeleton writes the record with
			// sendObject right after the success marker.
			ProfilerRecord result = (ProfilerRecord) responseInputStream.recvObject (ProfilerRecord.class);
			responseInputStream.endRecvResponse (sessionId);
			return result;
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

	public void getNextRecords (ProfilerRecordBuffer destBuffer) throws CommException
	{
		int sessionId = commandOutputStream.beginSendCommand (objectId);
		commandOutputStream.sendInt (2);
		// The buffer is both argument and result. sendObjectIn writes what the skeleton reads with
		// recvObjectIn. recvObjectOut below reads what the skeleton writes with sendObjectOut
		// after getNextRecords, so the caller's own buffer object receives the result.
		destBuffer.sendObjectIn (commandOutputStream);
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

			// This runs only on success, because the skeleton sends no buffer data after an
			// exception marker.
			destBuffer.recvObjectOut (responseInputStream);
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

	public boolean isEndOfStream () throws CommException
	{
		int sessionId = commandOutputStream.beginSendCommand (objectId);
		commandOutputStream.sendInt (3);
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

			// The boolean follows the success marker, matching sendBoolean in the skeleton.
			boolean result = responseInputStream.recvBoolean ();
			responseInputStream.endRecvResponse (sessionId);
			return result;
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
