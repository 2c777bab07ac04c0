/*
 * Static helpers that concatenate strings and values, check and store parameters in a map, build
 * RemoteExceptions and read binder interfaces from Parcels. The concatenation helpers take an
 * initial StringBuilder capacity, which only presizes the buffer and never limits the result.
 */
package app.util;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.FragmentHostCallback;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.gms.internal.ParamValue;

import app.helper.AppUtils;

import java.util.LinkedHashMap;

public class ProtocolUtils {
    public static StringBuilder newStringBuilderFrom(String prefix) {
        return new StringBuilder().append(prefix);
    }

    /**
     * String.valueOf turns null into "null". So lengthPlus(null, 3) is 7 and lengthPlus("abc", 2)
     * is 5.
     */
    public static int lengthPlus(String name, int i) {
        return  String.valueOf(name).length() + i ;
    }

    /**
     * Appends to the caller's buffer and returns its entire contents, not only the two values
     * added here.
     */
    public static String appendIntAndString(StringBuilder buffer, int i, String str) {
        buffer.append(i);
        buffer.append(str);
        return buffer.toString();
    }

    /**
     * The put runs only if both AppUtils checks return normally. It replaces any earlier value
     * stored under domainKey.
     */
    public static void validateAndPut(String errorType, String id, ParamValue th, String errorDomain, LinkedHashMap error, String domainKey, ParamValue value) {
        AppUtils.checkString(errorType, id);
        AppUtils.requireNonNull(th, errorDomain);
        error.put(domainKey, value);
    }

    /**
     * The message and cause go only to logError. The returned RemoteException carries neither.
     */
    public static RemoteException newRemoteException(String msg, Throwable cause) {
        AppUtils.logError(msg, cause);
        RemoteException remoteException = new RemoteException();
        return remoteException;
    }

    /**
     * The parcel is recycled before returning, so the caller must not read or recycle it again.
     */
    public static IObjectWrapper readInterface(Parcel parcel) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    /**
     * For example, concat5(0, "e", 5, "h", 80) gives "e5h80". A length of 0 just starts with an
     * empty buffer that grows as needed.
     */
    public static String concat5(int length, String error, int errorCode, String host, int port) {
        return new StringBuilder(length).append(error).append(errorCode).append(host).append(port).toString();
    }

    public static StringBuilder newStringBuilder(int length, String error, String field, String domain, String extra) {
        return new StringBuilder(length).append(error).append(field).append(domain).append(extra);
    }

    public static String concat3(int length, String s1, int domain) {
        return new StringBuilder(length).append(s1).append(domain).toString();
    }

    /**
     * String concatenation calls toString on error, and a null error appears as "null".
     */
    public static String concatWithObject(String s1, FragmentHostCallback error, String s2) {
        return s1 + error + s2 ;
    }

    public static String concatStrings3(int length, String s1, String s2) {
        return new StringBuilder(length).append(s1).append(s2).toString();
    }

    /**
     * Appends s1, s2 and s3 in order with no separators.
     */
    public static String concatStrings4(int length, String s1, String s2, String s3) {
        return new StringBuilder(length).append(s1).append(s2).append(s3).toString();
    }
}
