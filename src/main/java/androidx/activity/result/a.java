package androidx.activity.result;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ShortcutInfo;
import android.database.CursorWindow;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.appcompat.widget.r0;
import androidx.fragment.app.a0;
import androidx.fragment.app.f0;
import androidx.fragment.app.j0;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.BinderWrapper;
import com.google.android.gms.common.internal.n;
import com.google.android.gms.common.internal.o;
import com.google.android.gms.common.internal.x;
import com.google.android.gms.drive.DriveId;

import java.util.ArrayList;

// Parcelable.Creator shared by several types; a_2 selects the type
public final class a implements Parcelable.Creator {
    public final int a_2;

    public a(int type) {
        this.a_2 = type;
    }

    public static void a(com.google.android.gms.common.internal.d serviceRequest, Parcel parcel, int flags) {

        int headerStart = androidx.compose.material.icons.twotone.e.e0(parcel, 20293);
        int paramInt1 = serviceRequest.a_2;
        androidx.compose.material.icons.twotone.e.g0(parcel, 1, 4);
        parcel.writeInt(paramInt1);
        paramInt1 = serviceRequest.b;
        androidx.compose.material.icons.twotone.e.g0(parcel, 2, 4);
        parcel.writeInt(paramInt1);
        paramInt1 = serviceRequest.c;
        androidx.compose.material.icons.twotone.e.g0(parcel, 3, 4);
        parcel.writeInt(paramInt1);
        androidx.compose.material.icons.twotone.e.a0(parcel, 4, serviceRequest.d);
        androidx.compose.material.icons.twotone.e.Y(parcel, 5, serviceRequest.e);
        androidx.compose.material.icons.twotone.e.c0(parcel, 6, serviceRequest.f, flags);
        androidx.compose.material.icons.twotone.e.X(parcel, 7, serviceRequest.i);
        androidx.compose.material.icons.twotone.e.Z(parcel, 8, serviceRequest.j, flags);
        androidx.compose.material.icons.twotone.e.c0(parcel, 10, serviceRequest.l, flags);
        androidx.compose.material.icons.twotone.e.c0(parcel, 11, serviceRequest.o, flags);
        boolean paramBoolean = serviceRequest.p;
        androidx.compose.material.icons.twotone.e.g0(parcel, 12, 4);
        parcel.writeInt(paramBoolean ? 1 : 0);
        paramInt1 = serviceRequest.q;
        androidx.compose.material.icons.twotone.e.g0(parcel, 13, 4);
        parcel.writeInt(paramInt1);
        paramBoolean = serviceRequest.r;
        androidx.compose.material.icons.twotone.e.g0(parcel, 14, 4);
        parcel.writeInt(paramBoolean ? 1 : 0);
        androidx.compose.material.icons.twotone.e.a0(parcel, 15, serviceRequest.s);
        androidx.compose.material.icons.twotone.e.f0(parcel, headerStart);
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        switch (a_2) {
            case 0: {
                int resultCode = in.readInt();
                Intent data = null;
                if (in.readInt() != 0) {
                    data = Intent.CREATOR.createFromParcel(in);
                }

                return new b(data, resultCode);
            }
            case 1: {
                // read from parcel
                Parcelable intentSen = in.readParcelable(IntentSender.class.getClassLoader());
                intentSen.getClass();

                IntentSender intentSender = (IntentSender) intentSen;

                Intent fillInIntent = (Intent) in.readParcelable(Intent.class.getClassLoader());

                int flagsMask = in.readInt();
                int flagsValues = in.readInt();

                return new IntentSenderRequest(intentSender, fillInIntent, flagsMask, flagsValues);
            }
            case 2: {
                // read from parcel
                r0 cl = new r0(in);
                cl.a = in.readByte() == 0 ? false : true;
                return cl;
            }
            case 3: {
                androidx.core.widget.f cs = new androidx.core.widget.f(in);
                cs.a = in.readInt();
                return cs;
            }
            case 4:
                return new androidx.fragment.app.b(in);
            case 5:
                return new androidx.fragment.app.c(in);
            case 6: {
                // read from parcel
                a0 info = new a0();
                info.a = in.readString();
                info.b = in.readInt();
                return info;
            }
            case 7: {
                // read from parcel
                f0 state = new f0();
                state.e = null;
                state.f = new ArrayList<>();
                state.i = new ArrayList<>();
                state.a = in.createStringArrayList();
                state.b = in.createStringArrayList();
                state.c = in.createTypedArray(androidx.fragment.app.b.CREATOR);
                state.d = in.readInt();
                state.e = in.readString();
                state.f = in.createStringArrayList();
                state.i = in.createTypedArrayList(androidx.fragment.app.c.CREATOR);
                state.j = in.createTypedArrayList(a0.CREATOR);
                return state;
            }
            case 8:
                return new j0(in);
            case 9:
                return new ParcelImpl(in);
            case 10: {
                final int end = androidx.compose.material.icons.twotone.d.p0(in);
                int versionCode = 0;
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri photoUrl = null;
                String serverAuthCode = null;
                String obfuscatedIdentifier = null;
                ArrayList<Scope> scopes = null;
                String givenName = null;
                String familyName = null;
                long expirationTime = 0L;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    switch ((char) header) {
                        case 1: {
                            versionCode = androidx.compose.material.icons.twotone.d.Y(in, header);
                            continue;
                        }
                        case 2: {
                            id = androidx.compose.material.icons.twotone.d.s(in, header);
                            continue;
                        }
                        case 3: {
                            idToken = androidx.compose.material.icons.twotone.d.s(in, header);
                            continue;
                        }
                        case 4: {
                            email = androidx.compose.material.icons.twotone.d.s(in, header);
                            continue;
                        }
                        case 5: {
                            displayName = androidx.compose.material.icons.twotone.d.s(in, header);
                            continue;
                        }
                        case 6: {
                            photoUrl = (Uri) androidx.compose.material.icons.twotone.d.r(in, header, Uri.CREATOR);
                            continue;
                        }
                        case 7: {
                            serverAuthCode = androidx.compose.material.icons.twotone.d.s(in, header);
                            continue;
                        }
                        case 8: {
                            expirationTime = androidx.compose.material.icons.twotone.d.Z(in, header);
                            continue;
                        }
                        case 9: {
                            obfuscatedIdentifier = androidx.compose.material.icons.twotone.d.s(in, header);
                            continue;
                        }
                        case 10: {
                            scopes = androidx.compose.material.icons.twotone.d.v(in, header, Scope.CREATOR);
                            continue;
                        }
                        case 11: {
                            givenName = androidx.compose.material.icons.twotone.d.s(in, header);
                            continue;
                        }
                        case 12: {
                            familyName = androidx.compose.material.icons.twotone.d.s(in, header);
                            continue;
                        }
                        default: {
                            androidx.compose.material.icons.twotone.d.l0(in, header);
                            continue;
                        }
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedIdentifier, scopes, givenName, familyName);
            }
            case 11: {
                final int end = androidx.compose.material.icons.twotone.d.p0(in);
                String scopeUri = null;
                int versionCode = 0;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    switch ((char) header) {
                        case 1: {
                            versionCode = androidx.compose.material.icons.twotone.d.Y(in, header);
                            continue;
                        }
                        case 2: {
                            scopeUri = androidx.compose.material.icons.twotone.d.s(in, header);
                            continue;
                        }
                        default: {
                            androidx.compose.material.icons.twotone.d.l0(in, header);
                            continue;
                        }
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new Scope(versionCode, scopeUri);
            }
            case 12: {
                int end = androidx.compose.material.icons.twotone.d.p0(in);
                int statusCode = 0;
                String statusMessage = null;
                PendingIntent pendingIntent = null;
                com.google.android.gms.common.a connectionResult = null;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    final char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    androidx.compose.material.icons.twotone.d.l0(in, header);
                                } else {
                                    connectionResult = (com.google.android.gms.common.a) androidx.compose.material.icons.twotone.d.r(in, header, com.google.android.gms.common.a.CREATOR);
                                }
                            } else {
                                pendingIntent = (PendingIntent) androidx.compose.material.icons.twotone.d.r(in, header, PendingIntent.CREATOR);
                            }
                        } else {
                            statusMessage = androidx.compose.material.icons.twotone.d.s(in, header);
                        }
                    } else {
                        statusCode = androidx.compose.material.icons.twotone.d.Y(in, header);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new Status(statusCode, statusMessage, pendingIntent, connectionResult);
            }
            case 13: {
                int end = androidx.compose.material.icons.twotone.d.p0(in);
                String[] columns = null;
                int versionCode = 0;
                int statusCode = 0;
                Bundle metadata = null;
                CursorWindow[] cursorWindows = null;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    final char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    if (fieldId != '\u03e8') {
                                        androidx.compose.material.icons.twotone.d.l0(in, header);
                                    } else {
                                        versionCode = androidx.compose.material.icons.twotone.d.Y(in, header);
                                    }
                                } else {
                                    metadata = androidx.compose.material.icons.twotone.d.l(in, header);
                                }
                            } else {
                                statusCode = androidx.compose.material.icons.twotone.d.Y(in, header);
                            }
                        } else {
                            cursorWindows = (CursorWindow[]) androidx.compose.material.icons.twotone.d.u(in, header, CursorWindow.CREATOR);
                        }
                    } else {
                        final int size = androidx.compose.material.icons.twotone.d.a0(in, header);
                        final int dataPosition = in.dataPosition();
                        if (size == 0) {
                            columns = null;
                        } else {
                            columns = in.createStringArray();
                            in.setDataPosition(size + dataPosition);
                        }
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                DataHolder holder = new DataHolder(versionCode, columns, cursorWindows, statusCode, metadata);
                holder.c = new Bundle();
                int i = 0;
                while (true) {
                    final String[] columnNames = holder.b;
                    if (i >= columnNames.length) {
                        break;
                    }
                    holder.c.putInt(columnNames[i], i);
                    ++i;
                }
                final CursorWindow[] holderWindows = holder.d;
                holder.i = new int[holderWindows.length];
                int rowIndex = 0;
                for (int j = 0; j < holderWindows.length; ++j) {
                    holder.i[j] = rowIndex;
                    int startPosition = holderWindows[j].getStartPosition();
                    rowIndex += holderWindows[j].getNumRows() - (rowIndex - startPosition);
                }
                holder.j = rowIndex;
                return holder;
            }
            case 14: {
                int end = androidx.compose.material.icons.twotone.d.p0(in);
                int versionCode = 0;
                ArrayList<com.google.android.gms.common.internal.g> entries = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    final char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            androidx.compose.material.icons.twotone.d.l0(in, header);
                        } else {
                            entries = androidx.compose.material.icons.twotone.d.v(in, header, com.google.android.gms.common.internal.g.CREATOR);
                        }
                    } else {
                        versionCode = androidx.compose.material.icons.twotone.d.Y(in, header);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new com.google.android.gms.common.internal.j(versionCode, entries);
            }
            case 15: {
                int end = androidx.compose.material.icons.twotone.d.p0(in);
                int version = -1;
                int backoffMultiplierSeconds = 0;
                int isAllow3g = 0;
                int periodInMs = 0;
                int tagHash = 0;
                long taskClass = 0;
                long blockStart = 0;
                String tag = null;
                String serviceName = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1: {
                            backoffMultiplierSeconds = androidx.compose.material.icons.twotone.d.Y(in, header);
                            break;
                        }
                        case 2: {
                            isAllow3g = androidx.compose.material.icons.twotone.d.Y(in, header);
                            break;
                        }
                        case 3: {
                            periodInMs = androidx.compose.material.icons.twotone.d.Y(in, header);
                            break;
                        }
                        case 4: {
                            taskClass = androidx.compose.material.icons.twotone.d.Z(in, header);
                            break;
                        }
                        case 5: {
                            blockStart = androidx.compose.material.icons.twotone.d.Z(in, header);
                            break;
                        }
                        case 6: {
                            tag = androidx.compose.material.icons.twotone.d.s(in, header);
                            break;
                        }
                        case 7: {
                            serviceName = androidx.compose.material.icons.twotone.d.s(in, header);
                            break;
                        }
                        case '\b': {
                            tagHash = androidx.compose.material.icons.twotone.d.Y(in, header);
                            break;
                        }
                        case '\t': {
                            version = androidx.compose.material.icons.twotone.d.Y(in, header);
                            break;
                        }
                        default:
                            androidx.compose.material.icons.twotone.d.l0(in, header);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new com.google.android.gms.common.internal.g(backoffMultiplierSeconds, isAllow3g, periodInMs, taskClass, blockStart, tag, serviceName, tagHash, version);
            }
            case 16: {
                int end = androidx.compose.material.icons.twotone.d.p0(in);
                int versionCode = 0;
                Account account = null;
                int sessionId = 0;
                GoogleSignInAccount googleSignInAccount = null;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    final char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    androidx.compose.material.icons.twotone.d.l0(in, header);
                                } else {
                                    googleSignInAccount = (GoogleSignInAccount) androidx.compose.material.icons.twotone.d.r(in, header, GoogleSignInAccount.CREATOR);
                                }
                            } else {
                                sessionId = androidx.compose.material.icons.twotone.d.Y(in, header);
                            }
                        } else {
                            account = (Account) androidx.compose.material.icons.twotone.d.r(in, header, Account.CREATOR);
                        }
                    } else {
                        versionCode = androidx.compose.material.icons.twotone.d.Y(in, header);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new n(versionCode, account, sessionId, googleSignInAccount);
            }
            case 17: {
                final int end = androidx.compose.material.icons.twotone.d.p0(in);
                int versionCode = 0;
                IBinder binder = null;
                com.google.android.gms.common.a connectionResult = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    final char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    if (fieldId != '\u0005') {
                                        androidx.compose.material.icons.twotone.d.l0(in, header);
                                    } else {
                                        secondFlag = androidx.compose.material.icons.twotone.d.V(in, header);
                                    }
                                } else {
                                    firstFlag = androidx.compose.material.icons.twotone.d.V(in, header);
                                }
                            } else {
                                connectionResult = (com.google.android.gms.common.a) androidx.compose.material.icons.twotone.d.r(in, header, com.google.android.gms.common.a.CREATOR);
                            }
                        } else {
                            binder = androidx.compose.material.icons.twotone.d.X(in, header);
                        }
                    } else {
                        versionCode = androidx.compose.material.icons.twotone.d.Y(in, header);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new o(versionCode, binder, connectionResult, firstFlag, secondFlag);
            }
            case 18: {
                int end = androidx.compose.material.icons.twotone.d.p0(in);
                int tagopt = 0;
                int version2 = 0;
                int timeout = 0;
                boolean exempt = false;
                boolean interactive = false;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    final char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    if (fieldId != '\u0005') {
                                        androidx.compose.material.icons.twotone.d.l0(in, header);
                                    } else {
                                        tagopt = androidx.compose.material.icons.twotone.d.Y(in, header);
                                    }
                                } else {
                                    version2 = androidx.compose.material.icons.twotone.d.Y(in, header);
                                }
                            } else {
                                interactive = androidx.compose.material.icons.twotone.d.V(in, header);
                            }
                        } else {
                            exempt = androidx.compose.material.icons.twotone.d.V(in, header);
                        }
                    } else {
                        timeout = androidx.compose.material.icons.twotone.d.Y(in, header);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new com.google.android.gms.common.internal.i(timeout, version2, tagopt, exempt, interactive);
            }
            case 19:
                return new BinderWrapper(in);
            case 20: {
                int end = androidx.compose.material.icons.twotone.d.p0(in);
                com.google.android.gms.common.c[] features = null;
                Bundle extraArgs = null;
                com.google.android.gms.common.internal.c serviceResponse = null;
                int code = 0;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    final char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    androidx.compose.material.icons.twotone.d.l0(in, header);
                                } else {
                                    serviceResponse = (com.google.android.gms.common.internal.c) androidx.compose.material.icons.twotone.d.r(in, header, com.google.android.gms.common.internal.c.CREATOR);
                                }
                            } else {
                                code = androidx.compose.material.icons.twotone.d.Y(in, header);
                            }
                        } else {
                            features = (com.google.android.gms.common.c[]) androidx.compose.material.icons.twotone.d.u(in, header, com.google.android.gms.common.c.CREATOR);
                        }
                    } else {
                        extraArgs = androidx.compose.material.icons.twotone.d.l(in, header);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                x result = new x();
                result.a = extraArgs;
                result.b = features;
                result.c = code;
                result.d = serviceResponse;
                return result;
            }
            case 21: {
                final int end = androidx.compose.material.icons.twotone.d.p0(in);
                int numDiscardedEvents = 0;
                boolean isRestricted = false;
                boolean indexLogging = false;
                int[] index2 = null;
                int[] index3 = null;
                com.google.android.gms.common.internal.i sessionContexts = null;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    switch ((char) header) {
                        case 1: {
                            sessionContexts = (com.google.android.gms.common.internal.i) androidx.compose.material.icons.twotone.d.r(in, header, com.google.android.gms.common.internal.i.CREATOR);
                            continue;
                        }
                        case 2: {
                            indexLogging = androidx.compose.material.icons.twotone.d.V(in, header);
                            continue;
                        }
                        case 3: {
                            isRestricted = androidx.compose.material.icons.twotone.d.V(in, header);
                            continue;
                        }
                        case 4: {
                            final int size = androidx.compose.material.icons.twotone.d.a0(in, header);
                            final int dataPosition = in.dataPosition();
                            if (size == 0) {
                                index2 = null;
                            } else {
                                index2 = in.createIntArray();
                                in.setDataPosition(dataPosition + size);
                            }
                            continue;
                        }
                        case 5: {
                            numDiscardedEvents = androidx.compose.material.icons.twotone.d.Y(in, header);
                            continue;
                        }
                        case 6: {
                            final int size = androidx.compose.material.icons.twotone.d.a0(in, header);
                            final int dataPosition = in.dataPosition();
                            if (size == 0) {
                                index3 = null;
                            } else {
                                index3 = in.createIntArray();
                                in.setDataPosition(dataPosition + size);
                            }
                            continue;
                        }
                        default: {
                            androidx.compose.material.icons.twotone.d.l0(in, header);
                            continue;
                        }
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new com.google.android.gms.common.internal.c(sessionContexts, indexLogging, isRestricted, index2, numDiscardedEvents, index3);
            }
            case 22: {
                int end = androidx.compose.material.icons.twotone.d.p0(in);
                Bundle extras = new Bundle();
                Scope[] scopes = com.google.android.gms.common.internal.d.t;
                com.google.android.gms.common.c[] features = com.google.android.gms.common.internal.d.u;
                com.google.android.gms.common.c[] otherFeatures = features;
                int requestVersion = 0;
                int backoffPolicy = 0;
                int id = 0;
                int eventMinPeriodInMs = 0;
                boolean sessionContext = false;
                boolean requestFlag = false;
                String tag2 = null;
                IBinder scope = null;
                Account sessionContextCache = null;
                String index = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    switch ((char) header) {
                        case 1: {
                            requestVersion = androidx.compose.material.icons.twotone.d.Y(in, header);
                            break;
                        }
                        case 2: {
                            backoffPolicy = androidx.compose.material.icons.twotone.d.Y(in, header);
                            break;
                        }
                        case 3: {
                            id = androidx.compose.material.icons.twotone.d.Y(in, header);
                            break;
                        }
                        case 4: {
                            tag2 = androidx.compose.material.icons.twotone.d.s(in, header);
                            break;
                        }
                        case 5: {
                            scope = androidx.compose.material.icons.twotone.d.X(in, header);
                            break;
                        }
                        case 6: {
                            scopes = (Scope[]) androidx.compose.material.icons.twotone.d.u(in, header, Scope.CREATOR);
                            break;
                        }
                        case 7: {
                            extras = androidx.compose.material.icons.twotone.d.l(in, header);
                            break;
                        }
                        case '\b': {
                            sessionContextCache = (Account) androidx.compose.material.icons.twotone.d.r(in, header, Account.CREATOR);
                            break;
                        }
                        case '\n': {
                            features = (com.google.android.gms.common.c[]) androidx.compose.material.icons.twotone.d.u(in, header, com.google.android.gms.common.c.CREATOR);
                            break;
                        }
                        case '\u000b': {
                            otherFeatures = (com.google.android.gms.common.c[]) androidx.compose.material.icons.twotone.d.u(in, header, com.google.android.gms.common.c.CREATOR);
                            break;
                        }
                        case '\f': {
                            sessionContext = androidx.compose.material.icons.twotone.d.V(in, header);
                            break;
                        }
                        case '\r': {
                            eventMinPeriodInMs = androidx.compose.material.icons.twotone.d.Y(in, header);
                            break;
                        }
                        case 14: {
                            requestFlag = androidx.compose.material.icons.twotone.d.V(in, header);
                            break;
                        }
                        case 15: {
                            index = androidx.compose.material.icons.twotone.d.s(in, header);
                            break;
                        }
                        default:
                            androidx.compose.material.icons.twotone.d.l0(in, header);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new com.google.android.gms.common.internal.d(requestVersion, backoffPolicy, id, tag2, scope, scopes, extras, sessionContextCache, features, otherFeatures, sessionContext, eventMinPeriodInMs, requestFlag, index);
            }
            case 23: {
                int end = androidx.compose.material.icons.twotone.d.p0(in);
                int versionCode = 0;
                int code2 = 0;
                String message = null;
                PendingIntent pendingIntent = null;
                while (in.dataPosition() < end) {
                    int header = in.readInt();
                    final char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    androidx.compose.material.icons.twotone.d.l0(in, header);
                                } else {
                                    message = androidx.compose.material.icons.twotone.d.s(in, header);
                                }
                            } else {
                                pendingIntent = (PendingIntent) androidx.compose.material.icons.twotone.d.r(in, header, PendingIntent.CREATOR);
                            }
                        } else {
                            code2 = androidx.compose.material.icons.twotone.d.Y(in, header);
                        }
                    } else {
                        versionCode = androidx.compose.material.icons.twotone.d.Y(in, header);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new com.google.android.gms.common.a(versionCode, code2, pendingIntent, message);
            }
            case 24: {
                final int end = androidx.compose.material.icons.twotone.d.p0(in);
                long version = -1L;
                String name = null;
                int code = 0;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    final char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                androidx.compose.material.icons.twotone.d.l0(in, header);
                            } else {
                                version = androidx.compose.material.icons.twotone.d.Z(in, header);
                            }
                        } else {
                            code = androidx.compose.material.icons.twotone.d.Y(in, header);
                        }
                    } else {
                        name = androidx.compose.material.icons.twotone.d.s(in, header);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new com.google.android.gms.common.c(version, code, name);
            }
            case 25: {
                final int end = androidx.compose.material.icons.twotone.d.p0(in);
                int requestId = 0;
                boolean conflictDetection = false;
                String signature = null;
                int mode = 0;
                ParcelFileDescriptor pfd = null;
                DriveId driveId = null;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    final char fieldId = (char) header;
                    if (fieldId != '\u0002') {
                        if (fieldId != '\u0003') {
                            if (fieldId != '\u0004') {
                                if (fieldId != '\u0005') {
                                    if (fieldId != '\u0007') {
                                        if (fieldId != '\b') {
                                            androidx.compose.material.icons.twotone.d.l0(in, header);
                                        } else {
                                            signature = androidx.compose.material.icons.twotone.d.s(in, header);
                                        }
                                    } else {
                                        conflictDetection = androidx.compose.material.icons.twotone.d.V(in, header);
                                    }
                                } else {
                                    driveId = (DriveId) androidx.compose.material.icons.twotone.d.r(in, header, DriveId.CREATOR);
                                }
                            } else {
                                mode = androidx.compose.material.icons.twotone.d.Y(in, header);
                            }
                        } else {
                            requestId = androidx.compose.material.icons.twotone.d.Y(in, header);
                        }
                    } else {
                        pfd = (ParcelFileDescriptor) androidx.compose.material.icons.twotone.d.r(in, header, ParcelFileDescriptor.CREATOR);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new com.google.android.gms.drive.a(pfd, requestId, mode, driveId, conflictDetection, signature);
            }
            case 26: {
                final int end = androidx.compose.material.icons.twotone.d.p0(in);
                String resourceId = null;
                int resourceType = -1;
                long sqlId = 0L;
                long databaseId = 0L;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    final char fieldId = (char) header;
                    if (fieldId != '\u0002') {
                        if (fieldId != '\u0003') {
                            if (fieldId != '\u0004') {
                                if (fieldId != '\u0005') {
                                    androidx.compose.material.icons.twotone.d.l0(in, header);
                                } else {
                                    resourceType = androidx.compose.material.icons.twotone.d.Y(in, header);
                                }
                            } else {
                                databaseId = androidx.compose.material.icons.twotone.d.Z(in, header);
                            }
                        } else {
                            sqlId = androidx.compose.material.icons.twotone.d.Z(in, header);
                        }
                    } else {
                        resourceId = androidx.compose.material.icons.twotone.d.s(in, header);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new DriveId(resourceId, sqlId, databaseId, resourceType);
            }
            case 27: {
                final int end = androidx.compose.material.icons.twotone.d.p0(in);
                long timestamp = 0L;
                String firstText = null;
                String secondText = null;
                Uri firstUri = null;
                Uri secondUri = null;
                Uri thirdUri = null;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    switch ((char) header) {
                        case 1: {
                            firstText = androidx.compose.material.icons.twotone.d.s(in, header);
                            continue;
                        }
                        case 2: {
                            secondText = androidx.compose.material.icons.twotone.d.s(in, header);
                            continue;
                        }
                        case 3: {
                            timestamp = androidx.compose.material.icons.twotone.d.Z(in, header);
                            continue;
                        }
                        case 4: {
                            firstUri = (Uri) androidx.compose.material.icons.twotone.d.r(in, header, Uri.CREATOR);
                            continue;
                        }
                        case 5: {
                            secondUri = (Uri) androidx.compose.material.icons.twotone.d.r(in, header, Uri.CREATOR);
                            continue;
                        }
                        case 6: {
                            thirdUri = (Uri) androidx.compose.material.icons.twotone.d.r(in, header, Uri.CREATOR);
                            continue;
                        }
                        default: {
                            androidx.compose.material.icons.twotone.d.l0(in, header);
                            continue;
                        }
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new com.google.android.gms.games.internal.player.a(firstText, secondText, timestamp, firstUri, secondUri, thirdUri);
            }
            case 28: {
                final int end = androidx.compose.material.icons.twotone.d.p0(in);
                boolean flag1 = false;
                boolean flag2 = false;
                boolean flag3 = false;
                boolean flag4 = false;
                boolean flag5 = false;
                boolean flag6 = false;
                boolean flag7 = false;
                boolean flag8 = false;
                boolean flag9 = false;
                boolean flag10 = false;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    switch ((char) header) {
                        case 1: {
                            flag1 = androidx.compose.material.icons.twotone.d.V(in, header);
                            continue;
                        }
                        case 2: {
                            flag2 = androidx.compose.material.icons.twotone.d.V(in, header);
                            continue;
                        }
                        case 3: {
                            flag3 = androidx.compose.material.icons.twotone.d.V(in, header);
                            continue;
                        }
                        case 4: {
                            flag4 = androidx.compose.material.icons.twotone.d.V(in, header);
                            continue;
                        }
                        case 5: {
                            flag5 = androidx.compose.material.icons.twotone.d.V(in, header);
                            continue;
                        }
                        case 6: {
                            flag6 = androidx.compose.material.icons.twotone.d.V(in, header);
                            continue;
                        }
                        case 7: {
                            flag7 = androidx.compose.material.icons.twotone.d.V(in, header);
                            continue;
                        }
                        case 8: {
                            flag8 = androidx.compose.material.icons.twotone.d.V(in, header);
                            continue;
                        }
                        case 9: {
                            flag9 = androidx.compose.material.icons.twotone.d.V(in, header);
                            continue;
                        }
                        case 10: {
                            flag10 = androidx.compose.material.icons.twotone.d.V(in, header);
                            continue;
                        }
                        default: {
                            androidx.compose.material.icons.twotone.d.l0(in, header);
                            continue;
                        }
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new com.google.android.gms.games.internal.player.e(flag1, flag2, flag3, flag4, flag5, flag6, flag7, flag8, flag9, flag10);
            }
            default: {
                int end = androidx.compose.material.icons.twotone.d.p0(in);
                ArrayList firstList = null;
                ArrayList shortcuts = null;
                ArrayList thirdList = null;
                ArrayList fourthList = null;
                while (in.dataPosition() < end) {
                    final int header = in.readInt();
                    final char fieldId = (char) header;
                    if (fieldId != '\u0001') {
                        if (fieldId != '\u0002') {
                            if (fieldId != '\u0003') {
                                if (fieldId != '\u0004') {
                                    androidx.compose.material.icons.twotone.d.l0(in, header);
                                } else {
                                    fourthList = androidx.compose.material.icons.twotone.d.t(in, header);
                                }
                            } else {
                                thirdList = androidx.compose.material.icons.twotone.d.t(in, header);
                            }
                        } else {
                            shortcuts = androidx.compose.material.icons.twotone.d.v(in, header, ShortcutInfo.CREATOR);
                        }
                    } else {
                        firstList = androidx.compose.material.icons.twotone.d.t(in, header);
                    }
                }
                androidx.compose.material.icons.twotone.d.y(in, end);
                return new com.google.android.gms.games.internal.v2.appshortcuts.a(firstList, shortcuts, thirdList, fourthList);
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        switch (a_2) {
            case 0:
                return new b[size];
            case 1:
                return new IntentSenderRequest[size];
            case 2:
                return new r0[size];
            case 3:
                return new androidx.core.widget.f[size];
            case 4:
                return new androidx.fragment.app.b[size];
            case 5:
                return new androidx.fragment.app.c[size];
            case 6:
                return new a0[size];
            case 7:
                return new f0[size];
            case 8:
                return new j0[size];
            case 9:
                return new ParcelImpl[size];
            case 10:
                return new GoogleSignInAccount[size];
            case 11:
                return new Scope[size];
            case 12:
                return new Status[size];
            case 13:
                return new DataHolder[size];
            case 14:
                return new com.google.android.gms.common.internal.j[size];
            case 15:
                return new com.google.android.gms.common.internal.g[size];
            case 16:
                return new n[size];
            case 17:
                return new o[size];
            case 18:
                return new com.google.android.gms.common.internal.i[size];
            case 19:
                return new BinderWrapper[size];
            case 20:
                return new x[size];
            case 21:
                return new com.google.android.gms.common.internal.c[size];
            case 22:
                return new com.google.android.gms.common.internal.d[size];
            case 23:
                return new com.google.android.gms.common.a[size];
            case 24:
                return new com.google.android.gms.common.c[size];
            case 25:
                return new com.google.android.gms.drive.a[size];
            case 26:
                return new DriveId[size];
            case 27:
                return new com.google.android.gms.games.internal.player.a[size];
            case 28:
                return new com.google.android.gms.games.internal.player.e[size];
            default:
                return new com.google.android.gms.games.internal.v2.appshortcuts.a[size];
        }
    }
}
