/*
 * Empty marker interface that Department implements to count as a place row.
 */
package com.brareto.sa.data.Model.Placedetails

interface IPlaceRow {

}
