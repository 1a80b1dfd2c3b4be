/*
 * Sends a DELETE for one user entry; deleteAzkar must store the id before getObservable runs,
 * since azkarId is lateinit and reading it earlier throws.
 */
package com.sylalor.pro.imuslim.azan.portion.azkar.common.api.delete

import com.base.library.retrofit_rx.Api.BaseApi

import io.reactivex.Observable

class DeleteAzkarApi : BaseApi() {
    private lateinit var azkarId: String
    fun deleteAzkar(azkarId: String){
        this.azkarId = azkarId
    }
    override fun getObservable(): Observable<*> {
        return retrofit.create(DeleteService::class.java).deleteAzkar(azkarId)
    }
}
