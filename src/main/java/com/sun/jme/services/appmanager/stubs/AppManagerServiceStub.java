/*
 * Acts as a client-side proxy for AppManagerService: each call is encoded as a command to the
 * remote object named by the inherited objectId, and the method then blocks on the matching
 * response. Every method follows one protocol: beginSendCommand opens a session, an integer
 * operation index and the arguments are written in parameter order, endSendCommand closes the
 * command, and beginRecvResponse/endRecvResponse bracket the reply under the same session value. A
 * reply first carries an exception slot read by recvExceptionResponse, and any return value is
 * read only after that slot is empty. Observer arguments are not serialized; they are sent as the
 * object id of an AppStateObserverSkeleton held in the inherited skeletonRegistry.
 */
package com.sun.jme.services.appmanager.stubs;

import com.sun.jme.remoting.BasicObjectStub;
import com.sun.jme.remoting.CommException;
import com.sun.jme.remoting.ObjectSkeleton;
import com.sun.jme.services.appmanager.AppManagerService;
import com.sun.jme.services.appmanager.AppManagerServiceException;
import com.sun.jme.services.appmanager.AppStateObserver;
import com.sun.jme.services.appmanager.skeletons.AppStateObserverSkeleton;

/**
 * Operation indices run from 0 to 14 in alphabetical order of method name, with each overload
 * taking the next consecutive index, so adding or reordering a method changes which index is
 * paired with which argument layout.
 */
