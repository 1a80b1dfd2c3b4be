/*
 * Callbacks that report a resolved city name and the end of location saving.
 */
package com.jalderix.muslim.common.utils.address

interface AddressListener {
    fun onCityResolved(city: String)
    fun onLoadingChanged(loading: Boolean)

    fun onResolveFinished()
}
