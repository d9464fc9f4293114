/*
 * Registers a client account. On start it loads countries into a dropdown, and picking a country
 * fills the city dropdown from that country. The register button checks the form and calls the
 * auth repository in a coroutine. On success it stores the token and user data in preferences and
 * opens the activation screen. The chosen country and city are kept in two fields that the
 * dropdown listeners write and the register handler reads.
 */
package com.brareto.sa.UIComponent.Authentication.Activities

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView

import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.Network.Extentions.authRepositry
import com.brareto.sa.Network.Extentions.generalRepositry
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Settings.Activities.UsageTermsAndConditionsActivity
import com.brareto.sa.Utils.Extentions.getTextValue
import com.brareto.sa.Utils.Extentions.onPrintLog
import com.brareto.sa.Utils.Extentions.onStartActivity
import com.brareto.sa.Utils.Extentions.showErrorToast
import com.brareto.sa.Utils.Extentions.userSettting
import com.brareto.sa.data.Model.CountryModel.Country
import com.brareto.sa.data.Model.CountryModel.CountryModel
import com.brareto.sa.data.local.Cash

import kotlinx.android.synthetic.main.activity_client_registeration.*
import kotlinx.coroutines.launch

class ClientRegistrationActivity : ParentActivity() {

    /**
     * Set only by the dropdown listeners; null means nothing is picked yet, which stops
     * registration.
     */
    var mCountryModel: Country? = null
    var mCityModel: Country? = null
    override fun isFullScreen(): Boolean = false
    override fun shouldConfigureToolbar(): Boolean = false
    override fun shouldHideInputType(): Boolean = false
    override fun getLayoutId(): Int = R.layout.activity_client_registeration

    override fun initViews() {
        onSetActionToView(
            tv_go_login,
            tv_condition_terms,
            btn_register
        )
        // Until this response arrives the country dropdown has no adapter, so no country or city
        // can be chosen.
        onGetCountries()
    }

    override fun onClick(v: View?) {

        when (v) {
            tv_condition_terms -> {
                startActivity(Intent(this, UsageTermsAndConditionsActivity::class.java))
            }
            btn_register ->{
                onBtnRegisterClick()
            }
            tv_go_login->{
                goLogin()
            }
        }
    }

    fun goLogin() {
        finish()
    }

    /**
     * The checks run top to bottom and only the first failure shows a toast. For example, password
     * "abc" with every other field valid passes the empty check, then stops at the length check
     * because 3 < 6.
     */
    fun onBtnRegisterClick() {
        when {
            getTextValue(et_name!!) == "" -> showErrorToast(R.string.message_chk_name)

            getTextValue(et_phone_no!!) == "" -> showErrorToast(R.string.message_chk_phone)

            mCountryModel == null -> showErrorToast(R.string.message_chk_key)

            mCityModel == null -> showErrorToast(R.string.message_chk_city)

            !ch_terms.isChecked -> showErrorToast(R.string.messge_terms_and_condition)

            getTextValue(et_password!!) == "" -> showErrorToast(R.string.message_chk_password)

            getTextValue(et_email!!) == "" -> showErrorToast(R.string.message_chk_email)

            getTextValue(et_password!!).length<6 -> showErrorToast(R.string.message_chk_password_leath)

            else -> {
                scope.launch {
                    showProgressDialog()
                    // The checks above ensure country and city are non-null here, so the ISO code
                    // and city id are sent as real strings rather than "null".
                    val user = authRepositry.register(
                        getTextValue(et_name!!),
                        getTextValue(et_phone_no),
                        getTextValue(et_email!!),
                        getTextValue(et_password),
                        mCountryModel?.iso.toString(),
                        mCityModel?.id.toString(),
                        userSettting.device_Id
                    )
                    hideProgressDialog()
                    // A null result only hides the progress dialog and leaves the form open for
                    // another attempt.
                    user?.let {
                        // A non-null token is required, because the !! throws if the result has
                        // none.
                        preferancesHelper.userAuthToken = it.token!!
                        preferancesHelper.userData = user
                        preferancesHelper.googleKey = it.google_key
                        preferancesHelper.timeZone = it.time_zone
                        Cash.mCityModel = mCountryModel
                        onStartActivity(this@ClientRegistrationActivity,ActiviationAcountActivity(),null)

                    }


                }
            }
        }


    }

    fun onGetCountries() {
        showProgressDialog()
        scope.launch {
            val response = generalRepositry.getCountries()
            // The dialog is hidden before the null check, so a failed fetch simply leaves the
            // country list empty.
            hideProgressDialog()
            response?.let {
                onSetCountries(it)
            }

        }
    }

    fun onSetCountries(countryModel: CountryModel?) {
        val mAdapter = ArrayAdapter(
            this,
            R.layout.dropdown_menu_popup_item,
            countryModel?.onGetCountry() as List<String?>
        )
        findViewById<AutoCompleteTextView>(R.id.filled_exposed_dropdown).setAdapter(mAdapter)

        filled_exposed_dropdown.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                onPrintLog("" + position)
                // The clicked position indexes countries directly, which relies on onGetCountry
                // listing names in that same order.
                mCountryModel = countryModel!!.countries[position]
                // A city picked for the previous country no longer applies.
                mCityModel = null
                // Passing false clears the visible city text without starting filtering or opening
                // the popup.
                sp_cities.setText("", false)
                // This replaces the city adapter and listener with new ones for the newly picked
                // country.
                onSetCities(mCountryModel)
            }
    }

    fun onSetCities(country: Country?) {
        val mAdapter = ArrayAdapter(
            this,
            R.layout.dropdown_menu_popup_item,
            country?.onGetCities() as List<String?>
        )
        findViewById<AutoCompleteTextView>(R.id.sp_cities).setAdapter(mAdapter)
        sp_cities.onItemClickListener =
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                onPrintLog("" + position)
                // The listener keeps the country it was built for, so the position indexes that
                // country's cities in the order onGetCities gave.
                mCityModel = country!!.cities[position]
            }
    }

}
