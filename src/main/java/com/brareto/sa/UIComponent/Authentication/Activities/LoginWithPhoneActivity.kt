/*
 * Signs a user in by phone number and country. initViews loads the countries under a progress
 * dialog and fills the dropdown, and picking an entry stores the matching Country. onClick needs a
 * phone and a picked country, then sends the phone, the country's iso and the stored device id. On
 * a UserData reply it saves the token, user, key and time zone in preferences and opens account
 * activation.
 */
package com.brareto.sa.UIComponent.Authentication.Activities

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Network.Extentions.authRepositry
import com.brareto.sa.Network.Extentions.generalRepositry
import com.brareto.sa.R
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.showErrorToast
import com.brareto.sa.data.Model.CountryModel.Country
import com.brareto.sa.data.local.Cash
import kotlinx.android.synthetic.main.activity_login_phone.*
import kotlinx.coroutines.launch

class LoginWithPhoneActivity : ParentActivity() {

    /**
     * Stays null until the user picks from the dropdown, and onClick refuses to send while it is
     * null.
     */
    var mCountryModel: Country? = null

    override fun getLayoutId() = R.layout.activity_login_phone

    override fun isFullScreen() = false

    override fun shouldHideInputType() = true

    override fun shouldConfigureToolbar() = false

    override fun initViews() {
        onSetActionToView(btn_login)
        // The dialog opens before the coroutine starts and closes once the country call returns,
        // whatever the result.
        showProgressDialog()
        scope.launch {
            val response = generalRepositry.getCountries()
            hideProgressDialog()
            response?.let { model ->
                filled_exposed_dropdown.setAdapter(
                    ArrayAdapter(this@LoginWithPhoneActivity, R.layout.dropdown_menu_popup_item, model.onGetCountry())
                )
                // Positions follow model.countries, the order the names were listed in.
                filled_exposed_dropdown.onItemClickListener =
                    AdapterView.OnItemClickListener { _, _, position, _ -> mCountryModel = model.countries[position] }
            }
        }
    }

    override fun onClick(v: View?) {
        when {
            getTextValue(et_phone_no) == "" -> showErrorToast(R.string.message_chk_phone)
            mCountryModel == null -> showErrorToast(R.string.message_chk_key)
            else -> scope.launch {
                showProgressDialog()
                val userData = authRepositry.onMobilePhone(
                    getTextValue(et_phone_no),
                    mCountryModel!!.iso,
                    preferancesHelper.device_Id
                )
                hideProgressDialog()
                userData?.let {
                    // token!! throws if the reply carries no token, and in that case none of the
                    // fields below get saved.
                    preferancesHelper.userAuthToken = it.token!!
                    preferancesHelper.userData = it
                    preferancesHelper.googleKey = it.google_key
                    preferancesHelper.timeZone = it.time_zone
                    // The picked Country is kept in Cash.mCityModel, so it outlives this activity.
                    Cash.mCityModel = mCountryModel
                    onStartActivity(ActiviationAcountActivity())
                }
            }
        }
    }
}
