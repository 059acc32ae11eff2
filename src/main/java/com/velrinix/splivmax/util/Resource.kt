/*
 * Three-state result: Success carries data, Error a message and optional code, Loading nothing.
 */
package com.velrinix.splivmax.util

sealed class Resource<out T> {
    data class Success<T>(val data: T) : Resource<T>()
    data class Error(val message: String, val code: Int? = null) : Resource<Nothing>()
    data object Loading : Resource<Nothing>()
}
