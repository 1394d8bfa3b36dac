/*
 * Defines the binder interface through which a fragment is read and driven across a process
 * boundary, with one method per fragment property or action. Stub turns an incoming transaction
 * code into a call on these methods and writes the result into the reply parcel after a
 * no-exception header; FragmentWrapper and SupportFragmentWrapper supply the methods for the two
 * kinds of fragment. Codes 3 through 27 follow the declaration order from v0 to p, while Z0,
 * declared last, takes code 2.
 */
package com.google.android.gms.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzc;

public interface IFragmentWrapper extends IInterface {
    Bundle v0();

    int a();

    /**
     * Both implementations return null when there is no parent fragment.
     */
    IFragmentWrapper L1();

    IObjectWrapper P();

    boolean B0();

    String g();

    /**
     * Both implementations return null when no target fragment is set.
     */
    IFragmentWrapper F0();

    int M0();

    boolean E();

    IObjectWrapper h1();

    boolean L();

    boolean m0();

    boolean j();

    boolean F1();

    boolean G();

    boolean I();

    boolean isVisible();

    /**
     * Expects a wrapped View; both implementations cast the unwrapped object to View.
     */
    void E0(IObjectWrapper iObjectWrapper);

    void u(boolean z);

    void O(boolean z);

    void C1(boolean z);

    void F(boolean z);

    void N(Intent intent);

    void startActivityForResult(Intent intent, int i);

    void p(IObjectWrapper iObjectWrapper);

    IObjectWrapper Z0();

