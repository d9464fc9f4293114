package com.brareto.sa.Network.Extentions

import com.brareto.sa.Network.Networking.ApiClient
import com.brareto.sa.Network.Repository.AuthenticationRepository
import com.brareto.sa.Network.Repository.ConversationRepository
import com.brareto.sa.Network.Repository.HomeRepository
import com.brareto.sa.Network.Repository.OrdersRepository
import com.ezzak.sa.Network.Repository.DelegateRepository
import com.ezzak.sa.Network.Repository.GeneralRepository
import com.ezzak.sa.Network.Repository.UserRepository

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * Single parent job shared by every coroutine launched from scope; cancelling it stops all of
 * them, and a cancelled Job cannot be reused.
 */
val parentJob = Job()

/**
 * Coroutines run on the main thread unless a call switches dispatcher.
 */
val coroutineContext : CoroutineContext
    get() = parentJob + Dispatchers.Main

val scope = CoroutineScope(coroutineContext)

/**
 * Top-level vals are built once, on first access to this file's properties, so every caller shares
 * the same repository instances.
 */
val authRepositry = AuthenticationRepository(ApiClient.getAuthApi())
val generalRepositry = GeneralRepository(ApiClient.getGeneralApi())
val userRepositry = UserRepository(ApiClient.getUserApi())
val homeRepositry = HomeRepository(ApiClient.getHomeApi())
val delegateRepositry = DelegateRepository(ApiClient.getDelegateApi())
val ordersRepository =  OrdersRepository(ApiClient.getOrder_api())
val conversationRepositry = ConversationRepository(ApiClient.getConvApi())
