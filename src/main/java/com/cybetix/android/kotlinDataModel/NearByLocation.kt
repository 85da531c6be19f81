/*
 * Its nested classes mirror a places search reply: results, each with a name and an optional
 * geometry holding lat/lng. Check every nullable level on the way down.
 */
package com.cybetix.android.kotlinDataModel

class NearByLocation {

    data class NearByLocationModel(
        val results: List<NearByLocationResult>?
    )

    data class NearByLocationResult(
        val name: String,
        val geometry: Geometry?
    )

    data class Geometry(
        val location: Location?
    )

    data class Location(
        val lat: Double,
        val lng: Double
    )
}
