/*
 * Wraps one shared Socket.IO client, reached through the lazily created instance, and forwards its
 * events to the single listener held in mListener. connectToSocket opens a fresh socket and
 * registers connection, error and order-tracking handlers. onGetLiveMessage adds the chat handler
 * separately, so it must run after each connect. emitMessage and tryToReconnect fall back to
 * connectToSocket when no live socket exists.
 */
package com.brareto.sa.Network.SoketManager

import android.util.Log
import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.Utils.Extentions.onPrintLog
import com.brareto.sa.data.Model.ConversationModel.Messages
import com.brareto.sa.data.Model.SockeEmmitModel.TrackerLocation
import com.google.gson.Gson
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.net.URISyntaxException
import org.json.JSONObject

class SocketManager {
    var mListener: SocketManagerListener? = null
    var mSocket: Socket?=null
    /**
     * Called from the address error path and from the connect-error, error and timeout events.
     */
    fun reportSocketFailure(){
        Log.e(TAG, "socket faild connection")
        mListener?.onSocketFailed()
    }
    /**
     * Does nothing when no socket exists; clearing mListener means later events reach nobody until
     * a new listener is assigned.
     */
    fun closeAndDisconnectSocket() {
            if (mSocket != null) {
                Log.e(TAG, "Closing socket")
                mSocket!!.close()
                mSocket!!.disconnect()
                mSocket = null
                mListener = null
            }
    }

    fun connectToSocket() {
        Log.e(TAG, "Try Connecting to socket")
        try {
            // An existing socket is always torn down first, so each call yields a fresh connection
            // and drops handlers registered on the old one, including the chat handler.
            if (mSocket != null) {
                Log.e(TAG, "disconnect to connect new socket")
                mSocket!!.close()
                mSocket!!.disconnect()
                mSocket = null
            }
            if (mSocket == null) {
                Log.e(TAG, "Socket equal null")
                Log.e(
                    TAG,
                    "Full socket url:https://takeaway.example:4460"
                )
                // The options object is created but not passed to IO.socket
                val options =
                    IO.Options()
                options.forceNew = true
                // The address comes from the sa.socket.url system property when set, otherwise
                // from the built-in default.
                mSocket = IO.socket(System.getProperty("sa.socket.url") ?: "https://takeaway.example:4460")
                mSocket!!.connect()
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
            reportSocketFailure()
            return
        }
        // Fires as soon as the connection is requested, before the server confirms; onConnect
        // reports the actual connection.
        mListener?.onLoginWithSocket()
        mSocket!!.on(Socket.EVENT_CONNECT,object : Emitter.Listener {
            override fun call(vararg args: Any) {
                mListener?.onConnect()
            }
        })
        mSocket!!.on(Socket.EVENT_CONNECT_ERROR, object : Emitter.Listener {
            override fun call(vararg objects: Any) {
                reportSocketFailure()
            }
        })
        mSocket!!.on(Socket.EVENT_ERROR, object : Emitter.Listener {
            override fun call(vararg objects: Any) {
                reportSocketFailure()
            }
        })
        mSocket!!.on(Socket.EVENT_CONNECT_TIMEOUT, object : Emitter.Listener {
            override fun call(vararg objects: Any) {
                reportSocketFailure()
            }
        })
        // Only the first argument is read and parsed as JSON into TrackerLocation; parse failures
        // are printed and dropped without telling the listener.
        mSocket!!.on(Constant.EmitKeyWord.trackorder, Emitter.Listener { args ->
            val data = args!![0].toString()
            Log.e(TAG, "ORDER RECEIVED:" + Gson().toJson(data) )
            try {
                val result: TrackerLocation = Gson().fromJson(data, TrackerLocation::class.java)
                mListener?.onLocationReseive(result)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })

    }

    /**
     * Without a socket the message is not queued: the call only starts connecting, so the caller
     * must emit again later.
     */
    fun emitMessage(emitType: String, jsonObject: JSONObject) {
        if (mSocket != null) {
            onPrintLog(jsonObject)
            mSocket?.emit(emitType,jsonObject)
        } else {
            connectToSocket()
        }
    }

    /**
     * Registers on the current socket only; with no socket this does nothing.
     */
    fun onGetLiveMessage() {
        mSocket?.on(Constant.EmitKeyWord.RECIVE_MESSAGE, Emitter.Listener { args ->
            val new_message = args[0].toString()
            onPrintLog(new_message)
            try {
                val result: Messages = Gson().fromJson(new_message, Messages::class.java)
                mListener?.onMessageReceived(result)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Returns early only when a socket exists and is connected; every other case rebuilds the
     * socket through connectToSocket.
     */
    fun tryToReconnect() {
        Log.e(TAG, "Check for socket reconnect")
        if (mSocket != null) {
            if (mSocket!!.connected()) {
                return
            }else{
                Log.e(TAG, "soket is not connected")
            }
        } else {
            Log.e(TAG, "m socket is empty Try to connect to socket")
        }
        connectToSocket()
    }
    companion object {
        var TAG = "SocketManager"
        private var socketManager: SocketManager? = null

        /**
         * Creates the shared manager on first access and returns that same object afterwards.
         */
        val instance: SocketManager
            get() {
                if (socketManager == null) {
                    socketManager =
                        SocketManager()
                }
                return socketManager!!
            }
    }
}
