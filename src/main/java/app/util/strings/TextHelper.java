/*
 * Static string helpers built on StringBuilder, plus two binder utilities. One utility logs an
 * error through GameHelper and hands back a new RemoteException. The other reads an IObjectWrapper
 * from a parcel and recycles that parcel. The len and initialCapacity arguments only size the
 * builder's starting buffer. The result is always the plain concatenation, because a builder grows
 * past its capacity when needed.
 */
package app.util.strings;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.Fragment;

import app.game.GameHelper;

import com.google.android.gms.dynamic.IObjectWrapper;

public class TextHelper {

    public static int sumLength(String str, int diff) {
        // String.valueOf turns null into "null", so a null str counts as 4. For example,
        // sumLength("abc", 2) returns 5.
        return String.valueOf(str).length() + diff;
    }

    /**
     * The exception is returned, not thrown, so the caller writes the throw itself after the error
     * has been logged.
     */
    public static RemoteException logAndCreateRemoteException(String tag, Throwable e) {
        GameHelper.logRemoteError(tag, e);
        return new RemoteException();
    }

    public static IObjectWrapper readWrapper(Parcel parcel) {
        IBinder binder = parcel.readStrongBinder();
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(binder);
        // The parcel is recycled before returning, so the caller must not read from it or recycle
        // it again.
        parcel.recycle();
        return wrapper;
    }

    public static String concatWithNumber(int len, String prefix, int number) {
        // A null prefix is appended as "null", and the number is written in decimal. For example,
        // (8, "lvl", 12) gives "lvl12".
        return new StringBuilder(len)
                .append(prefix)
                .append(number)
                .toString();
    }
    public static String concatWithNumbers(int len, String prefix1, int number1, String prefix2, int number2) {
        return new StringBuilder(len)
                .append(prefix1)
                .append(number1)
                .append(prefix2)
                .append(number2)
                .toString();
    }
    public static String concatStrings(int len, String first, String second) {
        return new StringBuilder(len)
                .append(first)
                .append(second)
                .toString();
    }

    public static String concatThreeStrings(int len, String first, String second, String third) {
        return new StringBuilder(len)
                .append(first)
                .append(second)
                .append(third)
                .toString();
    }

    public static String concatFragment(String head, Fragment fragment, String tail) {
        // The capacity is 11 plus the lengths of head and tail. The fragment is appended through
        // its toString.
        return new StringBuilder(11 + String.valueOf(head).length() + String.valueOf(tail).length())
                .append(head)
                .append(fragment)
                .append(tail)
                .toString();
    }

    public static String concatPair(String a, String b) {
        // The capacity adds 5 to the two lengths, and a null argument counts and appends as
        // "null".
        return new StringBuilder(5 + String.valueOf(a).length() + String.valueOf(b).length())
                .append(a)
                .append(b)
                .toString();
    }

    public static String concatTriple(String a, String b, String c) {
        return new StringBuilder(9 + String.valueOf(a).length() + String.valueOf(b).length() + String.valueOf(c).length())
                .append(a)
                .append(b)
                .append(c)
                .toString();
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending before they call
     * toString.
     */
    public static StringBuilder buildStringBuilder(int initialCapacity, String a, String b, String c, String d) {
        return new StringBuilder(initialCapacity)
                .append(a)
                .append(b)
                .append(c)
                .append(d);
    }

    /**
     * Uses the default capacity, and the caller chains further appends onto the result, as
     * RateAppDialogListener does with the package name.
     */
    public static StringBuilder startStringBuilder(String s) {
        return new StringBuilder()
                .append(s);
    }

    public static String concatFour(int initialCapacity, String a, String b, String c, String d) {
        return new StringBuilder(initialCapacity)
                .append(a)
                .append(b)
                .append(c)
                .append(d)
                .toString();
    }


}
