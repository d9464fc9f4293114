package com.brareto.sa.data.local

import androidx.lifecycle.MutableLiveData

import com.brareto.sa.Utils.Constants.Constant
import com.brareto.sa.data.Model.Addresse.AddresseModel
import com.brareto.sa.data.Model.CountryModel.Country
import com.brareto.sa.data.Model.IntroActivity.IntroModel
import com.brareto.sa.data.Model.UserData.UserSetting

/**
 * Holds process-wide mutable state shared across screens, so every reader sees whatever value was
 * last assigned. The nullable fields stay null until something assigns them, and the user type is
 * derived from the isProvider flag.
 */
object Cash {
    /**
     * Starts with no value, so observers receive nothing until a value is posted.
     */
    var mCurrentOrderTaps = MutableLiveData<Int>()
    var deleveryPrice: String=""
    var mCityModel: Country? = null
    var mIntroList: List<IntroModel>? = null
    var userSetting: UserSetting? = null
    var mAddrssesData: List<AddresseModel>? = null

    /**
     * Returns the provider type while isProvider is still its default of true, and the customer
     * type only once it has been set to false.
     */
    fun onGetUserType(): String {
        return if (isProvider) Constant.UserType.provider else Constant.UserType.customer
    }

    var isProvider: Boolean = true


}
