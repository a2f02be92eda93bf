package com.selbenex.gradle.artifactversion.utils

import java.io.File

object ReadUtils {

    /**
     * Read version file, and build a concatenated version string
     * If [buildNumber] or [tag] is given, these are used as revision number or version
     */
    fun File.readVersion(releaseSuffix: String = "", buildNumber: String? = null, tag: String? = null): String {
        // Lines without exactly one "=" are skipped, keys and values are not trimmed, and a
        // repeated key keeps its last value. The file is read even when a tag is given.
        val assignments = this.readLines()
                .map { it.split("=") }
                .filter { it.size == 2 }
                .map { it[0] to it[1] }
                .toMap()

        // tag should override version file contents
        if (!tag.isNullOrEmpty()) return tag

        // extract major, minor, and revision number from map, for those missing, 0 will be used as default
        val major = assignments["major"]?.toInt() ?: 0
        val minor = assignments["minor"]?.toInt() ?: 0
        // buildNumber will always override any revision set in assignments
        val revision = buildNumber?.toInt() ?: assignments["revision"]?.toInt() ?: 0

        val milestone = assignments["milestone"] ?: ""

        return Version(major, minor, revision, milestone).toRevisionString(releaseSuffix)
    }


    private fun Version.toRevisionString(releaseSuffix: String = "") : String {
        // A milestone gets a leading dot: 1, 2, 3 with "rc1" gives "1.2.3.rc1".
        val milestone = this.milestone.let { if (it.isNotEmpty() && !it.startsWith(".")) ".$it" else it }
        return "${major}.${minor}.${revision}${milestone}${releaseSuffix}"
    }


}
