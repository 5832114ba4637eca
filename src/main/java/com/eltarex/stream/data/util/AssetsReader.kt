/*
 * Reads a whole asset file into a string. IOException is returned as Result.failure, while any
 * other exception still propagates.
 */
package com.eltarex.stream.data.util

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

class AssetsReader @Inject constructor(
    @param:ApplicationContext private val context: Context
) {

    fun getJsonDataFromAsset(
        fileName: String,
        context: Context = this.context
    ): Result<String> = try {
        val inputStream: InputStream = context.assets.open(fileName)
        // use closes the reader and its stream after readText, even if reading throws.
        Result.success(inputStream.bufferedReader().use { it.readText() })
    } catch (e: IOException) {
        Result.failure(e)
    }
}
