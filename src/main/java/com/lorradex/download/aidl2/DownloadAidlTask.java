/*
 * Lets one process ask another, over Binder, for a download task's info, progress, task count,
 * chunks, segments and a set of callback and handler objects. Stub is the receiving side: for each
 * incoming call, onTransact checks the descriptor token, reads any int arguments, calls the
 * matching abstract method and writes the result into the reply. Proxy is the calling side: each
 * method writes the token and its arguments into a pooled Parcel, sends them under a fixed
 * transaction code and reads the result back in the same order. Both sides must agree on the
 * descriptor, the codes and the field order in every Parcel. asInterface chooses between handing
 * back the local object and wrapping the binder in a Proxy.
 */
package com.lorradex.download.aidl2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorradex.download.aidl.Chunk;
import com.lorradex.download.aidl.ChunkCountCalculator;
import com.lorradex.download.aidl.DiskSpaceHandler;
import com.lorradex.download.aidl.DownloadInterceptor;
import com.lorradex.download.aidl.DownloadMonitorDepend;
import com.lorradex.download.aidl.FileProvider;
import com.lorradex.download.aidl.ForbiddenHandler;
import com.lorradex.download.aidl.NotificationClickCallback;
import com.lorradex.download.aidl.NotificationEventListener;
import com.lorradex.download.aidl.RetryDelayCalculator;
import com.lorradex.download.aidl.Segment;
import com.lorradex.download.aidl.StatusListener;
import com.lorradex.annotation.Revision;

/**
 * Each result of a callback or handler type crosses as a binder reference rather than a copy, and
 * a null result is sent as a null binder; called through a Proxy, any method can throw
 * RemoteException.
 */
