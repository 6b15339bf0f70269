/*
 * Runs every socket and connection request on one background I/O thread built around a
 * non-blocking NIO selector. Public methods only wrap their arguments in a Message, queue it and
 * wake the selector. The I/O thread then handles ready channels, drains the queue through the
 * handle methods and checks timeouts, so the socket table and each Socket are touched only from
 * that thread. Host names are resolved on short-lived threads that post the result back as another
 * message. Results go out through JniNetwork callbacks, and a connectivity broadcast receiver
 * keeps the connected flag that open-data-connection requests report.
 */
package com.ixnotec.android.vsuite.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixnotec.android.vsuite.env.DataLogger;
import com.ixnotec.android.vsuite.env.Logger;
import com.ixnotec.android.vsuite.env.ReflectionFactory;
import com.ixnotec.android.vsuite.env.VSuiteEnv;
import com.ixnotec.android.vsuite.vsuiteapp.VSuiteRuntimeException;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.Formatter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Set;

public class Network
{
    /**
     * Queued request passed from caller threads to the I/O thread; op picks the handler and the
     * other fields are reused per op, e.g. socketId carries the port for OPEN_SOCKET and context
     * carries the unique socket id for ADDRESS_RESOLVED.
     */
    private static class Message
    {
        public static final int OPEN_CONNECTION = 0;
        public static final int ADDRESS_RESOLVED = 1;
        public static final int CLOSE_CONNECTION = 2;
        public static final int CANCEL_CONNECTIONS = 3;
        public static final int OPEN_SOCKET = 4;
        public static final int CLOSE_SOCKET = 5;
        public static final int READ_SOCKET = 6;
        public static final int WRITE_SOCKET = 7;
        public static final int CLEANUP = 8;

        public int op;
        public int socketId;
        public int callback;
        public int callback2;
        public Object obj;
        public int context;
    }

    /**
     * Shared by all instances; when non-null it overrides the host and port given to openSocket
     * and the host reported by dnsLookup.
     */
    private static NvcHostTable sNvcHostTable;

    private static final Logger LOGGER = new Logger("Network");
    private static String mSessionId = "Unknown Session ID";

    /**
     * Slot table: the socket in index i is known to callers by id i + 1, so id 0 is never handed
     * out and is what failed opens report as the socket id.
     */
    private Socket mSockets[] = new Socket[MAX_SOCKETS];

    /**
     * Guarded by its own monitor in sendMessage and in the I/O loop, since callers and resolver
     * threads add while the I/O thread polls.
     */
    private LinkedList<Message> mQueue = new LinkedList<Message>();

    /**
     * Written by the connectivity receiver and read by handleOpenDataConnection; it starts false
     * until a broadcast reports a connection.
     */
    private volatile boolean mConnected;

    /**
     * Set by handleCleanup and checked by the I/O loop at the top of each pass and right after
     * each select.
     */
    private volatile boolean mStopIoThread;

    private DataLogger mLog;

    private static final int VST_OEM_NETWORK_OK = 0;
    private static final int VST_OEM_NETWORK_ERROR = 1;

    private static final int MAX_SOCKETS = 10;
    /**
     * Milliseconds an open or a write may stay pending before checkTimeout fails it.
     */
    private static final int TIMEOUT = 10000;

    private static final boolean DEBUG = false;
    private static final boolean LOG_DATA = false;

