package com.brareto.sa.data.Model.HomeData

import com.brareto.sa.data.Model.PlaceGoogleDetails.PlaceGoogleModel

/**
 * A place of the home lists is the same record that the place screens and the order read.
 */
typealias Place = PlaceGoogleModel
