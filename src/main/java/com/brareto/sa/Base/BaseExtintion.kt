/*
 * Top-level helpers that swap a fragment into a container, by default home_container, with an open
 * animation and a back-stack entry.
 */
package com.brareto.sa.Base

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

import com.brareto.sa.R

    fun replaceFragment(fragment: Fragment,ft:FragmentTransaction){
        ft.replace(R.id.home_container,fragment)
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        ft.addToBackStack(fragment.tag)
        // commit only schedules the transaction, so it runs later, and this transaction cannot be
        // reused afterwards.
        ft.commit()
    }
    fun replaceFragment(fragment: Fragment,ft:FragmentTransaction,ViewGroupId: Int){
        ft.replace(ViewGroupId,fragment)
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        ft.addToBackStack(fragment.tag)
        ft.commit()
    }