    /**
     * Opens the selector before starting the I/O thread, because the thread selects on it at once;
     * then registers for connectivity changes and builds the shared host table.
     */
    public Network()
    {
        try
        {
            mSelector = Selector.open();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        mIoThread.start();
        VSuiteEnv.getApplication().registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Replaces any table built earlier through getNvcHostTable.
        sNvcHostTable = newNvcHostTable();
    }

    /**
     * Helper method to get NvcHostTable. The method automatically create the NvcHostTable object.
     *
     * @return  Default NvcHostTable, null if none specified at build time.
     */
    public static NvcHostTable getNvcHostTable() {
        // Builds the table lazily when no Network has created one yet; a null result is rebuilt on
        // every call.
        if (sNvcHostTable == null) sNvcHostTable = newNvcHostTable();
        return sNvcHostTable;
    }

    /**
     * Instantiates the class named by hostTableClass through ReflectionFactory when that name is
     * non-empty, throwing VSuiteRuntimeException if that fails; otherwise the result stays null,
     * meaning no host table.
     */
    private static NvcHostTable newNvcHostTable() {
        String hostTableClass = "";
        NvcHostTable result = null;

        if (!"".equals(hostTableClass)) {
            result = (NvcHostTable)ReflectionFactory.newObject(hostTableClass);
            if (result == null) {
                String msg = "could not instantiate an NVC Host table class";
                LOGGER.logE("newNvcHostTable, " + msg);
                VSuiteRuntimeException rte = new VSuiteRuntimeException(msg);
                throw rte;
            }
        }
        LOGGER.logI("newNvcHostTable, created new " + result);
        return result;
    }

    /**
     * True if either the Wi-Fi or the mobile network is connected; this runs on the caller's
     * thread and does not consult mConnected.
     */
    public static boolean isNetworkAvailable()
    {
        boolean result = false;

        ConnectivityManager mgr = (ConnectivityManager)VSuiteEnv.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = mgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isWifiConnected = wifiInfo != null && wifiInfo.isConnected();
        boolean isMobileDataConnected = mobileInfo != null && mobileInfo.isConnected();

        if (isWifiConnected || isMobileDataConnected)
        {
            result = true;
        }
        return result;
    }

    /**
     * The receiver is unregistered on the caller's thread at once, while socket shutdown happens
     * later, when the I/O thread reaches the CLEANUP message.
     */
    public void cleanup()
    {
        Message msg = new Message();
        msg.op = Message.CLEANUP;
        sendMessage(msg);
        VSuiteEnv.getApplication().unregisterReceiver(mNetworkBroadcastReceiver);
    }

    private void handleCleanup(Message msg)
    {
        // Stops the I/O loop only after this pass: the rest of the queue is still drained and
        // timeouts still checked before the while condition ends the loop.
        mStopIoThread = true;
        for (int i = 0; i < MAX_SOCKETS; ++i)
        {
            if (mSockets[i] != null)
            {
                // Close callback 0 means no close notification is sent, though close still reports
                // a pending open as failed and frees the slot.
                mSockets[i].close(0);
            }
        }
        if (mLog != null)
        {
            mLog.close();
            mLog = null;
        }
    }
 
    public void openDataConnection(int openCallback, int closeCallback)
    {
        Message msg = new Message();
        msg.op = Message.OPEN_CONNECTION;
        msg.callback = openCallback;
        msg.callback2 = closeCallback;
        sendMessage(msg);
    }

    /**
     * Answers from the flag kept by the connectivity receiver; no connection is actually opened
     * here.
     */
    private void handleOpenDataConnection(Message msg)
    {
        if (!mConnected)
        {
            JniNetwork.invokeOpenConnectionCallback(msg.callback, VST_OEM_NETWORK_ERROR);
        }
        else
        {
            JniNetwork.invokeOpenConnectionCallback(msg.callback, VST_OEM_NETWORK_OK);
        }
    }

    public void closeDataConnection(int closeCallback)
    {
        Message msg = new Message();
        msg.op = Message.CLOSE_CONNECTION;
        msg.callback = closeCallback;
        sendMessage(msg);
    }

    /**
     * Nothing is torn down; the close callback is simply invoked.
     */
    private void handleCloseDataConnection(Message msg)
    {
        JniNetwork.invokeCloseConnectionCallback(msg.callback);
    }

    public void cancelConnections()
    {
        Message msg = new Message();
        msg.op = Message.CANCEL_CONNECTIONS;
        sendMessage(msg);
    }

    /**
     * close(-1) makes each socket report through its own stored close callback, after reporting
     * any pending open as failed.
     */
    private void handleCancelConnections(Message msg)
    {
        for (int i = 0; i < MAX_SOCKETS; ++i)
        {
            Socket socket = mSockets[i];
            if (socket != null)
            {
                socket.close(-1);
            }
        }
    }

    /**
     * The host table, when present, replaces both host and port; the port travels in the message's
     * socketId field.
     */
    public void openSocket(String hostAddress, int port, int openCallback, int closeCallback, int context)
    {
        if (sNvcHostTable != null) {
            hostAddress = sNvcHostTable.getHost();
            port = sNvcHostTable.getPort();
        }
        LOGGER.logI("openSocket called: " + hostAddress + ":" + port);

        Message msg = new Message();
        msg.op = Message.OPEN_SOCKET;
        msg.obj = hostAddress;
        msg.socketId = port;
        msg.callback = openCallback;
        msg.callback2 = closeCallback;
        msg.context = context;
        sendMessage(msg);
    }

    /**
     * Takes the lowest free slot, so ids are reused after a close; when all MAX_SOCKETS slots are
     * taken the open is reported as failed through the open callback.
     */
    private void handleOpenSocket(Message msg)
    {
        String hostAddress = (String)msg.obj;
        int port = msg.socketId;
        int openCallback = msg.callback;
        int closeCallback = msg.callback2;
        int context = msg.context;

        int socketId = 0;
        for (socketId = 0; socketId < MAX_SOCKETS && mSockets[socketId] != null; socketId++)
        {
        }
        if (socketId == MAX_SOCKETS)
        {
            LOGGER.logE("Too many open sockets. Increase MAX_SOCKETS");
            JniNetwork.invokeOpenSocketCallback(openCallback, 1, 0, context);
            return;
        }

        // The unique id comes from a counter incremented on every open, letting
        // handleAddressResolved tell this socket from a later one that reuses the same slot.
        Socket socket = new Socket(socketId + 1, mNextUniqueSocketId++, openCallback, closeCallback, context);
        mSockets[socketId] = socket;
        // Resolution may block, so it runs on its own thread and comes back as an ADDRESS_RESOLVED
        // message.
        AddressResolverThread t = new AddressResolverThread(hostAddress, port, socket.mSocketId, socket.mUniqueSocketId);
        t.start();
    }

    /**
     * Drops the result when the slot was freed or reused meanwhile: e.g. id 1 opened with unique
     * id 5, closed, then reopened with unique id 6; the late result for 5 no longer matches and is
     * ignored.
     */
    private void handleAddressResolved(Message msg)
    {
        int socketIndex = msg.socketId - 1;
        int uniqueSocketId = msg.context;
        InetSocketAddress address = (InetSocketAddress)msg.obj;
        Socket socket = mSockets[socketIndex];
        if (socket != null && socket.mUniqueSocketId == uniqueSocketId)
        {
            socket.open(address);
            // A null channel means open failed and already reported the error, so the slot is
            // freed for reuse.
            if (socket.mChannel == null)
            {
                mSockets[socketIndex] = null;
            }
        }
    }

    public void closeSocket(int socketId, int closeCallback)
    {
        Message msg = new Message();
        msg.op = Message.CLOSE_SOCKET;
        msg.socketId = socketId;
        msg.callback = closeCallback;
        sendMessage(msg);
    }

    /**
     * An empty slot still gets the close callback, so the caller always sees completion.
     */
    private void handleCloseSocket(Message msg)
    {
        int socketId = msg.socketId;
        int closeCallback = msg.callback;
        Socket socket = getSocket(socketId);
        if (socket == null)
        {
            JniNetwork.invokeCloseSocketCallback(closeCallback, socketId);
        }
        else
        {
            socket.close(closeCallback);
        }
    }

    public void writeSocket(int socketId, ByteBuffer buffer, int writeCallback)
    {
        // The caller's buffer is copied now because the write happens later on the I/O thread; put
        // copies from its position to its limit and advances its position. Example: position 0,
        // limit 100 gives a 100-byte copy, flipped to position 0, limit 100.
        ByteBuffer bufCopy = ByteBuffer.allocate(buffer.limit());
        bufCopy.put(buffer);
        bufCopy.flip();
        Message msg = new Message();
        msg.op = Message.WRITE_SOCKET;
        msg.socketId = socketId;
        msg.obj = bufCopy;
        msg.callback = writeCallback;
        sendMessage(msg);
    }

    private void handleWriteSocket(Message msg)
    {
        int socketId = msg.socketId;
        ByteBuffer buffer = (ByteBuffer)msg.obj;
        int writeCallback = msg.callback;
        Socket socket = getSocket(socketId);
        if (socket == null)
        {
            // Unknown socket: reports status 1 with zero bytes written.
            JniNetwork.invokeWriteSocketCallback(writeCallback, 1, socketId, 0);
        }
        else
        {
            socket.write(buffer, writeCallback);
        }
    }

    /**
     * Unlike writeSocket the buffer is not copied: the I/O thread fills the caller's own buffer
     * later, so it must be left alone until the read callback arrives.
     */
    public void readSocket(int socketId, ByteBuffer buffer, int readCallback)
    {
        Message msg = new Message();
        msg.op = Message.READ_SOCKET;
        msg.socketId = socketId;
        msg.obj = buffer;
        msg.callback = readCallback;
        sendMessage(msg);
    }

    private void handleReadSocket(Message msg)
    {
        int socketId = msg.socketId;
        ByteBuffer buffer = (ByteBuffer)msg.obj;
        int readCallback = msg.callback;
        Socket socket = getSocket(socketId);
        if (socket == null)
        {
            JniNetwork.invokeReadSocketCallback(readCallback, 1, socketId, 0);
        }
        else
        {
            socket.read(buffer, readCallback);
        }
    }

    /**
     * No lookup is done and nothing is queued: the callback fires synchronously on the caller's
     * thread with status 0 and either the host table's host or the given name, which the resolver
     * thread handles when the socket is opened.
     */
    public void dnsLookup(String hostName, int dnsCallback, int context)
    {
        JniNetwork.invokeDnsCallback(dnsCallback, 0,
                sNvcHostTable != null ? sNvcHostTable.getHost() : hostName,
                context);
    }

    /**
     * Two lowercase hex digits per byte, with negative bytes printed unsigned, e.g. {0x0a,
     * (byte)0xff} gives "0aff"; null gives the default text and an empty array gives an empty
     * string.
     */
    public static String formatSessionId(byte[] id)
    {
        String result = "Unknown Session ID";

        if (id != null)
        {
            StringBuilder sb = new StringBuilder();
            Formatter formatter = new Formatter(sb, Locale.US);

            for (int i = 0; i < id.length; i++)
            {
                formatter.format("%02x", id[i]);
            }

            result = formatter.toString();
        }

        return result;
    }

    /**
     * Stored in a static field, so the formatted id is shared by all instances.
     */
    public void setSessionId(byte[] id)
    {
        mSessionId = formatSessionId(id);
        LOGGER.logI("vc_session_ID = " + mSessionId);
    }

    private void LOGD(String msg, ByteBuffer buffer)
    {
    }

    /**
     * Ids are 1-based slot numbers; an id outside 1..MAX_SOCKETS throws
     * ArrayIndexOutOfBoundsException, and an empty slot yields null.
     */
    private Socket getSocket(int socketId)
    {
        return mSockets[socketId - 1];
    }

    private void removeSocket(int socketId)
    {
        mSockets[socketId - 1] = null;
    }

    /**
     * Callable from any thread; wakeup makes a blocked select return at once, so the message is
     * handled without waiting out the 5-second select timeout.
     */
    private void sendMessage(Message msg)
    {
        synchronized (mQueue)
        {
            mQueue.add(msg);
            mSelector.wakeup();
        }
    }

    /**
     * Each pass handles ready channels, then drains queued messages, then checks timeouts; since
     * select waits at most 5000 ms, an idle socket's timeout may be noticed up to about 5 seconds
     * after TIMEOUT has passed.
     */
    Thread mIoThread = new Thread("Network IO")
    {
        public void run()
        {
            while (!mStopIoThread)
            {
                int num = 0;
                try
                {
                    // Returns early on a wakeup from sendMessage, or after 5000 ms with nothing
                    // ready.
                    num = mSelector.select(5000);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                // check if the I/O thread has been stopped after it has been woken up
                if (mStopIoThread)
                {
                    break;
                }

                if (num != 0)
                {
                    Set<SelectionKey> readyKeys = mSelector.selectedKeys();
                    Iterator<SelectionKey> readyItor = readyKeys.iterator();

                    while (readyItor.hasNext())
                    {
                        SelectionKey key = readyItor.next();
                        // The key has to be removed from the selected set by hand; the selector
                        // never clears it, so it would be reported again on the next select.
                        readyItor.remove();

                        Socket socket = (Socket)key.attachment();

                        // isValid is rechecked before each step because an earlier handler in the
                        // same pass may have closed the channel, which cancels its key.
                        if (key.isValid() && key.isConnectable())
                        {
                            socket.doOpen();
                        }
                        if (key.isValid() && key.isReadable())
                        {
                            socket.doRead();
                        }
                        if (key.isValid() && key.isWritable())
                        {
                            socket.doWrite();
                        }
                    }
                }

                while (true)
                {
                    Message msg;
                    synchronized (mQueue)
                    {
                        // Messages are polled one at a time under the lock, so handlers and their
                        // callbacks run without holding it and senders are not blocked meanwhile.
                        msg = mQueue.poll();
                    }
                    if (msg == null)
                    {
                        break;
                    }

                    switch (msg.op)
                    {
                        case Message.OPEN_CONNECTION:
                            handleOpenDataConnection(msg);
                            break;

                        case Message.ADDRESS_RESOLVED:
                            handleAddressResolved(msg);
                            break;

                        case Message.CLOSE_CONNECTION:
                            handleCloseDataConnection(msg);
                            break;

                        case Message.CANCEL_CONNECTIONS:
                            handleCancelConnections(msg);
                            break;

                        case Message.OPEN_SOCKET:
                            handleOpenSocket(msg);
                            break;

                        case Message.CLOSE_SOCKET:
                            handleCloseSocket(msg);
                            break;

                        case Message.READ_SOCKET:
                            handleReadSocket(msg);
                            break;

                        case Message.WRITE_SOCKET:
                            handleWriteSocket(msg);
                            break;

                        case Message.CLEANUP:
                            handleCleanup(msg);
                            break;

                        default:
                            throw new RuntimeException("Unknown operation");
                    }
                }

                long now = System.currentTimeMillis();

                //
                // Check for socket timeout
                //
                for (int i = 0; i < MAX_SOCKETS; i++)
                {
                    // The timeout sweep runs on every pass, including passes woken only for a
                    // message.
                    Socket socket = mSockets[i];
                    if (socket != null)
                    {
                        socket.checkTimeout(now);
                    }
                }
            }
            try
            {
                mSelector.close();
            }
            catch (IOException e)
            {
            }
        }
    };

    /**
     * Constructing an InetSocketAddress from a host name tries to resolve it and may block; a
     * failed lookup yields an unresolved address that Socket.open rejects.
     */
    private class AddressResolverThread extends Thread
    {
        private int mSocketId;
        private String mHostAddress;
        private int mPort;
        private int mUniqueSocketId;

        public AddressResolverThread(String hostAddress, int port, int socketId, int uniqueSocketId)
        {
            super("AddressResolver: " + socketId + "(" + uniqueSocketId + ")");
            mSocketId = socketId;
            mUniqueSocketId = uniqueSocketId;
            mHostAddress = hostAddress;
            mPort = port;
        }

        public void run()
        {
            InetSocketAddress inetAddress = new InetSocketAddress(mHostAddress, mPort);

            Message msg = new Message();
            msg.op = Message.ADDRESS_RESOLVED;
            msg.obj = inetAddress;
            msg.socketId = mSocketId;
            msg.context = mUniqueSocketId;
            sendMessage(msg);
        }
    }

    /**
     * One connection's channel, selector key and pending callbacks; a zero callback field means no
     * request of that kind is pending, and a new read or write request overwrites the stored one,
     * so at most one of each is pending.
     */
    private class Socket
    {
        private SocketChannel mChannel;
        private int mSocketId;
        private int mUniqueSocketId;
        private SelectionKey mKey;

        private int mOpenCallback;
        private int mCloseCallback;
        private int mReadCallback;
        private int mWriteCallback;
        private int mContext;

        private ByteBuffer mReadBuffer;
        private ByteBuffer mWriteBuffer;

        /**
         * -1 until open starts the connect; write resets it and reads never do, so only opens and
         * writes are timed.
         */
        private long mOpStartTime = -1;

        public Socket(int socketId, int uniqueSocketId, int openCallback, int closeCallback, int context)
        {
            mSocketId = socketId;
            mUniqueSocketId = uniqueSocketId;
            mOpenCallback = openCallback;
            mCloseCallback = closeCallback;
            mContext = context;
        }

        /**
         * Registers the channel for connect readiness with this Socket attached, so the I/O thread
         * finds it through key.attachment(). On any failure the channel is closed, the open
         * callback reports status 1 with socket id 0, and both callbacks are cleared so later
         * close or timeout handling sends nothing more.
         */
        public void open(InetSocketAddress address)
        {
            boolean success = false;

            try
            {
                // if the host name is illegal, "address" will be unresolved, so we throw an exception
                if (address.isUnresolved())
                {
                    throw new UnresolvedAddressException();
                }

                mChannel = SocketChannel.open();
                mChannel.configureBlocking(false);
                mKey = mChannel.register(mSelector, SelectionKey.OP_CONNECT, this);
                boolean connectedNow = mChannel.connect(address);
                // Starts the clock that checkTimeout compares against while the connect is
                // pending.
                mOpStartTime = System.currentTimeMillis();
                if (connectedNow)
                {
                    mKey.interestOps(mKey.interestOps() & ~(SelectionKey.OP_CONNECT));
                    JniNetwork.invokeOpenSocketCallback(mOpenCallback, 0, mSocketId, mContext);
                    mOpenCallback = 0;
                }
                success = true;
            }
            catch (IOException | UnresolvedAddressException e)
            {
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }

            if (!success)
            {
                if (mChannel != null)
                {
                    try
                    {
                        mChannel.close();
                    }
                    catch (IOException e)
                    {
                    }
                    mChannel = null;
                }
                JniNetwork.invokeOpenSocketCallback(mOpenCallback, 1, 0, mContext);
                mOpenCallback = 0;
                mCloseCallback = 0;
            }
        }

        /**
         * Records the request and adds OP_READ interest, or reports failure at once if the channel
         * is already closed; the data is read in doRead once the channel is readable.
         */
        public void read(ByteBuffer buffer, int readCallback)
        {
            if (!mKey.isValid())
            {
                JniNetwork.invokeReadSocketCallback(readCallback, 1, mSocketId, 0);
                return;
            }
            mReadBuffer = buffer;
            mReadCallback = readCallback;
            mKey.interestOps(mKey.interestOps() | SelectionKey.OP_READ);
        }

        public void write(ByteBuffer buffer, int writeCallback)
        {
            if (!mKey.isValid())
            {
                JniNetwork.invokeWriteSocketCallback(writeCallback, 1, mSocketId, 0);
                return;
            }
            mWriteBuffer = buffer;
            mWriteCallback = writeCallback;
            mKey.interestOps(mKey.interestOps() | SelectionKey.OP_WRITE);
            // Restarts the timeout clock, so each write gets a full TIMEOUT from the moment it
            // reaches the socket.
            mOpStartTime = System.currentTimeMillis();
        }

        /**
         * closeCallback -1 means use the stored close callback and 0 means send none. A pending
         * open is reported as failed first and its close callback dropped, so with -1 that socket
         * sends no close notification. Closing the channel also cancels its selector key before
         * the slot is freed.
         */
        public void close(int closeCallback)
        {
            try
            {
                if (mChannel != null)
                {
                    mChannel.close();
                }
            }
            catch (IOException e)
            {
            }
            if (mOpenCallback != 0)
            {
                JniNetwork.invokeOpenSocketCallback(mOpenCallback, 1, 0, mContext);
                mOpenCallback = 0;
                mCloseCallback = 0;
            }
            if (closeCallback == -1)
            {
                closeCallback = mCloseCallback;
            }
            if (closeCallback != 0)
            {
                JniNetwork.invokeCloseSocketCallback(closeCallback, mSocketId);
            }

            mWriteCallback = 0;
            mReadCallback = 0;
            mOpenCallback = 0;
            mCloseCallback = 0;
            removeSocket(mSocketId);
        }

        /**
         * Example: a start of 1000 and now 11000 gives 10000 >= TIMEOUT, so it fires. An open
         * timeout closes the channel, frees the slot and reports failure; a write timeout closes
         * the channel and reports the write failed with 0 bytes, but leaves the socket in its slot
         * for a later close.
         */
        public void checkTimeout(long now)
        {
            if (mOpStartTime != -1 && (mOpenCallback != 0 || mWriteCallback != 0))
            {
                if (now - mOpStartTime >= TIMEOUT)
                {
                    if (mOpenCallback != 0)
                    {
                        LOGGER.logD("Opening socket timed out");
                        try
                        {
                            mChannel.close();
                        }
                        catch (IOException e)
                        {
                        }
                        removeSocket(mSocketId);
                        JniNetwork.invokeOpenSocketCallback(mOpenCallback, 1, 0, mContext);
                        mOpenCallback = 0;
                    }
                    else if (mWriteCallback != 0)
                    {
                        LOGGER.logD("Writing socket timed out");
                        try
                        {
                            mChannel.close();
                        }
                        catch (IOException e)
                        {
                        }
                        JniNetwork.invokeWriteSocketCallback(mWriteCallback, 1, mSocketId, 0);
                        mWriteCallback = 0;
                    }
                }
            }
        }

        /**
         * A connect-ready key with no pending open only has OP_CONNECT cleared, so the selector
         * stops reporting it.
         */
        private void doOpen()
        {
            if (mOpenCallback == 0)
            {
                mKey.interestOps(mKey.interestOps() & ~(SelectionKey.OP_CONNECT));
                LOGGER.logE("Unexpected doOpen");
            }
            else
            {
                if (mChannel.isConnectionPending())
                {
                    try
                    {
                        // finishConnect returning false means the connect is still in progress;
                        // the interest stays set and this runs again on the next readiness.
                        if (mChannel.finishConnect())
                        {
                            mKey.interestOps(mKey.interestOps() & ~(SelectionKey.OP_CONNECT));
                            JniNetwork.invokeOpenSocketCallback(mOpenCallback, 0, mSocketId, mContext);
                            mOpenCallback = 0;
                        }
                    }
                    catch (IOException e)
                    {
                        // On connect failure the socket reports status 1 and frees its slot.
                        try
                        {
                            mChannel.close();
                        }
                        catch (IOException e1)
                        {
                        }
                        JniNetwork.invokeOpenSocketCallback(mOpenCallback, 1, 0, mContext);
                        mOpenCallback = 0;
                        removeSocket(mSocketId);
                    }
                }
            }
        }

        /**
         * Only a positive count completes the request, reporting that count even if the buffer is
         * not full, e.g. 120 bytes arriving into 4096 free bytes reports 120. End of stream reports
         * failure; a zero count leaves OP_READ set and the same buffer is tried again on the next
         * readiness.
         */
        private void doRead()
        {
            if (mReadCallback == 0)
            {
                mKey.interestOps(mKey.interestOps() & ~(SelectionKey.OP_READ));
                LOGGER.logE("Unexpected doRead");
            }
            else
            {
                try
                {
                    int bytesRead = mChannel.read(mReadBuffer);
                    if (bytesRead > 0)
                    {
                        mKey.interestOps(mKey.interestOps() & ~(SelectionKey.OP_READ));
                        JniNetwork.invokeReadSocketCallback(mReadCallback, 0, mSocketId, bytesRead);
                        mReadBuffer = null;
                        mReadCallback = 0;
                    }
                    else if (bytesRead < 0)
                    {
                        // End of stream fails the read the same way an I/O error does.
                        throw new EOFException();
                    }
                }
                catch (IOException e)
                {
                    mKey.interestOps(mKey.interestOps() & ~(SelectionKey.OP_READ));
                    JniNetwork.invokeReadSocketCallback(mReadCallback, 1, mSocketId, 0);
                    mReadBuffer = null;
                    mReadCallback = 0;
                }
            }
        }

        /**
         * The channel may accept only part of the buffer; the request completes when position
         * reaches limit, and because the copy starts at position 0, position is the total sent.
         * Example: a 100-byte copy takes 60 bytes and stays pending, then 40 more reach 100 and
         * report 100. On error the bytes sent so far are reported with status 1.
         */
        private void doWrite()
        {
            if (mWriteCallback == 0)
            {
                mKey.interestOps(mKey.interestOps() & ~(SelectionKey.OP_WRITE));
                LOGGER.logE("Unexpected doWrite");
            }
            else
            {
                try
                {
                    mChannel.write(mWriteBuffer);
                    mChannel.socket().getOutputStream().flush();
                    if (mWriteBuffer.position() == mWriteBuffer.limit())
                    {
                        int bytesWritten = mWriteBuffer.position();
                        mKey.interestOps(mKey.interestOps() & ~(SelectionKey.OP_WRITE));
                        JniNetwork.invokeWriteSocketCallback(mWriteCallback, 0, mSocketId, bytesWritten);
                        mWriteCallback = 0;
                        mWriteBuffer = null;
                    }
                }
                catch (IOException e)
                {
                    int bytesWritten = mWriteBuffer.position();
                    mKey.interestOps(mKey.interestOps() & ~(SelectionKey.OP_WRITE));
                    JniNetwork.invokeWriteSocketCallback(mWriteCallback, 1, mSocketId, bytesWritten);
                    mWriteCallback = 0;
                    mWriteBuffer = null;
                }
            }
        }
    }

    /**
     * When the broadcast does not flag no connectivity, a connection is confirmed from the active
     * network, then from the broadcast's network info, then from its other network info; if none
     * is connected, mConnected becomes false.
     */
    private BroadcastReceiver mNetworkBroadcastReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
            {
                boolean connected = !intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY);
                if (connected)
                {
                    ConnectivityManager mgr = (ConnectivityManager)VSuiteEnv.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = mgr.getActiveNetworkInfo();
                    connected = netInfo != null && netInfo.isConnected();
                    if (!connected)
                    {
                        netInfo = (NetworkInfo)intent.getExtras().getParcelable(ConnectivityManager.EXTRA_NETWORK_INFO);
                        connected = netInfo != null && netInfo.isConnected();
                    }
                    if (!connected)
                    {
                        netInfo = (NetworkInfo)intent.getExtras().getParcelable(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);
                        connected = netInfo != null && netInfo.isConnected();
                    }
                }
                mConnected = connected;
            }
        }
    };

    /**
     * Opened in the constructor and used for every channel registration and every select.
     */
    private Selector mSelector;

    /**
     * Read and incremented only on the I/O thread, in handleOpenSocket.
     */
    private int mNextUniqueSocketId;
}