public interface DownloadAidlTask extends IInterface {
 /**
  * The only result sent by value: across processes it travels as a parcelable preceded by a
  * presence flag, so the caller gets its own copy and later changes on one side are not seen by
  * the other.
  */
 DownloadInfo getDownloadInfo() throws RemoteException;
  ChunkCountCalculator getChunkCountCalculator() throws RemoteException;
  /**
   * fd is written as a single int and passed unchanged to the implementation; neither end of the
   * transport checks its range.
   */
  int getProgress(int fd) throws RemoteException;
  /**
   * The two ints are written fd first, then fpd, and read back in that order; swapping the order
   * on only one side would silently swap the arguments.
   */
  Chunk getChunk(int fd, int fpd) throws RemoteException;
  /**
   * Takes one int where getChunk takes two; both return their Chunk through the same binder path.
   */
  Chunk getChunkAt(int fd) throws RemoteException;
  NotificationEventListener getNotifier() throws RemoteException;
  NotificationClickCallback getNotificationClickCallback() throws RemoteException;
  DownloadInterceptor getDownloadInterceptor() throws RemoteException;
  StatusListener getStatusListener() throws RemoteException;
  ForbiddenHandler getForbiddenHandler() throws RemoteException;
  RetryDelayCalculator getRetryDelayCalculator() throws RemoteException;
  DiskSpaceHandler getDiskSpaceHandler() throws RemoteException;
  DownloadMonitorDepend getDownloadMonitorDepend() throws RemoteException;
  FileProvider getFileProvider() throws RemoteException;
  /**
   * Returns a plain int with no arguments, so its reply holds only the exception header and that
   * one value.
   */
  int getTaskCount() throws RemoteException;
  Segment getSegment(int fd) throws RemoteException;
 /**
  * Base for the serving object: a subclass supplies the sixteen methods, and for remote calls
  * Binder runs onTransact on one of its binder threads.
  */
 @Revision(value = {0, 1, 711, 251}) public static abstract class Stub extends Binder implements DownloadAidlTask {
  public Stub() {
   // Registering under the descriptor lets queryLocalInterface return this object to callers in
   // the same process, so their calls skip parceling altogether.
   this.attachInterface(this, "com.ss.android.socialbase.downloader.model.DownloadAidlTask");
  }
  public static DownloadAidlTask asInterface(IBinder obj) {
   // A null binder gives a null interface rather than a Proxy around nothing.
   if ((obj == null)) {
    return null;
   }
   IInterface iin = obj.queryLocalInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
   // In the same process the binder answers with the object that attached itself, and that object
   // is returned directly, so calls run on the caller's own thread.
   if (((iin != null) && (iin instanceof DownloadAidlTask))) {
    return ((DownloadAidlTask) iin);
   }
   // In any other case the binder is wrapped in a new Proxy, and every call becomes a transaction.
   return new DownloadAidlTask.Stub.Proxy(obj);
  }
  // The Stub is itself the binder, so passing it to another process sends a reference to this
  // object.
  @Override public IBinder asBinder() {
   return this;
  }
   // Each case follows one layout: check the token, read the arguments in declaration order, call
   // the method, write the no-exception header, then write the result.
   @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
   switch (code) {
    case INTERFACE_TRANSACTION: {
     // Answers the framework's descriptor query with the same string the Proxy writes as its
     // token.
     reply.writeString("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
    return true;
    }
    case TRANSACTION_getDownloadInfo: {
     // enforceInterface throws a SecurityException when the token the caller wrote differs from
     // this string, so every literal here must stay identical to DESCRIPTOR.
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     DownloadInfo _result = this.getDownloadInfo();
     // The exception header goes before the value because the Proxy's readException consumes it
     // first.
     reply.writeNoException();
     // A leading 1 or 0 marks whether a DownloadInfo follows; the Proxy reads this flag before
     // using CREATOR, so a null result comes back as null.
     if ((_result != null)) {
      reply.writeInt(1);
      // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a return value
      // rather than as an argument.
      _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
     }
     else {
      reply.writeInt(0);
     }
    return true;
    }
    case TRANSACTION_getChunkCountCalculator: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     ChunkCountCalculator _result = this.getChunkCountCalculator();
     reply.writeNoException();
     // A null result is written as a null binder; the caller turns the binder back into the
     // interface with that type's Stub.asInterface.
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
    case TRANSACTION_getProgress: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     int _arg0;
     // Reads exactly one int, matching the single writeInt in Proxy.getProgress.
     _arg0 = data.readInt();
     int _result = this.getProgress(_arg0);
     reply.writeNoException();
     reply.writeInt(_result);
    return true;
    }
    case TRANSACTION_getChunk: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     int _arg0;
     // fd is read first and fpd second, mirroring the write order in Proxy.getChunk.
     _arg0 = data.readInt();
     int _arg1;
     _arg1 = data.readInt();
     Chunk _result = this.getChunk(_arg0, _arg1);
     reply.writeNoException();
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
    case TRANSACTION_getChunkAt: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     int _arg0;
     _arg0 = data.readInt();
     Chunk _result = this.getChunkAt(_arg0);
     reply.writeNoException();
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
    // This case and the ones below it through getFileProvider share the getChunkCountCalculator
    // layout: no arguments, and one binder in the reply.
    case TRANSACTION_getNotifier: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     NotificationEventListener _result = this.getNotifier();
     reply.writeNoException();
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
    case TRANSACTION_getNotificationClickCallback: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     NotificationClickCallback _result = this.getNotificationClickCallback();
     reply.writeNoException();
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
    case TRANSACTION_getDownloadInterceptor: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     DownloadInterceptor _result = this.getDownloadInterceptor();
     reply.writeNoException();
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
    case TRANSACTION_getStatusListener: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     StatusListener _result = this.getStatusListener();
     reply.writeNoException();
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
    case TRANSACTION_getForbiddenHandler: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     ForbiddenHandler _result = this.getForbiddenHandler();
     reply.writeNoException();
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
    case TRANSACTION_getRetryDelayCalculator: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     RetryDelayCalculator _result = this.getRetryDelayCalculator();
     reply.writeNoException();
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
    case TRANSACTION_getDiskSpaceHandler: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     DiskSpaceHandler _result = this.getDiskSpaceHandler();
     reply.writeNoException();
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
    case TRANSACTION_getDownloadMonitorDepend: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     DownloadMonitorDepend _result = this.getDownloadMonitorDepend();
     reply.writeNoException();
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
    case TRANSACTION_getFileProvider: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     FileProvider _result = this.getFileProvider();
     reply.writeNoException();
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
    // Same reply layout as getProgress, but no argument is read.
    case TRANSACTION_getTaskCount: {
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     int _result = this.getTaskCount();
     reply.writeNoException();
     reply.writeInt(_result);
    return true;
    }
    case TRANSACTION_getSegment: {
     // Reads one int, the same argument layout as getProgress and getChunkAt.
     data.enforceInterface("com.ss.android.socialbase.downloader.model.DownloadAidlTask");
     int _arg0;
     _arg0 = data.readInt();
     Segment _result = this.getSegment(_arg0);
     reply.writeNoException();
     reply.writeStrongBinder((((_result != null)) ? (_result.asBinder()) : (null)));
    return true;
    }
   }
   // Codes outside the sixteen listed fall through to Binder's default handling, which returns
   // false for codes it does not know; the Proxy sees that as a false status.
   return super.onTransact(code, data, reply, flags);
  }
   // Client side; when the remote transaction fails, calls go to the default implementation if one is set.
   @Revision(value = {0, 1, 711, 623}) private static class Proxy implements DownloadAidlTask {
   // Static, so one fallback serves every Proxy in the process; getDefaultImpl reads it.
   public static DownloadAidlTask sDefaultImpl;
   // The binder every transaction is sent to.
   public IBinder remote;
   public Proxy(IBinder remote) {
    this.remote = remote;
   }
   @Override public IBinder asBinder() {
    // Returns the remote binder, so passing a proxy into another call sends the original reference
    // rather than this wrapper.
    return remote;
   }
    @Override public DownloadInfo getDownloadInfo() throws RemoteException {
     // Both parcels come from the framework pool and are returned in the finally block, even when
     // the call throws or returns early through the fallback.
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     DownloadInfo _result;
     try {
      // The token must precede any argument, because the Stub checks it first with
      // enforceInterface.
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      // Flag 0 makes the call synchronous: the calling thread waits for the reply, and transact
      // returns false when the receiver did not handle the code.
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getDownloadInfo, data, reply, 0);
      // The fallback is used only when the status is false and a default exists; with no default,
      // the code goes on to read the reply as usual.
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getDownloadInfo();
      }
      // readException rethrows any exception the server wrote in place of the no-exception header,
      // before a result is read.
      reply.readException();
      // For example, a reply flag of 0 gives null without touching CREATOR, while a flag of 1 is
      // followed by the DownloadInfo fields.
      if ((0 != reply.readInt())) {
       // The result is built before the finally block recycles reply, because the parcel's
       // contents must not be read after recycling.
       _result = DownloadInfo.CREATOR.createFromParcel(reply);
      }
      else {
       _result = null;
      }
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public ChunkCountCalculator getChunkCountCalculator() throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     ChunkCountCalculator _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getChunkCountCalculator, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getChunkCountCalculator();
      }
      reply.readException();
      // The binder is turned back into the interface by that type's Stub.asInterface, the same
      // pattern this file's own asInterface follows.
      _result = ChunkCountCalculator.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public int getProgress(int fd) throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     int _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      // Written after the token, this is the only value the Stub's getProgress case reads.
      data.writeInt(fd);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getProgress, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       // The fallback receives the same argument that was meant for the remote side.
       return DownloadAidlTask.Stub.getDefaultImpl().getProgress(fd);
      }
      reply.readException();
      _result = reply.readInt();
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public Chunk getChunk(int fd, int fpd) throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     Chunk _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      // fd is written before fpd, matching the two readInt calls in the Stub's getChunk case.
      data.writeInt(fd);
      data.writeInt(fpd);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getChunk, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getChunk(fd, fpd);
      }
      reply.readException();
      _result = Chunk.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public Chunk getChunkAt(int fd) throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     Chunk _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      // A single int argument, unlike getChunk's pair, sent under its own code.
      data.writeInt(fd);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getChunkAt, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getChunkAt(fd);
      }
      reply.readException();
      _result = Chunk.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    // This method and those after it up to getFileProvider send only the token, and differ only in
    // the transaction code and in the asInterface used on the reply.
    @Override public NotificationEventListener getNotifier() throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     NotificationEventListener _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getNotifier, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getNotifier();
      }
      reply.readException();
      _result = NotificationEventListener.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public NotificationClickCallback getNotificationClickCallback() throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     NotificationClickCallback _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getNotificationClickCallback, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getNotificationClickCallback();
      }
      reply.readException();
      _result = NotificationClickCallback.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public DownloadInterceptor getDownloadInterceptor() throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     DownloadInterceptor _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getDownloadInterceptor, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getDownloadInterceptor();
      }
      reply.readException();
      _result = DownloadInterceptor.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public StatusListener getStatusListener() throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     StatusListener _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getStatusListener, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getStatusListener();
      }
      reply.readException();
      _result = StatusListener.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public ForbiddenHandler getForbiddenHandler() throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     ForbiddenHandler _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getForbiddenHandler, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getForbiddenHandler();
      }
      reply.readException();
      _result = ForbiddenHandler.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public RetryDelayCalculator getRetryDelayCalculator() throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     RetryDelayCalculator _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getRetryDelayCalculator, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getRetryDelayCalculator();
      }
      reply.readException();
      _result = RetryDelayCalculator.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public DiskSpaceHandler getDiskSpaceHandler() throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     DiskSpaceHandler _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getDiskSpaceHandler, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getDiskSpaceHandler();
      }
      reply.readException();
      _result = DiskSpaceHandler.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public DownloadMonitorDepend getDownloadMonitorDepend() throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     DownloadMonitorDepend _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getDownloadMonitorDepend, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getDownloadMonitorDepend();
      }
      reply.readException();
      _result = DownloadMonitorDepend.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public FileProvider getFileProvider() throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     FileProvider _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getFileProvider, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getFileProvider();
      }
      reply.readException();
      _result = FileProvider.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    // Like getProgress, but no argument is sent; the reply holds the exception header and then one
    // int.
    @Override public int getTaskCount() throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     int _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getTaskCount, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getTaskCount();
      }
      reply.readException();
      _result = reply.readInt();
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
    @Override public Segment getSegment(int fd) throws RemoteException {
     Parcel data = Parcel.obtain();
     Parcel reply = Parcel.obtain();
     Segment _result;
     try {
      data.writeInterfaceToken(DownloadAidlTask.Stub.DESCRIPTOR);
      // Same single-int layout as getProgress and getChunkAt.
      data.writeInt(fd);
      boolean _status = this.remote.transact(DownloadAidlTask.Stub.TRANSACTION_getSegment, data, reply, 0);
      if (((!_status) && (DownloadAidlTask.Stub.getDefaultImpl() != null))) {
       return DownloadAidlTask.Stub.getDefaultImpl().getSegment(fd);
      }
      reply.readException();
      // The reply's binder is decoded with Segment.Stub.asInterface, the same way the other
      // handler results are.
      _result = Segment.Stub.asInterface(reply.readStrongBinder());
     }
     finally {
      reply.recycle();
      data.recycle();
     }
     return _result;
    }
   }
    // Written as the token by every Proxy method; the Stub checks against identical literals, so
    // they must change together, or every call is rejected.
    protected static final String DESCRIPTOR = "com.ss.android.socialbase.downloader.model.DownloadAidlTask";
    // Codes are assigned by position from FIRST_CALL_TRANSACTION; for example, getProgress is
    // FIRST_CALL_TRANSACTION + 2. Inserting or reordering entries shifts every later code, so both
    // processes must be built against the same list.
    static final int TRANSACTION_getDownloadInfo = (IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_getChunkCountCalculator = (IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_getProgress = (IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_getChunk = (IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_getChunkAt = (IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getNotifier = (IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_getNotificationClickCallback = (IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_getDownloadInterceptor = (IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_getStatusListener = (IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_getForbiddenHandler = (IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_getRetryDelayCalculator = (IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_getDiskSpaceHandler = (IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_getDownloadMonitorDepend = (IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_getFileProvider = (IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_getTaskCount = (IBinder.FIRST_CALL_TRANSACTION + 14);
    // The highest code, FIRST_CALL_TRANSACTION + 15, stays well inside the range that ends at
    // LAST_CALL_TRANSACTION.
    static final int TRANSACTION_getSegment = (IBinder.FIRST_CALL_TRANSACTION + 15);
    // Read by every Proxy method after a failed transaction; it returns the shared static field,
    // so whatever is stored there applies to all proxies.
    public static DownloadAidlTask getDefaultImpl() {
     return DownloadAidlTask.Stub.Proxy.sDefaultImpl;
    }
  }
}
