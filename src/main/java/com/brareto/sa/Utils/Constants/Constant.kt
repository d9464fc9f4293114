/*
 * Holds fixed keys and codes shared across screens: the intent extra key for models, the storage
 * permission request code, and string values for place filters, emitted event names, chat message
 * types and user types.
 */
package com.brareto.sa.Utils.Constants

object Constant {
    object PassingKeys {
        const val MODEL = "model"
    }

    object PermissionCode {
        const val STORAGE = 100
    }

    object GooglePlaces {
        const val ALL = "all"
    }

    object EmitKeyWord {
        const val trackorder = "trackorder"
        const val RECIVE_MESSAGE = "newMessage"
    }

    object ChatKeys {
        const val messgaeText = "text"
        const val messgaeSound = "sound"
        const val messgaeImage = "image"
        const val messgaeMap = "map"
    }

    object UserType {
        const val provider = "provider"
        const val customer = "customer"
    }
}
