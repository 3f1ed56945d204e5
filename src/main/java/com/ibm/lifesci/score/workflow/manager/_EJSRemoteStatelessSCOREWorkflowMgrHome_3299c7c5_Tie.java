/*
 * Receives CORBA requests for a remote stateless workflow-manager home and forwards each one to
 * the home object stored in target. _invoke picks a handler by operation name; the handler reads
 * arguments from the request stream, calls the target, and writes either the result or a declared
 * EJB exception onto a reply stream. setTarget must run before any request arrives. The orb field
 * follows the delegate set through _set_delegate, and deactivate uses it to disconnect. Exception
 * and value classes are loaded on first use and kept in static fields.
 */
package com.ibm.lifesci.score.workflow.manager;

import java.rmi.Remote;

import javax.rmi.CORBA.Tie;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.CORBA.portable.UnknownException;

public class _EJSRemoteStatelessSCOREWorkflowMgrHome_3299c7c5_Tie
        extends org.omg.CORBA_2_3.portable.ObjectImpl
        implements Tie {

    /**
     * Null until setTarget runs; a request arriving before then throws NullPointerException, which
     * _invoke turns into UnknownException.
     */
    private EJSRemoteStatelessSCOREWorkflowMgrHome_3299c7c5 target = null;

    public void setTarget(Remote target) {
        // Any Remote of another type fails here with ClassCastException.
        this.target = (EJSRemoteStatelessSCOREWorkflowMgrHome_3299c7c5) target;
    }

    public Remote getTarget() {
        return target;
    }

    /**
     * Non-null only while a delegate is installed, so deactivate can tell whether the tie is
     * connected.
     */
    private ORB orb = null;

    public org.omg.CORBA.Object thisObject() {
        return this;
    }

    public void deactivate() {
        if (orb != null) {
            // Clearing the delegate afterwards also resets orb to null, so a second deactivate
            // does nothing.
            orb.disconnect(this);
            _set_delegate(null);
        }
    }

    public ORB orb() {
        return this._orb();
    }

    public void orb(ORB orb) {
        // The argument is not stored here; the orb field is filled only when a delegate arrives
        // through _set_delegate.
        orb.connect(this);
    }

    public void _set_delegate(Delegate delegate) {

        super._set_delegate(delegate);

        // The ORB is taken from the new delegate, keeping orb consistent with the connection
        // state.
        if (delegate != null)
            orb = _orb();
        else
            orb = null;
    }

    /**
     * Repository IDs reported by _ids, in order: the workflow manager home, EJBHome, and two
     * server interfaces.
     */
    private static final String _type_ids[] = {

    "RMI:com.ibm.lifesci.score.workflow.manager.SCOREWorkflowMgrHome:0000000000000000",

    "RMI:javax.ejb.EJBHome:0000000000000000",

    "RMI:com.ibm.websphere.csi.CSIServant:0000000000000000",

    "RMI:com.ibm.websphere.csi.TransactionalObject:0000000000000000"

    };

    public String[] _ids() {
        return _type_ids;
    }

    public OutputStream _invoke(String method,
                                InputStream _in,
                                ResponseHandler reply)
            throws SystemException {
        try {
            org.omg.CORBA_2_3.portable.InputStream _in_stream =
                    (org.omg.CORBA_2_3.portable.InputStream) _in;
            // Matching on length first leaves at most two names to compare with equals. For
            // example, "create" has length 6, and both remove operations have 24 characters, so
            // they share one case.
            switch (method.length()) {

            case 15: // _get_homeHandle
            {
                if (method.equals("_get_homeHandle"))
                {
                    return _get_homeHandle(_in_stream,reply);
                }

                break;
            }

            case 16: // _get_EJBMetaData
            {
                if (method.equals("_get_EJBMetaData"))
                {
                    return _get_EJBMetaData(_in_stream,reply);
                }

                break;
            }

            case 6: // create
            {
                if (method.equals("create"))
                {
                    return create(_in_stream,reply);
                }

                break;
            }

            case 24: // remove__java_lang_Object

            {
                if (method.equals("remove__java_lang_Object"))
                {
                    return remove__java_lang_Object(_in_stream,reply);
                }
                if (method.equals("remove__javax_ejb_Handle"))
                {
                    return remove__javax_ejb_Handle(_in_stream,reply);
                }

                break;
            }

            } // switch

            // Reached for any unknown name, including one whose length matches a case but whose
            // text differs.
            throw new BAD_OPERATION();
        }
        catch (SystemException ex) {
            // CORBA system exceptions pass through unchanged; any other Throwable, including a
            // failure inside a handler, is wrapped below.
            throw ex;
        }
        catch (Throwable ex) {
            throw new UnknownException(ex);
        }
    }

    private OutputStream remove__javax_ejb_Handle
            (org.omg.CORBA_2_3.portable.InputStream _in_stream,
             ResponseHandler reply)
            throws Throwable {

        // The handle arrives as an abstract interface, and its class is resolved once and cached
        // in handleClass.
        javax.ejb.Handle arg0 = (javax.ejb.Handle)
                _in_stream.read_abstract_interface(
                        handleClass != null ? handleClass :
                                (handleClass = classForName("javax.ejb.Handle")));
        try {
            target.remove(arg0);
        } catch (javax.ejb.RemoveException ex) {
            String _id = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
            // A user exception reply begins with the repository ID string, followed by the
            // exception written as a value.
            out.write_string(_id);
            out.write_value(ex,
                    removeExceptionClass != null ? removeExceptionClass :
                            (removeExceptionClass = classForName("javax.ejb.RemoveException")));
            return out;
        }
        return reply.createReply();
    } // operation remove__javax_ejb_Handle

    private OutputStream remove__java_lang_Object
            (org.omg.CORBA_2_3.portable.InputStream _in_stream,
             ResponseHandler reply)
            throws Throwable {

        // The primary key arrives as a CORBA any, so its type is not fixed by this operation.
        java.lang.Object arg0 = Util.readAny(_in_stream);
        try {
            target.remove(arg0);
        } catch (javax.ejb.RemoveException ex) {
            String _id = "IDL:javax/ejb/RemoveEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
            out.write_string(_id);
            out.write_value(ex,
                    removeExceptionClass != null ? removeExceptionClass :
                            (removeExceptionClass = classForName("javax.ejb.RemoveException")));
            return out;
        }
        return reply.createReply();
    } // operation remove__java_lang_Object

    private OutputStream _get_EJBMetaData
            (org.omg.CORBA_2_3.portable.InputStream _in_stream,
             ResponseHandler reply)
            throws Throwable {

        javax.ejb.EJBMetaData result = target.getEJBMetaData();

        org.omg.CORBA_2_3.portable.OutputStream out = (org.omg.CORBA_2_3.portable.OutputStream)
                reply.createReply();
        // write_value takes a Serializable, so the metadata is cast before it is marshalled as a
        // value.
        out.write_value((java.io.Serializable) result,
                ejbMetaDataClass != null ? ejbMetaDataClass :
                        (ejbMetaDataClass = classForName("javax.ejb.EJBMetaData")));
        return out;
    } // operation _get_EJBMetaData

    private OutputStream _get_homeHandle
            (org.omg.CORBA_2_3.portable.InputStream _in_stream,
             ResponseHandler reply)
            throws Throwable {

        javax.ejb.HomeHandle result = target.getHomeHandle();

        OutputStream out = reply.createReply();
        // The home handle is written as an abstract object rather than through write_value.
        Util.writeAbstractObject(out, result);
        return out;
    } // operation _get_homeHandle

    private OutputStream create
            (org.omg.CORBA_2_3.portable.InputStream _in_stream,
             ResponseHandler reply)
            throws Throwable {

        com.ibm.lifesci.score.workflow.manager.SCOREWorkflowMgr result = null;
        try {
            result = target.create();
        } catch (javax.ejb.CreateException ex) {
            String _id = "IDL:javax/ejb/CreateEx:1.0";
            org.omg.CORBA_2_3.portable.OutputStream out =
                    (org.omg.CORBA_2_3.portable.OutputStream) reply.createExceptionReply();
            out.write_string(_id);
            out.write_value(ex,
                    createExceptionClass != null ? createExceptionClass :
                            (createExceptionClass = classForName("javax.ejb.CreateException")));
            return out;
        }
        org.omg.CORBA.portable.OutputStream out = reply.createReply();
        // The new bean is written as a remote object reference, not copied by value.
        javax.rmi.CORBA.Util.writeRemoteObject(out,
                result);
        return out;
    } // operation create

    // Cached classes, loaded on first use

    static Class handleClass;

    static Class removeExceptionClass;

    static Class ejbMetaDataClass;

    static Class createExceptionClass;

    /**
     * A missing class becomes NoClassDefFoundError; it passes any throws clause, but _invoke still
     * catches it and wraps it in UnknownException.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
