/*
 * Defines a Binder IPC interface for controlling a meditation timer: toggling play, skipping,
 * stopping, and reading timer, meditation and history state. Stub is the receiving side: a service
 * subclasses it, and onTransact decodes each transaction code, calls the matching method and
 * writes the result into the reply parcel. Proxy is the calling side: each method writes the
 * interface token and arguments, sends the matching code, then reads an exception marker and the
 * result in the order Stub wrote them. asInterface picks between them, returning the local object
 * when one is registered.
 */
package com.beldelix.meditationtimer.ui.meditation.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.beldelix.meditationtimer.ui.meditation.service.history.TimerHistory;

public interface MeditationService extends IInterface {
    /**
     * The boolean crosses the Binder as an int, 1 for true and 0 for false.
     */
    boolean togglePlay() throws RemoteException;

    boolean hasMeditationEnded() throws RemoteException;

    void skipTimer(long milliSeconds) throws RemoteException;

    void stopMeditation() throws RemoteException;

    void stopService() throws RemoteException;

    /**
     * May return null; the reply then carries a 0 flag and the Proxy returns null as well.
     */
    TimerState getTimerState() throws RemoteException;

    MeditationState getMeditationState() throws RemoteException;

    TimerHistory getTimerHistory(String timerId) throws RemoteException;

    abstract class Stub extends Binder implements MeditationService {

        /**
         * Written by every Proxy call and checked by enforceInterface on the receiving side, so
         * both ends must use the same string; asInterface also uses it to find a local
         * implementation.
         */
        private static final String DESCRIPTOR = "com.beldelix.meditationtimer.ui.meditation.service.MeditationService";

        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one per method; Proxy and onTransact
         * must agree on each value, so callers using a different numbering would reach the wrong
         * method.
         */
        static final int TRANSACTION_togglePlay = (IBinder.FIRST_CALL_TRANSACTION + 0);

        static final int TRANSACTION_hasMeditationEnded = (IBinder.FIRST_CALL_TRANSACTION + 1);

        static final int TRANSACTION_skipTimer = (IBinder.FIRST_CALL_TRANSACTION + 2);

        static final int TRANSACTION_stopMeditation = (IBinder.FIRST_CALL_TRANSACTION + 3);

        static final int TRANSACTION_stopService = (IBinder.FIRST_CALL_TRANSACTION + 4);

        static final int TRANSACTION_getTimerState = (IBinder.FIRST_CALL_TRANSACTION + 5);

        static final int TRANSACTION_getMeditationState = (IBinder.FIRST_CALL_TRANSACTION + 6);

        static final int TRANSACTION_getTimerHistory = (IBinder.FIRST_CALL_TRANSACTION + 7);

        /**
         * Registers this object under DESCRIPTOR so queryLocalInterface on its own binder returns
         * it, which lets asInterface skip the Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. If a local implementation is registered under DESCRIPTOR, it
         * is returned and calls go straight to it without parceling; otherwise calls are wrapped
         * in a Proxy that marshals them through transact.
         */
        public static MeditationService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface obj = binder.queryLocalInterface(DESCRIPTOR);
            if ((obj != null) && (obj instanceof MeditationService)) {
                return (MeditationService) obj;
            } else {
                return new MeditationService.Stub.Proxy(binder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // Each case checks the token before reading arguments, calls the method, then writes
            // the no-exception marker before any result, which is the order Proxy reads in.
            switch (code) {
                // Answers a client asking which interface this binder implements.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_togglePlay:
                    // enforceInterface throws if the caller's token differs from DESCRIPTOR, so
                    // the method is not run for a mismatched client.
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.togglePlay();
                    reply.writeNoException();
                    // Example: true is written as 1; the Proxy turns any nonzero int back into
                    // true.
                    reply.writeInt(result ? 1 : 0);
                    return true;
                case TRANSACTION_hasMeditationEnded:
                    data.enforceInterface(DESCRIPTOR);
                    boolean hasEnded = this.hasMeditationEnded();
                    reply.writeNoException();
                    reply.writeInt(hasEnded ? 1 : 0);
                    return true;
                case TRANSACTION_skipTimer:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order Proxy wrote them; here that is one long.
                    long milliseconds = data.readLong();
                    this.skipTimer(milliseconds);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopMeditation:
                    data.enforceInterface(DESCRIPTOR);
                    this.stopMeditation();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_stopService:
                    data.enforceInterface(DESCRIPTOR);
                    this.stopService();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getTimerState:
                    data.enforceInterface(DESCRIPTOR);
                    TimerState timerState = this.getTimerState();
                    reply.writeNoException();
                    // Nullable results are preceded by a presence flag: 1 followed by the object's
                    // data, or a lone 0 for null.
                    if (timerState != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value,
                        // letting a Parcelable release resources once written.
                        timerState.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getMeditationState:
                    data.enforceInterface(DESCRIPTOR);
                    MeditationState meditationState = this.getMeditationState();
                    reply.writeNoException();
                    if (meditationState != null) {
                        reply.writeInt(1);
                        meditationState.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getTimerHistory:
                    data.enforceInterface(DESCRIPTOR);
                    // readString returns whatever the Proxy wrote with writeString, null included.
                    String timerId = data.readString();
                    TimerHistory timerHistory = this.getTimerHistory(timerId);
                    reply.writeNoException();
                    if (timerHistory != null) {
                        reply.writeInt(1);
                        timerHistory.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                default:
                    // Codes outside this interface go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation returned by asInterface when no local object is registered;
         * it holds only the remote binder and turns each call into a transact with the matching
         * code.
         */
        private static class Proxy implements MeditationService {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean togglePlay() throws RemoteException {
                // Both parcels come from a pool and are returned by recycle in finally, even when
                // transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags of 0 make this a blocking two-way call: transact returns once the Stub
                    // has filled the reply.
                    this.mRemote.transact(Stub.TRANSACTION_togglePlay, _data, _reply, 0);
                    // Rethrows any exception the Stub recorded in the reply, so the result is read
                    // only on success.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean hasMeditationEnded() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_hasMeditationEnded, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void skipTimer(long milliSeconds) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token, in the order onTransact reads it.
                    _data.writeLong(milliSeconds);
                    this.mRemote.transact(Stub.TRANSACTION_skipTimer, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopMeditation() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_stopMeditation, _data, _reply, 0);
                    // No result follows; readException alone tells whether the remote call failed.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stopService() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_stopService, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public TimerState getTimerState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                TimerState result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getTimerState, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag first; a 0 leaves result null and nothing more is
                    // read.
                    if (0 != _reply.readInt()) {
                        // CREATOR must read the fields in the order writeToParcel wrote them on
                        // the Stub side.
                        result = TimerState.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public MeditationState getMeditationState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                MeditationState result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(Stub.TRANSACTION_getMeditationState, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        result = MeditationState.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public TimerHistory getTimerHistory(String timerId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                TimerHistory result = null;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written after the token to match the single readString in onTransact.
                    _data.writeString(timerId);
                    this.mRemote.transact(Stub.TRANSACTION_getTimerHistory, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        result = TimerHistory.CREATOR.createFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }
        }
    }
}
