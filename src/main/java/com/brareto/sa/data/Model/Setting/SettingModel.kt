/*
 * Holds two text settings that Gson reads from JSON, each left empty when its key is absent.
 */
package com.brareto.sa.data.Model.Setting

import com.google.gson.annotations.SerializedName

data class SettingModel (
    @SerializedName("conditionControll")
    var conditionControll : String = "",
    @SerializedName("informationAbout")
    var informationAbout : String = ""
)
