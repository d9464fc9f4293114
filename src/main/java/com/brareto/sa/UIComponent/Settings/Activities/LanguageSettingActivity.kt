/*
 * Lets the user pick the app language, "en" or "ar", from a spinner and apply it with the accept
 * button. The spinner starts on the entry that matches the stored language, and its listener
 * records each choice in mSelectedLang. On confirm, onChangeLang saves a choice that differs from
 * the stored one and restarts the app from the splash screen.
 */
package com.brareto.sa.UIComponent.Settings.Activities

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import butterknife.OnClick
import com.brareto.sa.Base.ParentActivity
import com.brareto.sa.R
import com.brareto.sa.UIComponent.Splash.ActivitySplash
import com.brareto.sa.Utils.Extentions.startBaseActivity
import kotlinx.android.synthetic.main.activity_language_setting.*

class LanguageSettingActivity : ParentActivity(),AdapterView.OnItemSelectedListener {

    // The last spinner choice; an uninitialized value means there is nothing to apply.
    internal lateinit var mSelectedLang: String
    // Holds the text of the last spinner entry chosen.
    internal lateinit var value: String

    override fun shouldHideInputType(): Boolean {
        return false
    }

    override fun initViews() {
        this.setToolbarTitle(getString(R.string.language_setting))
        onSetLang()
    }

    override fun shouldConfigureToolbar(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_language_setting
    }

    // Accept is bound through the @OnClick annotation on onConfirm, so this handler does nothing.
    override fun onClick(v: View?) {

    }

    @OnClick(R.id.btn_accept)
    internal fun onConfirm() {
        onChangeLang()
    }


    // The spinner gets its own listener in onSetLang, so these class-level callbacks do nothing.
    override fun onItemSelected(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {

    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {

    }

    fun onSetLang(){
        val mList:Array<String> = resources.getStringArray(
                R.array.langeuge
        )
        val adapter = ArrayAdapter(this,R.layout.spinner_item,mList)
        // The list starts on the stored language, so its initial selection changes nothing;
        // onChangeLang ignores a choice that matches the stored language.
        sp_language!!.setAdapter(adapter)
        // Picks the first entry whose containing "English" agrees with whether the stored language
        // is "en". For example, a stored "ar" selects the first entry without "English".
        sp_language!!.setSelection(mList.indexOfFirst { it.contains("English", false) == (preferancesHelper.getLanguage() == "en") })
        sp_language!!.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>,
                                        selectedItemView: View?, position: Int, id: Long)
            {
                 value = mList[position]
                // The match is case-sensitive, and every entry without "English" maps to "ar".
                if (value.contains("English", false)) {
                    mSelectedLang = "en"

                }else {
                    mSelectedLang = "ar"

                }

            }

            override fun onNothingSelected(parentView: AdapterView<*>) {

            }

        }
    }

    fun onChangeLang() {
        // No language was picked yet, so there is nothing to change
        if (!::mSelectedLang.isInitialized) {
            return
        }
        // For example, a stored "en" and a picked non-English entry give "ar", which is saved
        // before the restart. Picking English again leaves everything as it is.
        if (preferancesHelper.getLanguage() != mSelectedLang) {
            preferancesHelper.setLanguage( mSelectedLang)
            startBaseActivity(
                    this@LanguageSettingActivity,
                    ActivitySplash()
            )
        }

    }
}
