/*
 * Carries one user's latitude and longitude, all starting at zero.
 */
package com.brareto.sa.data.Model.SockeEmmitModel

class TrackerLocation (
   var   lat: Double = 0.0,
    var lng : Double = 0.0,
    var user_id : Int = 0
        )