    /**
     * Binder-side base that FragmentWrapper and SupportFragmentWrapper extend; it passes this
     * interface's descriptor string to zzb and leaves every interface method abstract.
     */
    public abstract class Stub extends zzb implements IFragmentWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IFragmentWrapper");
        }

        // Dispatches an incoming transaction by its code and writes the reply.
        @Override // com.google.android.gms.internal.common.zzb
        public final boolean d(int code, Parcel parcel, Parcel parcel2, int flags) {
            IFragmentWrapper iFragmentWrapper;
            IFragmentWrapper iFragmentWrapper2;
            // Each handled case runs the method, writes the no-exception header, then writes any
            // result; the method runs before the header, so an exception it throws leaves the
            // reply without one.
            switch (code) {
                case 2:
                    IObjectWrapper activity = Z0();
                    parcel2.writeNoException();
                    zzc.b(parcel2, activity);
                    return true;
                case 3:
                    Bundle bundle = v0();
                    parcel2.writeNoException();
                    int argumentsMarker = zzc.a;
                    // A nullable Bundle is written as an int flag, 0 for null or 1 followed by the
                    // bundle's contents, so the reader must check the flag before reading a
                    // bundle.
                    if (bundle == null) {
                        parcel2.writeInt(0);
                    } else {
                        parcel2.writeInt(1);
                        bundle.writeToParcel(parcel2, 1);
                    }
                    return true;
                case 4:
                    int id = a();
                    parcel2.writeNoException();
                    // The fragment id travels as a plain int with no presence flag.
                    parcel2.writeInt(id);
                    return true;
                case 5:
                    iFragmentWrapper = L1();
                    parcel2.writeNoException();
                    zzc.b(parcel2, iFragmentWrapper);
                    return true;
                case 6:
                    IObjectWrapper resources = P();
                    parcel2.writeNoException();
                    zzc.b(parcel2, resources);
                    return true;
                case 7:
                    boolean retainInstance = B0();
                    parcel2.writeNoException();
                    int retainMarker = zzc.a;
                    // Booleans go out as int 1 or 0; codes 11 and 13 to 19 use the same encoding.
                    parcel2.writeInt(retainInstance ? 1 : 0);
                    return true;
                case 8:
                    String tag = g();
                    parcel2.writeNoException();
                    // writeString carries a null tag as a null string, so no separate flag is
                    // needed.
                    parcel2.writeString(tag);
                    return true;
                case 9:
                    iFragmentWrapper2 = F0();
                    parcel2.writeNoException();
                    zzc.b(parcel2, iFragmentWrapper2);
                    return true;
                case 10:
                    int targetRequestCode = M0();
                    parcel2.writeNoException();
                    parcel2.writeInt(targetRequestCode);
                    return true;
                case 11:
                    boolean userVisibleHint = E();
                    parcel2.writeNoException();
                    int userHintMarker = zzc.a;
                    parcel2.writeInt(userVisibleHint ? 1 : 0);
                    return true;
                case 12:
                    IObjectWrapper view = h1();
                    parcel2.writeNoException();
                    zzc.b(parcel2, view);
                    return true;
                case 13:
                    boolean isAdded = L();
                    parcel2.writeNoException();
                    int addedMarker = zzc.a;
                    parcel2.writeInt(isAdded ? 1 : 0);
                    return true;
                case 14:
                    boolean isDetached = m0();
                    parcel2.writeNoException();
                    int detachedMarker = zzc.a;
                    parcel2.writeInt(isDetached ? 1 : 0);
                    return true;
                case 15:
                    boolean isHidden = j();
                    parcel2.writeNoException();
                    int hiddenMarker = zzc.a;
                    parcel2.writeInt(isHidden ? 1 : 0);
                    return true;
                case 16:
                    boolean isInLayout = F1();
                    parcel2.writeNoException();
                    int inLayoutMarker = zzc.a;
                    parcel2.writeInt(isInLayout ? 1 : 0);
                    return true;
                case 17:
                    boolean isRemoving = G();
                    parcel2.writeNoException();
                    int removingMarker = zzc.a;
                    parcel2.writeInt(isRemoving ? 1 : 0);
                    return true;
                case 18:
                    boolean isResumed = I();
                    parcel2.writeNoException();
                    int resumedMarker = zzc.a;
                    parcel2.writeInt(isResumed ? 1 : 0);
                    return true;
                case 19:
                    boolean isVisible = isVisible();
                    parcel2.writeNoException();
                    int visibleMarker = zzc.a;
                    parcel2.writeInt(isVisible ? 1 : 0);
                    return true;
                case 20:
                    // The View argument arrives as a strong binder and is turned back into an
                    // IObjectWrapper by IObjectWrapper.Stub.f before E0 unwraps it.
                    E0(IObjectWrapper.Stub.f(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                case 21:
                    int hasMenuMarker = zzc.a;
                    // Incoming booleans are read as ints and any nonzero value counts as true;
                    // codes 22 to 24 read the same way.
                    u(parcel.readInt() != 0);
                    parcel2.writeNoException();
                    return true;
                case 22:
                    int menuVisibilityMarker = zzc.a;
                    O(parcel.readInt() != 0);
                    parcel2.writeNoException();
                    return true;
                case 23:
                    int setRetainMarker = zzc.a;
                    C1(parcel.readInt() != 0);
                    parcel2.writeNoException();
                    return true;
                case 24:
                    int setUserHintMarker = zzc.a;
                    F(parcel.readInt() != 0);
                    parcel2.writeNoException();
                    return true;
                case 25:
                    // The Intent is rebuilt through zzc.a with Intent.CREATOR before N runs.
                    N(zzc.a(parcel, Intent.CREATOR));
                    parcel2.writeNoException();
                    return true;
                case 26:
                    // Java evaluates arguments left to right, so the Intent is read first and the
                    // request code int second, matching the order the sender must write them.
                    startActivityForResult(zzc.a(parcel, Intent.CREATOR), parcel.readInt());
                    parcel2.writeNoException();
                    return true;
                case 27:
                    p(IObjectWrapper.Stub.f(parcel.readStrongBinder()));
                    parcel2.writeNoException();
                    return true;
                default:
                    // Unknown codes, including 1, end here with nothing written to the reply.
                    return false;
            }
        }

        /**
         * Abstract class extending internal.common.zza and implementing IFragmentWrapper; its
         * constructor passes null for both arguments of the zza constructor.
         */
        public static abstract class zza extends com.google.android.gms.internal.common.zza implements IFragmentWrapper {
            protected zza() {
                super(null, null);
            }
        }
    }
}
