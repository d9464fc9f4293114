/*
 * Holds process-wide singletons: a coroutine scope on the main dispatcher under one shared parent
 * job, and one repository per API service taken from ApiClient. Top-level vals are created once,
 * when this file's class is first loaded, so every caller shares the same instances. Cancelling
 * parentJob stops every coroutine started in scope.
 */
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

val parentJob = Job()

/**
 * The getter rebuilds the context on each read, but it always combines the same parentJob, so the
 * job hierarchy stays shared.
 */
val coroutineContext : CoroutineContext
    get() = parentJob + Dispatchers.Main

/**
 * The context is read once here, when the scope is created.
 */
val scope = CoroutineScope(coroutineContext)

val authRepositry = AuthenticationRepository(ApiClient.authApi)
val generalRepositry = GeneralRepository(ApiClient.generalApi)
val userRepositry = UserRepository(ApiClient.userApi)
val homeRepositry = HomeRepository(ApiClient.homeApi)
val delegateRepositry = DelegateRepository(ApiClient.delegateApi)
val ordersRepository =  OrdersRepository(ApiClient.order_api)
val conversationRepositry = ConversationRepository(ApiClient.convApi)

/**
 * JvmName avoids a JVM signature clash with the getter Kotlin already generates for the property
 * of the same name.
 */
@JvmName("authRepositryOf") fun getAuthRepositry() = authRepositry
@JvmName("generalRepositryOf") fun getGeneralRepositry() = generalRepositry
@JvmName("userRepositryOf") fun getUserRepositry() = userRepositry
@JvmName("conversationRepositryOf") fun getConversationRepositry() = conversationRepositry
