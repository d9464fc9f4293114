/*
 * An empty type that is Serializable, so it can be put in a Bundle.
 */
package com.brareto.sa.data.Model.Placedetails

import java.io.Serializable

class Product : Serializable
