/*
 * Callbacks through which SocketManager reports connection progress, failures, decoded chat
 * messages and tracked locations to its registered listener.
 */
package com.brareto.sa.Network.SoketManager

import com.brareto.sa.data.Model.ConversationModel.Messages
import com.brareto.sa.data.Model.SockeEmmitModel.TrackerLocation

interface SocketManagerListener {
    fun onLoginWithSocket()
    fun onSocketError(code: Int)
    fun onMessageReceived(message: Messages)
    fun onConnect()
    fun onSocketFailed()
    fun onLocationReseive(message : TrackerLocation)
}