public final class AppManagerServiceStub extends BasicObjectStub 
    implements AppManagerService
{
    /**
     * Index 0. Only CommException is declared, so a checked exception reported by the remote side
     * for this call is turned into IllegalStateException by the last catch rather than rethrown.
     */
    public void addAppStateObserver
        (AppStateObserver param0)
        throws CommException
    {
        // The returned session value ties this command to its response and has to be passed
        // unchanged to endSendCommand, beginRecvResponse and endRecvResponse.
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        // The operation index goes first, ahead of every argument, in all methods of this class.
        commandOutputStream.sendInt(0);

        // The observer travels as the object id of its skeleton in skeletonRegistry rather than as
        // data, which gives the remote side an id it can address later calls to.
        ObjectSkeleton ___objectSkeleton2 = skeletonRegistry.
            getOrRegisterObjectSkeleton(param0, 
                AppStateObserverSkeleton.class);
        commandOutputStream.sendInt(___objectSkeleton2.getObjectId());

        // The command is closed before any reply is read, so all arguments have been written when
        // the wait for the response begins.
        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        // A null result means the call succeeded; otherwise the remote failure is rethrown below
        // after the response is closed.
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                // The response is ended before the throw, so the session is closed on the failure
                // path as well as on success.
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
            // Java forbids rethrowing a checked exception missing from the throws clause, so any
            // exception not caught by the earlier clauses is replaced here; the earlier clauses
            // must stay ahead of this one.
            throw new IllegalStateException();
        }
    }

    /**
     * Index 1. The string, boolean, string and int are written in that order, and the reply
     * carries a single int after the exception slot.
     */
    public int executeMIDletSuite
        (String param0, boolean param1, String param2, int param3)
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(1);

        commandOutputStream.sendString(param0);
        commandOutputStream.sendBoolean(param1);
        commandOutputStream.sendString(param2);
        commandOutputStream.sendInt(param3);

        commandOutputStream.endSendCommand(___session);
 
        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }
            // The return value must be read before endRecvResponse, since ending the response
            // closes this session's reply.
            int ___ret = responseInputStream.recvInt();
            responseInputStream.endRecvResponse(___session);
            return ___ret;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Index 2. One int argument goes out and one int comes back, with a remote failure surfacing
     * as the rethrown exception instead.
     */
    public int getAppState
        (int param0)
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(2);

        commandOutputStream.sendInt(param0);

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }
            int ___ret = responseInputStream.recvInt();
            responseInputStream.endRecvResponse(___session);
            return ___ret;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Index 3. No arguments are sent; the reply is a length-prefixed array of strings.
     */
    public String[] getInstalledAppList
        ()
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(3);

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }

            String[] ___ret;
            // The length comes first: -1 stands for a null array, 0 yields an empty array, and for
            // example 2 followed by two strings yields a two-element array in received order.
            int ___length = responseInputStream.recvInt();
            if (___length == -1) {
                ___ret = null;
            } else {
                // A negative length other than -1 makes the array allocation throw
                // NegativeArraySizeException, which passes through the RuntimeException clause.
                ___ret = new java.lang.String[___length];
                for (int i = 0; i < ___length; i++) {
                    ___ret[i] =
                        responseInputStream.recvString();
                }
            }
            responseInputStream.endRecvResponse(___session);
            return ___ret;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }
 
    /**
     * Index 4. The reply uses the same length-prefixed encoding as getInstalledAppList, with an
     * int in place of each string.
     */
    public int[] getStorageIds
        ()
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(4);

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }

            int[] ___ret;
            // As with the string lists, -1 maps to a null result and any other length to an array
            // filled by that many recvInt calls.
            int ___length = responseInputStream.recvInt();
            if (___length == -1) {
                ___ret = null;
            } else {
                ___ret = new int[___length];
                for (int i = 0; i < ___length; i++) {
                    ___ret[i] =
                        responseInputStream.recvInt();
                }
            }
            responseInputStream.endRecvResponse(___session);
            return ___ret;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Index 5. This reads the same null-or-length-prefixed string encoding as getInstalledAppList.
     */
    public String[] getStorageNames
        ()
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(5);

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }

            String[] ___ret;
            int ___length = responseInputStream.recvInt();
            if (___length == -1) {
                ___ret = null;
            } else {
                ___ret = new java.lang.String[___length];
                for (int i = 0; i < ___length; i++) {
                    ___ret[i] =
                        responseInputStream.recvString();
                }
            }
            responseInputStream.endRecvResponse(___session);
            return ___ret;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Index 6. A string and then a boolean are sent, and the int read after the exception slot is
     * returned.
     */
    public int installMIDletSuite
        (String param0, boolean param1)
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(6);

        commandOutputStream.sendString(param0);
        commandOutputStream.sendBoolean(param1);

        commandOutputStream.endSendCommand(___session);
 
        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }
            int ___ret = responseInputStream.recvInt();
            responseInputStream.endRecvResponse(___session);
            return ___ret;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Index 7. Two strings are sent, and the reply holds only the exception slot because there is
     * no return value.
     */
    public void launchAutotester
        (String param0, String param1)
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(7);

        commandOutputStream.sendString(param0);
        commandOutputStream.sendString(param1);

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }
            responseInputStream.endRecvResponse(___session);
            return;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Index 8. The observer is identified the same way as in addAppStateObserver, by its
     * skeleton's object id. Only CommException is declared, so other checked failures become
     * IllegalStateException.
     */
    public void removeAppStateObserver
        (AppStateObserver param0)
        throws CommException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(8);

        // Using the same registry lookup as the add call keeps the id sent here consistent with
        // the one sent when the observer was added.
        ObjectSkeleton ___objectSkeleton2 = skeletonRegistry.
            getOrRegisterObjectSkeleton(param0,
                AppStateObserverSkeleton.class);
        commandOutputStream.sendInt(___objectSkeleton2.getObjectId());

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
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
            throw new IllegalStateException();
        }
    }

    /**
     * Index 9. On the wire the overloads differ only in their index, which tells the receiver
     * whether an int or a string follows.
     */
    public void removeMIDletSuite
        (int param0)
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(9);

        // The int argument is the only payload, and the reply holds just the exception slot.
        commandOutputStream.sendInt(param0);

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }
            responseInputStream.endRecvResponse(___session);
            return;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Index 10. This is the same operation as index 9 but with a single string argument.
     */
    public void removeMIDletSuite
        (String param0)
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(10);

        // A mismatch between this index and the argument type would make the receiver read the
        // payload with the wrong layout.
        commandOutputStream.sendString(param0);

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }
            responseInputStream.endRecvResponse(___session);
            return;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Index 11. An int, then a string, then an int are sent; nothing is returned beyond the
     * exception check.
     */
    public void runMIDletSuite
        (int param0, String param1, int param2)
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(11);

        commandOutputStream.sendInt(param0);
        commandOutputStream.sendString(param1);
        commandOutputStream.sendInt(param2);

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }
            responseInputStream.endRecvResponse(___session);
            return;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Index 12. This has the same layout as index 11 except that the first argument is a string
     * rather than an int.
     */
    public void runMIDletSuite
        (String param0, String param1, int param2)
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(12);

        commandOutputStream.sendString(param0);
        commandOutputStream.sendString(param1);
        commandOutputStream.sendInt(param2);

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }
            responseInputStream.endRecvResponse(___session);
            return;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Index 13. An int and then a string are sent; the reply carries only the exception slot.
     */
    public void stopMIDletSuite
        (int param0, String param1)
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(13);

        commandOutputStream.sendInt(param0);
        commandOutputStream.sendString(param1);

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }
            responseInputStream.endRecvResponse(___session);
            return;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }

    /**
     * Index 14, the last one used. Two strings are sent, and failures follow the same catch order
     * as the other methods: CommException, AppManagerServiceException, RuntimeException, then the
     * IllegalStateException fallback.
     */
    public void stopMIDletSuite
        (String param0, String param1)
        throws CommException, AppManagerServiceException
    {
        final int ___session = commandOutputStream
            .beginSendCommand(objectId);
        commandOutputStream.sendInt(14);

        commandOutputStream.sendString(param0);
        commandOutputStream.sendString(param1);

        commandOutputStream.endSendCommand(___session);

        responseInputStream.beginRecvResponse(___session);
        Exception ___ex = recvExceptionResponse();

        try {
            if (___ex != null) {
                responseInputStream.endRecvResponse(___session);
                throw ___ex;
            }
            responseInputStream.endRecvResponse(___session);
            return;
        } catch (CommException ___e) {
            throw ___e;
        } catch (AppManagerServiceException ___e) {
            throw ___e;
        } catch (RuntimeException ___e) {
            throw ___e;
        } catch (Exception ___e) {
            throw new IllegalStateException();
        }
    }
}
