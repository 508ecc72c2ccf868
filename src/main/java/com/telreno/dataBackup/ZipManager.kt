package com.telreno.dataBackup

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Packs files into one zip archive, each under its own name. Directories in the list are skipped.
 */
class ZipManager {
    fun zip(files: List<String>, zipFileName: String) {
        ZipOutputStream(FileOutputStream(zipFileName).buffered()).use { out ->
            for (path in files) {
                val file = File(path)
                if (!file.isFile) continue
                out.putNextEntry(ZipEntry(file.name))
                file.inputStream().use { it.copyTo(out) }
                out.closeEntry()
            }
        }
    }
}
