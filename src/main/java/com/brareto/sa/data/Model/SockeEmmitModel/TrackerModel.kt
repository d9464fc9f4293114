/*
 * Pairs a user id with a tracker id, both starting at zero.
 */
package com.brareto.sa.data.Model.SockeEmmitModel

class TrackerModel {
    var user_id = 0
    var tracker_id = 0

}
