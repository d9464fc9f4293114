/*
 * Wraps a single user id string in a Serializable data class.
 */
package com.brareto.sa.data.Model.UserData

import java.io.Serializable

data class UserPojo(
var id:String):Serializable
