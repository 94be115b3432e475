/*
 * Log plugin contract: sizes go to init, and uploadAsmLogFile is a suspend call.
 */
package com.welsalia.common.plugin

interface IAsmLogPlugin {
    fun init(bufferSize: Int, fileMaxStorage: Int)
    suspend fun uploadAsmLogFile()
}
